package com.fentevio.beautiful.respose;

import android.content.Context;

import com.kayak.android.db.AbSDDBHelper;

public class DBSDHelper extends AbSDDBHelper {
    private static final String DB_NAME = "kayak_cardd.db";
    private static final Class<?>[] modelClasses = {MyMsgTable.class};
    private static final int DB_VERSION = 1;

    public DBSDHelper(Context context) {
        // Needs external storage. getExternalCacheDir() returns null when it is unavailable, and
        // this line then throws.
        super(context, context.getExternalCacheDir().getAbsolutePath(), DB_NAME, null, DB_VERSION, modelClasses);
    }
}
