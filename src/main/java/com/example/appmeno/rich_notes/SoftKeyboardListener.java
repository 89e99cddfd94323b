package com.example.appmeno.rich_notes;

/**
 * Told when the enter key of the keyboard is pressed in the rich editor.
 */
public interface SoftKeyboardListener {
    /**
     * Called once for each enter press, on key release, from RichEditor.dispatchKeyEvent.
     */
    void pressedEnter();
}
