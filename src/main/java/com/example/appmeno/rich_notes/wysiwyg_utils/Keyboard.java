/*
 * Focuses the view first and then asks the input method manager to show the soft keyboard for it,
 * with the request flagged as implicit rather than a forced one.
 */
package com.example.appmeno.rich_notes.wysiwyg_utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for a view.
 */
public class Keyboard {
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
