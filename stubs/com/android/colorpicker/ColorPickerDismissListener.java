// Stand-in for the AOSP colour picker (com.android.colorpicker, not served here): the dialog's dismiss/cancel listener.
package com.android.colorpicker;

public interface ColorPickerDismissListener {
    void onDismiss();

    void onCancel();
}
