/*
 * Tests the memo list and editor screens and the memo database. Memos are written straight through
 * MemoDatabase, and rows are built from the list's adapter so their buttons can be clicked.
 * Dialogs are answered through the latest alert dialog, and editor results are fed back to the
 * list with receiveResult. Other tests cover the WordTalk version gate and a database upgrade from
 * version 1.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.*;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.sqlite.SQLiteDatabase;
import android.os.*;
import android.widget.*;
import com.vallador.zettygmp.com.MemoInfo;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MemoTest {

    @Before
    public void setUp() {
        // Main's theme id and pro flag are statics that persist between tests, so they are set
        // before any screen is built.
        Main.appThemeId = R.style.AppTheme;
        Main.isProUser = true;
    }

    private static void saveMemo(String title, String content) {
        // Each save opens and closes its own handle, so the rows are stored before the list screen
        // queries them.
        MemoDatabase db = new MemoDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.insertMemo(new MemoInfo(-1, title, content));
        db.close();
    }

    private static MemoList openList() {
        return Robolectric.buildActivity(MemoList.class).setup().get();
    }

    private static android.view.View row(MemoList list, int i) {
        ListView view = (ListView) list.findViewById(android.R.id.list);
        // Asks the adapter for a fresh row view instead of a laid-out child, so no layout pass is
        // needed; clicks on its buttons still reach the list's handlers.
        return view.getAdapter().getView(i, null, view);
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Button button(int which) {
        return ShadowAlertDialog.getLatestAlertDialog().getButton(which);
    }

    private static int count(MemoList list) {
        return ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount();
    }

    @Test
    public void anEmptyListHintsThenAddSavesAfterCheckingTheFields() {
        MemoList list = openList();
        // With no memos, opening the list shows a hint toast.
        assertEquals("등록된 메모가 없습니다. 추가하거나 메뉴를 눌러 가져오기를 할 수 있습니다.", ShadowToast.getTextOfLatestToast());
        shadowOf(list).clickMenuItem(R.id.action_add);
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Memo.class.getName(), add.getComponent().getClassName());

        Memo memo = Robolectric.buildActivity(Memo.class, add).setup().get();
        shadowOf(memo).clickMenuItem(R.id.action_bar_save);
        // Saving is refused with a toast until both fields are filled, and the title is checked
        // before the content.
        assertEquals("제목을 입력하세요", ShadowToast.getTextOfLatestToast());
        ((EditText) memo.findViewById(R.id.et_title)).setText("run out of");
        shadowOf(memo).clickMenuItem(R.id.action_bar_save);
        assertEquals("내용을 입력하세요", ShadowToast.getTextOfLatestToast());
        ((EditText) memo.findViewById(R.id.et_content)).setText("다 써버리다");
        shadowOf(memo).clickMenuItem(R.id.action_bar_save);
        assertEquals("저장되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(memo).getResultCode());
        assertTrue(memo.isFinishing());

        // The list reloads on the editor's OK result, so the new memo appears only after the
        // result is delivered.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        assertEquals(1, count(list));
        android.view.View row = row(list, 0);
        assertEquals("run out of", text(row, R.id.tv_title));
        // The registration date is shown as yyyy-MM-dd HH:mm:ss.
        assertTrue(text(row, R.id.tv_regdate)
                .matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void editLoadsTheMemoAndUpdatesIt() {
        saveMemo("give up", "포기하다");
        MemoList list = openList();
        row(list, 0).findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        // The edit intent carries enough for the editor to load the stored memo's content.
        Memo memo = Robolectric.buildActivity(Memo.class, edit).setup().get();
        EditText content = (EditText) memo.findViewById(R.id.et_content);
        assertEquals("포기하다", content.getText().toString());
        content.setText("그만두다");
        shadowOf(memo).clickMenuItem(R.id.action_bar_save);

        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals(1, count(list));
        assertEquals("그만두다", text(row(list, 0), R.id.tv_content));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRow() {
        saveMemo("a", "1");
        saveMemo("b", "2");
        MemoList list = openList();
        row(list, 0).findViewById(R.id.btn_delete).performClick();
        // Answering no leaves both rows.
        button(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, count(list));

        row(list, 0).findViewById(R.id.btn_delete).performClick();
        button(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count(list));
        // Rows list the newest memo first, so deleting row 0 removed b and left a.
        assertEquals("a", text(row(list, 0), R.id.tv_title));
        // memos() counts rows in the database itself, not just in the adapter.
        assertEquals(1, memos());
    }

    private static int memos() {
        MemoDatabase db = new MemoDatabase(RuntimeEnvironment.getApplication());
        db.open();
        int n = db.listMemos().size();
        db.close();
        return n;
    }

    @Test
    public void deleteAllEmptiesTheList() throws Exception {
        saveMemo("a", "1");
        saveMemo("b", "2");
        MemoList list = openList();
        shadowOf(list).clickMenuItem(R.id.action_delete_all);
        button(AlertDialog.BUTTON_POSITIVE).performClick();
        // Delete-all finishes off the main thread, so the count is polled up to 100 times, 50 ms
        // apart.
        for (int i = 0; i < 100 && count(list) > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, count(list));
        assertEquals(0, memos());
    }

    @Test
    public void shareSendsTitleAndContent() {
        saveMemo("hang out", "어울려 놀다");
        MemoList list = openList();
        row(list, 0).findViewById(R.id.btn_share).performClick();
        // Share starts a chooser. The send intent inside uses the title as subject, and the title
        // and content on separate lines as text.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hang out", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("hang out\n어울려 놀다", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Registers a package with the given version code in the shadow package manager.
     */
    private static void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void wordTalkAsksToInstallOrUpgradeElseSendsTheWord() {
        saveMemo("call it a day", "그만하다");
        MemoList list = openList();
        row(list, 0).findViewById(R.id.btn_wordtalk).performClick();
        // When WordTalk is not installed, the dialog's positive button offers to install it.
        assertEquals("지금 설치", button(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // Version 116 still gets an upgrade dialog, while 117 sends the word directly, so 117 is
        // the lowest version accepted.
        install("com.vallador.wordtalk", 116);
        row(list, 0).findViewById(R.id.btn_wordtalk).performClick();
        assertEquals("업그레이드", button(AlertDialog.BUTTON_POSITIVE).getText().toString());

        install("com.vallador.wordtalk", 117);
        row(list, 0).findViewById(R.id.btn_wordtalk).performClick();
        Intent sent = shadowOf(list).getNextStartedActivity();
        // The send uses the addword action with word and mean extras taken from the memo's title
        // and content.
        assertEquals("com.vallador.zettygmp.addword", sent.getAction());
        assertEquals("call it a day", sent.getStringExtra("word"));
        assertEquals("그만하다", sent.getStringExtra("mean"));
    }

    @Test
    public void upgradeFromVersionOneCreatesTheJobTable() {
        // Builds a version 1 file by hand with only the memo table, so opening MemoDatabase runs
        // its upgrade path.
        java.io.File file = RuntimeEnvironment.getApplication().getDatabasePath("gmplayer.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE memo(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT)");
        old.setVersion(1);
        old.close();

        MemoDatabase db = new MemoDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // Inserting and reading a job succeeds only if the upgrade created the job table.
        db.insertJob("job_download", "http://cloud.example/voapod/gmp/20261201.mp3", "/x/20261201.mp3", null);
        assertEquals("/x/20261201.mp3", db.queryJobs("job_download").get(0).getFilePath());
        db.close();
    }
}
