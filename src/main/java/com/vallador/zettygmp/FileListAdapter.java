/*
 * Binds the file browser's items list to list rows, reusing row views through a FileListViewHolder
 * kept in each view's tag. Each row shows the file name taken from the item's path and a date
 * description derived from that name. A progress bar appears only for an item whose status is not
 * -1 and whose path equals the browser's current download path. The more button gets a fresh
 * FileMenuClickListener on every bind, carrying that row's status and position.
 */
package com.vallador.zettygmp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallador.zettygmp.util.DateUtils;

import java.io.File;

final class FileListAdapter extends BaseAdapter {
	final FileBrowser browser;
	FileListAdapter(FileBrowser browser){
		this.browser = browser;
	}

	/**
	 * The byte argument is ignored; this only delegates to the one-argument constructor.
	 */
	FileListAdapter(FileBrowser browser, byte unused){
		this(browser);
	}

	@Override
	public final int getCount() {
		return browser.items.size();
	}

	/**
	 * Returns null for every position; row data is read straight from browser.items instead.
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FileListViewHolder viewHolder = null;
		// A null convertView means there is no recycled row. The row is inflated without attaching
		// it to parent, because the list adds it itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(browser.context).inflate(
					R.layout.filelistitem, parent, false);
			viewHolder = new FileListViewHolder();
			viewHolder.fileNameView = convertView
					.findViewById(R.id.tv_fileName);
			viewHolder.sourceUrlView = convertView
					.findViewById(R.id.tv_sourceUrl);
			viewHolder.commentView = convertView
					.findViewById(R.id.tv_comment);
			viewHolder.progressBar = convertView
					.findViewById(R.id.down_progressbar);
			viewHolder.moreButton = convertView
					.findViewById(R.id.iv_more);
			convertView.setTag(viewHolder);
		} else {
			// A recycled row already carries its holder in the tag, so findViewById is skipped.
			viewHolder = (FileListViewHolder) convertView.getTag();
		}

		String filePath = browser.items.get(position).getFilePath();
		String fileName = new File(filePath).getName();
		// Status -1 marks a file on disk; any other value marks a queued job.
		int status = browser.items.get(position).getStatus();

		// Because rows are recycled, every branch must set the bar's visibility, or a reused row
		// would keep the previous row's bar.
		if (status == -1) {
			viewHolder.progressBar.setVisibility(View.GONE);
		} else if (browser.downloadPath.equals(filePath)) {
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			viewHolder.progressBar.setMax(100);
			// Percent computed in long: downloadProgress 300 over downloadSize 1200 gives 25. A downloadSize of 0
			// throws ArithmeticException.
			viewHolder.progressBar
					.setProgress((int) (browser.downloadProgress * 100L / browser.downloadSize));
		} else {
			// Queued items other than the one now downloading show no bar.
			viewHolder.progressBar.setVisibility(View.GONE);
		}

		// The date text is derived from the file name only, not from the file itself.
		String formatedDate = DateUtils.describe(fileName);
		viewHolder.fileNameView.setText(fileName);
		
		viewHolder.commentView.setText(formatedDate);
		// A new listener on every bind keeps a recycled button tied to the current position and
		// status.
		viewHolder.moreButton.setOnClickListener(new FileMenuClickListener(this, status, position));
		return convertView;
	}
}
