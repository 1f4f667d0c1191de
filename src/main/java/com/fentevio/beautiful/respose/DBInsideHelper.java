/*
 * Opens the kayak_cardd.db database through the AbDBHelper base, registering MyMsgTable as its
 * only model class.
 */
package com.fentevio.beautiful.respose;

import android.content.Context;

import com.kayak.android.db.AbDBHelper;

public class DBInsideHelper extends AbDBHelper {
    private static final String DB_NAME = "kayak_cardd.db";
    /**
     * Holds one entry, MyMsgTable, so this helper registers only that model.
     */
    private static final Class<?>[] modelClasses = {MyMsgTable.class};
    /**
     * Separate from DBSDHelper's version of 1, though both helpers use the same file name.
     */
    private static final int DB_VERSION = 14;

    public DBInsideHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION, modelClasses);
    }
}
