/*
 * Data access over the app's SQLite file, with two tables: memo for MemoInfo records and jobList
 * for download jobs. open must run before any other method, because db stays null until then. open
 * falls back to a read-only handle when a writable one cannot be had, and records which in the
 * static writable flag it shares with MemoDbHelper. A job row stores its type in title, source URL
 * in col01, file path in col02 and state in col03.
 */
package com.vallador.zettygmp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.vallador.zettygmp.com.MemoInfo;

import java.util.ArrayList;

public final class MemoDatabase {
	
	private SQLiteDatabase db;
	private final Context context;
	private MemoDbHelper helper;
	
	/**
	 * Index 0 is the row id. Memos use index 1 for title, 2 for content and 3 for the registration
	 * date; 4 to 7 are unused here.
	 */
	static final String[] memoColumns = new String[] {
		"_id",
		"title",
		"content",
		"col01",
		"col02",
		"col03",
		"col04",
		"col05"
	};
	
	/**
	 * Same names as memoColumns. Jobs use index 1 for the type and 3, 4 and 5 for URL, path and
	 * state.
	 */
	static final String[] jobColumns = new String[]{
		"_id",
		"title",
		"content",
		"col01",
		"col02",
		"col03",
		"col04",
		"col05"
	};
	
	/**
	 * Static, so every MemoDatabase and MemoDbHelper instance sees one value. onOpen and open set
	 * it, and close clears it.
	 */
	public static boolean writable = false;
	
	public MemoDatabase(Context context) {
		this.context = context;
		helper = new MemoDbHelper(context);
	}
	
	/**
	 * Only title, content and regDate are written. The row id or -1 from insert is dropped, and 1
	 * is returned either way.
	 */
	public final int insertMemo(MemoInfo memo){
		// 각 컬럼에 매칭할 값을 ContentValues 객체에 지정
		ContentValues values = new ContentValues();
		values.put(memoColumns[1], memo.title);
		values.put(memoColumns[2], memo.content);
		values.put(memoColumns[3], memo.regDate);
		// MEMO 정보를 DB 에 삽입
		 db.insert("memo", null, values);
		 return 1;
	}
	
	/**
	 * filePath goes to col02, the column deleteJob matches on.
	 */
	public final int insertJob(String type, String sourceUrl, String filePath, String state){
		// 각 컬럼에 매칭할 값을 ContentValues 객체에 지정
		ContentValues values = new ContentValues();
		values.put(jobColumns[1], type);
		values.put(jobColumns[3], sourceUrl);
		values.put(jobColumns[4], filePath);
		// A null state is stored as SQL NULL.
		values.put(jobColumns[5], state);
		// 작업 정보를 DB 에 삽입
		 db.insert("jobList", null, values);
		 return 1;
	}
	
	/**
	 * The int id is concatenated into the where clause. If no row matches, moveToNext returns
	 * false and getInt throws CursorIndexOutOfBoundsException.
	 */
	public final MemoInfo loadMemo(int memoId) {
	  // select 쿼리를 실행해 DB에서 가져옴, 리턴값은 Cursor 를 받음
	  Cursor cursor = db.query("memo",
	      memoColumns,
	      MemoDatabase.memoColumns[0] + "=" + memoId,
	      null, null, null, null);
	  cursor.moveToNext();
	  MemoInfo memo = new MemoInfo();
	  memo._id = cursor.getInt(cursor.getColumnIndex(memoColumns[0]));
	  memo.title = cursor.getString(cursor.getColumnIndex(memoColumns[1]));
	  memo.content = cursor.getString(cursor.getColumnIndex(memoColumns[2]));
	  memo.regDate = cursor.getString(cursor.getColumnIndex(memoColumns[3]));
	  cursor.close();//리소스 해제
	  return memo;
	}
	
	/**
	 * Selects rows whose title equals type, ordered by _id ascending, so the oldest job comes
	 * first. type is bound as an argument, not concatenated.
	 */
	public final ArrayList<DownloadJob> queryJobs(String type){
		String selection = "title= ?";
		String[] selectionArgs = new String[]{type};
		
		Log.d("DBMaster", "job " + type);
		String[] selectColumns = new String[]{
				jobColumns[3],
				jobColumns[4],
				jobColumns[5]
		};
		
		Cursor cursor = db.query("jobList", selectColumns, 
				selection, selectionArgs, null, null, jobColumns[0]);
		
		ArrayList<DownloadJob> jobs = new ArrayList<DownloadJob>();

		// One moveToNext per counted row; an empty result yields an empty list.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToNext();

			// Arguments are URL, path, state and a constant 0.
			DownloadJob job = new DownloadJob(
				cursor.getString(cursor.getColumnIndex(jobColumns[3])),
				cursor.getString(cursor.getColumnIndex(jobColumns[4])),
				cursor.getString(cursor.getColumnIndex(jobColumns[5])),
				0);
			
			jobs.add(job);
		}
		
		cursor.close();
		return jobs;
	}
	
	/**
	 * If getWritableDatabase fails, a read-only handle is tried instead; a second SQLiteException
	 * from that call propagates to the caller.
	 */
	public final void open(){
		try{
			db = helper.getWritableDatabase();
			writable = true;
		} catch ( SQLiteException ex){
			db = helper.getReadableDatabase();
			writable = false;
			Log.d("DBMaster", "db open SQLiteException");
		}
	}
	
	public final int updateMemo(MemoInfo memo){
		ContentValues values = new ContentValues();
		values.put(MemoDatabase.memoColumns[1], memo.title);
		values.put(MemoDatabase.memoColumns[2], memo.content);
		// Only title and content change; regDate keeps the value stored at insert time.
		String whereClause = MemoDatabase.memoColumns[0] + "=" + memo._id;
		db.update("memo", values, whereClause, null);
		return 1;
	}
	
	/**
	 * Clears writable even if db was never opened. db still holds the closed handle, so open must
	 * run again before further use.
	 */
	public final void close(){
		if (db != null){
			db.close();
		}
		writable = false;
	}
	
	/**
	 * Returns true when at least one row was removed; an unknown id gives false.
	 */
	public final boolean deleteMemo(int memoId){
		String whereClause = memoColumns[0] + "=" + memoId;
		return (db.delete("memo", whereClause, null) > 0);
		
	}
	
	/**
	 * Matches col02, the file path, as a bound argument; every job row with that path is removed.
	 */
	public final boolean deleteJob(String dataPath){
		String whereClause = "col02= ?";
		String[] whereArgs = new String[]{dataPath};
		return (db.delete("jobList", whereClause, whereArgs) > 0);
		
	}
	
	/**
	 * Newest first: _id descending. For example, ids 1, 2, 3 come back as 3, 2, 1.
	 */
	public final ArrayList<MemoInfo> listMemos(){
		Cursor cursor = db.query("memo",
				memoColumns,
				null, null, null, null,
				memoColumns[0] + " desc");
		ArrayList<MemoInfo> memos = new ArrayList<MemoInfo>();
		for(int i=0; i<cursor.getCount(); i++){
			cursor.moveToNext();
			MemoInfo memo = new MemoInfo();
			memo._id = cursor.getInt(cursor.getColumnIndex(memoColumns[0]));
			memo.title = cursor.getString(cursor.getColumnIndex(memoColumns[1]));
			memo.content = cursor.getString(cursor.getColumnIndex(memoColumns[2]));
			memo.regDate = cursor.getString(cursor.getColumnIndex(memoColumns[3]));
			memos.add(memo);
		}
		cursor.close();
		return memos;
	}
	
	/**
	 * Deletes every memo; returns false when the table was already empty.
	 */
	public final boolean deleteAllMemos(){
		return (db.delete("memo", null, null) > 0);
		
	}

}
