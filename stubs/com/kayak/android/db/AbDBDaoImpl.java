// Stand-in for the kayak library's AbDBDaoImpl (an outside library that no registry serves); nothing calls more than its constructor.
package com.kayak.android.db;

import android.database.sqlite.SQLiteOpenHelper;

public class AbDBDaoImpl<T> {

	public AbDBDaoImpl(SQLiteOpenHelper dbHelper) {
	}
}
