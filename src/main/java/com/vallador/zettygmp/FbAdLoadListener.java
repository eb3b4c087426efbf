package com.vallador.zettygmp;

/**
 * Both callbacks continue at position + 20, the next ad row, so ads load in sequence. Only onAdLoaded
 * also refreshes the list.
 */
final class FbAdLoadListener implements com.facebook.ads.AdListener {
    final ScriptListFragment fragment;
    final int position;

    FbAdLoadListener(ScriptListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onAdLoaded(com.facebook.ads.Ad ad) {
        ScriptListFragment.loadAd(fragment, position + 20);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
        ScriptListFragment.loadAd(fragment, position + 20);
    }
}
