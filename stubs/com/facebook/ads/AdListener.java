// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): the ad listener.
package com.facebook.ads;

/**
 * The real listener also declares onAdClicked.
 */
public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);
}
