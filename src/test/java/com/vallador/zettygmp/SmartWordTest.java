/*
 * Robolectric tests of SmartWordAdd, the word lookup screen, whose suggestions and meanings arrive
 * off the main thread. waitFor polls a condition by advancing the main looper and sleeping in real
 * time. lookUp types text, taps search and waits for the result list, and rows flattens that list
 * to "word=meaning;" pairs compared as one string. The tests cover suggestion completion, free and
 * ad-free lookups, refusals on empty input or no network, and the buttons on a result row.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallador.zettygmp.com.SuggestItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SmartWordTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds, each advancing the looper clock 20 ms and sleeping 80 ms so background
        // threads can finish: about 8 s of real waiting before the final assertion fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(80);
        }
        assertTrue(done.getAsBoolean());
    }

    private static SmartWordAdd open() {
        return Robolectric.buildActivity(SmartWordAdd.class).setup().get();
    }

    /** Types the text, taps search and waits for the result rows; returns "word=mean" per row. */
    private static String lookUp(SmartWordAdd a, String text) throws InterruptedException {
        // wordInput is read straight off the activity, so this test must stay in its package.
        a.wordInput.setText(text);
        a.findViewById(R.id.btn_start).performClick();
        ListView list = a.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null);
        return rows(list);
    }

    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a new row view each time.
            View row = adapter.getView(i, null, list);
            sb.append(((TextView) row.findViewById(R.id.tv_title)).getText()).append('=')
                    .append(((TextView) row.findViewById(R.id.tv_content)).getText()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void typingSuggestsWordsAndPickingOneLooksItUp() throws InterruptedException {
        SmartWordAdd a = open();
        // Setting the text alone must start the suggestion fetch; no button is tapped.
        a.wordInput.setText("am");
        waitFor(() -> a.wordInput.getAdapter() != null && a.wordInput.getAdapter().getCount() > 0);
        assertEquals("amazing", ((SuggestItem) a.wordInput.getAdapter().getItem(0)).getWord());
        assertTrue(a.wordInput.isPopupShowing());

        a.wordInput.setListSelection(0);
        // Completing with the first suggestion fills the box and also starts the lookup, which is
        // why the result list is awaited without tapping search.
        a.wordInput.performCompletion();
        assertEquals("amazing", a.wordInput.getText().toString());
        ListView list = a.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("amazing=놀라운;", rows(list));

        a.findViewById(R.id.btn_clear).performClick();
        assertEquals("", a.wordInput.getText().toString());
    }

    @Test
    public void freeUsersGetFourDistinctWordsLookedUp() throws InterruptedException {
        SmartWordAdd a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_msg).getVisibility());
        // For a free user the expected rows hold four words: the two spellings of break give one
        // lower-case row, and neither 3d nor zzzq appears.
        assertEquals("break=깨다; 휴식;anyone=누구나, 아무도;amazing=놀라운;bundle=묶음; 따뜻하게 껴입다(bundle up);",
                lookUp(a, "Break break anyone 3d amazing bundle zzzq"));
    }

    @Test
    public void adFreeUsersGetEveryWordAndUnknownOnesSayNoData() throws InterruptedException {
        // Marks the user ad-free in "myPre" before the activity is built, so it is seen at
        // creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("myPre", 0).edit()
                .putBoolean(PrefKeys.adFreeKey, true).apply();
        SmartWordAdd a = open();
        assertEquals(View.GONE, a.findViewById(R.id.tv_msg).getVisibility());
        String rows = lookUp(a, "break anyone amazing bundle zzzq");
        // Only the end is checked: an unknown word now gets its own row with the no-data message
        // as its meaning.
        assertTrue(rows, rows.endsWith("bundle=묶음; 따뜻하게 껴입다(bundle up);zzzq=검색된 자료가 없습니다.;"));
    }

    @Test
    public void emptyInputAndNoNetworkAreRefused() {
        SmartWordAdd a = open();
        // Search with an empty box; only the toast is checked.
        a.findViewById(R.id.btn_start).performClick();
        assertEquals("단어나 문장을 입력하세요", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a freshly built activity toasts at once, refuses search with
        // another toast and sets no suggestion adapter even after text is typed.
        shadowOf(cm).setActiveNetworkInfo(null);
        a = open();
        assertEquals("단어추천기능 사용불가! 네트워크상태를 확인하세요.", ShadowToast.getTextOfLatestToast());
        a.wordInput.setText("amazing");
        a.findViewById(R.id.btn_start).performClick();
        assertEquals("wifi, 3g모두 사용할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(a.wordInput.getAdapter());
    }

    @Test
    public void resultRowSavesSharesAndSendsToWordTalk() throws InterruptedException {
        SmartWordAdd a = open();
        lookUp(a, "amazing");
        ListView list = a.findViewById(android.R.id.list);
        View row = list.getAdapter().getView(0, null, list);

        // The edit button opens Memo with the word, its meaning and -1 as row_id.
        row.findViewById(R.id.btn_edit).performClick();
        Intent memo = shadowOf(a).getNextStartedActivity();
        assertEquals(Memo.class.getName(), memo.getComponent().getClassName());
        assertEquals(-1, memo.getIntExtra("row_id", 0));
        assertEquals("amazing", memo.getStringExtra("word"));
        assertEquals("놀라운", memo.getStringExtra("mean"));

        row.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser; the send intent inside carries word and meaning joined by a
        // newline.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("amazing\n놀라운", share.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.btn_wordtalk).performClick(); // WordTalk missing: install offer
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("워드톡으로 보내기", shadowOf(offer).getTitle().toString());

        PackageInfo wordTalk = new PackageInfo();
        wordTalk.packageName = "com.vallador.wordtalk";
        wordTalk.versionCode = 117;
        // Once a package by that name is installed, here with versionCode 117, the same button
        // sends an intent with the addword action carrying the word.
        shadowOf(a.getPackageManager()).installPackage(wordTalk);
        row.findViewById(R.id.btn_wordtalk).performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals("com.vallador.zettygmp.addword", add.getAction());
        assertEquals("amazing", add.getStringExtra("word"));
    }
}
