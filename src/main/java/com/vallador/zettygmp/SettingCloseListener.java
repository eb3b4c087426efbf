/*
 * Click handler that closes the Setting screen by calling its finish().
 */
package com.vallador.zettygmp;

import android.view.View;

final class SettingCloseListener implements View.OnClickListener {
    final Setting setting;

    SettingCloseListener(Setting setting) {
        this.setting = setting;
    }

    @Override
    public final void onClick(View v) {
        setting.finish();
    }
}
