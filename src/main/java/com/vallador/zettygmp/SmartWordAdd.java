/*
 * Provides a dictionary lookup screen where the user types words into an autocomplete field and
 * starts a search that runs on a background thread. searchWord checks connectivity, splits the
 * input on spaces, resets memoList and hands the tokens to WordLookupRunnable along with a
 * progress dialog. showResults then binds a new SmartWordListAdapter to the list. Unless the user
 * is Pro, ads are managed through AdManager2 across resume, pause and destroy. A MemoDatabase kept
 * in a static field is opened in onCreate and closed in onDestroy.
 */
package com.vallador.zettygmp;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.vallador.zettygmp.com.MemoInfo;

import java.util.ArrayList;

public class SmartWordAdd extends AppCompatActivity implements View.OnClickListener {
	static private boolean adsEnabled = true;
	
	String logTag = "SmartWordAdd";
	Context context;
	boolean proMode = false;
	AutoCompleteTextView wordInput;

	private AdManager2 adManager;

	ArrayList<MemoInfo> memoList;
	ListView listView;
	SmartWordListAdapter adapter;
	
	static private MemoDatabase memoDatabase = null;

	SuggestFetchTask suggestTask = null;

	// Shows the search results in the list and returns their count
	static int showResults(SmartWordAdd activity, ArrayList list) {
		// A new adapter replaces the old one on every call, so earlier results are dropped, and
		// the action listener is attached to that new adapter.
		activity.adapter = new SmartWordListAdapter(activity.context, list);
		activity.listView.setAdapter(activity.adapter);
		activity.adapter.notifyDataSetChanged();
		activity.adapter.setActionListener(new MemoActionHandler(activity));
		return list.size();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(Main.appThemeId);
		super.onCreate(savedInstanceState);
		
		this.getSupportActionBar();
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		this.setTitle("스마트 사전검색");
		this.setContentView(R.layout.smart_word_add);

		// proMode comes from the ad-free flag in the shared "myPre" preferences and only hides the
		// tv_msg view.
		proMode = getSharedPreferences("myPre", 0).getBoolean(PrefKeys.adFreeKey, false);

        if (proMode) {
            findViewById(R.id.tv_msg).setVisibility(View.GONE);
        }

		context = this;
		memoDatabase = new MemoDatabase(context);
		
		// A missing network only triggers a warning here; the screen still opens.
		int result = checkNetwork();
		if(result < 0){			
			Toast.makeText(context, "단어추천기능 사용불가! 네트워크상태를 확인하세요.", Toast.LENGTH_LONG).show();
		}

		listView = this.findViewById(android.R.id.list);
		wordInput = findViewById(R.id.et_content);
		ImageView searchBtn = findViewById(R.id.btn_start);
		ImageView clearBtn = findViewById(R.id.btn_clear);
		wordInput.setThreshold(1); // will start working from first character
		wordInput.setPrivateImeOptions("defaultInputmode=english;");
		wordInput.addTextChangedListener(new SearchTextWatcher(this));
		wordInput.setOnItemClickListener(new SuggestItemClickListener(this));
        wordInput.setOnClickListener(new SearchDropDownClickListener(this));
        wordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchBtn.setOnClickListener(this);
		clearBtn.setOnClickListener(this);

		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			String keyword = extras.getString("word");
			// A passed word prefills the field, which also triggers SearchTextWatcher because it
			// is already registered.
			if (!keyword.equals("")) {
				wordInput.setText(keyword);
			}
		}
	}

	final void searchWord() {
		int result = checkNetwork();
		if(result == -1){			
			Toast.makeText(context, "wifi, 3g모두 사용할 수 없습니다.", Toast.LENGTH_SHORT).show();
		}
		else{
			String keyword = wordInput.getText().toString();
			if((keyword != null) && (!keyword.equals(""))){
				// 여러단어를 한번에 검색
				String[] keywordTokens = keyword.split(" ");
				ProgressDialog progDialog = ProgressDialog.show(context, "", "잠시기다려 주세요...", true);
				progDialog.setOnDismissListener(new SuggestDismissListener(this));
				// memoList is reset before the thread starts, so no earlier results remain in it
				// when the lookup begins.
				memoList = new ArrayList<MemoInfo>();
				new Thread(new WordLookupRunnable(this, keywordTokens, progDialog)).start();
			}
			else {
				Toast.makeText(context, "단어나 문장을 입력하세요", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public final int checkNetwork(){
		// Returns 0 only when an active network is both available and connected; no network or any
		// exception gives -1.
		int returnVal = -1;
		try {
			ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = conMan.getActiveNetworkInfo();
			if (info != null && info.isAvailable() && info.isConnected()){
				// network ok!
				returnVal = 0;
			}
		} catch (Exception e){
		}
		return returnVal;
	}

	// implements OnClickListener
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_start:
				searchWord();
				break;
			case R.id.btn_clear:
				wordInput.setText("");
				wordInput.dismissDropDown();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Main.isProUser){
			LinearLayout ll = (LinearLayout)findViewById(R.id.adParent);
			ll.setVisibility(View.GONE);
		} else if(adsEnabled){
			// The ad manager is created on the first resume and only resumed afterwards; pause and
			// destroy act on it only once it exists.
			if (adManager==null){
				adManager = new AdManager2(this);
			} else {
				adManager.resume();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adManager!=null) adManager.pause();
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager!=null) adManager.destroy();
        // The database field is static, so it is closed only while the static
        // MemoDatabase.writable flag is true.
        if ((memoDatabase!=null) && (MemoDatabase.writable==true)) memoDatabase.close();
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
