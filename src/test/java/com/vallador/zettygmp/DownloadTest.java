/*
 * Runs ValladorDownloadService and FileBrowser against a job queue kept in MemoDatabase under
 * "job_download" and a per-test folder named gmp in the app's files directory. The service reports
 * through the ACTION_DOWNLOAD_BROADCAST broadcast, and setUp keeps only the end broadcasts, whose
 * progress is negative: -100 after a finished file, and -101 after a failure or a cancel in these
 * tests. Because the service and the browser work off the main thread, helpers sleep and run the
 * main looper in small steps until the expected result appears or a limit passes.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.View;
import android.widget.*;
import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String GMP = "http://cloud.example/voapod/gmp/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * End broadcasts in arrival order, one for each finished, failed or cancelled job.
     */
    private final List<Intent> ends = new ArrayList<Intent>();
    private File dir;

    @Before
    public void setUp() {
        dir = new File(app.getFilesDir(), "gmp");
        dir.mkdirs();
        Main.appThemeId = R.style.AppTheme;
        // downloadDir is static, so each test points it at its own folder before anything reads
        // it.
        Main.downloadDir = dir.getAbsolutePath();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Progress updates such as 250 are ignored; only negative end codes are kept.
                if (intent.getLongExtra("key_down_progress", 0) < 0) {
                    ends.add(intent);
                }
            }
        }, new IntentFilter("com.vallador.zettygmp.ACTION_DOWNLOAD_BROADCAST"));
    }

    /**
     * Creates an empty file of that name in the test folder.
     */
    private File file(String name) throws Exception {
        File f = new File(dir, name);
        new FileOutputStream(f).close();
        return f;
    }

    /**
     * Reads the queue through its own connection, opened and closed around the query.
     */
    static List<DownloadJob> jobs() {
        MemoDatabase db = new MemoDatabase(RuntimeEnvironment.getApplication());
        db.open();
        List<DownloadJob> jobs = db.queryJobs("job_download");
        db.close();
        return jobs;
    }

    private String queue(String name) {
        MemoDatabase db = new MemoDatabase(app);
        db.open();
        // The source is the server address plus the name, the target is the same name in the test
        // folder, and the last column stays null.
        db.insertJob("job_download", GMP + name, new File(dir, name).getAbsolutePath(), null);
        db.close();
        return new File(dir, name).getAbsolutePath();
    }

    private void start(Intent intent, int starts, int endsExpected) throws InterruptedException {
        org.robolectric.android.controller.ServiceController<ValladorDownloadService> service =
                Robolectric.buildService(ValladorDownloadService.class, intent).create();
        for (int i = 1; i <= starts; i++) {
            // Start ids run from 1 to starts, like separate startService calls on one running
            // service.
            service.startCommand(0, i);
        }
        // Waits up to 500 rounds of about 20 ms, roughly 10 seconds, for the expected number of
        // end broadcasts.
        for (int i = 0; i < 500 && ends.size() < endsExpected; i++) {
            idle();
        }
    }

    private static void idle() throws InterruptedException {
        // The sleep lets the worker threads make progress; the idle then delivers broadcasts and
        // posted work on the main thread.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsTheQueueInTurnResumingAPartialFile() throws Exception {
        // The complete episode bytes from the server, for comparison with what the service writes.
        byte[] whole = new URL(GMP + "20261201.mp3").openStream().readAllBytes();
        FileOutputStream partial = new FileOutputStream(new File(dir, "20261201.mp3"));
        // Leaves 1,000 zero bytes at the target before the job starts.
        partial.write(new byte[1000]);
        partial.close();
        String first = queue("20261201.mp3");
        String second = queue("20261202.mp3");
        // three starts back to back (pushes, a resume): one worker downloads each job once
        start(new Intent(app, ValladorDownloadService.class).setAction("com.vallador.zettygmp.ACTION_DOWN_START"), 3, 2);

        assertEquals(2, ends.size());
        assertEquals(first, ends.get(0).getStringExtra("key_file_name"));
        // -100 marks a finished file.
        assertEquals(-100L, ends.get(0).getLongExtra("key_down_progress", 0));
        assertEquals(second, ends.get(1).getStringExtra("key_file_name"));
        byte[] resumed = Files.readAllBytes(new File(first).toPath());
        // The first 1,000 bytes keep their zeros, so the existing part is not fetched again.
        assertArrayEquals(new byte[1000], Arrays.copyOf(resumed, 1000));
        // The rest matches the server's bytes from offset 1,000 onward, so the download continued
        // where the partial file ended.
        assertArrayEquals(Arrays.copyOfRange(whole, 1000, whole.length), Arrays.copyOfRange(resumed, 1000, resumed.length));
        assertArrayEquals(whole, Files.readAllBytes(new File(second).toPath()));
        // Both finished jobs have been removed from the queue.
        assertTrue(jobs().isEmpty());
    }

    @Test
    public void anUnknownEpisodeFailsAndLeavesTheQueue() throws Exception {
        String path = queue("20990101.mp3");
        start(new Intent(app, ValladorDownloadService.class).setAction("com.vallador.zettygmp.ACTION_DOWN_START"), 1, 1);
        assertEquals(path, ends.get(0).getStringExtra("key_file_name"));
        // -101 marks the failure, and the failed job is removed from the queue as well.
        assertEquals(-101L, ends.get(0).getLongExtra("key_down_progress", 0));
        assertTrue(jobs().isEmpty());
    }

    @Test
    public void cancelDropsTheJob() throws Exception {
        String path = queue("20261203.mp3");
        // The cancel names its job by the target path.
        start(new Intent(app, ValladorDownloadService.class).setAction("com.vallador.zettygmp.ACTION_CANCEL")
                .putExtra("key_cancle_file_name", path), 1, 1);
        assertEquals(-101L, ends.get(0).getLongExtra("key_down_progress", 0));
        // A cancel also ends with -101 and leaves the queue empty.
        assertTrue(jobs().isEmpty());
    }

    @Test
    public void theAutoDownloadAlarmQueuesTodaysEpisode() {
        // Today's name as yyyyMMdd, so "20261203" gives 20261203.mp3.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        new ValladorAlarmReceiver().onReceive(app, new Intent("com.vallador.zettygmp.MY_ALARM_ACTION_AUTO_DOWNLOAD"));
        DownloadJob job = jobs().get(0);
        assertEquals(GMP + today + ".mp3", job.getSourceUrl());
        assertEquals(dir.getAbsolutePath() + "/" + today + ".mp3", job.getFilePath());
        // Queuing is followed by a start command so the new job gets fetched.
        assertEquals("com.vallador.zettygmp.ACTION_DOWN_START", shadowOf(app).getNextStartedService().getAction());
    }

    private static FileBrowser open() throws InterruptedException {
        FileBrowser browser = Robolectric.buildActivity(FileBrowser.class).setup().get();
        // Waits up to 300 rounds until the list has an adapter, which is set once the browser
        // finishes loading.
        for (int i = 0; i < 300 && list(browser).getAdapter() == null; i++) {
            idle();
        }
        return browser;
    }

    private static ListView list(FileBrowser browser) {
        return (ListView) browser.findViewById(android.R.id.list);
    }

    private static View row(FileBrowser browser, int i) {
        // Inflates a new row view for position i, so each call reflects the adapter's current
        // data.
        return list(browser).getAdapter().getView(i, null, list(browser));
    }

    private static List<String> names(FileBrowser browser) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list(browser).getAdapter().getCount(); i++) {
            names.add(((TextView) row(browser, i).findViewById(R.id.tv_fileName)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsFilesAndJobsNewestFirstElseTheEmptyView() throws Exception {
        // An empty folder with no jobs shows the empty view.
        assertEquals(View.VISIBLE, open().findViewById(R.id.emptyView).getVisibility());
        file("20261201.mp3");
        file("20261203.mp3");
        file("clip.mp4");
        file("notes.txt");
        queue("20261205.mp3");
        FileBrowser browser = open();
        // notes.txt is left out and clip.mp4 comes first; the dated names follow newest first,
        // with the queued 20261205 among the files.
        assertEquals(Arrays.asList("clip.mp4", "20261205.mp3", "20261203.mp3", "20261201.mp3"), names(browser));
        // Row 2 is 20261203.mp3, and its sub-text is DateUtils.describe of that name.
        assertEquals("2026년 12월 3일 목요일", ((TextView) row(browser, 2).findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void tappingPlaysInThePlayerAndAVideoAsksHow() throws Exception {
        String path = file("20261203.mp3").getAbsolutePath();
        file("clip.mp4");
        FileBrowser browser = open();
        // Row 0 is clip.mp4, and tapping it opens a choice dialog.
        list(browser).performItemClick(row(browser, 0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("MX"));
        Intent video = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());

        // Row 1 is the episode.
        list(browser).performItemClick(row(browser, 1), 1, 0);
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals("com.vallador.zettygmp.action.PLAY", play.getAction());
        assertEquals(path, play.getStringExtra("key_file_path"));
        // The title is DateUtils.formatTitle of the file name.
        assertEquals("2026-12-03", play.getStringExtra("key_file_title"));
        assertEquals(ValladorPlayer.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        // The browser starts ValladorPlayer and closes itself.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aFileRowOffersPlayDeleteResumeAndAJobRowCancel() throws Exception {
        File episode = file("20261201.mp3");
        String job = queue("20261205.mp3");
        FileBrowser browser = open();
        // Row 0 is the newer queued job, so the file 20261201.mp3 is row 1.
        row(browser, 1).findViewById(R.id.iv_more).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(2);
        // The third item reports in a toast that there is no resume information for this file.
        assertEquals("이어받기 정보가 없습니다. ", ShadowToast.getTextOfLatestToast());
        row(browser, 1).findViewById(R.id.iv_more).performClick();
        // The second item deletes the file, and the list reloads without it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(episode.exists());
        assertEquals(Arrays.asList("20261205.mp3"), names(browser));

        row(browser, 0).findViewById(R.id.iv_more).performClick();
        menu = ShadowAlertDialog.getLatestAlertDialog();
        // A job row's menu has one item, which starts ACTION_CANCEL with the job's target path.
        assertEquals(1, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(0);
        Intent cancel = shadowOf(app).getNextStartedService();
        assertEquals("com.vallador.zettygmp.ACTION_CANCEL", cancel.getAction());
        assertEquals(job, cancel.getStringExtra("key_cancle_file_name"));
    }

    @Test
    public void progressShowsLiveAndTheEndReloadsTheList() throws Exception {
        String job = queue("20261205.mp3");
        FileBrowser browser = open();
        app.sendBroadcast(new Intent("com.vallador.zettygmp.ACTION_DOWNLOAD_BROADCAST")
                .putExtra("key_file_name", job).putExtra("key_file_size", 1000).putExtra("key_down_progress", 250L));
        // The broadcast is delivered only when the main looper runs.
        idle();
        ProgressBar bar = (ProgressBar) row(browser, 0).findViewById(R.id.down_progressbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // 250 of 1,000 bytes shows as 25 percent: 250 * 100 / 1000 = 25.
        assertEquals(25, bar.getProgress());

        MemoDatabase db = new MemoDatabase(app);
        db.open();
        // Removes the job and creates its file before the end broadcast, so the reload finds a
        // file where the job was.
        db.deleteJob(job);
        db.close();
        file("20261205.mp3");
        app.sendBroadcast(new Intent("com.vallador.zettygmp.ACTION_DOWNLOAD_BROADCAST")
                .putExtra("key_file_name", job).putExtra("key_down_progress", -100L));
        idle();
        // The end broadcast reloads the list; row 0 is now the file, with status -1.
        assertEquals(-1, browser.items.get(0).getStatus());
    }
}
