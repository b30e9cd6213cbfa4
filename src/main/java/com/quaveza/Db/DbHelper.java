package com.quaveza.Db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quaveza.bean.NumberBean;
import com.quaveza.constant.Iconstant;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database (Iconstant.DB_NAME). One table per bean class, named after it, whose
 * columns are the bean's field names; search reads a table back into beans.
 */
public class DbHelper extends SQLiteOpenHelper {
	private static DbHelper instance;

	private DbHelper(Context context) {
		super(context, Iconstant.DB_NAME, null, 1);
		appContext = context;
	}

	private final Context appContext;

	public static synchronized DbHelper getInstance(Context context) {
		// One helper per application.
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new DbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 保存的号码（通话记录按这些号码查询）
		db.execSQL("CREATE TABLE NumberBean (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, number_type TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Saves a bound service number with its kind, once, for the call log. */
	public void save(NumberBean bean) {
		SQLiteDatabase db = getWritableDatabase();
		db.delete("NumberBean", "number=?", new String[] { bean.getNumber() });
		db.execSQL("INSERT INTO NumberBean (number, number_type) VALUES (?, ?)",
				new Object[] { bean.getNumber(), bean.getNumber_type() });
	}

	/**
	 * Every row of the class's table as a bean; null when nothing is saved or the table cannot be
	 * read.
	 */
	public <T> List<T> search(Class<T> clazz) {
		Cursor c = null;
		try {
			c = getReadableDatabase().query(clazz.getSimpleName(), null, null, null, null, null, "_id");
			List<T> list = new ArrayList<T>();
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
			return list.isEmpty() ? null : list;
		} catch (Exception e) {
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
