/*
 * Fills the fragment's native ad views once the Facebook NativeAd loads. It copies the title,
 * social context, body and call-to-action text from fragment.nativeAd into views found in
 * rootView, loads the icon, binds the media view, adds an AdChoices view and finally registers
 * adClickView for interaction. It reads the fragment's rootView, nativeAd, adContext and
 * adClickView fields without changing them, and never uses the Ad argument it receives.
 */
package com.vallador.zettygmp;

import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

final class NativeAdListener2 implements AdListener {

    final QuickStartFragment fragment;

    NativeAdListener2(QuickStartFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * rootView must already hold the inflated ad layout for these lookups.
     */
    @Override
    public final void onAdLoaded(Ad ad) {
        Log.d("QuickStartFragment", "loadFBNativeAd onAdLoaded ");
        fragment.rootView.findViewById(R.id.native_ad_container);
        ImageView icon = fragment.rootView.findViewById(R.id.native_ad_icon);
        TextView title = fragment.rootView.findViewById(R.id.native_ad_title);
        MediaView media = fragment.rootView.findViewById(R.id.native_ad_media);
        TextView socialContextView = fragment.rootView.findViewById(R.id.native_ad_social_context);
        TextView bodyView = fragment.rootView.findViewById(R.id.native_ad_body);
        Button button = fragment.rootView.findViewById(R.id.native_ad_call_to_action);

        // Text comes from fragment.nativeAd, not from the callback's ad parameter, so that field
        // must hold the ad that finished loading.
        title.setText(fragment.nativeAd.getAdTitle());
        socialContextView.setText(fragment.nativeAd.getAdSocialContext());
        bodyView.setText(fragment.nativeAd.getAdBody());
        button.setText(fragment.nativeAd.getAdCallToAction());

        // The SDK's static helper loads the ad's icon image into the icon ImageView.
        NativeAd.downloadAndDisplayImage(fragment.nativeAd.getAdIcon(), icon);

        media.setNativeAd(fragment.nativeAd);

        LinearLayout adChoicesContainer = fragment.rootView.findViewById(R.id.ad_choices_container);
        // A new AdChoicesView is built from adContext and nativeAd on each call and appended to the container.
        AdChoicesView adChoicesView = new AdChoicesView(fragment.adContext, fragment.nativeAd);
        adChoicesContainer.addView(adChoicesView);

        // Registration comes after every view is filled, making adClickView the view whose taps
        // the SDK treats as ad clicks.
        fragment.nativeAd.registerViewForInteraction(fragment.adClickView);
    }

    /**
     * It only logs the error message and leaves the ad views as they are.
     */
    @Override
    public final void onError(Ad ad, AdError error) {
        Log.d("QuickStartFragment", "loadFBNativeAd onError " + error.getErrorMessage());
    }
}
