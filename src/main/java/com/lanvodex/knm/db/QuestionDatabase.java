package com.lanvodex.knm.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lanvodex.knm.app.AppBase;
import com.lanvodex.knm.model.ItemInfo;

/**
 * A database of questions which performs queries on the question table.
 */
public final class QuestionDatabase {

	/** The singleton instance of this QuestionDatabase. */
	private static QuestionDatabase instance = null;

	/**
	 * The first Context given to getInstance is kept for the singleton's lifetime, and its
	 * application context must be an AppBase.
	 */
	private Context context;

	/**
	 * Create a new QuestionDatabase helper.
	 * 
	 * @param context
	 *            The context in which to create the QuestionDatabase.
	 */
	private QuestionDatabase(Context context) {
		this.context = context;
	}

	/**
	 * Gets an instance of the QuestionDatabase. If an instance does not exist
	 * yet, one is created.
	 * 
	 * @param context
	 *            The context in which to create the QuestionDatabase.
	 * @return The current instance of a QuestionDatabase.
	 */
	public static synchronized QuestionDatabase getInstance(Context context) {
		// Later calls ignore their context and return the first instance.
		if (instance == null) {
			instance = new QuestionDatabase(context);
		}

		return instance;
	}

	/**
	 * Query a particular question that the user requested.
	 * 
	 * @param id
	 *            The id of the question.
	 * @return A cursor over the selected question.
	 */
	private Cursor queryQuestion(int id) {
		SQLiteDatabase db = openDatabase();
		Cursor cursor = null;
		
		String sql =null;
		try {
			sql = "SELECT * FROM Question"
					+ " WHERE 题目Id = '" + id +"'";
			
			cursor = db.query("Question", null,
					"题目Id = " + id, null, null, null, null);

		Log.i("count", cursor.getCount()+"");
		return cursor;
			} catch (Exception e) {
			e.printStackTrace();
			return cursor;
		} finally {
			db.close();
		}
	}


	/**
	 * Open a connection to the question database and returns it.
	 * 
	 * @return A writable database.
	 */
	private SQLiteDatabase openDatabase() {
		((AppBase) context.getApplicationContext()).copyDatabase();
		// copyDatabase runs first, so the file is copied again if it went missing after startup.
		return SQLiteDatabase.openDatabase(AppBase.dbPath, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Count the number of questions.
	 * 
	 * @return the number of questions.
	 */
	@SuppressWarnings("resource")
	public final int countQuestions() {
		int count = 0;
		SQLiteDatabase db = openDatabase();
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery("SELECT * FROM Question",
							null);

			// The count is the number of rows that selecting all of Question returns.
			count = cursor.getCount();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			cursor.close();
			db.close();
		}
		return count;
	}

	/**
	 * Gets a question with the given questionId.
	 * 
	 * @param questionId
	 *            the id of the question to find.
	 * @return an question object, or null if no such question can be found.
	 */
	public final ItemInfo getQuestion(int questionId) {

		Cursor cursor = queryQuestion(questionId);
		ItemInfo item = null;
		if (cursor != null && cursor.moveToFirst()) {
			item = new ItemInfo();
			item.setCode(cursor.getString(cursor.getColumnIndex("题目Id")));
			item.setLabel(cursor.getString(cursor.getColumnIndex("题干")));
			
			// Reads exactly ten clue columns, "线索1" through "线索10".
			String tags[] = new String[10];
			for (int i = 0; i < 10; i++) {
				tags[i] = cursor.getString(cursor.getColumnIndex("线索" + (i + 1)));
			}
			item.setTags(tags);
			// If decryption fails, the item is still returned with the stack trace printed; the
			// failed field and any field after it stay unset.
			try {
				item.setAnswer(RsaDecrypter.decrypt(cursor.getString(cursor
						.getColumnIndex("答案")), context));
				item.setPinyin(RsaDecrypter.decrypt(cursor.getString(cursor
						.getColumnIndex("拼音")), context));
			} catch (Exception e) {

				e.printStackTrace();
			} 
			cursor.close();
		}
		// Null when queryQuestion returned null or no row has the id.
		return item;
	}

}
