// Stand-in for Facebook Audience Network (not served here), obfuscated name as the code writes it: the full-screen ad listener.
package com.facebook.ads;

public interface ab extends i {
    /** The full-screen ad is displayed. */
    void a(a_2 ad);

    /** The full-screen ad is dismissed. */
    void b();
}
