// Stand-in for the kayak library's AbDBDaoImpl (an outside library that no registry serves): stores and reads rows of its model class's table.
package com.kayak.android.db;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 表名为模型类名（子类的类型参数），列为其非静态（字符串）字段
 */
public class AbDBDaoImpl<T> {
	private final SQLiteOpenHelper dbHelper;
	private final Class<T> clazz;

	@SuppressWarnings("unchecked")
	public AbDBDaoImpl(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	private List<Field> fields() {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	/** 插入一条，返回行号 */
	public long insert(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields()) {
				Object v = f.get(entity);
				values.put(f.getName(), v == null ? null : String.valueOf(v));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			return db.insert(clazz.getSimpleName(), null, values);
		} finally {
			db.close();
		}
	}

	/** 按插入顺序查出全部 */
	public List<T> queryList() {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor c = db.query(clazz.getSimpleName(), null, null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				T t = clazz.newInstance();
				for (Field f : fields()) {
					f.set(t, c.getString(c.getColumnIndex(f.getName())));
				}
				list.add(t);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
			db.close();
		}
		return list;
	}
}
