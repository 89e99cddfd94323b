package top.defaults.colorpicker;

/**
 * Stand-in for top.defaults.colorpicker (not served): told of each colour a ColorPickerView picks.
 */
public interface ColorObserver {
    void onColor(int color, boolean fromUser, boolean shouldPropagate);
}
