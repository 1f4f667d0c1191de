package com.fentevio.beautiful.respose;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.kayak.android.db.AbDBDaoImpl;

public class MyMsgDao extends AbDBDaoImpl<MyMsgTable> {
    public MyMsgDao(SQLiteOpenHelper dbHelper) {
        super(dbHelper);
    }

    /**
     * When sdDB is true, uses the external-cache database, otherwise the internal one. Each call
     * builds a new helper.
     */
    public static MyMsgDao newInstance(Context context, boolean sdDB) {
        return sdDB ? new MyMsgDao(new DBSDHelper(context)) : new MyMsgDao(new DBInsideHelper(context));
    }
}
