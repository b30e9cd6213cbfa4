package com.quaveza.Db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaveza.constant.Iconstant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The local database (Iconstant.DB_NAME). search reads the table named after a bean class into
 * beans, filling the String fields from the columns of the same name.
 */
public class DbHelper extends SQLiteOpenHelper {
	private static DbHelper instance;

	private DbHelper(Context context) {
		super(context, Iconstant.DB_NAME, null, 1);
	}

	public static synchronized DbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The rows of the class's table; empty when there is no such table. */
	public <T> List<T> search(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		Cursor c = null;
		try {
			c = getReadableDatabase().query(clazz.getSimpleName(), null, null, null, null, null, null);
			while (c.moveToNext()) {
				T bean = clazz.newInstance();
				for (Field f : clazz.getDeclaredFields()) {
					int col = c.getColumnIndex(f.getName());
					if (col >= 0 && f.getType() == String.class) {
						f.setAccessible(true);
						f.set(bean, c.getString(col));
					}
				}
				list.add(bean);
			}
		} catch (Exception e) {
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list;
	}
}
