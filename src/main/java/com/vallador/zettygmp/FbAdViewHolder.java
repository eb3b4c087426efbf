package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the native ad views once per card. The ad layout must define every one of these ids, or
 * the matching field is null when binding.
 */
final class FbAdViewHolder extends RecyclerView.ViewHolder {
    final ScriptListAdapter adapter;
    LinearLayout adUnit;
    ImageView adIcon;
    TextView adTitle;
    TextView adBody;
    com.facebook.ads.MediaView adMedia;
    TextView adSocialContext;
    Button adCallToAction;

    public FbAdViewHolder(ScriptListAdapter adapter, View v) {
        super(v);

        this.adapter = adapter;

        adUnit = (LinearLayout) v.findViewById(R.id.ad_unit);
        adIcon = (ImageView) v.findViewById(R.id.native_ad_icon);
        adTitle = (TextView) v.findViewById(R.id.native_ad_title);
        adBody = (TextView) v.findViewById(R.id.native_ad_body);
        adMedia = (com.facebook.ads.MediaView) v.findViewById(R.id.native_ad_media);
        adSocialContext = (TextView) v.findViewById(R.id.native_ad_social_context);

        adCallToAction = (Button) v.findViewById(R.id.native_ad_call_to_action);
    }
}
