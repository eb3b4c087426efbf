// Stand-in for the AOSP colour picker (com.android.colorpicker, not served here): the dialog's dismiss/cancel listener, in the name the app calls.
package com.android.colorpicker;

public interface b {
    void onDismiss();

    void onCancel();
}
