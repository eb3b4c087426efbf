/*
 * Orders DownloadJob objects by file path using the default locale's Collator. A null path is
 * treated as the empty string, so such jobs sort before any job with a path.
 */
package com.vallador.zettygmp;

import java.text.Collator;
import java.util.Comparator;

final class FileNameComparator implements Comparator<Object> {
	final FileBrowser browser;
	private final Collator collator;
	FileNameComparator(FileBrowser browser){
		this.browser = browser;
		collator = Collator.getInstance();
	}

	/**
	 * The byte argument is ignored; this only delegates to the one-argument constructor.
	 */
	FileNameComparator(FileBrowser browser, byte unused){
		this(browser);
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		// Any argument that is not a DownloadJob throws ClassCastException.
		DownloadJob leftJobInfo = (DownloadJob)lhs;
		DownloadJob rightJobInfo = (DownloadJob)rhs;
		
		String leftPath = (leftJobInfo.getFilePath()==null) ? "" : leftJobInfo.getFilePath();
	    String rightPath = (rightJobInfo.getFilePath()==null) ? "" : rightJobInfo.getFilePath();
		return collator.compare(leftPath, rightPath);
	}

}
