/*
 * Shows a fragment's scripts as a RecyclerView list mixed with Facebook native ads.
 * getItemViewType picks each row's type, onCreateViewHolder inflates the script or ad layout for
 * it, and onBindViewHolder casts both the holder and the item by that same type. The item list
 * must therefore match the type rule at every position.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallador.zettygmp.com.Script;

/**
 * Adapter over fragment.items, a mixed list. Ad rows hold com.facebook.ads.NativeAd objects and other
 * rows hold Script.
 */
public final class ScriptListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final ScriptListFragment fragment;

    public ScriptListAdapter(ScriptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        return fragment.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // every 20th row is an ad (view type 1) unless ads are turned off
        final boolean isAdRow = position % 20 == 0;
        // If either noAds or noFbAds is set, every row is type 0. Items at 0, 20, 40 and so on
        // must then be Script.
        return Main.noAds || Main.noFbAds || !isAdRow
                ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1: {
                final FbAdViewHolder adHolder = (FbAdViewHolder) holder;
                // A null item leaves the row as it was. An ad that has not finished loading is
                // also skipped, keeping the views as last bound. FbAdLoadListener calls
                // notifyDataSetChanged after a load, so the row gets bound again.
                final com.facebook.ads.NativeAd ad = (com.facebook.ads.NativeAd) fragment.items.get(position);

                if (ad != null) {
                    Log.d(fragment.tag, "native ad " + ad.getAdTitle());
                    if (ad.isAdLoaded()) {
                        adHolder.adTitle.setText(ad.getAdTitle());
                        adHolder.adBody.setText(ad.getAdBody());
                        com.facebook.ads.NativeAd.downloadAndDisplayImage(ad.getAdIcon(), adHolder.adIcon);
                        ad.getAdCoverImage();
                        adHolder.adMedia.setNativeAd(ad);

                        adHolder.adSocialContext.setText(ad.getAdSocialContext());
                        adHolder.adCallToAction.setText(ad.getAdCallToAction());

                        // Registering comes last, after every field is filled, and makes adUnit
                        // the ad's interactive area.
                        ad.registerViewForInteraction(adHolder.adUnit);
                    }
                }
            }
            break;

            default:
                final ScriptItemViewHolder itemHolder = (ScriptItemViewHolder) holder;
                // The cast sits outside the try, so a type-0 row must hold a Script.
                final Script script = (Script) fragment.items.get(position);
                try {
                    // Date text is split 4-2-2 with dots, for example 12345678 gives 1234.56.78. A
                    // date shorter than eight characters throws, which is caught below, and then
                    // expression and mean keep their old text as well.
                    itemHolder.date.setText(
                            script.date.substring(0, 4) + "." + script.date.substring(4, 6) + "."
                                    + script.date.substring(6, 8));
                    itemHolder.expression.setText(script.expression);
                    itemHolder.mean.setText(script.mean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0:
                // Type 0 gets the script row layout. Any other type gets the Facebook ad layout.
                final View viewItem = LayoutInflater.from(fragment.context)
                        .inflate(R.layout.script_list_item, viewGroup, false);
                viewHolder = new ScriptItemViewHolder(this, viewItem);
                break;

            default:
                final View viewFbAD = LayoutInflater.from(fragment.context)
                        .inflate(R.layout.script_list_fb_ads_item, viewGroup, false);
                viewHolder = new FbAdViewHolder(this, viewFbAD);
                break;
        }
        return viewHolder;
    }
}
