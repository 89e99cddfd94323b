/*
 * Shows a color picker in a popup window and keeps a list of up to ten recent "#RRGGBB" strings as
 * JSON under "last10colors" in default shared preferences. Builder collects the options and build
 * creates the popup. show inflates the layout, configures the ColorPickerView, wires OK, Cancel
 * and the manual-entry link, and fills a grid of recent colors. Results reach the caller only
 * through ColorPickerObserver: onColorPicked from OK, onColorPickedString from a recent swatch,
 * onManuallyColor from the link. Every access to the recent list reads preferences anew, so OK,
 * delete and the next show all see the latest saved list.
 */
package com.example.appmeno.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.notes.org.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import top.defaults.colorpicker.ColorObserver;
import top.defaults.colorpicker.ColorPickerView;

public class ColorPickerPopupX {

    private Context context;
    private int initialColor;
    private boolean enableBrightness;
    private boolean enableAlpha;
    private String okTitle;
    private String cancelTitle;
    private boolean showIndicator;
    private boolean showValue;
    private boolean onlyUpdateOnTouchEventUp;
    private PopupWindow popupWindow;
    /**
     * Rebuilt on every setupAdapter call, so the grid always shows the list just read from
     * preferences.
     */
    ColorAdapter colorAdapter;
    private GridView gridViewColorPicker;
    /**
     * Set by show and read by the button, swatch and link callbacks after the popup is open.
     */
    ColorPickerObserver observerMain;

    /**
     * Copies every builder option; the builder is not read again after this.
     */
    private ColorPickerPopupX(Builder builder) {
        this.context = builder.context;
        this.initialColor = builder.initialColor;
        this.enableBrightness = builder.enableBrightness;
        this.enableAlpha = builder.enableAlpha;
        this.okTitle = builder.okTitle;
        this.cancelTitle = builder.cancelTitle;
        this.showIndicator = builder.showIndicator;
        this.showValue = builder.showValue;
        this.onlyUpdateOnTouchEventUp = builder.onlyUpdateOnTouchEventUp;
    }

    public void show(ColorPickerObserver observer) {
        show(null, observer);
    }

    /**
     * Each call builds a new view and PopupWindow and replaces popupWindow, so dismiss only closes
     * the most recent popup.
     */
    public void show(View portView, final ColorPickerObserver observer) {
        observerMain = observer;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater nothing is shown, and the stored observer is never called.
        if (layoutInflater == null) {
            return;
        }
        @SuppressLint("InflateParams")
        View viewInflated = null;
        viewInflated = layoutInflater.inflate(R.layout.top_defaults_view_color_picker_popupx, null);
        final ColorPickerView colorPickerView = viewInflated.findViewById(R.id.colorPickerView);
        gridViewColorPicker = viewInflated.findViewById(R.id.gridViewColorPicker);

        popupWindow = new PopupWindow(viewInflated, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);

        colorPickerView.setInitialColor(initialColor);
        colorPickerView.setEnabledBrightness(enableBrightness);
        colorPickerView.setEnabledAlpha(enableAlpha);
        colorPickerView.setOnlyUpdateOnTouchEventUp(onlyUpdateOnTouchEventUp);
        // Subscribing the observer does not report colors while the picker moves, because
        // ColorPickerObserver.onColor is final and empty.
        colorPickerView.subscribe(observerMain);

        TextView textViewCancel = viewInflated.findViewById(R.id.cancel);
        textViewCancel.setText(cancelTitle);
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        TextView textViewOk = viewInflated.findViewById(R.id.ok);
        textViewOk.setText(okTitle);
        textViewOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first; the callback and the recent-list update run only when an
                // observer was given.
                popupWindow.dismiss();
                if (observerMain != null) {
                    observerMain.onColorPicked(colorPickerView.getColor());
                    // Masking with 0xFFFFFF drops alpha, so 0x803366CC becomes "#3366CC"; this is
                    // the form that Color.parseColor in the adapter reads back.
                    String colorCode = String.format("#%06X", (0xFFFFFF & colorPickerView.getColor()));
                    // The grid is not refreshed here; the new entry appears the next time show
                    // runs.
                    updateColorList(colorCode);
                }
            }
        });
        View colorIndicator = viewInflated.findViewById(R.id.colorIndicator);
        TextView colorHex = viewInflated.findViewById(R.id.colorHex);
        TextView txtAddColorManually = viewInflated.findViewById(R.id.txtAddColorManually);
        colorIndicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        colorHex.setVisibility(showValue ? View.VISIBLE : View.GONE);
        if (showIndicator) {
            colorIndicator.setBackgroundColor(initialColor);
        }
        if (showValue) {
            colorHex.setText(colorHex(initialColor));
        }
        // This second observer only mirrors the moving color into the indicator and the hex label,
        // and only for the parts enabled in the builder.
        colorPickerView.subscribe(new ColorObserver() {
            @Override
            public void onColor(int color, boolean fromUser, boolean shouldPropagate) {
                if (showIndicator) {
                    colorIndicator.setBackgroundColor(color);
                }
                if (showValue) {
                    colorHex.setText(colorHex(color));
                }
            }
        });

        txtAddColorManually.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller is told to switch to manual entry before the popup closes.
                observerMain.onManuallyColor();
                dismiss();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(10);
        }
        popupWindow.setAnimationStyle(R.style.TopDefaultsViewColorPickerPopupAnimation);
        // Without an anchor view, the inflated content view itself is passed to showAtLocation.
        View targetView = portView;
        if (portView == null) {
            targetView = viewInflated;
        }
        popupWindow.showAtLocation(targetView, Gravity.CENTER, 0, 0);
        // getColorList returns null when nothing has been saved, because Gson parses the empty
        // default into null; in that case the grid is hidden.
        if (getColorList()!=null) {
            Log.e("color_size>>",getColorList().size()+"<<<");
            setupAdapter();
        }else{
            gridViewColorPicker.setVisibility(View.GONE);
        }
    }

    private void setupAdapter() {
        // An emptied list hides the grid, which matters after the last recent color is deleted.
        if (getColorList().size()>0) {
            gridViewColorPicker.setVisibility(View.VISIBLE);
            // Tapping a swatch closes the popup and hands back its "#RRGGBB" string; the delete
            // icon removes that entry and rebuilds the adapter.
            colorAdapter = new ColorAdapter(context, getColorList(), new onColorSelected() {
                @Override
                public void onColorCodeSelected(String colorCode) {
                    popupWindow.dismiss();
                    observerMain.onColorPickedString(colorCode);
                }
            }, new deleteColorListener() {
                @Override
                public void onColorDelete(int position) {
                    deleteAndUpdateColorList(position);
                }
            });
            gridViewColorPicker.setAdapter(colorAdapter);
        }else{
            gridViewColorPicker.setVisibility(View.GONE);
        }
    }

    private void saveColorList(List<String> listColors) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last10colors", new Gson().toJson(listColors));
        // apply writes in the background but updates the in-memory preferences at once, so an
        // immediate getColorList sees the new list.
        editor.apply();
    }

    private List<String> getColorList() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {}.getType();
        // Returns a new list on each call, or null when the key is absent.
        List<String> last10colors = gson.fromJson(prefs.getString("last10colors", ""), type);
        return last10colors;
    }

    private void updateColorList(String colorCode) {
        List<String> colorList = new ArrayList<>();
        if (getColorList() != null) {
            colorList = getColorList();
        }
        // The list is newest first and capped at ten: with ten stored entries A..J, picking K
        // drops J and gives K, A..I. No duplicate check is made, so picking the same color twice
        // stores it twice.
        if (colorList.size() == 10) {
            colorList.remove(colorList.size() - 1);
        }
        colorList.add(0, colorCode);
        saveColorList(colorList);
    }

    private void deleteAndUpdateColorList(int deletePosition) {
        List<String> colorList = new ArrayList<>();
        if (getColorList() != null) {
            colorList = getColorList();
        }
        // The position comes from the adapter, which was built from this same stored list, so it
        // names the same entry.
        colorList.remove(deletePosition);
        saveColorList(colorList);
        // Rebuilding the adapter re-reads the list, so the grid and its positions match what was
        // just saved.
        setupAdapter();
    }
    /**
     * Does nothing if show has not yet created a popup.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private String colorHex(int color) {
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Formats alpha, red, green and blue as two hex digits each; opaque red gives
        // "0xFFFF0000".
        return String.format(Locale.getDefault(), "0x%02X%02X%02X%02X", a, r, g, b);
    }

    /**
     * Callers subclass this instead of ColorObserver. Because onColor is final and empty, the only
     * events they receive are the three abstract methods below.
     */
    public abstract static class ColorPickerObserver implements ColorObserver {
        @Override
        public final void onColor(int color, boolean fromUser, boolean shouldPropagate) {

        }

        public abstract void onColorPicked(int color);

        public abstract void onColorPickedString(String colorCode);

        public abstract void onManuallyColor();
    }

    /**
     * Defaults: brightness slider on, alpha off, indicator and hex value shown, titles OK and
     * Cancel, and updates during drags rather than only on touch up.
     */
    public static class Builder {
        private Context context;
        private int initialColor = 0xffff00ff;
        private boolean enableBrightness = true;
        private boolean enableAlpha = false;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";
        private boolean showIndicator = true;
        private boolean showValue = true;
        private boolean onlyUpdateOnTouchEventUp = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            this.initialColor = color;
            return this;
        }

        public Builder enableBrightness(boolean flag) {
            this.enableBrightness = flag;
            return this;
        }

        public Builder enableAlpha(boolean flag) {
            this.enableAlpha = flag;
            return this;
        }

        public Builder okTitle(String title) {
            this.okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            this.cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean flag) {
            this.showIndicator = flag;
            return this;
        }

        public Builder showValue(boolean flag) {
            this.showValue = flag;
            return this;
        }

        public Builder onlyUpdateOnTouchEventUp(boolean flag) {
            this.onlyUpdateOnTouchEventUp = flag;
            return this;
        }

        public ColorPickerPopupX build() {
            return new ColorPickerPopupX(this);
        }
    }

    /**
     * Grid adapter over the recent-color strings; it keeps the list it was given and is replaced,
     * not updated, after a delete.
     */
    class ColorAdapter extends BaseAdapter {
        Context context;
        List<String> colors;
        LayoutInflater inflater;
        onColorSelected colorSelected;
        deleteColorListener deleteColorListener;

        ColorAdapter(Context applicationContext, List<String> colorList,
                     onColorSelected onColorSelected, deleteColorListener colorListener) {
            this.context = applicationContext;
            this.colors = colorList;
            this.colorSelected = onColorSelected;
            this.deleteColorListener = colorListener;
            inflater = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public Object getItem(int position) {
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final String color = colors.get(position);
            final ViewHolder viewHolder;
            // Views are inflated once and then recycled through the ViewHolder tag; listeners are
            // set again on every bind so they capture this row's color and position.
            if (view == null) {
                view = inflater.inflate(R.layout.item_color_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.colorView =  view.findViewById(R.id.colorView);
                viewHolder.imgDeleteColor = view.findViewById(R.id.imgDeleteColor);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Each stored entry must be a "#RRGGBB" string; Color.parseColor throws
            // IllegalArgumentException on text it cannot parse.
            viewHolder.colorView.setBackgroundColor(Color.parseColor(color));
            viewHolder.colorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorSelected.onColorCodeSelected(color);
                }
            });
            viewHolder.imgDeleteColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteColorListener.onColorDelete(position);
                }
            });
            return view;
        }

        private class ViewHolder {
            RelativeLayout relColorLayout;
            View colorView;
            ImageView imgDeleteColor;

            ViewHolder() {
            }
        }
    }

    /**
     * Callback from a swatch tap to the popup, carrying the color string.
     */
    interface  onColorSelected{
        void onColorCodeSelected(String selectedColor);
    }

    /**
     * Callback from a delete tap to the popup, carrying the row index.
     */
    interface deleteColorListener{
        void onColorDelete(int position);
    }
}
