/*
 * onStartCommand either cancels one job or starts a worker thread when none is alive.
 * processDownloadQueue keeps taking the first queued row until none is left. download streams each
 * file, checking cancelPath between chunks. broadcast reports progress only to this app.
 */
package com.vallador.zettygmp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the queued "job_download" rows of jobList (col01 URL to col02 path) one after another,
 * resuming a partial file, and broadcasts the progress to the download list.
 */
public class ValladorDownloadService extends Service {

	int activeCount = 0;

	/** The one worker of the queue; a start while it runs leaves the queue to it. */
	private Thread worker;

	/** The path of a download to stop, set by ACTION_CANCEL. */
	private volatile String cancelPath;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or a missing action falls through to starting the worker.
		String action = intent == null ? null : intent.getAction();
		if ("com.vallador.zettygmp.ACTION_CANCEL".equals(action)) {
			cancelPath = intent.getStringExtra("key_cancle_file_name");
			MemoDatabase db = new MemoDatabase(this);
			db.open();
			// The row is removed first, so the worker's next query no longer returns it, whether
			// or not it is the file being read now.
			db.deleteJob(cancelPath);
			db.close();
			// With activeCount at zero, the cancel is reported at once with -101 and the service
			// stops itself.
			if (activeCount == 0) {
				broadcast(cancelPath, 0, -101);
				stopSelf();
			}
		} else if (worker == null || !worker.isAlive()) {
			worker = new Thread(new ServiceStopRunnable(this));
			worker.start();
		}
		return START_NOT_STICKY;
	}

	/**
	 * Runs on the worker thread until no job is left. A finished job ends with progress -100, a
	 * failed or cancelled one with -101; either way its row is removed.
	 */
	void processDownloadQueue() {
		MemoDatabase db = new MemoDatabase(this);
		db.open();
		ArrayList<DownloadJob> jobs;
		// Querying afresh on each pass picks up jobs added while earlier ones ran.
		while (!(jobs = db.queryJobs("job_download")).isEmpty()) {
			DownloadJob job = jobs.get(0);
			boolean done = download(job.getSourceUrl(), job.getFilePath());
			// The row is dropped even after a failure, so a failing URL is tried once instead of
			// forever.
			db.deleteJob(job.getFilePath());
			broadcast(job.getFilePath(), 0, done ? -100 : -101);
		}
		db.close();
	}

	private boolean download(String url, String path) {
		File file = new File(path);
		// getParentFile is used unchecked, so path must include a directory.
		file.getParentFile().mkdirs();
		long done = file.length();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (done > 0) {
				// Resume example: a 1,000,000-byte partial file sends "bytes=1000000-", and a 206
				// reply is appended to the rest.
				connection.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = connection.getResponseCode();
			if (code == 416) {
				// The file is already whole.
				return true;
			}
			if (code != 200 && code != 206) {
				return false;
			}
			if (code == 200) {
				// A 200 means the whole file is coming, so counting restarts and the stream below
				// overwrites instead of appending.
				done = 0;
			}
			// getContentLength is -1 when the length is unknown; size is then done - 1, and from
			// an empty file that is -1, which turns off progress broadcasts.
			int size = (int) (done + connection.getContentLength());
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file, code == 206);
			try {
				byte[] buffer = new byte[8192];
				long lastBroadcast = 0;
				int read;
				while ((read = in.read(buffer)) > 0) {
					// Checked once per 8 KB chunk; the partial file stays on disk, and clearing
					// cancelPath lets a later job for the same path run.
					if (path.equals(cancelPath)) {
						cancelPath = null;
						return false;
					}
					out.write(buffer, 0, read);
					done += read;
					// At most one update every 300 ms, so large files do not flood the receivers.
					if (size > 0 && System.currentTimeMillis() - lastBroadcast > 300) {
						lastBroadcast = System.currentTimeMillis();
						broadcast(path, size, done);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void broadcast(String path, int size, long progress) {
		Intent intent = new Intent("com.vallador.zettygmp.ACTION_DOWNLOAD_BROADCAST");
		// setPackage limits delivery to this app's own receivers.
		intent.setPackage(getPackageName());
		intent.putExtra("key_file_name", path);
		intent.putExtra("key_file_size", size);
		intent.putExtra("key_down_progress", progress);
		sendBroadcast(intent);
	}
}
