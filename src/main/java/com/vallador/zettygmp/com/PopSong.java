/*
 * Public-field holder for one song record: id, title, singer, a date string, video, lyric and
 * photo links, and a like count.
 */
package com.vallador.zettygmp.com;

public class PopSong {
	public int _id;
	
	public String pop_title;
	public String pop_singer;
	public String gmp_date;
	
	
	public String video_id;
	public String lyric_txt;
	public String lyric_url;
	public String video_url;
	
	public String photo_url_1;
	
	public int like_cnt;
}
