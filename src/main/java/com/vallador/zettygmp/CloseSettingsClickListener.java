/*
 * Click handler that closes the settings screen by finishing the PopStduySettings activity given
 * to its constructor.
 */
package com.vallador.zettygmp;

import android.view.View;

final class CloseSettingsClickListener implements View.OnClickListener {

    final PopStduySettings settings;

    CloseSettingsClickListener(PopStduySettings popStduySettings) {

        this.settings = popStduySettings;
    }

    @Override
    public final void onClick(View view) {

        settings.finish();
    }
}
