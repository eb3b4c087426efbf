// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): a native ad with placeholder texts and images.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public final class NativeAd implements Ad {
    /** An ad image: a plain colour here. */
    public static final class Image {
        final int color;

        Image(int color) {
            this.color = color;
        }
    }

    private final Context context;
    private final String placementId;
    private AdListener listener;
    private boolean loaded;
    private View clickView;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.report(context, this, listener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public Image getAdIcon() {
        // Given even before a load, while the texts are null until then.
        return new Image(0xff3b5998);
    }

    public Image getAdCoverImage() {
        return new Image(0xff8b9dc3);
    }

    public String getAdTitle() {
        return loaded ? "Facebook ad" : null;
    }

    public String getAdBody() {
        return loaded ? placementId : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Sponsored" : null;
    }

    /** Registers the view that takes the ad's clicks. */
    public void registerViewForInteraction(View view) {
        // Only stores the view here; no click handling is attached, unlike the real SDK.
        clickView = view;
    }

    /** Shows an ad image in the view. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        // Sets a plain colour at once; nothing is downloaded.
        view.setImageDrawable(new ColorDrawable(image.color));
    }
}
