// Stand-in for the AOSP colour picker (com.android.colorpicker, not served here): the swatch's colour-selected listener.
package com.android.colorpicker;

/**
 * Only the listener here; the AOSP ColorPickerSwatch is itself the swatch view.
 */
public final class ColorPickerSwatch {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }
}
