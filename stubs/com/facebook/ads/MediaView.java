// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the native ad's media view, showing the cover image.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public final class MediaView extends ImageView {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the native ad's cover image. */
    public void setNativeAd(NativeAd ad) {
        // Shows a plain colour here, not a downloaded image or video.
        NativeAd.downloadAndDisplayImage(ad.getAdCoverImage(), this);
    }
}
