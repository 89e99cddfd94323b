/*
 * A SeekBar that exposes its integer progress as a float in a range read from android:min and
 * android:max in XML. getValue and setValue map linearly between progress 0..getMax() and
 * min..max. FloatSeekBarListener turns the integer progress callback into a float one.
 */
package com.example.appmeno.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.draritor.notes.R;

public class FloatSeekBar extends AppCompatSeekBar {

    /**
     * Defaults used when the XML omits the attribute or when the bar is created from code.
     */
    private float max = 1.0f;
    private float min = 0.0f;

    public FloatSeekBar(Context context) {
        super(context);
    }

    public FloatSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttrs(attrs);
    }

    public FloatSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttrs(attrs);
    }

    public float getValue() {
        // Example: min 0, max 1, getMax() 100 and progress 25 give 0.25.
        return (max - min) * ((float)getProgress() / (float)getMax()) + min;
    }

    public void setValue(float value) {
        // The cast truncates toward zero: with the range above, a value of 0.337 becomes progress
        // 33.
        setProgress((int)((value - min) / (max - min) * getMax()));
    }

    private void applyAttrs(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FloatSeekBar);
        // Only attributes present in the XML are visited, so a missing one keeps its field
        // default; recycle returns the TypedArray to the system.
        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.FloatSeekBar_android_max:
                    max = a.getFloat(attr, 1.0f);
                    break;
                case R.styleable.FloatSeekBar_android_min:
                    min = a.getFloat(attr, 0.0f);
                    break;
                default:
                    break;
            }
        }
        a.recycle();
    }

    public abstract static class FloatSeekBarListener implements SeekBar.OnSeekBarChangeListener {

        public abstract void onProgressChanged(float progress);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Bars of other types are ignored, so the float callback fires only for a
            // FloatSeekBar.
            if (seekBar instanceof FloatSeekBar) {
                FloatSeekBar floatSeekBar = (FloatSeekBar)seekBar;
                onProgressChanged(floatSeekBar.getValue());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
