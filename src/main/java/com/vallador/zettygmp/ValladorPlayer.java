package com.vallador.zettygmp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.vallador.zettygmp.util.AppUtils;
import com.vallador.zettygmp.view.LarponRangeSeekBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 플레이어 화면에 대한 Activity Class
 */
public class ValladorPlayer extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener, PlayerStateListener {

    /** UI 갱신을 위한 Handler */
    Handler progressHandler;
    boolean uiUpdatesPaused = false;
    /** Play/Pause Button */
    Button playButton;
    /** Re-Wind Play Button - 1회 */
    Button rewindButton;
    /** Fast-Forward Play Button - 1회 */
    Button fastForwardButton;
    /** Re-Wind Play Button - 2회 */
    Button rewind22Button;
    /** Fast-Forward Play Button - 2회 */
    Button fastForward22Button;
    /** 제목 */
    TextView titleView;
    /** 부제목 */
    TextView subTitleView;
    /** Play Progress 시간 */
    TextView progressTimeView;
    /** Play Duration 시간 */
    TextView durationView;
    /** Album Art (미사용중) */
    ImageView albumArtView;
    /** 더보기 (스크립트 공유/저장, 도움말) */
    ImageView moreButton;
    /** 구간듣기 시작위치 시간 */
    TextView rangeStartTimeView;
    /** 구간듣기 끝위치 시간 */
    TextView rangeEndTimeView;
    /** 반복재생 여부를 보여주는 Toggle Button */
    ToggleButton repeatToggle;
    /** 구간재생 여부를 보여주는 Toggle Button */
    ToggleButton rangePlayToggle;
    /** 구간듣기 선택위치 표시 Button - 시작지점 */
    Button rangeStartButton;
    /** 구간듣기 선택위치 표시 Button - 끝지점 */
    Button rangeEndButton;
    /** SeekBar 현재 재생위치 표시 & 조정 */
    SeekBar seekBar;
    /** RangSeekBar 구간선택위치 표시 & 조정 */
    LarponRangeSeekBar rangeSeekBar;

    /** Manager for BroadCast Receive for Playback Status Change */
    BroadcastManager serviceConnector;
    /** 현재 재생중인 정보를 담고있는 전역변수 */
    PlayerState playback;
    /** SharedPreference for store current playback */
    private SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    boolean hasSavedPlayback = false;
    TextView scriptView;
    String lastStatus = "";

    /** Context */
    Context appContext;

    /** Ad Manager */
    AdManager2 adManager;
    /** 네트워크 통신 Library */
    AQuery ajaxQuery;

    static boolean enabled = true;

    /**
     * 더보기 메뉴에서 선택한 항목 처리 (0:스크립트 공유, 1:스크립트 저장, 2:도움말)
     */
    static void handleMoreMenuItem(ValladorPlayer player, int position) {
        // scriptView is looked up in initViews, so the menu works before a file has been shown.
        String script = player.scriptView.getText().toString();
        switch (position) {
            case 0: {
                // These strings are the values of Intent.ACTION_SEND and Intent.EXTRA_TEXT.
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/html");
                intent.putExtra("android.intent.extra.TEXT", script);
                player.startActivity(Intent.createChooser(intent, "Share memo"));
                break;
            }
            case 1: {
                Intent intent = new Intent(player.appContext, Memo.class);
                intent.putExtra("row_id", -1);
                intent.putExtra("word", "");
                intent.putExtra("mean", script);
                player.startActivity(intent);
                break;
            }
            case 2: {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("http://blog.example/m/post/430"));
                player.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 더보기 메뉴 표시 (API 11 미만은 Dialog, 이상은 PopupMenu)
     */
    static void showMoreMenu(ValladorPlayer player, View view) {
        // PopupMenu exists only from API 11. The dialog lists the same three items in the same
        // order, so positions 0 to 2 match handleMoreMenuItem.
        if (Build.VERSION.SDK_INT < 11) {
            AlertDialog.Builder builder = new AlertDialog.Builder(player);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(player, android.R.layout.select_dialog_singlechoice);
            adapter.add("스크립트 공유");
            adapter.add("스크립트 저장");
            adapter.add("도움말");
            builder.setAdapter(adapter, new PlayerDialogClickListener(player));
            builder.show();
        } else {
            PopupMenu menu = new PopupMenu(player.appContext, view);
            menu.getMenuInflater().inflate(R.menu.player_more_menu, menu.getMenu());
            menu.show();
            menu.setOnMenuItemClickListener(new PlayerMenuListener(player));
        }
    }

    /**
     * ReW./FF. 버튼에 대해 1Step 이동시간을 정하는 Dialog 표시 & 저장처리
     *
     * @param preKey Preference에 저장할 Key값을 전달받음
     */
    private void showSeekTermDialog(final String preKey) {
        // Seek steps in seconds. The stored value is an index into this array, so reordering it
        // changes the saved choices.
        final String[] items = new String[]{"5", "10", "15", "30", "60", "120", "180", "240"};
        int currentPosition;

        if (preKey.equals("key_seek_term_one")) {
            // Default index 2 selects "15" seconds; the term-two default, index 4, selects "60".
            currentPosition = preferences.getInt("key_seek_term_one_index", 2);
        } else {
            currentPosition = preferences.getInt("key_seek_term_two_index", 4);
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Fast Move time(sec)");
        builder.setSingleChoiceItems(items, currentPosition, new SeekTermDialogListener(this, preKey, items));
        builder.create().show();

    }

    /**
     * 현재 재생상태 정보를 UI에 반영
     * 재생/일시정지 아이콘, 제목, 스크립트, 구간재생 정보
     */
    private void refreshPlayback(PlayerState status) {
        /** 전달받은 현재 재생상태 값을 전역변수에 저장 */
        playback = status;
        MediaItem file = playback.getFile();

        // -----------------------------------------
        if (this.playback != null) {
            // 재생중이면 Pause 아이콘을, 중지중이면 Play 아이콘을 출력
            if (this.playback.getState().equals("Playing")) {
                Drawable img = getResources().getDrawable(R.drawable.ic_new_pause);
                // setCompoundDrawables draws only within the drawable's bounds, so they are set to
                // the intrinsic size first.
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                playButton.setCompoundDrawables(img, null, null, null);

            } else {
                Drawable img = getResources().getDrawable(R.drawable.ic_new_play);
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                playButton.setCompoundDrawables(img, null, null, null);
            }
        }

        if (file != null) {

            String filepath = this.playback.getFile().filePath;

            String scriptKey = null;
            try {
                // Takes the name between the last "/" and the last ".mp3" as the script key, e.g.
                // "/sdcard/x/abc.mp3" gives "abc". With no ".mp3", or ".mp3" before the last "/",
                // substring throws and the key falls back to "GMPlayer". A null path also lands in
                // the catch.
                scriptKey = filepath.substring(filepath.lastIndexOf("/") + 1, filepath.lastIndexOf(".mp3"));
            } catch (Exception e) {
                e.printStackTrace();
                scriptKey = "GMPlayer";
            }

            subTitleView.requestFocus();
            // Selecting the subtitle lets a marquee-ellipsized title scroll without holding focus.
            subTitleView.setSelected(true);

            // jsonCallback reads scriptView too; initViews looks it up.
            scriptView = findViewById(R.id.tv_script);

            if (TextUtils.isEmpty(filepath)) {
                // 방송선택을 하랍니다.
                scriptView.setText("\n\n\n방송을 선택하세요.");
            } else {

                // 스크립트를 불러옵니다.
                scriptView.setText("\n\n\n스크립 가져오는 중...");


                String url = "http://cloud.example/voapod/rest/GMPScript.php" + "?" + "GMPDate" + "=" + Uri.encode(scriptKey);
                // AQuery finds the callback by method name, so jsonCallback must stay public with
                // this name and signature, or scripts stop loading.
                ajaxQuery.ajax(url, JSONObject.class, this, "jsonCallback");
            }

            // The seek bar's maximum is the duration, in the same units as the progress values in
            // broadcasts.
            seekBar.setMax(file.duration);

            titleView.setText(file.filePath);
            subTitleView.setText(file.title);

            // -----------------------------------------
            // 구간재생 설정
            int startPos = preferences.getInt("key_range_start_pos", 0);
            // With no saved range, the default is 0 to 10.
            int endPos = preferences.getInt("key_range_end_pos", 10);

            // Saved range positions may come from a longer file. A start beyond the duration
            // resets to 0, and an end beyond it is clamped, e.g. duration 300 with saved end 600
            // gives 300. Nothing here makes start < end; startRangePlay checks that.
            if (startPos > file.duration) {
                startPos = 0;
            }

            if (endPos > file.duration) {
                endPos = file.duration;
            }

            // The scale is set before the thumbs so the positions match the 0..duration range.
            rangeSeekBar.setScaleRangeMin(0.0F);
            rangeSeekBar.setScaleRangeMax(file.duration);
            rangeSeekBar.setThumbValue(0, startPos);
            rangeSeekBar.setThumbValue(1, endPos);

            rangeStartTimeView.setText(AppUtils.formatTime(startPos));
            rangeEndTimeView.setText(AppUtils.formatTime(endPos));

            // 포커스 가져오기.
            titleView.requestFocus();
            subTitleView.requestFocus();
        }

        // Toggles are restored from preferences even when no file is loaded.
        rangePlayToggle.setChecked(preferences.getBoolean("key_is_range_play", false));
        repeatToggle.setChecked(preferences.getBoolean("key_is_repeat", false));
    }

    /**
     * -----------------------------------------
     * BroadCast Interface로부터 전달받은 현재 상태값을 UI에 적용.
     * 위치정보, 제목, Play/Pause Icon 등
     *
     * @param state 전달받은 현재 상태값
     */
    @Override
    public final void onPlayerStateChanged(final PlayerState state) {
        // While uiUpdatesPaused is true, broadcasts are dropped entirely. Nothing is queued, so
        // the UI catches up only on the next broadcast after it clears.
        if (!uiUpdatesPaused) {
            final MediaItem file = state.getFile();
            // 진행값이 -100이거나 재생상태가 바뀐 경우 전체 UI 갱신
            if (file.progress == -100 || !state.getState().equals(lastStatus)) {
                refreshPlayback(state);
                lastStatus = state.getState();
            }

            // Progress and time labels update on every broadcast, even when the full refresh is
            // skipped.
            seekBar.setProgress(file.progress);
            durationView.setText(AppUtils.formatTime(file.duration));
            progressTimeView.setText(AppUtils.formatTime(file.progress));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        restoreSavedPlayback();
        // onResume already runs on the UI thread, so runOnUiThread runs the task immediately.
        runOnUiThread(new AdVisibilityTask(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adManager != null) {
            adManager.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 1.Activity 실행직후 위젯, 이벤트, 데이터 초기화
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        setTheme(R.style.AppTheme_Player);
        // requestWindowFeature must come before setContentView, or Android throws. The theme is
        // set before super.onCreate so it applies to the new window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.zettyplayer);

        /**
         * Set Context variable
         */
        appContext = this;
        ajaxQuery = new AQuery(this);

        progressHandler = new PlayerHandler(this);
        // Views, preferences and the broadcast receiver are set up in initViews, not here.
        new Thread(new PlayerRefreshTask(this)).start();
    }

    /**
     * 액티비티가 삭제될 때
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // serviceConnector and adManager stay null if initViews or ad setup never ran, hence the
        // checks. Unregistering stops broadcasts reaching a destroyed activity.
        if (serviceConnector != null) {
            serviceConnector.unregister();
        }
        if (adManager != null) {
            adManager.destroy();
        }
    }


    /**
     * ReW./FF. 버튼을 길게 누르면 이동시간 설정 Dialog 표시
     */
    @Override
    public boolean onLongClick(final View v) {
        final int buttonId = v.getId();
        switch (buttonId) {
            // ReW and FF share "key_seek_term_one"; the 22 buttons share "key_seek_term_two". One
            // setting covers both directions.
            case R.id.btn_rew2: {
                /** 길게 클릭한 ReW. 버튼에 대한 Click Listener 정의 */
                showSeekTermDialog("key_seek_term_one");
                break;
            }

            case R.id.btn_ff2: {
                /** 길게 클릭한 FF. 버튼에 대한 Click Listener 정의 */
                showSeekTermDialog("key_seek_term_one");
                break;
            }

            case R.id.btn_rew22: {
                /** 길게 클릭한 ReW22 버튼에 대한 Click Listener 정의 */
                showSeekTermDialog("key_seek_term_two");
                break;
            }

            case R.id.btn_ff22: {
                /** 길게 클릭한 FF22 버튼에 대한 Click Listener 정의 */
                showSeekTermDialog("key_seek_term_two");
                break;
            }

            default:
                break;
        }
        // Consumed, so the normal click (a seek) does not also fire when the finger lifts.
        return true;
    }

    /**
     * Activity UI에 표시할 컨트롤 창 Component 초기화 및
     * Playback Status Change 에 사용되는 BroadCastReceiver 초기화
     */
    final void initViews() {
        // Preference 처리를 위한 초기화
        preferences = getSharedPreferences("myPre", MODE_PRIVATE);
        // A single editor is kept and reused for all preference writes in this activity.
        preferencesEditor = preferences.edit();

        /** 1.관련 컨트롤 Component Recovery */

        // Activity에 표시되는 버튼들 (Play/Pause, Rewind, Fastforward)
        playButton = findViewById(R.id.btn_play);
        rewindButton = findViewById(R.id.btn_rew2);
        fastForwardButton = findViewById(R.id.btn_ff2);
        rewind22Button = findViewById(R.id.btn_rew22);
        fastForward22Button = findViewById(R.id.btn_ff22);

        // Activity에 표시되는 라벨들 (현재 제목, 부제목, CurPos, TotalTime)
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_subTitle);
        progressTimeView = findViewById(R.id.tv_progressTime);
        durationView = findViewById(R.id.tv_durationTime);

        // Active에 표시되는 앨범아트 이미지
        albumArtView = findViewById(R.id.iv_albumArt);

        rangeStartTimeView = findViewById(R.id.tv_rangeStartTime);
        rangeEndTimeView = findViewById(R.id.tv_rangeEndTime);

        rangeStartButton = findViewById(R.id.btn_range_start);
        rangeEndButton = findViewById(R.id.btn_range_end);

        // Activity에 표시되는 컨트롤 (SeekBar, RangeSeekBar)
        seekBar = findViewById(R.id.seekbar);
        rangeSeekBar = findViewById(R.id.rangeSeekbar);

        // Range Seekbar에 대한 Change Listener 연결
        rangeSeekBar.setListener(new RangeSeekListener(this));

        // Activity에 표시되는 컨트롤의 Listener 등록 (Click, LongClick, SeekBar/RangeSeekBar)
        playButton.setOnClickListener(this);
        rewindButton.setOnClickListener(this);
        fastForwardButton.setOnClickListener(this);
        rewind22Button.setOnClickListener(this);
        fastForward22Button.setOnClickListener(this);
        rangeStartButton.setOnClickListener(this);
        rangeEndButton.setOnClickListener(this);

        rewindButton.setOnLongClickListener(this);
        fastForwardButton.setOnLongClickListener(this);
        rewind22Button.setOnLongClickListener(this);
        fastForward22Button.setOnLongClickListener(this);

        ImageView folder = findViewById(R.id.iv_folder);
        folder.setOnClickListener(new OpenBrowserClickListener(this));

        repeatToggle = findViewById(R.id.tb_repeat);
        repeatToggle.setOnClickListener(new RepeatClickListener(this));

        rangePlayToggle = findViewById(R.id.tb_rangePlay);
        rangePlayToggle.setOnClickListener(new IntervalRepeatClickListener(this));

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        moreButton = findViewById(R.id.iv_more);
        scriptView = findViewById(R.id.tv_script);
        moreButton.setOnClickListener(new PlayerClickListener(this));

        serviceConnector = new BroadcastManager(this);
        serviceConnector.register();
        // This activity receives state changes through onPlayerStateChanged.
        serviceConnector.setListener(this);
    }

    /**
     * 마지막으로 재생한 파일에 대한 정보 복원
     */
    final void restoreSavedPlayback() {
        // Restoring happens on every resume, but only while hasSavedPlayback is true and
        // preferences have been set up by initViews.
        if (hasSavedPlayback) {
            if (preferences != null) {
                final String savedPath = preferences.getString("last_play_file_name", "");
                final String savedTitle = preferences.getString("last_play_title", "");
                final int savedProgress = preferences.getInt("last_file_progress", 0);
                final int savedDuration = preferences.getInt("last_fila_duration", 0);
                // An existing playback is kept; saved values only seed one when none exists yet.
                if (playback == null) {
                    playback = new PlayerState();
                    playback.setFile(new MediaItem(savedTitle, savedPath, savedDuration, savedProgress));
                }

                this.refreshPlayback(playback);
            }
        }
    }

    /**
     * 현재 UI에 입력된 A,B구간에 대한 구간재생 Setting 및 Playback Start
     */
    final boolean startRangePlay() {
        final boolean isRangePlay = rangePlayToggle.isChecked();
        // Thumb values are floats truncated to whole units, e.g. 12.9 becomes 12.
        final int startPos = (int) rangeSeekBar.getThumbValue(0);
        final int endPos = (int) rangeSeekBar.getThumbValue(1);

        // While range play is on, start must be strictly before end. Equal or reversed thumbs then
        // show a toast, save nothing and send nothing to the service, and the method returns false.
        if (isRangePlay && startPos >= endPos) {
            Toast.makeText(this, "구간설정을 확인하세요.", Toast.LENGTH_SHORT).show();
        } else {
            /** 구간재생에 대한 Preference저장처리 */
            preferencesEditor.putBoolean("key_is_range_play", isRangePlay);
            preferencesEditor.putInt("key_range_start_pos", startPos);
            preferencesEditor.putInt("key_range_end_pos", endPos);
            // apply writes asynchronously; the service gets the same values directly in the intent
            // extras below.
            preferencesEditor.apply();
            /** 구간재생 Playback 호출 처리 */
            final Intent intent = new Intent(appContext, ValladorPlayerService.class);
            intent.setAction("com.vallador.zettygmp.action.RANGE_PLAY");
            intent.putExtra("key_is_range_play", isRangePlay);
            intent.putExtra("key_range_start_pos", startPos);
            intent.putExtra("key_range_end_pos", endPos);
            startService(intent);

            return true;
        }
        return false;
    }


    public void jsonCallback(String url, JSONObject json, AjaxStatus status) {

        // A null result, for example a failed request, leaves the "loading" text in place.
        if (json != null) {
            try {

                JSONObject response = new JSONObject(json.toString());

                JSONArray dataArray = response.getJSONArray("data");

                if (dataArray.length() > 0) {

                    String script = null;
                    // Only the last element's gmp_script is kept when several rows come back.
                    for (int idx = 0; idx < dataArray.length(); idx++) {
                        JSONObject row = dataArray.getJSONObject(idx);

                        // A row without "gmp_script" throws JSONException, which blanks the script
                        // view.
                        script = row.getString("gmp_script");
                    }

                    if (script != null) {
                        scriptView.setText(script);
                    }
                } else {

                    scriptView.setText("\n\n\n해당 방송은 스크립이 등록되지 않았습니다.");

                }

            } catch (JSONException e) {
                Log.d("ValladorPlayer", "JSONException " + e.getMessage());
                e.printStackTrace();
                scriptView.setText("");
            } catch (Exception e) {
                e.printStackTrace();
                scriptView.setText("");
            }
        }

    }
    // -----------------------------------------

    /**
     * Button Click Listener 정의
     */
    @Override
    public void onClick(final View v) {
        Intent intent;

        // Activity에 표시되는 재생버튼에 대한 Play/Pause의 Click Listener 정의
        if (v == this.playButton) {
            // Play needs a loaded file. The "Playing" state string chooses PAUSE over PLAY, and
            // the path and title go with either action.
            if (playback != null && playback.getFile() != null) {
                if (this.playback.getState().equals("Playing")) {
                    intent = new Intent(appContext, ValladorPlayerService.class);
                    intent.setAction("com.vallador.zettygmp.action.PAUSE");
                } else {
                    intent = new Intent(appContext, ValladorPlayerService.class);
                    intent.setAction("com.vallador.zettygmp.action.PLAY");
                }
                intent.putExtra("key_file_path", playback.getFile().filePath);
                intent.putExtra("key_file_title", playback.getFile().title);

                startService(intent);
            } else {
                Toast.makeText(appContext, getString(R.string.select_podcast), Toast.LENGTH_SHORT).show();
            }
        }
        // Activity에 표시되는 Rewind 버튼에 대한 Click Listener 정의
        else if (v == rewindButton) {
            intent = new Intent(appContext, ValladorPlayerService.class);
            intent.setAction("com.vallador.zettygmp.action.REW2");
            startService(new Intent(intent));
        }
        // Activity에 표시되는 FastForward 버튼에 대한 Click Listener 정의
        else if (v == this.fastForwardButton) {
            intent = new Intent(appContext, ValladorPlayerService.class);
            intent.setAction("com.vallador.zettygmp.action.FF2");
            startService(new Intent(intent));
        }
        // Activity에 표시되는 Rewind22 버튼에 대한 Click Listener 정의
        else if (v == rewind22Button) {
            intent = new Intent(appContext, ValladorPlayerService.class);
            intent.setAction("com.vallador.zettygmp.action.REW22");
            startService(new Intent(intent));
        }
        // Activity에 표시되는 FastForward22 버튼에 대한 Click Listener 정의
        else if (v == fastForward22Button) {
            intent = new Intent(appContext, ValladorPlayerService.class);
            intent.setAction("com.vallador.zettygmp.action.FF22");
            startService(new Intent(intent));
        }
        // Activity에 표시되는 구간듣기 시작Button에 대한 Click Listener 정의
        else if (v == rangeStartButton) {
            // The thumb and label move before validation, so a start past the end thumb stays on
            // screen even though the range is rejected.
            rangeSeekBar.setThumbValue(0, seekBar.getProgress());
            rangeStartTimeView.setText("" + AppUtils.formatTime(seekBar.getProgress()));
            startRangePlay();
        }
        // Activity에 표시되는 구간듣기 끝Button에 대한 Click Listener 정의
        else if (v == rangeEndButton) {
            rangeSeekBar.setThumbValue(1, seekBar.getProgress());
            rangeEndTimeView.setText("" + AppUtils.formatTime(seekBar.getProgress()));
            startRangePlay();
        }
    }

}
