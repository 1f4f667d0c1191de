// Stand-in for the kayak library's AbSDDBHelper (an outside library that no registry serves).
package com.kayak.android.db;

import java.io.File;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * 数据库文件放在dirPath目录下
 */
public class AbSDDBHelper extends AbDBHelper {

	public AbSDDBHelper(Context context, String dirPath, String name, CursorFactory factory, int version,
			Class<?>[] modelClasses) {
		super(context, dirPath + File.separator + name, factory, version, modelClasses);
	}
}
