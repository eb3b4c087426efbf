/*
 * When the dialog is dismissed, attaches the script list fragment's adapter through
 * ScriptListFragment.attachAdapter, so attaching waits until the dialog has closed.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class ScriptListDismissListener implements DialogInterface.OnDismissListener {
    final ScriptListFragment fragment;

    ScriptListDismissListener(ScriptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ScriptListFragment.attachAdapter(fragment);
    }
}
