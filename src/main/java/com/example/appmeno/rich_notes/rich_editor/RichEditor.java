package com.example.appmeno.rich_notes.rich_editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.appmeno.rich_notes.SoftKeyboardListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The note's WebView editor: drives the RE.* functions of the editor.html and rich_editor.js
 * assets (from the richeditor-android AAR) and reads back what they report through
 * re-callback:// (the HTML) and re-state:// (the decorations at the cursor) URLs.
 */
public class RichEditor extends WebView {

    /**
     * Decorations the editor reports, matched by name with the re-state:// items; JUSTUFYLEFT
     * matches none, so a left-aligned text reports no justify type at all.
     */
    public enum Type {
        BOLD, ITALIC, UNDERLINE, STRIKETHROUGH, ORDEREDLIST, UNORDEREDLIST,
        JUSTIFYCENTER, JUSTIFYFULL, JUSTUFYLEFT, JUSTIFYRIGHT
    }

    public interface OnDecorationStateListener {
        /**
         * text is the decoded re-state payload as received; types holds only the items that
         * matched an enum constant.
         */
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface YoutubeLoadLinkListener {
        void onReceivedEvent(String videoId);
    }

    private static final String CALLBACK_SCHEME = "re-callback://";
    private static final String STATE_SCHEME = "re-state://";
    /**
     * Group 1 is the id after watch?v=, embed/ or youtu.be/, and it stops at the first character
     * that is not a letter, digit, underscore or hyphen, so "youtube.com/watch?v=abc-12&t=5"
     * yields "abc-12".
     */
    private static final Pattern YOUTUBE = Pattern.compile("(?:youtube\\.com/(?:watch\\?v=|embed/)|youtu\\.be/)([\\w-]+)");

    /**
     * Set only in onPageFinished; while it is false, exec queues scripts instead of running them.
     */
    private boolean isReady = false;
    /**
     * Scripts waiting for the page to load, kept in call order.
     */
    private final List<String> pending = new ArrayList<>();
    private String contents;
    private OnDecorationStateListener decorationStateListener;
    private YoutubeLoadLinkListener youtubeLoadLinkListener;
    private SoftKeyboardListener enterKeyListener;

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new EditorWebViewClient());
        // Loading starts in the constructor, so setters called right after construction land in
        // pending.
        loadUrl("file:///android_asset/editor.html");
    }

    private class EditorWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            isReady = true;
            if (!pending.isEmpty()) {
                // Every queued script ends with a semicolon, so joining them with no separator
                // gives one valid script that runs them in call order.
                run(TextUtils.join("", pending));
                // Cleared so that a later onPageFinished does not run the same scripts again.
                pending.clear();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(CALLBACK_SCHEME)) {
                // The payload after the scheme is percent-decoded before it is cached.
                contents = Uri.decode(url.substring(CALLBACK_SCHEME.length()));
                return true;
            }
            if (url.startsWith(STATE_SCHEME)) {
                stateCheck(Uri.decode(url.substring(STATE_SCHEME.length())));
                return true;
            }
            Matcher youtube = YOUTUBE.matcher(url);
            // A YouTube link is intercepted only when a listener is set; otherwise it falls
            // through to the default handling.
            if (youtube.find() && youtubeLoadLinkListener != null) {
                youtubeLoadLinkListener.onReceivedEvent(youtube.group(1));
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    private void stateCheck(String text) {
        List<Type> types = new ArrayList<>();
        // For example, "bold,italic" yields [BOLD, ITALIC]. The listener is still called when
        // nothing matches, and the empty list then says that no decoration is active.
        for (String item : text.split(",")) {
            for (Type type : Type.values()) {
                // Upper-casing in the English locale keeps the match stable in locales such as
                // Turkish, where i would become a dotted capital İ.
                if (type.name().equals(item.toUpperCase(Locale.ENGLISH))) {
                    types.add(type);
                }
            }
        }
        if (decorationStateListener != null) {
            decorationStateListener.onStateChangeListener(text, types);
        }
    }

    /**
     * Every RE.* call passes through here: it goes straight to the page once the page is ready,
     * and into pending before that.
     */
    private void exec(String js) {
        if (isReady) {
            run(js);
        } else {
            pending.add(js);
        }
    }

    /** A javascript: URL is percent-decoded before it runs, which would spoil setHtml's encoding. */
    private void run(String js) {
        // From KitKat on, evaluateJavascript runs the script unchanged; older versions fall back
        // to a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(js, null);
        } else {
            loadUrl("javascript:" + js);
        }
    }

    private static String cssColor(int color) {
        // Drops the alpha byte and pads to six hex digits, so 0xFFFF0000 becomes #FF0000 and
        // 0x000000FF becomes #0000FF.
        return String.format("#%06X", 0xFFFFFF & color);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The WebView handles the key first; the listener is told afterwards and cannot change the
        // returned result.
        boolean handled = super.dispatchKeyEvent(event);
        // Checking for ACTION_UP fires the listener once per press and ignores the down event and
        // its auto-repeats.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP
                && enterKeyListener != null) {
            enterKeyListener.pressedEnter();
        }
        return handled;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        decorationStateListener = listener;
    }

    public void setYoutubeLoadLinkListener(YoutubeLoadLinkListener listener) {
        youtubeLoadLinkListener = listener;
    }

    public void setEnterKeyListener(SoftKeyboardListener listener) {
        enterKeyListener = listener;
    }

    public void setHtml(String contents) {
        if (contents == null) {
            // A null note is treated as empty, both in the page and in contents.
            contents = "";
        }
        try {
            // URLEncoder turns quotes and line breaks into %xx escapes and spaces into +, so the
            // note cannot end the single-quoted JavaScript string early.
            exec("RE.setHtml('" + URLEncoder.encode(contents, "UTF-8") + "');");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always there
        }
        // Updated at once, so getHtml returns the new text even while the script still waits in
        // pending.
        this.contents = contents;
    }

    public String getHtml() {
        return contents;
    }

    public void setEditorFontSize(int px) {
        exec("RE.setBaseFontSize('" + px + "px');");
    }

    public void setEditorBackgroundColor(int color) {
        exec("RE.setBackgroundColor('" + cssColor(color) + "');");
    }

    public void setBackground(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        setBackgroundColor(Color.parseColor(color));
    }

    public void setTextColor(int color) {
        // Both scripts go through exec, so prepareInsert always runs before the colour call, even
        // when both wait for the page.
        exec("RE.prepareInsert();");
        exec("RE.setTextColor('" + cssColor(color) + "');");
    }

    public void setTextBackgroundColor(int color) {
        exec("RE.prepareInsert();");
        exec("RE.setTextBackgroundColor('" + cssColor(color) + "');");
    }

    public void undo() {
        exec("RE.undo();");
    }

    public void redo() {
        exec("RE.redo();");
    }

    public void setBold() {
        exec("RE.setBold();");
    }

    public void setItalic() {
        exec("RE.setItalic();");
    }

    public void setUnderline() {
        exec("RE.setUnderline();");
    }

    public void setStrikeThrough() {
        exec("RE.setStrikeThrough();");
    }

    public void setBullets() {
        exec("RE.setBullets();");
    }

    public void setNumbers() {
        exec("RE.setNumbers();");
    }

    public void setAlignLeft() {
        exec("RE.setJustifyLeft();");
    }

    public void setAlignCenter() {
        exec("RE.setJustifyCenter();");
    }

    public void setAlignRight() {
        exec("RE.setJustifyRight();");
    }

    public void insertTodo() {
        exec("RE.prepareInsert();");
        exec("RE.setTodo('" + System.currentTimeMillis() + "');");
    }

    public void focusEditor() {
        requestFocus();
        exec("RE.focus();");
    }

    public void clearAndFocusEditor() {
        requestFocus();
        // Takes Android focus as focusEditor does, then calls RE.restorerange instead of RE.focus;
        // nothing is cleared on the Java side.
        exec("RE.restorerange();");
    }
}
