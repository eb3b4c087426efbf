/*
 * Holds one segment's title and its start time as text.
 */
package com.vallador.zettygmp.model;

/**
 * 방송의 구간 항목 (getPlayItemList.php의 JSON: item_title, start_time "mm:ss")
 */
public class ModelPlayItem {
    public String item_title;
    public String start_time;
}
