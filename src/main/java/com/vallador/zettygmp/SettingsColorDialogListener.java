/*
 * Takes the color picker's dismiss and cancel events for PopStduySettings and does nothing on
 * either; selected colors are applied by SettingsColorSelectedListener.
 */
package com.vallador.zettygmp;

import com.android.colorpicker.ColorPickerDismissListener;

final class SettingsColorDialogListener implements ColorPickerDismissListener {
    
    final PopStduySettings settings; 
    
    SettingsColorDialogListener(PopStduySettings popStduySettings) {
        
        this.settings = popStduySettings;
    }
    
    @Override
    public final void onDismiss() {
        
    }

    @Override
    public final void onCancel() {
        
    }
}
