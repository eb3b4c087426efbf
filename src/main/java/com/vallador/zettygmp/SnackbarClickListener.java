/*
 * Snackbar action that turns on lock-screen study: sets key_pop_is_use to true in the default
 * preferences, starts ScreenLockService and shows a toast.
 */
package com.vallador.zettygmp;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

final class SnackbarClickListener implements View.OnClickListener {
    final TabSelectedListener tabListener;

    SnackbarClickListener(TabSelectedListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public final void onClick(View view) {
        // Setting this flag also stops TabSelectedListener from offering the snackbar again, since
        // it checks this key first.
        PreferenceManager.getDefaultSharedPreferences(view.getContext()).edit().putBoolean("key_pop_is_use", true).apply();
        view.getContext().startService(new android.content.Intent(view.getContext(), ScreenLockService.class));
        Toast.makeText(tabListener.fragment.getActivity(), "설정에서 언제든지 중지할 수 있습니다.", Toast.LENGTH_SHORT).show();
    }
}
