/*
 * Adapter over the fragment's items list, which mixes PopSong objects and NativeExpressAdView
 * objects. View type 1 marks an ad and 0 a song; the type decides both which holder is inflated
 * and how the item is cast on bind. Song rows get text, a like count and a Picasso thumbnail,
 * while ad rows receive the prebuilt ad view.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;
import com.vallador.zettygmp.com.PopSong;

/**
 * The {@link RecyclerView.Adapter} class that exposes the ads and song items to the {@link RecyclerView}.
 */
public final class PopSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final PopSongListFragment fragment;

    /**
     * The {@link PopSongAdapter} class constructor.
     */
    public PopSongAdapter(PopSongListFragment popSongListFragment) {
        this.fragment = popSongListFragment;
    }

    @Override
    public final int getItemCount() {
        return fragment.items.size();
    }

    /**
     * Determines the view type for the given position.
     */
    @Override
    public final int getItemViewType(int position) {
        // Ad positions are 1, 6, 11 and so on, matching populateList's insertion loop; position 0
        // gives -1 % 5 = -1 in Java, so it is a song. This must stay in step with the insertion
        // positions, or the casts on bind fail.
        return ((!Main.isPurchased && !Main.isPaidVersion) && (position - 1) % 5 == 0) ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 1:
                final AdViewHolder adHolder = (AdViewHolder) holder;
                NativeExpressAdView adView = (NativeExpressAdView) fragment.items.get(position);
                ViewGroup adCardView = (ViewGroup) adHolder.itemView;
                // A recycled ad holder may still hold the ad view it showed before, so its
                // container is emptied first; addView throws IllegalStateException when the ad
                // view still has another parent, and that is caught and printed.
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
            case 0:
            default:
                final PopSongViewHolder popSongViewHolder = (PopSongViewHolder) holder;
                final PopSong popSong = (PopSong) this.fragment.items.get(position);

                popSongViewHolder.titleView.setText(popSong.pop_title);
                popSongViewHolder.singerView.setText(popSong.pop_singer);

                popSongViewHolder.likeButton.setText("  " + popSong.like_cnt);

                Picasso.with(fragment.context)
                        .load(popSong.photo_url_1)
                        .resizeDimen(R.dimen.pop_image_width, R.dimen.pop_image_height)
                        .tag(fragment.context)
                        .into(popSongViewHolder.thumbnail);

                // Unlike the lyric and like buttons, this listener is rebuilt on every bind with
                // the song object bound now.
                popSongViewHolder.thumbnail.setOnClickListener(new OpenPlayerClickListener(this, popSong));

                break;
        }
    }

    /**
     * Creates a new ViewHolder for the given view type.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                holder = new AdViewHolder(this, LayoutInflater.from(this.fragment.context).inflate(R.layout.script_list_ads_item, parent, false));
                break;
            case 0:
            default:
                holder = new PopSongViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_popsong_list_item, parent, false));
                break;
        }
        return holder;
    }
}
