// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): an ad.
package com.facebook.ads;

/**
 * Empty here; the real interface declares loadAd and destroy.
 */
public interface Ad {
}
