package com.example.appmeno.rich_notes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * A toolbar image button that remembers whether its decoration is on.
 */
public class WriteCustomButton extends ImageButton {
    private boolean checked = false;

    public WriteCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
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
}
