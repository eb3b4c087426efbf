// Stand-in for Google Mobile Ads (not served here): the rewarded video callbacks the app uses.
package com.google.android.gms.ads.reward;

/**
 * Fewer callbacks than the real listener.
 */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewarded(RewardItem item);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
