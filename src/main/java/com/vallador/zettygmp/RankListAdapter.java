/*
 * Shows activity.items as a RecyclerView list that mixes ranked users with native ads.
 * getItemViewType marks rows 0, 11, 22 and so on as ads (type 1) unless ads are turned off.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder casts both the holder
 * and the item by the same type. The item list must therefore match this rule: ad positions hold a
 * NativeExpressAdView and every other position holds a RankModel.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;
import com.vallador.zettygmp.model.RankModel;

public final class RankListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final RunRankActivity activity;

    public RankListAdapter(RunRankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.items.size();
    }


    @Override
    public final int getItemViewType(int position) {
        // every 11th row is an ad (view type 1) unless ads are turned off
        boolean isAdRow = position % 11 == 0;

        // Example: with ads on, position 22 gives 22 % 11 == 0, so type 1, and position 23 gives
        // type 0. With Main.noAds set every row is type 0, so row 0 is bound as a RankModel.
        return Main.noAds || !isAdRow
                ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                final RankAdViewHolder adHolder = (RankAdViewHolder) holder;
                final NativeExpressAdView adView = (NativeExpressAdView) activity.items.get(position);
                final ViewGroup adCardView = (ViewGroup) adHolder.itemView;
                // A recycled card may still hold the previous ad, so it is emptied first. If the
                // ad view still has another parent, addView throws IllegalStateException, which is
                // caught and printed, leaving this card empty.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                try {
                    adCardView.addView(adView);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                try {
                    final RankItemViewHolder itemHolder = (RankItemViewHolder) holder;
                    final RankModel item = (RankModel) activity.items.get(position);
                    // Shows the rank, a period, at most the first six characters of user_id, then
                    // "...". Example: rank 3 with id abcdefgh gives "3. abcdef...". A shorter id
                    // is shown whole. Any exception here is caught below and leaves the holder's
                    // views as they were.
                    itemHolder.topUserId.setText(
                            item.rank + ". " + item.user_id.substring(0, Math.min(6, item.user_id.length())) + "...");

                    //이미지 로딩
                    Picasso.with(activity.context).load(item.photo_url)
                            .error(R.drawable.ic_unknown_user)
                            .into(itemHolder.topUserPhoto);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // View type 0 gets the user layout. Any other type gets the ad card layout with a
        // RankAdViewHolder.
        switch (viewType) {
            case 0:
                final View viewItem = LayoutInflater.from(activity.context)
                        .inflate(R.layout.run_rank_list_item, viewGroup, false);
                viewHolder = new RankItemViewHolder(this, viewItem);
                break;

            default:
                final View viewAD = LayoutInflater.from(activity.context)
                        .inflate(R.layout.script_list_ads_item, viewGroup, false);
                viewHolder = new RankAdViewHolder(this, viewAD);
                break;
        }
        return viewHolder;
    }
}
