/*
 * Opens CalendarActivity on the current month and checks its day grid. The first seven cells are
 * weekday headers. A day with a downloaded file plays it locally, and a day without one streams it
 * from the server. A horizontal swipe turns to the next month.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.content.*;
import android.os.*;
import android.view.MotionEvent;
import android.widget.*;
import java.io.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    private static void click(GridView grid, int position) {
        // Builds a fresh cell view for the position and clicks it the way the grid would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
    }

    @Test
    public void aDayPlaysItsEpisodeAndSwipingPagesTheMonth() throws Exception {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // The month as yyyyMM, such as "202612".
        String yyyyMM = String.format(Locale.US, "%tY%<tm", month);
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // downloadDir is static; pointing it at the files folder makes the activity find the
        // day-01 file created next.
        Main.downloadDir = dir.getAbsolutePath();
        new FileOutputStream(new File(dir, yyyyMM + "01.mp3")).close();

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_days);
        // Day 1 follows the seven header cells, at its weekday column: a month starting on a
        // Wednesday (DAY_OF_WEEK 4) gives 7 + 3 = 10.
        int first = 7 + month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;

        click(grid, 0); // a weekday name
        // A header cell opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        click(grid, first);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.vallador.zettygmp.action.PLAY", play.getAction());
        assertEquals(new File(dir, yyyyMM + "01.mp3").getAbsolutePath(), play.getStringExtra("key_file_path"));
        // The title is yyyy-MM-dd, as DateUtils.formatTitle gives for the file name.
        assertEquals(yyyyMM.substring(0, 4) + "-" + yyyyMM.substring(4) + "-01", play.getStringExtra("key_file_title"));
        assertEquals(ValladorPlayer.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        click(grid, first + 1);
        // Day 2 has no file, so its path is the server address of that day's episode.
        assertEquals("http://cloud.example/voapod/gmp/" + yyyyMM + "02.mp3",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("key_file_path"));

        long t = SystemClock.uptimeMillis();
        // A drag from x 600 to x 100 within 100 ms is a right-to-left swipe, which shows the next
        // month as yyyy.MM.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 100, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        month.add(Calendar.MONTH, 1);
        assertEquals(String.format(Locale.US, "%tY.%<tm", month),
                ((TextView) activity.findViewById(R.id.tv_month)).getText().toString());
    }
}
