/*
 * Owns one MediaPlayer at a time and moves it through Stopped, Preparing, Playing and Paused in
 * response to the command actions. load prepares asynchronously, and onPrepared starts playback.
 * pause, play, stop and the focus, completion and error callbacks keep the state, the ongoing
 * notification and the saved position in "myPre" in step. A daemon timer ticks every 500 ms to
 * broadcast and save the position. Every broadcast carries the full state, so listeners need no
 * other source.
 */
package com.vallador.zettygmp;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.vallador.zettygmp.util.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

/**
 * 재생 서비스: com.vallador.zettygmp.action.* 명령을 처리하고, 상태를 BORADCAST로 알리며,
 * 진행 중 알림(버튼은 NotiActionReciver 경유)을 유지한다. 시간 단위는 ms.
 */
public class ValladorPlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Prefix of every command and broadcast action; onStartCommand strips it to get the bare
     * command.
     */
    static final String ACTION = "com.vallador.zettygmp.action.";
    private static final int NOTI_ID = 2;

    /**
     * Read by position() and onTimerTick to decide whether mediaPlayer may be queried; only
     * Playing and Paused imply a prepared player.
     */
    PlaybackState state = PlaybackState.Stopped;
    /** 일시적인 원인(오디오 포커스 상실)으로 멈췄을 때 true: 포커스가 돌아오면 다시 재생 */
    boolean autoResume = false;
    MediaPlayer mediaPlayer;
    boolean rangeRepeat;
    int rangeStart;
    int rangeEnd;
    boolean looping;
    /**
     * The current source, compared in PLAY to tell a resume or a repeat request from a new file,
     * and located in the folder by playSibling.
     */
    String filePath;
    String fileTitle;
    int duration;
    /** A seek that arrived while the file was still preparing; applied once it is prepared. */
    private int pendingSeek;

    private SharedPreferences prefs;
    private Timer timer;
    private ServiceReceiver receiver;
    private AudioManager audioManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("myPre", MODE_PRIVATE);
        looping = prefs.getBoolean("key_is_repeat", false);
        // Starts from the values saved in prefs; RANGE_PLAY later replaces them in memory only.
        rangeRepeat = prefs.getBoolean("key_is_range_play", false);
        rangeStart = prefs.getInt("key_range_start_pos", 0);
        rangeEnd = prefs.getInt("key_range_end_pos", 10);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        receiver = new ServiceReceiver(this);
        IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Ordered broadcasts such as media buttons reach higher priorities first, so this receiver
        // sits just below the system's top level.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        registerReceiver(receiver, filter);

        timer = new Timer(true);
        // Timer(true) runs on a daemon thread, with the first tick after 500 ms and then every 500
        // ms, so onTimerTick runs off the main thread.
        timer.schedule(new SeekTimerTask(this), 500, 500);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or action becomes "" and hits default, so a restart without a command does
        // nothing.
        String action = (intent == null || intent.getAction() == null) ? "" : intent.getAction().replace(ACTION, "");
        switch (action) {
            case "PLAY": {
                String path = intent.getStringExtra("key_file_path");
                // The same file while paused resumes without reloading.
                if (path != null && path.equals(filePath) && state == PlaybackState.Paused) {
                    play();
                } else if (!TextUtils.isEmpty(path) && !(path.equals(filePath) && state != PlaybackState.Stopped)) {
                    load(path, intent.getStringExtra("key_file_title"));
                }
                break;
            }
            case "PAUSE":
                if (state == PlaybackState.Playing) pause();
                break;
            case "STOP":
                stop();
                stopSelf();
                break;
            case "NEXT":
                playSibling(1);
                break;
            case "PREVIOUS":
                playSibling(-1);
                break;
            case "REW2":
                // Seek steps come from prefs in ms, 15 s and 60 s by default.
                seekBy(-prefs.getInt("key_seek_term_one", 15000));
                break;
            case "FF2":
                seekBy(prefs.getInt("key_seek_term_one", 15000));
                break;
            case "REW22":
                seekBy(-prefs.getInt("key_seek_term_two", 60000));
                break;
            case "FF22":
                seekBy(prefs.getInt("key_seek_term_two", 60000));
                break;
            case "SEEK":
                seekTo(intent.getIntExtra("key_seek", 0));
                break;
            case "REPEAT":
                looping = intent.getBooleanExtra("key_is_repeat", false);
                if (mediaPlayer != null) mediaPlayer.setLooping(looping);
                broadcast(position());
                break;
            case "RANGE_PLAY":
                // SeekTimerTask가 구간 밖의 위치를 시작점으로 되돌린다.
                rangeRepeat = intent.getBooleanExtra("key_is_range_play", false);
                rangeStart = intent.getIntExtra("key_range_start_pos", 0);
                rangeEnd = intent.getIntExtra("key_range_end_pos", 10);
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    /** 새 파일(로컬 경로 또는 http URL)을 준비해서 재생 */
    private void load(String path, String title) {
        release();
        filePath = path;
        fileTitle = title;
        duration = 0;
        pendingSeek = 0;
        // Saved before preparing, so the last file is remembered even if preparation fails.
        prefs.edit().putString("last_play_file_name", path).putString("last_play_title", title).apply();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(path);
            // State turns Preparing only after setDataSource succeeds; a bad path goes straight to
            // onError with state still Stopped.
            state = PlaybackState.Preparing;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // onError releases the half-built player and broadcasts progress 0.
            onError(mediaPlayer, 0, 0);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        duration = mp.getDuration();
        mp.setLooping(looping);
        // last_file_progress is reset to the pending seek, 0 unless one arrived, so the previous
        // file's position is not kept.
        prefs.edit().putInt("last_fila_duration", duration).putInt("last_file_progress", pendingSeek).apply();
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Applied before start, so playback begins at the requested spot.
        if (pendingSeek > 0) mp.seekTo(pendingSeek);
        mp.start();
        state = PlaybackState.Playing;
        // -100: 새 파일이므로 화면 전체 갱신
        broadcast(-100);
        updateNotification();
    }

    void play() {
        autoResume = false;
        // Callers here reach play() only in Paused, where mediaPlayer exists. Clearing autoResume
        // keeps a later focus gain from restarting playback the user paused.
        mediaPlayer.start();
        state = PlaybackState.Playing;
        broadcast(position());
        updateNotification();
    }

    void pause() {
        mediaPlayer.pause();
        state = PlaybackState.Paused;
        // Saved so the position survives the service being stopped.
        prefs.edit().putInt("last_file_progress", position()).apply();
        broadcast(position());
        updateNotification();
    }

    private void stop() {
        release();
        // true also removes the ongoing notification.
        stopForeground(true);
        broadcast(0);
    }

    private void release() {
        // State drops to Stopped before the player goes, and the field is cleared before
        // release(), so position() and the timer tick stop reading it.
        state = PlaybackState.Stopped;
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            mp.release();
        }
        audioManager.abandonAudioFocus(this);
    }

    /** 다운로드 폴더의 미디어 파일 중 현재 파일의 다음(+1)/이전(-1) 파일 재생 */
    private void playSibling(int step) {
        File[] files = Main.downloadDir == null ? null : new File(Main.downloadDir).listFiles();
        if (files == null) return;
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isFile() && (name.endsWith(".mp3") || name.endsWith(".mp4") || name.endsWith(".m4v")))
                paths.add(f.getAbsolutePath());
        }
        Collections.sort(paths);
        // indexOf gives -1 when the current file is not in the folder, so NEXT then picks the
        // first file and PREVIOUS does nothing. Example: sorted [a, b, c] while playing b, NEXT
        // loads c; at c, NEXT does nothing.
        int i = paths.indexOf(filePath) + step;
        if (i >= 0 && i < paths.size()) {
            load(paths.get(i), DateUtils.formatTitle(new File(paths.get(i)).getName()));
        }
    }

    private int position() {
        // Zero while Preparing or Stopped, when the player must not be queried.
        return (state == PlaybackState.Playing || state == PlaybackState.Paused) ? mediaPlayer.getCurrentPosition() : 0;
    }

    private void seekBy(int delta) {
        // During Preparing, position() is 0, so FF2 queues a seek to 15000 ms and REW2 a seek to
        // 0.
        seekTo(position() + delta);
    }

    private void seekTo(int pos) {
        // While preparing, only the request is kept, floored at 0, and onPrepared applies it.
        if (state == PlaybackState.Preparing) pendingSeek = Math.max(0, pos);
        if (state != PlaybackState.Playing && state != PlaybackState.Paused) return;
        // Clamped to the known length. At 290,000 of 300,000 ms, FF2 asks for 305,000 and lands on
        // 300,000; at 10,000, REW2 lands on 0.
        pos = Math.max(0, Math.min(duration, pos));
        mediaPlayer.seekTo(pos);
        prefs.edit().putInt("last_file_progress", pos).apply();
        broadcast(pos);
    }

    /** SeekTimerTask가 매 주기마다 호출: 재생 중이거나 일시정지 중이면 진행위치를 알리고 저장 */
    void onTimerTick() {
        if (state == PlaybackState.Playing || state == PlaybackState.Paused) {
            int pos = position();
            prefs.edit().putInt("last_file_progress", pos).apply();
            broadcast(pos);
        }
    }

    private void broadcast(int progress) {
        Intent intent = new Intent(ACTION + "BORADCAST");
        intent.putExtra("key_file_path", filePath);
        intent.putExtra("key_file_title", fileTitle);
        intent.putExtra("key_file_duration", duration);
        intent.putExtra("key_file_progress", progress);
        intent.putExtra("key_player_state", state.name());
        intent.putExtra("key_player_is_looping", looping);
        sendBroadcast(intent);
    }

    private PendingIntent notiIntent(String action) {
        Intent intent = new Intent(this, NotiActionReciver.class).setAction(ACTION + action);
        intent.putExtra("key_file_path", filePath);
        intent.putExtra("key_file_title", fileTitle);
        // All buttons share request code 0. Their PendingIntents stay distinct because the actions
        // differ, and FLAG_UPDATE_CURRENT refreshes the file extras on each update.
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void updateNotification() {
        boolean playing = state == PlaybackState.Playing;
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.noti_player);
        views.setTextViewText(R.id.tv_noti_title, fileTitle);
        views.setImageViewResource(R.id.btn_noti_play, playing ? R.drawable.ic_new_pause : R.drawable.ic_new_play);
        views.setOnClickPendingIntent(R.id.btn_noti_play, notiIntent(playing ? "PAUSE" : "PLAY"));
        views.setOnClickPendingIntent(R.id.btn_noti_prev, notiIntent("PREVIOUS"));
        views.setOnClickPendingIntent(R.id.btn_noti_rew, notiIntent("REW2"));
        views.setOnClickPendingIntent(R.id.btn_noti_ff, notiIntent("FF2"));
        views.setOnClickPendingIntent(R.id.btn_noti_next, notiIntent("NEXT"));
        views.setOnClickPendingIntent(R.id.btn_noti_stop, notiIntent("STOP"));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_player)
                .setContentTitle(fileTitle)
                .setContent(views)
                .setOngoing(true)
                .setContentIntent(notiIntent("ValladorPlayer.OPEN"));
        // The same NOTI_ID every time, so each call replaces the one notification and keeps the
        // service in the foreground.
        startForeground(NOTI_ID, builder.build());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // 반복재생이 아니면 끝에서 멈춘다. 다시 재생하면 처음부터.
        pause();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        broadcast(0);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (autoResume && state == PlaybackState.Paused) play();
        } else if (state == PlaybackState.Playing) {
            pause();
            // Only a permanent loss leaves autoResume false; transient and duck losses set it, so
            // the next AUDIOFOCUS_GAIN resumes.
            autoResume = focusChange != AudioManager.AUDIOFOCUS_LOSS;
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first, so no tick runs against a released player.
        timer.cancel();
        unregisterReceiver(receiver);
        release();
        super.onDestroy();
    }
}
