/*
 * When the dialog is dismissed, attaches the month list fragment's adapter through
 * ScriptMonthListFragment.attachAdapter, so attaching waits until the dialog has closed.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;

final class MonthDismissListener implements DialogInterface.OnDismissListener {
    final ScriptMonthListFragment fragment;

    MonthDismissListener(ScriptMonthListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ScriptMonthListFragment.attachAdapter(fragment);
    }
}
