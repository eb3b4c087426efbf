/*
 * An immutable value for one row of the download list; the status tells queued entries from files
 * already on disk.
 */
package com.vallador.zettygmp;

/**
 * One row of the download list: a queued job (status 0) or a file on disk (status -1).
 */
public class DownloadJob {
	private final String sourceUrl;
	private final String filePath;
	private final String title;
	private final int status;

	public DownloadJob(String sourceUrl, String filePath, String title, int status) {
		this.sourceUrl = sourceUrl;
		this.filePath = filePath;
		this.title = title;
		this.status = status;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	/**
	 * Returns the same field as getSourceUrl.
	 */
	public String getSource() {
		return getSourceUrl();
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * Returns the same field as getFilePath; either name may be used.
	 */
	public String getPath() {
		return getFilePath();
	}

	public String getTitle() {
		return title;
	}

	public int getStatus() {
		return status;
	}
}
