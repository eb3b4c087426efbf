/*
 * Memo editor opened with a row_id extra. The value -1 means a new memo prefilled from the word
 * and mean extras; any other id loads that stored memo for editing. Saving requires a non-empty
 * title and content, then inserts or updates through MemoDatabase, opened and closed around the
 * single call, and finishes with RESULT_OK. Ads pause and resume with the activity unless the user
 * is pro.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.vallador.zettygmp.com.MemoInfo;

public class Memo extends AppCompatActivity {
	private Context context;
	private EditText titleEdit;
	private EditText contentEdit;
	private String TAG = "Memo";
	private boolean editMode = false;

	private int rowId = -1;
	private static boolean showAds = true;
	/**
	 * Static but replaced by a new database object on every onCreate.
	 */
	private static MemoDatabase memoDb = null;

	private AdManager2 adManager = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(Main.appThemeId);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memo);

		setTitle(getString(R.string.title_memo));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		context = this;

		Memo.memoDb = new MemoDatabase(this);
		this.titleEdit = findViewById(R.id.et_title);
		this.contentEdit = findViewById(R.id.et_content);

		titleEdit.requestFocus();

		Bundle extras = getIntent().getExtras();
		// Without extras, rowId stays -1 and editMode false, so saving inserts.
		if (extras != null) {
			rowId = extras.getInt("row_id");
			if (rowId == -1) {
				editMode = false;
				titleEdit.setText(extras.getString("word"));
				contentEdit.setText(extras.getString("mean"));
			} else {
				editMode = true;
				MemoInfo memoInfo = loadMemoForEdit(rowId);
				titleEdit.setText(memoInfo.title);
				contentEdit.setText(memoInfo.content);
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.action_bar_save, Menu.NONE, "Save").setIcon(R.drawable.ic_done_white)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adManager != null) {
			adManager.destroy();
		}
		setResult(RESULT_OK, getIntent());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_bar_player:
			startActivity(new Intent(getApplicationContext(), ValladorPlayer.class));
			break;
		case R.id.action_bar_save:
			String title = titleEdit.getText().toString();
			String content = contentEdit.getText().toString();

			// An empty title or content shows a toast and leaves the editor open without saving.
			if (title.equals("")) {
				Toast.makeText(context, "제목을 입력하세요", Toast.LENGTH_SHORT).show();
				break;
			}

			if (content.equals("")) {
				Toast.makeText(context, "내용을 입력하세요", Toast.LENGTH_SHORT).show();
				break;
			}

			// A new memo is built with rowId -1. The update path uses the id loaded in onCreate.
			MemoInfo record = new MemoInfo(rowId, title, content);

			memoDb.open();

			if (editMode) {
				memoDb.updateMemo(record);
			} else {
				memoDb.insertMemo(record);
			}

			memoDb.close();

			Toast.makeText(context, "저장되었습니다.", Toast.LENGTH_SHORT).show();
			super.setResult(RESULT_OK, getIntent());

			finish();
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adManager != null) {
			adManager.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// For pro users the ad container is hidden. Otherwise AdManager2 is created on the first
		// resume and resumed on later ones.
		if (Main.isProUser) {
			LinearLayout adParent = findViewById(R.id.adParent);
			adParent.setVisibility(View.GONE);
		} else {
			if (showAds) {
				if (adManager == null) {
					adManager = new AdManager2(this);
				} else {
					adManager.resume();
				}
			}
		}
	}

	/**
	 * The database is opened only for this single load and closed right after.
	 */
	private MemoInfo loadMemoForEdit(int id) {
		this.memoDb.open();
		MemoInfo memo = this.memoDb.loadMemo(id);
		this.memoDb.close();
		return memo;
	}
}
