package com.vallador.zettygmp;

/**
 * Both callbacks continue at position + 20, the next ad row, so ads load in sequence. Only a()
 * without arguments also refreshes the list.
 */
final class FbAdLoadListener implements com.facebook.ads.i {
    final ScriptListFragment fragment;
    final int position;

    FbAdLoadListener(ScriptListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void a() {
        ScriptListFragment.loadAd(fragment, position + 20);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void a(com.facebook.ads.h adError) {
        ScriptListFragment.loadAd(fragment, position + 20);
    }
}
