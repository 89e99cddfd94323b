/*
 * A freehand drawing surface built from two stacked child views that share this object's stroke
 * history. Each touch gesture creates a Path, appends it to pathList and records its color string,
 * width and Paint in three maps. An allDraw flag picks which child repaints. While a pen stroke is
 * in progress, only the temp view draws that one path. Otherwise the main view rebuilds an
 * offscreen bitmap from the scaled background plus every recorded path, and getBitmap returns that
 * bitmap. Undo and redo move paths between pathList and undoPathList without touching the maps.
 */
package com.example.appmeno.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.notes.org.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MyView extends RelativeLayout {
    private float mX, mY;
    /**
     * A MOVE event extends the path only if it moves at least 2 px on one axis; a move from
     * (10,10) to (11,11.5) is skipped.
     */
    private static final float TOUCH_TOLERANCE = 2;
    private Path path;
    /**
     * Committed strokes in paint order; later entries draw over earlier ones and can erase them.
     */
    private ArrayList<Path> pathList = new ArrayList<>();
    /**
     * Stack of undone strokes; any new ACTION_DOWN empties it, so redo only works right after
     * undo.
     */
    private ArrayList<Path> undoPathList = new ArrayList<>();
    /**
     * Entries are added on ACTION_DOWN and removed only by clearDraw, so undone paths keep their
     * style for redo.
     */
    private HashMap<Path, String> pathColor = new HashMap<>();
    private HashMap<Path, Float> pathStroke = new HashMap<>();
    private HashMap<Path, Paint> pathPaint = new HashMap<>();

    private String drawColor = "#ff00ff00";
    private float drawStrokeWidth = 25;
    private Paint mPaint;

    private final String eraseColor = "#00000000";
    private float eraseStrokeWidth = 25;
    private Paint mErasePaint;

    private boolean isDrawing = false;
    /**
     * True lets the main view rebuild on its next onDraw; false makes that onDraw a no-op while
     * the temp view paints the live stroke.
     */
    private boolean allDraw = true;
    private boolean erase = false;

    private View mainView;
    private View tempView;
    private TouchListener mListener;

    private Bitmap preBitmap;
    private Canvas preCanvas;
    private Bitmap bitmap;
    /**
     * preDrawWidrh and preDrawHeight track how far content reaches; they grow in setBitmap and on
     * touches and reset in clearDraw. currentStrok is the live stroke's width, used to pad that
     * extent by half.
     */
    private float x = 0, y = 0, preDrawHeight = 0, preDrawWidrh = 0, currentStrok = 0;
    private String bgColor;

    public MyView(Context context) {
        super(context);
        initView(context);
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface TouchListener {
        void onTouch(MotionEvent event);
        void eraseComplite();
    }

    private void initView(Context context) {
        // The main view is added first and the temp view second, so the live stroke is drawn on
        // top of the full render.
        mainView = new DrawingMainView(context);
        tempView = new DrawingTempView(context);

        addView(mainView);
        addView(tempView);

        initComponent();
    }

    private void initComponent() {

        // setDrawColor runs before mPaint exists, so it only stores the color. The width must also
        // be stored before setPencile, because setPencile copies both into the new paint. Defaults
        // are black, width 1, eraser 100 and pen 1.
        final SharedPreferences sharedPreferences = getContext().getSharedPreferences("PenColor_Preferences", Context.MODE_PRIVATE);
        setDrawColor(sharedPreferences.getString("penColor", "#ff000000"));
        setDrawStrokeWidth(sharedPreferences.getFloat("penWidth", 1));
        setEraseStrokeWidth(sharedPreferences.getFloat("penEraser", 100));
        setPencile(sharedPreferences.getInt("selectedPen", 1));

        mErasePaint = new Paint();
        mErasePaint.setAntiAlias(true);
        // With the CLEAR mode below, drawing this paint on preBitmap removes the pixels under the
        // stroke rather than painting a color.
        mErasePaint.setAlpha(0);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);

        // adding transparent color
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Builds a fresh Paint on every call, so paths recorded earlier keep their old paint object.
     * Pen 3 tiles a brush bitmap as a shader, pen 5 is half transparent with bevel joins, pen 7
     * uses round joins with flat caps, and 1 or any other number gives a round pen.
     */
    public void setPencile(int number) {
        mPaint = new Paint();

        switch (number) {
            case 1:
                mPaint.setAntiAlias(true);
                mPaint.setDither(true);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setColor(Color.parseColor(drawColor));
                mPaint.setStrokeWidth(drawStrokeWidth);
                break;

            case 3:
                Bitmap brush2 = BitmapFactory.decodeResource(getResources(),
                        R.drawable.brush33);
                mPaint.setAntiAlias(true);
                mPaint.setDither(true);
                mPaint.setColor(Color.parseColor(drawColor));
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeCap(Paint.Cap.BUTT);
                mPaint.setStrokeWidth(drawStrokeWidth);
                Shader brushShader = new BitmapShader(brush2, Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT);
                mPaint.setShader(brushShader);
                break;

            case 5:
                mPaint.setAntiAlias(true);
                mPaint.setDither(true);
                mPaint.setColor(Color.parseColor(drawColor));
                // Must follow setColor, which would overwrite the alpha; 128 of 255 is about half
                // opacity.
                mPaint.setAlpha(128);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeJoin(Paint.Join.BEVEL);
                mPaint.setStrokeCap(Paint.Cap.BUTT);
                mPaint.setStrokeWidth(drawStrokeWidth);
                break;

            case 7:
                mPaint.setAntiAlias(true);
                mPaint.setDither(true);
                mPaint.setColor(Color.parseColor(drawColor));
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeCap(Paint.Cap.BUTT);

                mPaint.setStrokeWidth(drawStrokeWidth);
                break;

            default:
                mPaint.setAntiAlias(true);
                mPaint.setDither(true);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setColor(Color.parseColor(drawColor));
                mPaint.setStrokeWidth(drawStrokeWidth);
                break;
        }
    }

    /**
     * Null until the main view has rendered with allDraw set, and again after clearDraw;
     * createNotNullBitmap substitutes a blank one.
     */
    public Bitmap getBitmap() {
        return preBitmap;
    }

    /**
     * bmp must be non-null. The extent becomes at least the bitmap and view size; an 800x1200
     * bitmap in a 1080x1920 view gives 1080x1920.
     */
    public void setBitmap(Bitmap bmp) {
        bitmap = bmp;
        preDrawHeight = Math.max(preDrawHeight, bitmap.getHeight());
        preDrawWidrh = Math.max(preDrawWidrh, bitmap.getWidth());
        preDrawHeight = Math.max(preDrawHeight, getHeight());
        preDrawWidrh = Math.max(preDrawWidrh, getWidth());
        mainView.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so it goes on to the parent.
        if (!this.isDrawing) {
            return false;
        }
        if (mListener != null) {
            mListener.onTouch(event);
        }
        x = event.getX();
        y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            undoPathList.clear();
            path = new Path();
            // Erase strokes are recorded with the fully transparent color, which is how the main
            // view later tells them apart.
            if (erase) {
                currentStrok = eraseStrokeWidth;
                pathColor.put(path, eraseColor);
                pathStroke.put(path, eraseStrokeWidth);
                pathPaint.put(path, mErasePaint);
            } else {
                currentStrok = drawStrokeWidth;
                pathColor.put(path, drawColor);
                pathStroke.put(path, drawStrokeWidth);
                pathPaint.put(path, mPaint);
            }
            pathList.add(path);
            path.moveTo(x, y);
            mX = x;
            mY = y;

            // erasing redraws the main view, drawing only the temporary stroke view
            if (erase) {
                allDraw = true;
                mainView.invalidate();
            } else {
                allDraw = false;
                tempView.invalidate();
            }

            // Pads the extent by half the stroke width; a touch at x=500 with width 25 and extent
            // 400 gives 512.5.
            if (x > preDrawWidrh) {
                preDrawWidrh = x + currentStrok / 2;
            }

            if (y > preDrawHeight) {
                preDrawHeight = y + currentStrok / 2;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

            float dx = Math.abs(x - mX);
            float dy = Math.abs(y - mY);
            if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                // Uses the previous point as control and the midpoint as end, which smooths the
                // curve; going from (0,0) to (10,4) ends the segment at (5,2).
                path.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                mX = x;
                mY = y;
            }
            // erasing redraws the main view, drawing only the temporary stroke view
            if (erase) {
                allDraw = true;
                mainView.invalidate();
            } else {
                allDraw = false;
                tempView.invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Finishes at the last accepted point, not the raw up position, then commits the
            // stroke by letting the main view rebuild.
            path.lineTo(mX, mY);
            allDraw = true;
            mainView.invalidate();
            tempView.invalidate();
            // Unlike ACTION_DOWN, the extent grows here only for points inside the view bounds.
            if (x > preDrawWidrh && x < getWidth()) {
                preDrawWidrh = x + currentStrok / 2;
            }
            if (y > preDrawHeight && y < getHeight()) {
                preDrawHeight = y + currentStrok / 2;
            }
            if (erase) {
                mListener.eraseComplite();
            }
        }

        return true;
    }

    /**
     * Draw in erease mode
     */
    public void erase() {
        erase = true;
    }

    /**
     * Draw in freehand mode
     */
    public void freeHandDraw() {
        erase = false;
    }

    /**
     * Undo last draw
     */
    public void undoDraw() {
        // An empty list is a no-op, but the view still repaints.
        if (!pathList.isEmpty()) {
            Path lastPath = pathList.remove(pathList.size() - 1);
            undoPathList.add(lastPath);
        }
        mainView.invalidate();
    }

    /**
     * Enables or disables drawing by touch.
     *
     * @param flag
     */
    public void isDrawing(boolean flag) {
        this.isDrawing = flag;
    }

    /**
     * Redo last draw
     */
    public void redoDraw() {
        // Restores the most recently undone path to the end of pathList, where it draws over
        // everything else.
        if (!undoPathList.isEmpty()) {
            Path lastPath = undoPathList.remove(undoPathList.size() - 1);
            pathList.add(lastPath);
        }
        mainView.invalidate();
    }

    /**
     * Resets strokes, background, styles and extent; the erase mode, pen and drawing flag are left
     * unchanged.
     */
    public void clearDraw() {
        undoPathList.clear();
        pathList.clear();
        bitmap = null;
        preBitmap = null;
        pathColor.clear();
        pathStroke.clear();
        pathPaint.clear();
        preDrawHeight = 0;
        preDrawWidrh = 0;
        mainView.invalidate();
    }

    public void setBgColor(String s) {
        bgColor = s;
    }

    public void setDrawColor(String s) {
        // A null color becomes opaque black. Once mPaint exists, the pen is rebuilt from the saved
        // pen number so the new color applies to the next stroke.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("PenColor_Preferences", Context.MODE_PRIVATE);
             if (s == null) {
                 s = "#ff000000";
             }
            drawColor = s;

        if (mPaint != null) {
            {
                setPencile(sharedPreferences.getInt("selectedPen", 1));
            }
        }
    }

    /**
     * Takes effect on the next erase stroke, since ACTION_DOWN records this width for the path.
     */
    public void setEraseStrokeWidth(float drawStrokeWidth) {
        this.eraseStrokeWidth = drawStrokeWidth;
    }

    /**
     * No rebuild is needed: ACTION_DOWN records this width, and both views apply the recorded
     * width before drawing.
     */
    public void setDrawStrokeWidth(float drawStrokeWidth) {
        this.drawStrokeWidth = drawStrokeWidth;
    }

    public void setListener(TouchListener listener) {
        mListener = listener;
    }

    /**
     * Sizes are clamped to 1, because Bitmap.createBitmap rejects zero dimensions before the view
     * is laid out.
     */
    public void createNotNullBitmap() {
        if (preBitmap == null)
            preBitmap = Bitmap.createBitmap(Math.max(getWidth(), 1),
                    Math.max(getHeight(), 1), Bitmap.Config.ARGB_4444);
    }

    class DrawingMainView extends View {
        public DrawingMainView(Context context) {
            super(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null); // for paint with eraser
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Each rebuild starts from a new bitmap. It draws the background, scaled to full
            // width, first and then replays every path in order, so erase strokes clear both
            // earlier strokes and the background under them.
            if (allDraw) {
                preBitmap = null;
                preCanvas = null;
                if(bitmap != null){
                    Double viewMaxWidth = Double.valueOf(getWidth());
                    Double bitMapW = Double.valueOf(bitmap.getWidth());
                    Double bitMapH = Double.valueOf(bitmap.getHeight());
                    // Height keeps the bitmap's aspect ratio at full view width; a 1000x500 bitmap
                    // in a 400 wide view gives 400 * 500/1000 = 200. A zero result falls back to
                    // the view height. The render is at least as tall as the view, so strokes
                    // below a short image stay.
                    Double viewMaxHeight = bitMapH * (viewMaxWidth / bitMapW);
                    if(viewMaxHeight <= 0) {
                        viewMaxHeight = Double.valueOf(getHeight());
                    }
                    preBitmap = Bitmap.createBitmap(getWidth(), Math.max(viewMaxHeight.intValue(), getHeight()),
                            Bitmap.Config.ARGB_4444);
                    preCanvas = new Canvas(preBitmap);
                    final Rect srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    // The source covers the whole bitmap and the destination spans the view width
                    // and the computed height, so the image is stretched to fit rather than
                    // cropped.
                    final Rect destRect = new Rect(0, 0, getWidth(), viewMaxHeight.intValue());
                    // The background gets a plain paint of its own, not the pen's alpha or shader.
                    final Paint bgPaint = new Paint();
                    bgPaint.setAntiAlias(true);
                    bgPaint.setFilterBitmap(true);

                    preCanvas.drawBitmap(bitmap, srcRect, destRect, bgPaint);
                    System.out.println("preBitmap" +preBitmap);
                    System.out.println("preCanvas" +preCanvas);
                    System.out.println("src" +srcRect);
                    System.out.println("dest" +destRect);
                } else {
                    // Without a background, the render is a transparent bitmap the size of the
                    // view.
                    preBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                            Bitmap.Config.ARGB_4444);
                    preCanvas = new Canvas(preBitmap);
                }
                for (Path newPath : pathList) {
                    // A path counts as an erase stroke when its parsed color equals the parsed
                    // erase color, which is fully transparent.
                    int currentColor = Color.parseColor(pathColor.get(newPath));
                    if (currentColor == Color.parseColor(eraseColor)) {
                        // Erase paths all hold mErasePaint; a drawn path is replayed with its own
                        // paint in a local, so mPaint keeps the pen set by setPencile.
                        mErasePaint = pathPaint.get(newPath);
                        mErasePaint.setColor(currentColor);
                        mErasePaint.setStrokeWidth(pathStroke.get(newPath));
                        preCanvas.drawPath(newPath, mErasePaint);
                    } else {
                        Paint paint = pathPaint.get(newPath);
                        // Sets the recorded width on the path's stored paint just before drawing,
                        // so the path draws at the width it was made with.
                        paint.setStrokeWidth(pathStroke.get(newPath));
                        preCanvas.drawPath(newPath, paint);
                    }
                }
                if (preBitmap != null) {
                    canvas.drawBitmap(preBitmap, 0, 0, new Paint());
                }
            }
        }
    }

    /**
     * Shows only the stroke in progress, drawn straight onto the screen canvas above the main
     * view; it draws nothing once allDraw is true.
     */
    class DrawingTempView extends View {
        public DrawingTempView(Context context) {
            super(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setLayerType(LAYER_TYPE_SOFTWARE, null);
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (!allDraw && !pathList.isEmpty()) {
                String hexColor = pathColor.get(path);
                int currentColor = Color.parseColor(hexColor);
                // After this, mPaint refers to the live path's recorded paint, which is the pen
                // paint set when the stroke began.
                mPaint = pathPaint.get(path);
                mPaint.setStrokeWidth(pathStroke.get(path));
                canvas.drawPath(path, mPaint);
            }
        }
    }
}
