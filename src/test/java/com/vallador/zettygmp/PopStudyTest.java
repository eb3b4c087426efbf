/*
 * Covers the lock-screen study feature: booting starts ScreenLockService, which on screen-off
 * opens PopStudy only when the key_pop_is_use setting is on, no call is ringing and the show term
 * has passed since the last showing. Other tests open PopStudy directly to check how it applies
 * text size and colour from the default preferences and routes its buttons to Main or the
 * settings. They also check how PopStduySettings summarises and edits those values. The static
 * find helper walks the view tree to reach widgets that have no id.
 */
package com.vallador.zettygmp;

import static com.vallador.zettygmp.SettingTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopStudyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the app's own records, such as the expression shown and the last showing time.
     */
    private final SharedPreferences myPre = app.getSharedPreferences("myPre", 0);
    /**
     * Holds what the settings screen edits: on/off, show term, text size and colour.
     */
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Screen goes off with the service running; returns the activity that opened, if any. */
    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // Returns null when the screen-off broadcast opened nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffOpensStudyOnlyWhenOnAndNotInCall() {
        new OnBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Boot only asks for the service; the test creates and starts it itself.
        assertEquals(ScreenLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(ScreenLockService.class).create().startCommand(0, 1);
        assertNull(screenOff()); // feature off
        settings.edit().putBoolean("key_pop_is_use", true).apply();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertNull(screenOff()); // a call is ringing
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Intent opened = screenOff();
        assertEquals(PopStudy.class.getName(), opened.getComponent().getClassName());
        // The activity is launched from a non-activity context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Clicking the switch in the settings screen flips the stored true back to false.
        click(Robolectric.buildActivity(PopStduySettings.class).setup().get(), "key_pop_is_use"); // switched off in the settings
        assertNull(screenOff());
    }

    @Test
    public void showTermKeepsStudyAwayUntilItPasses() {
        // Created but never started, unlike in the first test, and the screen-off broadcast still
        // reaches it.
        Robolectric.buildService(ScreenLockService.class).create();
        settings.edit().putBoolean("key_pop_is_use", true).apply();
        settings.edit().putString("key_pop_show_term", "30").apply();
        assertEquals(PopStudy.class.getName(), screenOff().getComponent().getClassName());
        assertNull(screenOff()); // shown less than 30 minutes ago
        // Backdating the last showing by 31 minutes (1860000 ms) puts it past the 30-minute term.
        myPre.edit().putLong("key_pop_study_last_show_time", System.currentTimeMillis() - 31 * 60000L).apply();
        assertEquals(PopStudy.class.getName(), screenOff().getComponent().getClassName());
    }

    private PopStudy open() {
        PopStudy study = Robolectric.buildActivity(PopStudy.class).setup().get();
        idle();
        return study;
    }

    @Test
    public void showsExpressionInChosenSizeAndColourWithMessageUntilOk() {
        myPre.edit().putString("KEY_POPSTUDY_0", "Break a leg!").apply();
        settings.edit().putString("key_pop_text_size", "32").putInt("key_pop_text_color", Color.YELLOW).apply();
        PopStudy study = open();
        TextView expression = study.findViewById(R.id.tv_expression);
        assertEquals("Break a leg!", expression.getText().toString());
        // The size setting is in sp, so 32 becomes 32 times scaledDensity in pixels.
        assertEquals(32f * study.getResources().getDisplayMetrics().scaledDensity, expression.getTextSize(), 0.01f);
        assertEquals(Color.YELLOW, expression.getCurrentTextColor());
        assertEquals(View.VISIBLE, study.findViewById(R.id.layout_msg).getVisibility());

        study.findViewById(R.id.btn_msg_ok).performClick();
        assertTrue(myPre.getBoolean("KEY_POP_STUDY_MSG_OK", false));
        // A fresh PopStudy reads KEY_POP_STUDY_MSG_OK and keeps the message hidden.
        assertEquals(View.GONE, open().findViewById(R.id.layout_msg).getVisibility());
    }

    @Test
    public void buttonsCloseOpenMainOrSettings() {
        PopStudy study = open();
        study.findViewById(R.id.btn_more).performClick();
        Intent main = shadowOf(study).getNextStartedActivity();
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        // Tab mode 1 here, and 100 for the play button, tell Main what to show.
        assertEquals(1, main.getIntExtra(Main.EXTRA_TAB_MODE, -1));
        assertTrue(study.isFinishing());

        study = open();
        study.findViewById(R.id.btn_play).performClick();
        assertEquals(100, shadowOf(study).getNextStartedActivity().getIntExtra(Main.EXTRA_TAB_MODE, -1));
        assertTrue(study.isFinishing());

        study = open();
        study.findViewById(R.id.btn_close).performClick();
        assertTrue(study.isFinishing());
        assertNull(shadowOf(study).getNextStartedActivity());
    }

    @Test
    public void settingsResultReappliesTextSize() {
        PopStudy study = open();
        study.findViewById(R.id.btn_setting).performClick();
        // Opened for a result, so that returning from the settings makes PopStudy re-read them.
        Intent settingsIntent = shadowOf(study).getNextStartedActivityForResult().intent;
        assertEquals(PopStduySettings.class.getName(), settingsIntent.getComponent().getClassName());
        settings.edit().putString("key_pop_text_size", "18").apply();
        // The result is delivered by hand with no data; PopStudy must re-read the size from
        // preferences itself.
        shadowOf(study).receiveResult(settingsIntent, 0, null);
        TextView expression = study.findViewById(R.id.tv_expression);
        assertEquals(18f * study.getResources().getDisplayMetrics().scaledDensity, expression.getTextSize(), 0.01f);
    }

    @Test
    public void settingsShowTermSizeAndPickColour() {
        settings.edit().putString("key_pop_show_term", "60").apply();
        PopStduySettings s = Robolectric.buildActivity(PopStduySettings.class).setup().get();
        idle();
        // A term of 60 must produce the hourly summary text.
        assertEquals("1시간마다", s.findPreference("key_pop_show_term").getSummary().toString());
        assertEquals("보통", s.findPreference("key_pop_text_size").getSummary().toString());

        click(s, "key_pop_text_color");
        // The colour picker is a framework DialogFragment under the tag df, so it is found through
        // getFragmentManager, not the support manager.
        android.app.DialogFragment picker = (android.app.DialogFragment) s.getFragmentManager().findFragmentByTag("df");
        int teal = ContextCompat.getColor(s, R.color.teal);
        // The swatch has no id, so it is found as the first view whose solid background equals
        // teal.
        find(picker.getDialog().getWindow().getDecorView(), View.class, teal).performClick();
        idle();
        assertEquals(teal, settings.getInt("key_pop_text_color", 0));

        Toolbar bar = find(s.getWindow().getDecorView(), Toolbar.class, 0);
        assertEquals("잠금화면 학습 설정", bar.getTitle().toString());
        // The first ImageButton of the toolbar is taken as its navigation button; pressing it
        // finishes the screen.
        find(bar, ImageButton.class, 0).performClick();
        assertTrue(s.isFinishing());
    }

    /** First view of this class (with this solid background colour, unless 0) under root. */
    private static <T extends View> T find(View root, Class<T> type, int colour) {
        // Matches on type first; colour 0 means any background, so a fully transparent colour
        // cannot be searched for.
        if (type.isInstance(root) && (colour == 0 || root.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) root.getBackground()).getColor() == colour)) return type.cast(root);
        if (root instanceof ViewGroup) {
            // Depth-first, children in order, so the first match in layout order wins; null when
            // the tree has none.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, colour);
                if (found != null) return found;
            }
        }
        return null;
    }
}
