/*
 * Runs on the main thread after a list response and rebuilds the fragment's items from the parsed
 * expressions. It then optionally adds ad placeholders and attaches the adapter. If expressions is
 * null, nothing changes.
 */
package com.vallador.zettygmp;

final class ListLoadedRunnable implements Runnable {
    final ExpListCallback callback;

    ListLoadedRunnable(ExpListCallback expListCallback) {
        callback = expListCallback;
    }

    public final void run() {
        TodayExpFragment todayExpFragment = callback.fragment;
        if (todayExpFragment.expressions != null) {
            // A reload replaces the list.
            todayExpFragment.items.clear();
            for (int i = 0; i < todayExpFragment.expressions.size(); i++) {
                todayExpFragment.items.add(todayExpFragment.expressions.get(i));
                // Only the first expression's text is saved in preferences, under the key
                // KEY_POPSTUDY_0.
                if (i == 0) {
                    Main.prefs.edit().putString("KEY_POPSTUDY_" + i, todayExpFragment.expressions.get(i).expression).apply();
                }
            }
            // Placeholders must be inserted before the adapter is notified, because the adapter
            // expects ads at positions 1, 6, 11, and so on. The loader is posted to the list so it
            // runs later, when the list can report its width.
            if (!(Main.adsRemoved || Main.adsHidden)) {
                todayExpFragment.insertAdViews();
                todayExpFragment.expList.post(new NativeAdInitializer(todayExpFragment));
            }
            todayExpFragment.expList.setAdapter(todayExpFragment.adapter);
            todayExpFragment.adapter.notifyDataSetChanged();
        }
    }
}
