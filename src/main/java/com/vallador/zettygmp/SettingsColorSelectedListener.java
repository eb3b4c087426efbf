/*
 * Applies the color picked in the swatch dialog to the settings screen's colorPreference as soon
 * as a swatch is chosen.
 */
package com.vallador.zettygmp;

import com.android.colorpicker.ColorPickerSwatch;

final class SettingsColorSelectedListener implements ColorPickerSwatch.OnColorSelectedListener {

    final PopStduySettings settings;

    SettingsColorSelectedListener(PopStduySettings popStduySettings) {

        this.settings = popStduySettings;
    }

    @Override
    public final void onColorSelected(int color) {

        /* 선택된 색상 반영 */
        settings.colorPreference.setColor(color);
    }
}
