/*
 * Forwards a view tap to the activity's back handling, so the view acts like the back key.
 */
package com.vallador.zettygmp;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final Main activity;

    BackClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
