/*
 * A toolbar button that holds a checked flag for other code to read, set or flip; the flag does
 * not affect drawing here. When the button has a content description, onMeasure widens it to the
 * text width plus padding. onDraw paints that text centred in two passes, a black stroke and then
 * a white fill at the same spot.
 */
package com.example.appmeno.rich_notes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

/**
 * A toolbar image button that remembers whether its decoration is on. Its image is placeholder
 * art, so it shows its word (the contentDescription) over it, white edged in black to read on any
 * tint, and widens to fit the word.
 */
public class WriteCustomButton extends ImageButton {
    private boolean checked = false;
    /**
     * One Paint serves both passes of onDraw, so its style and colour are set again before each
     * pass.
     */
    private final Paint word = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WriteCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // 12sp is converted to pixels with the display's scaled density, so the word follows the
        // user's font scale.
        word.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        word.setTextAlign(Paint.Align.CENTER);
        // The stroke is a quarter of the text size: 36px text gets a 9px stroke, half of which
        // spreads outside each glyph.
        word.setStrokeWidth(word.getTextSize() / 4);
        word.setFakeBoldText(true);
    }

    public boolean getCheckedState() {
        return checked;
    }

    public void setCheckedState(boolean checked) {
        this.checked = checked;
    }

    public void switchCheckedState() {
        checked = !checked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getContentDescription() != null) {
            int width = (int) word.measureText(getContentDescription().toString()) + getPaddingLeft() + getPaddingRight();
            // This only widens the button: if the image already measures wider, that width is
            // kept.
            setMeasuredDimension(Math.max(getMeasuredWidth(), width), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            String text = getContentDescription().toString();
            // ascent is negative, so this centres the glyph box vertically; a height of 96, ascent
            // of -33 and descent of 9 give (96 + 33 - 9) / 2 = 60.
            float y = (getHeight() - word.ascent() - word.descent()) / 2;
            // The fill drawn afterwards covers the inner half of the stroke and leaves a black
            // edge around each letter.
            word.setStyle(Paint.Style.STROKE);
            word.setColor(Color.BLACK);
            canvas.drawText(text, getWidth() / 2f, y, word);
            word.setStyle(Paint.Style.FILL);
            word.setColor(Color.WHITE);
            canvas.drawText(text, getWidth() / 2f, y, word);
        }
    }
}
