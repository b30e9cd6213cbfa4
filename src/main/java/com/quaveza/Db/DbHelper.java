package com.quaveza.Db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaveza.constant.Iconstant;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database (Iconstant.DB_NAME): one table per bean class, named after the class,
 * with a column per field. Written minimally here with what the call log reads; the insurance
 * area keeps the saved numbers in it.
 */
public class DbHelper extends SQLiteOpenHelper {
	private static DbHelper instance;
	private final Context context;

	private DbHelper(Context context) {
		super(context, Iconstant.DB_NAME, null, 1);
		this.context = context;
	}

	/** One helper per application. */
	public static synchronized DbHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new DbHelper(app);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Every row of the class's table, or null when nothing of that class was ever saved. */
	public <T> List<T> search(Class<T> c) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
				new String[] { c.getSimpleName() });
		boolean exists = tables.moveToFirst();
		tables.close();
		if (!exists) {
			return null;
		}
		List<T> rows = new ArrayList<T>();
		Cursor cursor = db.query(c.getSimpleName(), null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				T row = c.newInstance();
				for (Field f : c.getDeclaredFields()) {
					int column = cursor.getColumnIndex(f.getName());
					if (column < 0 || Modifier.isStatic(f.getModifiers())) {
						continue;
					}
					f.setAccessible(true);
					if (f.getType() == int.class) {
						f.setInt(row, cursor.getInt(column));
					} else if (f.getType() == String.class) {
						f.set(row, cursor.getString(column));
					}
				}
				rows.add(row);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return rows;
	}
}
