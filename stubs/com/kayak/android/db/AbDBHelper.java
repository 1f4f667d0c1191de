// Stand-in for the kayak library's AbDBHelper (an outside library that no registry serves).
package com.kayak.android.db;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 每个模型类一张表，表名为类名，列为其非静态字段
 */
public class AbDBHelper extends SQLiteOpenHelper {

	private final Class<?>[] modelClasses;

	public AbDBHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] modelClasses) {
		super(context, name, factory, version);
		this.modelClasses = modelClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> c : modelClasses) {
			StringBuilder columns = new StringBuilder();
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					columns.append(columns.length() == 0 ? "\"" : ", \"").append(f.getName()).append('"');
				}
			}
			db.execSQL("CREATE TABLE \"" + c.getSimpleName() + "\" (" + columns + ")");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> c : modelClasses) {
			db.execSQL("DROP TABLE IF EXISTS \"" + c.getSimpleName() + "\"");
		}
		onCreate(db);
	}
}
