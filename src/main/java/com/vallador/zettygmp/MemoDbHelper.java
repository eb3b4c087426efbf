/*
 * SQLiteOpenHelper for gmplayer.db at schema version 3. It creates the memo and jobList tables in
 * a new file and upgrades older files step by step. Column names come from MemoDatabase's arrays,
 * so the schema and the queries use the same strings. Each table has an autoincrement _id plus
 * seven TEXT columns.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class MemoDbHelper extends SQLiteOpenHelper {
	
	/**
	 * Index 0 of the column array is replaced by a literal _id definition; indices 1 to 7 become
	 * TEXT columns.
	 */
	private static final String createMemoSql =
			"CREATE TABLE memo(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			MemoDatabase.memoColumns[1] + " TEXT, " +
			MemoDatabase.memoColumns[2] + " TEXT, " +
			MemoDatabase.memoColumns[3] + " TEXT, " +
			MemoDatabase.memoColumns[4] + " TEXT, " +
			MemoDatabase.memoColumns[5] + " TEXT, " +
			MemoDatabase.memoColumns[6] + " TEXT, " +
			MemoDatabase.memoColumns[7] + " TEXT  )" +
			";";
	
	private static final String createJobSql =
			"CREATE TABLE jobList(" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			MemoDatabase.jobColumns[1] + " TEXT, " +
			MemoDatabase.jobColumns[2] + " TEXT, " +
			MemoDatabase.jobColumns[3] + " TEXT, " +
			MemoDatabase.jobColumns[4] + " TEXT, " +
			MemoDatabase.jobColumns[5] + " TEXT, " +
			MemoDatabase.jobColumns[6] + " TEXT, " +
			MemoDatabase.jobColumns[7] + " TEXT  )" +
			";";	
	
	/**
	 * On an existing file with a lower version, SQLiteOpenHelper calls onUpgrade with that old
	 * version before use.
	 */
	public MemoDbHelper(Context context) {
		super(context, "gmplayer.db", null, 3);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(createMemoSql);
		db.execSQL(createJobSql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// From 1 the memo extra columns are added; from 1 or 2 jobList is created.
		if(oldVersion == 1){
			db.execSQL("ALTER TABLE memo ADD COLUMN col01 text");
			db.execSQL("ALTER TABLE memo ADD COLUMN col02 text");
			db.execSQL("ALTER TABLE memo ADD COLUMN col03 text");
			db.execSQL("ALTER TABLE memo ADD COLUMN col04 text");
			db.execSQL("ALTER TABLE memo ADD COLUMN col05 text");
		}
		// A version 1 file gets both steps and a version 2 file only this one; version 3 files
		// never reach onUpgrade.
		if(oldVersion <= 2){
			db.execSQL(createJobSql);
		}
	}

	/**
	 * onOpen runs for read-only opens too, so it sets writable even when MemoDatabase.open falls
	 * back. open then resets the flag to false afterwards, so the order matters.
	 */
	@Override
	public final  void onOpen(SQLiteDatabase db) {
		MemoDatabase.writable = true;
	}

}
