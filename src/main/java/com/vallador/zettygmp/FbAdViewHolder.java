/*
 * Holds the views of one Facebook native-ad row. They are looked up by id once, when the row view
 * is created. ScriptListAdapter's binding then fills the title, body, icon, media and
 * social-context views and the call-to-action button, and registers adUnit for ad interaction,
 * without searching the view tree again.
 */
package com.vallador.zettygmp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

        adUnit = v.findViewById(R.id.ad_unit);
        adIcon = v.findViewById(R.id.native_ad_icon);
        adTitle = v.findViewById(R.id.native_ad_title);
        adBody = v.findViewById(R.id.native_ad_body);
        adMedia = v.findViewById(R.id.native_ad_media);
        adSocialContext = v.findViewById(R.id.native_ad_social_context);

        adCallToAction = v.findViewById(R.id.native_ad_call_to_action);
    }
}
