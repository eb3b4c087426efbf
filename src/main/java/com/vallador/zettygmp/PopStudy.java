/*
 * onCreate lets the window show over the lock screen, wires five buttons, and posts init to the
 * main thread so it runs after onCreate returns. init reads the expression from the myPre file and
 * the size and colour from the default preferences. It runs again when request 100 returns, so
 * changed settings show at once. One params Bundle goes to the close, more, play and settings
 * listeners.
 */
package com.vallador.zettygmp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Lock-screen study: shows today's expression over the lock screen in the size and colour the
 * pop study settings give, plus a one-time message until it is acknowledged.
 */
public class PopStudy extends Activity {

    Context context;
    FirebaseAnalytics analytics;
    SharedPreferences prefs;
    TextView expressionView;
    View msgLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_pop_study);
        context = this;
        analytics = FirebaseAnalytics.getInstance(this);
        prefs = getSharedPreferences("myPre", Context.MODE_PRIVATE);
        expressionView = findViewById(R.id.tv_expression);
        msgLayout = findViewById(R.id.layout_msg);

        // The same Bundle instance goes to four listeners, so anything one of them puts in it is
        // seen by the others.
        Bundle params = new Bundle();
        findViewById(R.id.btn_close).setOnClickListener(new PopStudyCloseClickListener(this, params));
        findViewById(R.id.btn_more).setOnClickListener(new PopStudyMoreClickListener(this, params));
        findViewById(R.id.btn_play).setOnClickListener(new PopStudyPlayClickListener(this, params));
        findViewById(R.id.btn_setting).setOnClickListener(new PopStudySettingsClickListener(this, params));
        findViewById(R.id.btn_msg_ok).setOnClickListener(new PopStudyMsgOkClickListener(this));
        // Posting delays init until onCreate has finished and the views are set.
        new Handler().post(new PopStudyInitRunnable(this));
    }

    final void init() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty text is shown when KEY_POPSTUDY_0 was never saved.
        expressionView.setText(prefs.getString("KEY_POPSTUDY_0", ""));
        // The size is stored as a string and applied in sp, with 24 as the default; a non-numeric
        // value throws NumberFormatException.
        expressionView.setTextSize(Float.parseFloat(settings.getString("key_pop_text_size", "24")));
        expressionView.setTextColor(settings.getInt("key_pop_text_color", Color.WHITE));
        // The message stays visible until KEY_POP_STUDY_MSG_OK is stored true.
        msgLayout.setVisibility(prefs.getBoolean("KEY_POP_STUDY_MSG_OK", false) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from PopStduySettings: apply the new size and colour.
        if (requestCode == 100) init();
    }
}
