/*
 * Shows the app's settings from the setting XML resource inside a PreferenceActivity, with a
 * toolbar added above the list. Summaries of the listed preferences are recolored in an accent
 * color. Taps on particular keys open a single-choice auto-exit dialog or start other settings
 * activities. The shared "myPre" preferences and their editor are held in static fields once
 * onCreate runs.
 */
package com.vallador.zettygmp;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class Setting extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener {
    private String tag = "Setting";
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * Set in the constructor to RGB 204, 105, 66 and used for every recolored summary.
     */
    private final int accentColor;

    public Setting() {
        super();
        accentColor = Color.rgb(204, 105, 66);
    }

    private void applySummaryColor(Preference pref) {
        // Preferences without a summary are left alone. Otherwise a span covering the whole text,
        // from 0 to its length, applies the accent color.
        if (pref.getSummary() != null) {
            Spannable summary = new SpannableString(pref.getSummary());
            summary.setSpan(new ForegroundColorSpan(accentColor), 0, summary.length(), 0);
            pref.setSummary(summary);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        setTheme(Main.appThemeId);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);

        @SuppressWarnings("deprecation")
        LinearLayout layout = (LinearLayout) findViewById(android.R.id.list)
                .getParent().getParent().getParent();
        Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(
                R.layout.toolbar_setting, layout, false);

        layout.addView(bar, 0); // insert at top
        bar.setNavigationOnClickListener(new SettingCloseListener(this));
        bar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_white_small));

        prefs = getSharedPreferences("myPre", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        Preference setWifiDownload = findPreference("key_set_auto_download_wifi");
        // Only this preference gets the change listener, and onPreferenceChange accepts every
        // value.
        setWifiDownload.setOnPreferenceChangeListener(this);

        applySummaryColor(findPreference("key_noti_new_article"));
        applySummaryColor(findPreference("key_noti_new_feed_vibrate"));
        applySummaryColor(findPreference("key_set_auto_download"));
        applySummaryColor(findPreference("key_set_auto_download_wifi"));
        applySummaryColor(findPreference("key_set_auto_exit"));
        applySummaryColor(findPreference("key_pop_study_setting"));
        applySummaryColor(findPreference("key_set_alarm"));
        applySummaryColor(findPreference("key_about"));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets every new value be saved.
        return true;
    }

    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                                         Preference preference) {
        if (preference.getKey().equals("key_set_auto_download")) {
        }

        if (preference.getKey().equals("key_set_auto_exit")) { // 자동종료 프리퍼런스

            String[] items = {"사용하지 않음", "15분후", "30분후", "45분후", "1시간후"};
            // The stored value is used as the checked index into the five choices: 0 is off, and 1
            // to 4 are 15, 30, 45 and 60 minutes. It is read from Main.prefs, and AutoExitListener
            // handles the choice.
            int autoExitTime = Main.prefs.getInt("key_set_auto_exit", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("자동 종료 설정");

            builder.setSingleChoiceItems(items, autoExitTime,
                    new AutoExitListener(this));
            builder.create().show();

        }

        if (preference.getKey().equals("key_pop_study_setting")) {
            Intent intent = new Intent(getApplicationContext(),
                    PopStduySettings.class);
            startActivity(intent);
        }

        if (preference.getKey().equals("key_set_alarm")) {
            Intent intent = new Intent(getApplicationContext(),
                    AlarmSetting.class);
            startActivity(intent);
        }

        if (preference.getKey().equals("key_about")) {
            Intent intent = new Intent(getApplicationContext(), About.class);
            startActivity(intent);
        }

        // Each key is checked in turn, and the superclass still handles every click afterwards.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
