/*
 * Robolectric tests of the Setting preference screen. open() points Main's static preferences at
 * "myPre", builds the activity and drains the main looper. click taps a list row by preference
 * key, and opened reports which activity that tap started. The tests cover the entries and
 * toolbar, the checkbox defaults, and the auto-exit dialog with its wake-up alarm, which firing
 * the alarm or choosing the first item undoes.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private static Setting open() {
        // Main, which opens Setting, has opened its preferences.
        Main.prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPre", 0);
        Main.prefsEditor = Main.prefs.edit();
        Setting s = Robolectric.buildActivity(Setting.class).setup().get();
        // Runs work posted during setup before any test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    /** Taps the entry with this key in the settings list. */
    static void click(PreferenceActivity s, String key) {
        ListView list = s.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every adapter item is cast to Preference, so category rows are compared too; the
            // row's position doubles as its id in the click below.
            if (key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(null, i, i);
                // Idles so that dialogs, toasts and preference writes caused by the tap are
                // finished before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no entry " + key);
    }

    private static Class<?> opened(Setting s, String key) throws ClassNotFoundException {
        click(s, key);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
        // what the latest tap started; a tap that started nothing gives null and a
        // NullPointerException.
        return Class.forName(shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirScreensAndToolbarCloses() throws Exception {
        Setting s = open();
        assertEquals(PopStduySettings.class, opened(s, "key_pop_study_setting"));
        assertEquals(AlarmSetting.class, opened(s, "key_set_alarm"));
        assertEquals(About.class, opened(s, "key_about"));

        // Climbs three parents from the list to a root whose first child is the Toolbar, so this
        // depends on the layout's nesting.
        ViewGroup root = (ViewGroup) s.getListView().getParent().getParent().getParent();
        Toolbar bar = (Toolbar) root.getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertTrue(s.isFinishing());
    }

    @Test
    public void checkBoxesStoreWhatPushReads() {
        Setting s = open();
        String[] keys = {"key_noti_new_article", "key_noti_new_feed_vibrate", "key_set_auto_download", "key_set_auto_download_wifi"};
        boolean[] defaults = {true, true, false, true};
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(s);
        for (int i = 0; i < keys.length; i++) {
            // Reading with the opposite fallback passes only if the key is stored with its
            // default: key_set_auto_download must read false, though a missing key would give
            // true.
            assertEquals(keys[i], defaults[i], prefs.getBoolean(keys[i], !defaults[i]));
            click(s, keys[i]);
            // One tap must store the flipped value; the old default is now the fallback, so an
            // unwritten key fails.
            assertEquals(keys[i], !defaults[i], prefs.getBoolean(keys[i], defaults[i]));
        }
    }

    private static AlertDialog chooseAutoExit(Setting s, int checked, int choice) {
        click(s, "key_set_auto_exit");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // checked is the position the dialog must already show as chosen, which is the stored
        // index.
        assertEquals(checked, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(choice);
        return dialog;
    }

    @Test
    public void autoExitSetsAlarmThatStopsPlayback() {
        Setting s = open();
        long now = System.currentTimeMillis();
        AlertDialog dialog = chooseAutoExit(s, 0, 2);
        assertFalse(dialog.isShowing());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) s.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Index 2 means 30 minutes: trigger minus now must be within 5 s of 1,800,000 ms, and now
        // was taken before the tap.
        assertTrue(Math.abs(alarm.getTriggerAtMs() - now - 30 * 60 * 1000) < 5000);
        assertEquals(DateFormat.format("yyyy-MM-dd HH:mm:ss", alarm.getTriggerAtMs()) + "에 자동 종료됩니다.",
                ShadowToast.getTextOfLatestToast());
        SharedPreferences myPre = s.getSharedPreferences("myPre", 0);
        assertEquals(2, myPre.getInt("key_set_auto_exit", 0));

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // Firing the alarm must start the service with the STOP action and reset the stored index
        // to 0.
        assertEquals("com.vallador.zettygmp.action.STOP", shadowOf(s.getApplication()).getNextStartedService().getAction());
        assertEquals(0, myPre.getInt("key_set_auto_exit", -1));
    }

    @Test
    public void autoExitOffCancelsTheAlarm() {
        Setting s = open();
        // Reopening after picking 4 must show 4 checked; picking 0 then must cancel the alarm and
        // store 0.
        chooseAutoExit(s, 0, 4);
        chooseAutoExit(s, 4, 0);
        AlarmManager am = (AlarmManager) s.getSystemService(Context.ALARM_SERVICE);
        assertNull(shadowOf(am).getNextScheduledAlarm());
        assertEquals(0, s.getSharedPreferences("myPre", 0).getInt("key_set_auto_exit", -1));
    }
}
