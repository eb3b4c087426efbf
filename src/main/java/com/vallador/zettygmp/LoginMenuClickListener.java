/*
 * Starts LoginActivity with startActivityForResult and request code 110, so the result returns to
 * this activity under that code, and closes all drawers.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.view.View;

final class LoginMenuClickListener implements View.OnClickListener {
    final Main activity;

    LoginMenuClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.context, LoginActivity.class);
        activity.startActivityForResult(intent, 110);
        activity.drawerLayout.closeDrawers();
    }
}
