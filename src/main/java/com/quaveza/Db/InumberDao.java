package com.quaveza.Db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaveza.application.IApplication;
import com.quaveza.bean.Inumber;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own numbers, in the table inumber of the local database (DbHelper, Iconstant.DB_NAME).
 */
public class InumberDao {
	private final DbHelper helper;

	public InumberDao() {
		helper = DbHelper.getInstance(IApplication.appContext);
	}

	private SQLiteDatabase open() {
		SQLiteDatabase db = helper.getWritableDatabase();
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
		return list;
	}

	/** Stores the number and gives it its new id; the id, or -1 on failure. */
	public long add(Inumber inu) {
		ContentValues cv = new ContentValues();
		cv.put("name", inu.getName());
		cv.put("num", inu.getNum());
		long id = open().insert("inumber", null, cv);
		inu.setId((int) id);
		return id;
	}

	/** Rows deleted, or -1 when none. */
	public int delete(int id) {
		int n = open().delete("inumber", "id = ?", new String[] { String.valueOf(id) });
		return n > 0 ? n : -1;
	}

	/** Rows deleted, or -1 when none. */
	public int delete(String num) {
		int n = open().delete("inumber", "num = ?", new String[] { num });
		return n > 0 ? n : -1;
	}
}
