/*
 * Shows one song's video and lyric. The intent's extras supply the song id, the video id for the
 * embed URL and the title. The embed page loads in a JavaScript-enabled WebView while the lyric
 * request is queued in the background, and its response goes to LyricCallback along with this
 * activity.
 */
package com.vallador.zettygmp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plays a pop song's video on its embed page and shows the song's lyric text below it.
 */
public class ValladorYouTubePlayer extends Activity {

    Context context;
    WebView videoView;
    TextView lyricView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        context = this;
        // Without this extra, songId is 0 and the lyric request asks for si=0.
        int songId = getIntent().getIntExtra("com.vallador.zettygmp.KEY_ID", 0);
        String videoId = getIntent().getStringExtra("com.vallador.zettygmp.KEY_VIDEO_PATH");
        setTitle(getIntent().getStringExtra("com.vallador.zettygmp.KEY_VIDEO_TITLE"));

        videoView = findViewById(R.id.web_video);
        videoView.getSettings().setJavaScriptEnabled(true);
        videoView.loadUrl("https://www.youtube.com/embed/" + videoId);
        lyricView = findViewById(R.id.tv_lyric);

        Request request = new Request.Builder().url("http://api.example/voapod/rest/GMP/getPopLyric.php?si=" + songId).build();
        new OkHttpClient().newCall(request).enqueue(new LyricCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView and the page it holds before the activity itself is torn down.
        videoView.destroy();
        super.onDestroy();
    }
}
