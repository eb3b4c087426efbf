/*
 * Runnable that starts the chained Facebook ad loading of the script list at row 0.
 * FbAdLoadListener then moves on 20 rows at a time.
 */
package com.vallador.zettygmp;

final class ScriptListPrefetchRunnable implements Runnable {
    final ScriptListFragment fragment;

    ScriptListPrefetchRunnable(ScriptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        float scale = fragment.context.getResources().getDisplayMetrics().density;

        for (int i = 0; i <= fragment.items.size(); i += 20) {
        }
        ScriptListFragment.loadAd(fragment, 0);
    }
}
