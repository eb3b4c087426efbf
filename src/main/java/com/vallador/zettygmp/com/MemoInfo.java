/*
 * Holds one memo's id, title, content and save time. The two-argument constructor passes -1 as the
 * id, and the no-argument constructor leaves every field at its default.
 */
package com.vallador.zettygmp.com;

/**
 * One memo row. regDate holds the save time in milliseconds, as text.
 */
public class MemoInfo {
	public int _id;
	public String title;
	public String content;
	public String regDate;

	public MemoInfo() {
	}

	/**
	 * Stamps regDate with the current time, which insertMemo stores and the list shows.
	 */
	public MemoInfo(int id, String title, String content) {
		this._id = id;
		this.title = title;
		this.content = content;
		this.regDate = String.valueOf(System.currentTimeMillis());
	}

	public MemoInfo(String title, String content) {
		this(-1, title, content);
	}
}
