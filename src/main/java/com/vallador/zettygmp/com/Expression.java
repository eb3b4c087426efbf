/*
 * Holds one expression entry with its date, user counts and the top-ranked user's id and photo.
 */
package com.vallador.zettygmp.com;

/**
 * One of today's expressions as getTodayExpList.php sends it (field names are the JSON keys).
 */
public class Expression {
	public String gmp_date;
	public String expression;
	public int all_user_cnt;
	public int my_run_cnt;
	public String rank_top_user_id;
	public String rank_top_photo_url;
}
