/*
 * Settings screen for lock-screen study options. Single-pane devices show pref_pop_study directly
 * in the activity and bind the summaries in onPostCreate. On Honeycomb or later with an xlarge
 * screen, the activity also loads headers, and GeneralPreferenceFragment shows the same
 * preferences and binds its own summaries. onCreate puts a custom toolbar above the list. Clicking
 * the text color preference opens a color picker with 21 fixed colors, whose listeners receive
 * this activity.
 */
package com.vallador.zettygmp;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallador.zettygmp.view.ColorPickerPreference;

import java.util.List;

public class PopStduySettings extends PreferenceActivity {

    ColorPickerPreference colorPreference;
    com.android.colorpicker.ColorPickerDialog colorPicker;
    Context context;

    /**
     * Compares the screen-size bits against XLARGE. For example, a LARGE (3) screen is below
     * XLARGE (4) and returns false.
     */
    private static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    /**
     * One shared static listener handles summary updates for every bound preference.
     */
    private static Preference.OnPreferenceChangeListener changeListener = new SummaryUpdateListener();

    /**
     * Calling the listener once with the stored value fills in the summary before any change.
     * Reading with getString means both bound preferences must be stored as strings, or
     * SharedPreferences throws ClassCastException.
     */
    private static void bindSummaryToValue(Preference preference) {
        // Set the listener to watch for value changes.
        preference.setOnPreferenceChangeListener(changeListener);

        // Trigger the listener immediately with the preference's
        // current value.
        changeListener.onPreferenceChange(preference,
                PreferenceManager
                        .getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    @Override
    public void invalidateHeaders() {

        super.invalidateHeaders();
    }

    /**
     * Single pane means either pre-Honeycomb or a screen smaller than xlarge.
     */
    private static boolean isSinglePane(Context context) {

        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                || !isLargeScreen(context);
    }

    @Override
    public boolean onIsMultiPane() {

        // True only for an xlarge screen on Honeycomb or later.
        return isLargeScreen(this) && !isSinglePane(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onBuildHeaders(List<Header> target) {
        // In single-pane mode the header list stays empty and the activity shows its own
        // preference list.
        if (!isSinglePane(this)) {

            loadHeadersFromResource(R.xml.pref_pop_study_headers, target);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate to take effect on the inflated views.
        setTheme(Main.appThemeId);

        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_pop_study);

        context = this;


        // Climbs three parents from the framework list view to reach a LinearLayout. This depends
        // on PreferenceActivity's built-in layout, and the cast throws if that hierarchy differs.
        LinearLayout root = (LinearLayout)findViewById(android.R.id.list).getParent().getParent().getParent();

        // Passing root with attachToRoot false gives the toolbar root's layout params without
        // adding it yet. addView at index 0 then places it above the list.
        Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toolbar_setting, root, false);

        bar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_back_white_small));
        root.addView(bar, 0); // insert at top
        bar.setNavigationOnClickListener(new CloseSettingsClickListener(this));


        colorPreference = (ColorPickerPreference)findPreference("key_pop_text_color");

        bar.setTitle("잠금화면 학습 설정");

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // In multi-pane mode the fragment binds these summaries instead.
        if (isSinglePane(this)) {
            bindSummaryToValue(findPreference("key_pop_show_term"));
            bindSummaryToValue(findPreference("key_pop_text_size"));
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class GeneralPreferenceFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.pref_pop_study);


            bindSummaryToValue(findPreference("key_pop_show_term"));
            bindSummaryToValue(findPreference("key_pop_text_size"));

        }
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {

        // Only GeneralPreferenceFragment may be loaded; any other fragment name is rejected.
        if (GeneralPreferenceFragment.class.getName().equals(fragmentName))
            return true;

        return false;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {

        if (preference.getKey().equals("key_pop_text_color")) {

            // A new dialog is built on every click of the color preference.
            colorPicker = new com.android.colorpicker.ColorPickerDialog();

            int[] colors = {
                    ContextCompat.getColor(context, R.color.red),
                    ContextCompat.getColor(context, R.color.pink),
                    ContextCompat.getColor(context, R.color.purple),
                    ContextCompat.getColor(context, R.color.deep_purple),
                    ContextCompat.getColor(context, R.color.indigo),
                    ContextCompat.getColor(context, R.color.blue),
                    ContextCompat.getColor(context, R.color.light_blue),
                    ContextCompat.getColor(context, R.color.cyan),
                    ContextCompat.getColor(context, R.color.teal),
                    ContextCompat.getColor(context, R.color.green),
                    ContextCompat.getColor(context, R.color.light_green),
                    ContextCompat.getColor(context, R.color.lime),
                    ContextCompat.getColor(context, R.color.yellow),
                    ContextCompat.getColor(context, R.color.amber),
                    ContextCompat.getColor(context, R.color.orange),
                    ContextCompat.getColor(context, R.color.deep_orange),
                    ContextCompat.getColor(context, R.color.brown),
                    ContextCompat.getColor(context, R.color.gray),
                    ContextCompat.getColor(context, R.color.blue_grey),
                    ContextCompat.getColor(context, R.color.black),
                    ContextCompat.getColor(context, R.color.white)};

            colorPicker.setColors(colors);

            colorPicker.setOnColorSelectedListener(new SettingsColorSelectedListener(this));
            colorPicker.setOnDismissListener(new SettingsColorDialogListener(this));
            colorPicker.show(getFragmentManager(), "df");
        }

        // The superclass still handles every click, including the color one, after the dialog is
        // shown.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
