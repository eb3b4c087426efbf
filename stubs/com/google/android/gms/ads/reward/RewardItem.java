// Stand-in for Google Mobile Ads (not served here): what a rewarded video grants.
package com.google.android.gms.ads.reward;

/**
 * No getType or getAmount here.
 */
public interface RewardItem {
}
