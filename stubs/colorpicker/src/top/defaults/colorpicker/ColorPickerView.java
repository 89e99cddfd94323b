package top.defaults.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for top.defaults.colorpicker's ColorPickerView (not served): a hue (across) and
 * saturation (down) palette, with a brightness strip and an alpha strip below it when enabled.
 * A touch picks the colour and tells the subscribed observers.
 */
public class ColorPickerView extends View {
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 255;
    private boolean enabledBrightness = true;
    private boolean enabledAlpha;
    private boolean onlyUpdateOnTouchEventUp;
    private final List<ColorObserver> observers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchArea;

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        invalidate();
    }

    public void setEnabledBrightness(boolean enabled) {
        enabledBrightness = enabled;
        invalidate();
    }

    public void setEnabledAlpha(boolean enabled) {
        enabledAlpha = enabled;
        invalidate();
    }

    public void setOnlyUpdateOnTouchEventUp(boolean only) {
        onlyUpdateOnTouchEventUp = only;
    }

    public void subscribe(ColorObserver observer) {
        observers.add(observer);
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    private float stripHeight() {
        return 32 * getResources().getDisplayMetrics().density;
    }

    private float paletteHeight() {
        int strips = (enabledBrightness ? 1 : 0) + (enabledAlpha ? 1 : 0);
        return Math.max(1, getHeight() - strips * stripHeight());
    }

    /**
     * The touch maps hue to x and saturation to y on a rectangle. The library's ColorPickerView
     * picks them on a colour wheel instead, by angle and by distance from the centre.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = Math.max(0, Math.min(event.getX(), getWidth())) / Math.max(1, getWidth());
        float palette = paletteHeight();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchArea = event.getY() < palette ? 0 : event.getY() < palette + stripHeight() && enabledBrightness ? 1 : 2;
        }
        if (touchArea == 0) {
            hsv[0] = x * 359.9f;
            hsv[1] = Math.max(0, Math.min(event.getY(), palette)) / palette;
        } else if (touchArea == 1) {
            hsv[2] = x;
        } else {
            alpha = Math.round(x * 255);
        }
        invalidate();
        if (!onlyUpdateOnTouchEventUp || event.getAction() == MotionEvent.ACTION_UP) {
            for (ColorObserver observer : observers) {
                observer.onColor(getColor(), true, true);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        float palette = paletteHeight(), strip = stripHeight();
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60 % 360, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, w, 0, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, palette, paint);
        paint.setShader(new LinearGradient(0, 0, 0, palette, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, w, palette, paint);
        float top = palette;
        int full = Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f});
        if (enabledBrightness) {
            paint.setShader(new LinearGradient(0, 0, w, 0, Color.BLACK, full, Shader.TileMode.CLAMP));
            canvas.drawRect(0, top, w, top + strip, paint);
            top += strip;
        }
        if (enabledAlpha) {
            int opaque = getColor() | 0xFF000000;
            paint.setShader(new LinearGradient(0, 0, w, 0, opaque & 0x00FFFFFF, opaque, Shader.TileMode.CLAMP));
            canvas.drawRect(0, top, w, top + strip, paint);
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawCircle(hsv[0] / 360f * w, hsv[1] * palette, strip / 4, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
