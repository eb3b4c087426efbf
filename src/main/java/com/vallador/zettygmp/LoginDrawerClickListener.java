/*
 * Starts LoginActivity for a result with request code 110, then closes the drawers so none is left
 * open behind the login screen.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.view.View;

final class LoginDrawerClickListener implements View.OnClickListener {
    final Main activity;

    LoginDrawerClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.context, LoginActivity.class);
        activity.startActivityForResult(intent, 110);
        activity.drawerLayout.closeDrawers();
    }
}
