/*
 * Holds one ad rule entry. The empty constructor serves reflective filling, and the two-argument
 * one leaves full_ad_id null.
 */
package com.vallador.zettygmp.model;

/**
 * One entry of the ad rule. Gson fills the fields by the JSON keys of the same names.
 */
public class AdData {
    public String ad_id;
    public int show_time;
    public String full_ad_id;

    public AdData() {
    }

    public AdData(String adId, int showTime) {
        this.ad_id = adId;
        this.show_time = showTime;
    }
}
