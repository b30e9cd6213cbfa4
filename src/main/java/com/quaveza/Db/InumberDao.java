package com.quaveza.Db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaveza.application.IApplication;
import com.quaveza.bean.Inumber;
import com.quaveza.constant.Iconstant;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own numbers, in the table inumber of the local database (Iconstant.DB_NAME). Each
 * call opens the database and closes it again.
 */
public class InumberDao {
	private final SQLiteOpenHelper helper;

	public InumberDao() {
		helper = new SQLiteOpenHelper(IApplication.appContext, Iconstant.DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	private SQLiteDatabase open() {
		SQLiteDatabase db = helper.getWritableDatabase();
		// the database may have been made by another helper
		db.execSQL("CREATE TABLE IF NOT EXISTS inumber (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, num TEXT)");
		return db;
	}

	/** Every number, oldest first; never null. */
	public List<Inumber> getList() {
		List<Inumber> list = new ArrayList<Inumber>();
		Cursor c = open().query("inumber", new String[] { "id", "name", "num" }, null, null, null, null, "id");
		while (c.moveToNext()) {
			Inumber inu = new Inumber();
			inu.setId(c.getInt(0));
			inu.setName(c.getString(1));
			inu.setNum(c.getString(2));
			list.add(inu);
		}
		c.close();
		helper.close();
		return list;
	}

	/** Stores the number and gives it its new id; the id, or -1 on failure. */
	public long add(Inumber inu) {
		ContentValues cv = new ContentValues();
		cv.put("name", inu.getName());
		cv.put("num", inu.getNum());
		long id = open().insert("inumber", null, cv);
		helper.close();
		inu.setId((int) id);
		return id;
	}

	/** Rows deleted, or -1 when none. */
	public int delete(int id) {
		int n = open().delete("inumber", "id = ?", new String[] { String.valueOf(id) });
		helper.close();
		return n > 0 ? n : -1;
	}

	/** Rows deleted, or -1 when none. */
	public int delete(String num) {
		int n = open().delete("inumber", "num = ?", new String[] { num });
		helper.close();
		return n > 0 ? n : -1;
	}
}
