/*
 * Holds one user's rank, id and photo URL.
 */
package com.vallador.zettygmp.model;

/**
 * One row of a day's run ranking (field names are the JSON keys).
 */
public class RankModel {
	public int rank;
	public String user_id;
	public String photo_url;
}
