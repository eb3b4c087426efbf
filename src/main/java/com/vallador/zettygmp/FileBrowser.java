/*
 * Lists the download folder's playable media together with download jobs still queued in the memo
 * database, and lets the user play, resume, delete or cancel each entry through dialogs. onCreate
 * installs a BrowserHandler and starts a RefreshTask thread. initManagers must run before anything
 * reads db, adapter or items: it opens the database, registers this activity with the progress
 * relay and loads the first list, which refreshView then sorts and binds. Progress reports reach
 * onProgress, which keeps the active job in shared fields and rebuilds the list when a job ends.
 * Dialog listeners call back into the static helpers here with the activity and a list position.
 */
package com.vallador.zettygmp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.vallador.zettygmp.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileBrowser extends AppCompatActivity implements DownloadProgressListener {
	final String TAG = "FileBrowser";
	Context context;
	MemoDatabase db;
	ArrayList<DownloadJob> items = null;
	FileListAdapter adapter = null;
	DownloadProgressRelay downloadManager = null;
	/**
	 * The job currently reported by onProgress. When a job ends, downloadSize is reset to 1 rather
	 * than 0, so it stays nonzero between jobs as well as at start.
	 */
	String downloadPath = "-";
	long downloadProgress = 0;
	int downloadSize = 1;
	Handler uiHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(Main.appThemeId);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fileexplorer);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle(getString(R.string.title_download));

		// The handler is created on the main thread before the background refresh starts.
		uiHandler = new BrowserHandler(this);

		new Thread(new RefreshTask(this)).start();
	}

	/**
	 * The relay is registered and the database opened before loadFileList runs, because that
	 * method queries db for queued jobs. items can come back null when the download folder cannot
	 * be listed.
	 */
	final void initManagers() {
		context = this;

		db = new MemoDatabase(context);
		db.open();

		downloadManager = new DownloadProgressRelay(this);
		downloadManager.setListener(this);
		downloadManager.register();

		adapter = new FileListAdapter(this);

		items = loadFileList(Main.downloadDir);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The relay is unregistered only if it was created, because initManagers may not have run
		// yet.
		if (downloadManager != null)
			downloadManager.unregister();
		db.close();
	}

	private void playItem(int position) {
		String path = items.get(position).getPath();
		// The title defaults to the job's own title. If the file exists on disk, it is replaced by
		// the file name passed through DateUtils.formatTitle. The player service then gets a PLAY
		// intent with path and title, the player screen opens, and the browser closes.
		String fileName = items.get(position).getTitle();
		try {
			File file = new File(path);
			if (file.exists()) {
				fileName = file.getName();
				fileName = DateUtils.formatTitle(fileName);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(context, ValladorPlayerService.class);
		intent.setAction("com.vallador.zettygmp.action.PLAY");
		intent.putExtra("key_file_path", path);
		intent.putExtra("key_file_title", fileName);
		startService(intent);

		startActivity(new Intent(getApplicationContext(), ValladorPlayer.class));
		finish();
	}

	// Video files can be played either as audio only or as video
	static void showPlayModeDialog(FileBrowser browser, int position) {
		String path = browser.items.get(position).getPath();
		// Only paths ending in .mp4 or .m4v, in any letter case, get the mode dialog; every other
		// file goes straight to playItem.
		if (path.toLowerCase().endsWith(".mp4") || path.toLowerCase().endsWith(".m4v")) {
			String[] modes = { "\uc624\ub514\uc624\ub85c \ub4e3\uae30", "\ube44\ub514\uc624\ub85c \ubcf4\uae30" };
			AlertDialog.Builder builder = new AlertDialog.Builder(browser.context);
			builder.setTitle("\uc7ac\uc0dd\ubc29\ubc95 \uc120\ud0dd");
			// Index 0 is preselected. The listener keeps the position so it can act on the same
			// entry.
			builder.setSingleChoiceItems(modes, 0, new ItemActionListener(browser, position));
			builder.create().show();
		} else {
			browser.playItem(position);
		}
	}

	static void playFile(FileBrowser browser, int position) {
		browser.playItem(position);
	}

	static void openExternalPlayer(FileBrowser browser, int position) {
		String path = browser.items.get(position).getPath();
		Toast.makeText(browser.context,
				"\ub3d9\uc601\uc0c1\uc744 \ubc14\ub85c \ubcf4\uc2dc\ub824\uba74 \uc2a4\ud2b8\ub9ac\ubc0d\uc744 \uc9c0\uc6d0\ud558\ub294 \ud50c\ub808\uc774\uc5b4\uac00 \ud544\uc694\ud569\ub2c8\ub2e4.\nMX \ud50c\ub808\uc774\uc5b4\uc5d0\uc11c \ud14c\uc2a4\ud2b8\ub418\uc5c8\uc2b5\ub2c8\ub2e4.",
				Toast.LENGTH_LONG).show();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(path), "video/*");
		browser.startActivity(intent);
	}

	static void showJobDialog(FileBrowser browser, int position) {
		String[] jobs = { "\uc7ac\uc0dd", "\uc0ad\uc81c", "\uc774\uc5b4\ubc1b\uae30" };
		String path = browser.items.get(position).getPath();
		File file = new File(path);
		AlertDialog.Builder builder = new AlertDialog.Builder(browser.context);
		builder.setTitle("Select Job");
		// The listener gets both the position and the resolved File, so each option can act on the
		// file directly.
		builder.setSingleChoiceItems(jobs, 0, new FileActionListener(browser, position, file));
		builder.create().show();
	}

	static void showCancelDialog(FileBrowser browser, int position) {
		String[] jobs = { "\ucde8\uc18c" };
		String path = browser.items.get(position).getPath();
		AlertDialog.Builder builder = new AlertDialog.Builder(browser.context);
		builder.setTitle("Select Job");
		builder.setSingleChoiceItems(jobs, 0, new CancelDownloadListener(browser, path));
		AlertDialog dialog = builder.create();
		// The dismiss listener runs however the dialog closes, whether or not the option was
		// picked.
		dialog.setOnDismissListener(new BrowserDismissListener(browser));
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.action_bar_player, Menu.NONE, "Player").setIcon(R.drawable.ic_player)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_bar_player:
			startActivity(new Intent(getApplicationContext(), ValladorPlayer.class));
			break;
		default:
			break;
		}

		return true;
	}

	private ArrayList<DownloadJob> loadFileList(String folderPath) {
		ArrayList<DownloadJob> result = new ArrayList<DownloadJob>();

		// Queued download jobs are listed first, copied with a null title and progress 0, so they
		// show even before their file is complete.
		ArrayList<DownloadJob> queuedJobs = db.queryJobs("job_download");
		for (DownloadJob item : queuedJobs) {
			result.add(new DownloadJob(item.getSource(), item.getPath(), null, 0));
		}

		File[] files = (new File(folderPath)).listFiles();
		// listFiles returns null when the folder is missing or unreadable. The whole result,
		// queued jobs included, is then discarded and null is returned, and refreshView and
		// reloadList treat that as nothing to show.
		if (files == null) {
			result = null;
		} else {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isDirectory())
					continue;

				boolean isQueued = false;
				// Only .mp3, .mp4 and .m4v files are listed, case-insensitively. A file whose
				// absolute path matches a queued job is skipped, so a partly downloaded a.mp3
				// appears once, as its queued entry. Finished files get an empty source and title
				// and -1 for progress.
				if (file.getName().toLowerCase().endsWith(".mp3")
						|| file.getName().toLowerCase().endsWith(".mp4")
						|| file.getName().toLowerCase().endsWith(".m4v")) {
					for (DownloadJob item : queuedJobs) {
						if (item.getPath().equals(file.getAbsolutePath())) {
							isQueued = true;
						}
					}
					if (!isQueued) {
						result.add(new DownloadJob("", file.getAbsolutePath(), "", -1));
					}
				}
			}
		}

		return result;
	}

	private void setJob(String fileName, long downProgress, int fileSize) {
		downloadPath = fileName;
		downloadProgress = downProgress;
		downloadSize = fileSize;
	}

	@Override
	public final void onProgress(String fileName, long downProgress, int fileSize) {
		new StringBuilder("DR ").append(fileName).append("/").append(downProgress).append("/").append(fileSize);
		// Either of these two progress values ends the current job: the state resets to an empty
		// path, 0 progress and size 1, and the list is reloaded from disk and database. Any other
		// value only records progress. In both cases the adapter redraws.
		if (downProgress == -100 || downProgress == -101) {
			setJob("", 0, 1);
			reloadList();
		} else {
			setJob(fileName, downProgress, fileSize);
		}
		adapter.notifyDataSetChanged();
	}

	final void refreshView() {
		if (items != null) {
			// The list is sorted in reverse FileNameComparator order on every refresh, so reloaded
			// items land in order. The adapter, layout animation and click listener are reapplied
			// each time.
			Collections.sort(items, Collections.reverseOrder(new FileNameComparator(this)));

			ListView listView = findViewById(android.R.id.list);
			listView.setEmptyView((LinearLayout) findViewById(R.id.emptyView));
			listView.setAdapter(adapter);

			AnimationUtils animationUtils = new AnimationUtils();
			listView.setLayoutAnimation(animationUtils.loadLayoutAnimation(context, R.anim.list_layout_controller));

			adapter.notifyDataSetInvalidated();

			listView.setOnItemClickListener(new ItemClickListener(this));
		}
	}

	final void reloadList() {
		items = loadFileList(Main.downloadDir);
		if (items != null) {
			refreshView();
		}
	}
}
