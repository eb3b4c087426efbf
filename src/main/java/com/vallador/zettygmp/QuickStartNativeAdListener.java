package com.vallador.zettygmp;

import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.aj;
import com.facebook.ads.b;
import com.facebook.ads.h;
import com.facebook.ads.i;

final class QuickStartNativeAdListener implements i {

    final QuickStartFragment fragment;

    QuickStartNativeAdListener(QuickStartFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Per its log text this is the load callback, and rootView must already hold the inflated ad
     * layout for these lookups.
     */
    @Override
    public final void a() {
        Log.d("QuickStartFragment", "loadFBNativeAd onAdLoaded ");
        fragment.rootView.findViewById(R.id.native_ad_container);
        ImageView iconView = fragment.rootView.findViewById(R.id.native_ad_icon);
        TextView titleView = fragment.rootView.findViewById(R.id.native_ad_title);
        MediaView mediaView = fragment.rootView.findViewById(R.id.native_ad_media);
        TextView socialContextView = fragment.rootView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = fragment.rootView.findViewById(R.id.native_ad_body);
        Button callToActionButton = fragment.rootView.findViewById(R.id.native_ad_call_to_action);

        titleView.setText(fragment.nativeAd.g());
        socialContextView.setText(fragment.nativeAd.j());
        bodyView.setText(fragment.nativeAd.h());
        callToActionButton.setText(fragment.nativeAd.i());

        // Loads the image given by e() into the icon view through aj.a.
        aj.a(fragment.nativeAd.e(), iconView);

        mediaView.a(fragment.nativeAd);

        LinearLayout adChoicesContainer = fragment.rootView.findViewById(R.id.ad_choices_container);
        // A new b is built from adContext and nativeAd on each call and appended to the container.
        b adChoicesView = new b(fragment.adContext, fragment.nativeAd);
        adChoicesContainer.addView(adChoicesView);

        // Runs last, after every text, image and media view has been filled.
        fragment.nativeAd.a(fragment.adClickView);
    }

    /**
     * Error callback: it only logs error.b() and leaves the ad views as they are.
     */
    @Override
    public final void a(h error) {
        Log.d("QuickStartFragment", "loadFBNativeAd onError " + error.b());
    }
}
