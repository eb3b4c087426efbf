/*
 * Runs the expression study screen: a ViewPager whose first page lists months and whose second
 * lists scripts, plus a detail panel and a recording panel that slide over it. Month and script
 * choices come back through MonthSelectionListener and ScriptSelectionListener. A month choice
 * moves the pager to page 1, and a script choice sets currentItem and opens the detail panel. The
 * detailShown and recShown flags track which panel is open and drive the back-button handling.
 * Recording and native-speaker playback are counted against a quota kept in the shared "myPre"
 * preferences, and audio files are named by the current script's id.
 */
package com.vallador.zettygmp;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.vallador.zettygmp.com.Script;

import java.io.File;
import java.io.IOException;

public class ScriptStudyActvity extends AppCompatActivity implements View.OnClickListener, ScriptSelectionListener, MonthSelectionListener {

    private String tag = "ScriptStudyActvity";

    Script currentItem;
    private ScriptStudyPagerAdapter pagerAdapter;
    private ViewPager pager;

    private ImageButton speakerButton, recButton, playButton, stopButton;
    TextView expressionView, meanView;
    TextView msgView;
    private LinearLayout detailLayout;
    private RelativeLayout recController;

    private AQuery aquery;
    boolean detailShown = false;
    boolean recShown = false;
    MediaPlayer mediaPlayer;
    Mp3Recorder recorder;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private final String advancedKey = "KEY_ADVANCED_CNT";
    private int advancedCount = 0;  // 고급기능 사용횟수

    /**
     * Gives code outside this class a way to reach the private playAudio.
     */
    static void startPlayback(ScriptStudyActvity activity, String path) {
        activity.playAudio(path);
    }

    // Returns to the caller with a request to open the in-app purchase
    static void finishForInApp(ScriptStudyActvity activity) {
        Intent intent = new Intent();
        intent.putExtra("KEY_IS_INAPP", true);
        // The caller checks KEY_IS_INAPP in the returned intent.
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so that the views are
        // inflated with it.
        setTheme(Main.appThemeId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_study_actvity);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.title_expression));

        pagerAdapter = new ScriptStudyPagerAdapter(this, getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ScriptPageChangeListener(this));

        aquery = new AQuery(this);

        // The same "myPre" file is used by Setting and SmartWordAdd.
        prefs = getSharedPreferences("myPre", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The stored count survives restarts, and consumeAdvancedQuota keeps it in step with this
        // field.
        advancedCount = prefs.getInt(advancedKey, 0);

        detailLayout = findViewById(R.id.detailCon);
        expressionView = findViewById(R.id.tv_expression);
        meanView = findViewById(R.id.tv_mean);
        recButton = findViewById(R.id.btn_expRec);
        playButton = findViewById(R.id.btn_expPlay);
        speakerButton = findViewById(R.id.btn_speker);
        Button playAllButton = findViewById(R.id.btn_play);

        recController = findViewById(R.id.recController);
        stopButton = findViewById(R.id.btn_stop);
        msgView = findViewById(R.id.tv_msg);

        speakerButton.setOnClickListener(this);
        recButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        playAllButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);

        ImageView mic = findViewById(R.id.iv_mic);
        mic.setBackgroundResource(R.drawable.rec_mic_animation);
        AnimationDrawable frameAnimation = (AnimationDrawable) mic.getBackground();
        frameAnimation.start();

        recorder = new Mp3Recorder();
        // Recorder errors are delivered to RecordErrorHandler, which is built with this activity.
        recorder.setHandler(new RecordErrorHandler(this));
    }

    private void showDetail(Script item){
        detailShown = true;
        // A null item keeps the texts already shown, and hideRecController relies on this to
        // reopen the panel unchanged.
        if (item !=null){
            expressionView.setText(item.expression);
            meanView.setText(item.mean);
        }

        // The play button mirrors whether a recording of this script is on disk. getRecordFile
        // dereferences currentItem, so a script must have been selected before this runs.
        if (getRecordFile().exists()) {
            playButton.setEnabled(true);
        } else {
            playButton.setEnabled(false);
        }

        Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        detailLayout.setAnimation(slide);
        detailLayout.setVisibility(View.VISIBLE);
    }

    private void playAudio(String path){
        // Only one player exists at a time, so the previous one is released before a new clip is
        // set up.
        if (mediaPlayer !=null){
            mediaPlayer.release();
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
            mediaPlayer.setDataSource(path);
            // Preparation is asynchronous, so nothing plays inside this method;
            // AudioPreparedListener is notified once the source is ready.
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        } catch (IOException e) {
        }
    }

    final void hideDetail(){
        if (detailShown == true){
            detailShown = false;
            Animation slide = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
            detailLayout.setAnimation(slide);
            detailLayout.setVisibility(View.GONE);
        }
    }

    final void hideRecController(){
        Animation slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
        recController.setAnimation(slideOut);
        recController.setVisibility(View.INVISIBLE);
        // Reopening the detail panel with null refreshes the play button, so a recording made
        // while the controller was shown becomes playable.
        showDetail(null);
        recShown = false;

        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
    }

    @Override
    public final void onScriptSelected(Script item) {
        currentItem = item;
        // Any open recording panel is closed first so that the new script's detail is not shown
        // under it.
        if (recShown) hideRecController();
        showDetail(item);
    }

    @Override
    public final void onMonthSelected(String month) {
        // Page 1 is the script list. selectedMonth is set before notifyDataSetChanged so that the
        // refreshed pages see the new month.
        pager.setCurrentItem(1);
        pagerAdapter.selectedMonth = month;
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onListUpdated() {
        if (recShown) hideRecController();
        if (detailShown == true) hideDetail();
    }

    @Override
    public void onBackPressed() {
        // Back closes the innermost layer first: the recording panel, then the detail panel, then
        // one pager page. It leaves the activity only from page 0.
        if (recShown){
            hideRecController();
        } else {
            if (detailShown == true){
                hideDetail();
            } else {
                if (pager.getCurrentItem() != 0){
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends the clip and any recording.
        if (mediaPlayer != null) mediaPlayer.release();
        if (recorder != null) recorder.stop();
    }

    final File getRecordFile(){
        // Example: with currentItem.id 12, the path ends in /exprec12.mp3 under
        // Main.hiddenDownloadDir.
        return new File(Main.hiddenDownloadDir + "/exprec"+currentItem.id+".mp3");
    }

    private boolean consumeAdvancedQuota()
    {
        // Pro users and an active reward skip the count. Otherwise up to 50 uses are allowed: at
        // 49 the call stores 50 and returns true, and every later call returns false without
        // writing.
        if (Main.isProUser) return true;
        if (Main.rewardActive) return true;
        if (advancedCount >= 50) return false;
        advancedCount++;
        prefsEditor.putInt(advancedKey, advancedCount);
        prefsEditor.apply();
        return true;
    }

    private void showProDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Pro 업그레이드");
        builder.setMessage("광고없이 모든 기능을 제한없이 이용해 보세요.");
        // Only the positive button has a listener; the negative button just closes the dialog.
        builder.setPositiveButton("OK", new ScriptStudyConfirmListener(this));
        builder.setNegativeButton("나중에", null);
        builder.create().show();
    }

    // implements OnClickListener

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_expRec:
                // The quota is checked before any UI change, so a refused tap only shows the Pro
                // dialog. On success the detail panel slides out and the recording controller
                // slides in, and ScriptPlaybackAnimationListener follows that slide-in animation.
                if (!consumeAdvancedQuota()) { showProDialog(); break; }
                hideDetail();
                Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
                slideUp.setAnimationListener(new ScriptPlaybackAnimationListener(this));
                recController.setAnimation(slideUp);
                recController.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_stop:
                hideRecController();
                break;
            case R.id.btn_expPlay:
                playAudio(getRecordFile().getAbsolutePath());
                break;
            case R.id.btn_speker:
                if (!consumeAdvancedQuota()) { showProDialog(); break; }
                // A cached native-speaker clip is played directly. Otherwise it is downloaded to
                // that same path, so the next tap finds it. The quota is counted on every tap,
                // whether the clip is cached or not.
                String speakerPath = Main.hiddenDownloadDir + "/expnat"+currentItem.id+".mp3";
                File speakerFile = new File(speakerPath);
                if (speakerFile.exists()){
                    playAudio(speakerFile.getAbsolutePath());
                } else {
                    String url = "http://api.example/voapod/rest/GMPExpSound.php?m="+currentItem.id+"&p=YOUR_API_PASSWORD";
                    aquery.progress(R.id.progress).download(url, speakerFile.getAbsoluteFile(), new AudioDownloadCallback(this));
                }
                break;
            case R.id.btn_play:
                String hyphen = "-";
                StringBuilder dateSb = new StringBuilder();
                // date must hold at least eight characters, split 4-2-2 and joined with hyphens.
                // For example, "20190315" becomes "2019-03-15", which is handed to the main
                // instance before it plays the episode.
                dateSb.append(currentItem.date.substring(0, 4)).append(hyphen)
                        .append(currentItem.date.substring(4, 6)).append(hyphen)
                        .append(currentItem.date.substring(6, 8));
                MyApp.mainInstance.currentDateText = dateSb.toString();
                MyApp.mainInstance.playEpisode();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With exactly one back-stack entry the activity closes; otherwise Up behaves like
                // Back.
                if(getSupportFragmentManager().getBackStackEntryCount() == 1){
                    finish();
                } else {
                    onBackPressed();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
