// Stand-in for Facebook Audience Network (not served here), obfuscated name as the code writes it: the ad listener.
package com.facebook.ads;

public interface i {
    /** The ad loaded. */
    void a();

    /** The ad failed to load. */
    void a(h error);
}
