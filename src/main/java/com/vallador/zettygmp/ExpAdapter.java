/*
 * Binds the fragment's mixed item list to a RecyclerView, where each position holds either an
 * Expression row or a NativeExpressAdView placeholder. getItemViewType picks the kind from the
 * position alone. onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * item at that position to the expected type. The adapter keeps no copy of the data and reads
 * fragment.items on every call, so the list contents and the position rule must agree.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;
import com.vallador.zettygmp.com.Expression;

public final class ExpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final TodayExpFragment fragment;

    public ExpAdapter(TodayExpFragment todayExpFragment) {
        fragment = todayExpFragment;
    }

    public final int getItemCount() {
        return fragment.items.size();
    }

    // 1 marks an ad slot, 0 an expression row.
    public final int getItemViewType(int i) {
        // Ad slots fall where (i - 1) is a multiple of 5: positions 1, 6, 11, and so on. These
        // match where TodayExpFragment.insertAdViews places placeholders. For example, i=6 gives 5
        // % 5 == 0, so 1, while i=0 gives -1 % 5 == -1, so 0. When either ads flag is set, every
        // position is a row.
        return (Main.adsRemoved || Main.adsHidden || (i - 1) % 5 != 0) ? 0 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                try {
                    ExpViewHolder expViewHolder = (ExpViewHolder) holder;
                    Expression expression = (Expression) fragment.items.get(position);
                    // gmp_date is cut into 4, 2 and 2 characters joined by dots, so "20170315"
                    // shows as "2017.03.15". A string shorter than eight characters throws and
                    // lands in the catch below.
                    expViewHolder.dateText.setText(expression.gmp_date.substring(0, 4) + "." + expression.gmp_date.substring(4, 6) + "." + expression.gmp_date.substring(6, 8));
                    expViewHolder.expressionText.setText (Html.fromHtml(expression.expression));

                    // With no finishers, the row shows a fixed invitation text and hides the medal
                    // and ranking views. Otherwise those views are made visible again, which
                    // matters because a recycled holder may come from a row that hid them.
                    if (expression.all_user_cnt == 0) {
                        expViewHolder.goalButton.setText ("  \uccab\ubc88\uc9f8 \uc644\uc8fc\uc790\uac00 \ub418\uc5b4\ubcf4\uc138\uc694~");
                        expViewHolder.medalButton.setVisibility (View.GONE);
                        expViewHolder.rankContainer.setVisibility (View.GONE);
                    } else {
                        expViewHolder.rankContainer.setVisibility (View.VISIBLE);
                        expViewHolder.goalButton.setText ("  " + expression.all_user_cnt+"\uba85" + " \uc644\uc8fc");
                        expViewHolder.medalButton.setVisibility (View.VISIBLE);
                        expViewHolder.medalButton.setText ("  " + expression.my_run_cnt);
                        // The top user's id is cut to at most six characters plus "...". Math.min
                        // keeps short ids from throwing, so "abc" shows " 1.abc...".
                        expViewHolder.topUserId.setText(" 1." + expression.rank_top_user_id.substring (0, Math.min (6, expression.rank_top_user_id.length ())) + "...");
                        // Picasso loads the photo asynchronously into the circle view and falls
                        // back to ic_unknown_user when the load fails.
                        Picasso.with (fragment.context).load (expression.rank_top_photo_url).error (R.drawable.ic_unknown_user).into (expViewHolder.topUserPhoto);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                break;
            default:
                // Ad slot: the placeholder view stored in the items list is itself placed inside
                // the holder's container.
                ExpAdViewHolder adHolder = (ExpAdViewHolder) holder;
                NativeExpressAdView adView = (NativeExpressAdView) fragment.items.get(position);
                ViewGroup adContainer = (ViewGroup) adHolder.itemView;
                // A recycled container can still hold the ad view of another slot, so it is
                // emptied before this one is added.
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                try {
                    // addView throws IllegalStateException when the ad view already has another
                    // parent. That case is logged and the container stays empty.
                    adContainer.addView(adView);
                    return;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    /**
     * viewType 0 inflates an expression row, and any other value inflates the ad container layout.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ExpViewHolder(this, LayoutInflater.from(fragment.context).inflate(R.layout.today_exp_list_item, parent, false));
            default:
                return new ExpAdViewHolder(this, LayoutInflater.from(fragment.context).inflate(R.layout.script_list_ads_item, parent, false));
        }
    }
}
