// Stand-in for Facebook Audience Network (not served here), obfuscated name as the code writes it: an ad (Ad).
package com.facebook.ads;

public interface a_2 {
}
