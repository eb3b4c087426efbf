// Stand-in for the AOSP colour picker (com.android.colorpicker, not served here): the colour-selected listener, in the name the app calls.
package com.android.colorpicker;

public interface d {
    void onColorSelected(int color);
}
