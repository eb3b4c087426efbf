/*
 * Shows the saved memos in a list and offers action bar items to add a memo, delete all memos, or
 * open the player. onCreate creates a MemoDatabase in a static field. reloadList opens that
 * database, reads every memo, closes it and rebuilds the adapter. The same reload runs when the
 * add screen, started with request code 10, returns RESULT_OK. onResume and onPause create, resume
 * or pause banner ads unless the user is pro, and onDestroy closes the database only while its
 * writable flag is set.
 */
package com.vallador.zettygmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.vallador.zettygmp.com.MemoInfo;

import java.util.ArrayList;

public class MemoList extends AppCompatActivity {

    /**
     * Gates ad creation in onResume; it starts true and nothing in this class changes it.
     */
    private static boolean adEnabled = true;

    private ListView memoListView;
    private AdManager2 adManager;

    /**
     * Static, so it is shared by all instances; each onCreate replaces it, and reloadList depends
     * on onCreate having set it.
     */
    static MemoDatabase memoDatabase = null;

    private MemoListAdapter adapter;

    String tag = "MemoList";

    Context context;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        Log.d(tag, "onActivityResult " + requestCode + "/" + resultCode);

        if(resultCode== Activity.RESULT_OK ) {

            // Only request code 10, the code used by the add action, triggers a reload; other
            // codes are ignored.
            if(requestCode == 10) {

                reloadList();
            }

        }
    }

    /**
     * Builds a new adapter from a fresh query instead of updating the old one, so the list always
     * matches the database after an add. The database is opened only for the read and closed again
     * right away.
     */
    final void reloadList() {

        memoDatabase.open();
        ArrayList<MemoInfo> memoInfos = memoDatabase.listMemos();
        memoDatabase.close();

        adapter = new MemoListAdapter(this, memoInfos);
        memoListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // An empty result (count 0) shows a hint toast but still leaves the empty adapter in
        // place.
        if(adapter.getCount() <=0 ) {

            Toast.makeText(context, "등록된 메모가 없습니다. 추가하거나 메뉴를 눌러 가져오기를 할 수 있습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate so that views inflated by setContentView use
        // it.
        setTheme(Main.appThemeId);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memolist);
        setTitle(getString(R.string.title_memo));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Kept for the Toast in reloadList.
        context = this;


        // Both the database and the list view must exist before reloadList runs below.
        MemoList.memoDatabase = new MemoDatabase(this);
        memoListView = findViewById(android.R.id.list);

        reloadList();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_memo_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MemoList.memoDatabase != null) {
            if (memoDatabase.writable) {
                MemoList.memoDatabase.close();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {

            case  R.id.action_bar_player: {
                startActivity(new Intent(this.getApplicationContext(), ValladorPlayer.class));
                break;

            }
            case  R.id.action_add: {
                Intent intent = new Intent(getApplicationContext(), Memo.class);
                // Request code 10 makes onActivityResult reload the list when the memo screen
                // returns RESULT_OK.
                startActivityForResult(intent, 10);
                break;
            }

            case  R.id.action_delete_all: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle("모든 메모가 삭제됩니다. 삭제하시겠습니까?");

                builder.setPositiveButton("Ok", new SyncDialogClickListener(this));
                builder.setNegativeButton("Cancel", new DismissClickListener(this));

                builder.create().show();
                break;
            }

            case  android.R.id.home: {

                // The up arrow just closes this screen.
                finish();
                break;
            }
        }

        // Every case breaks to here, so the return value always comes from the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {

        super.onPause();

        if(adManager != null) adManager.pause();
    }
    @Override
    protected void onResume() {

        super.onResume();

        // Pro users get the ad container hidden on every resume. Other users get an AdManager2 on
        // the first resume and a resume call on later ones.
        if(Main.isProUser) {
            LinearLayout adParent = findViewById(R.id.adParent);
            adParent.setVisibility(View.GONE);
        }
        else {
            if (adEnabled) {
                if (adManager == null) {
                    adManager = new AdManager2(this);
                } else {
                    adManager.resume();
                }
            }
        }

    }
}
