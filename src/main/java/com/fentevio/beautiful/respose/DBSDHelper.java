package com.fentevio.beautiful.respose;

import android.content.Context;

import com.kayak.android.db.AbSDDBHelper;

public class DBSDHelper extends AbSDDBHelper {
    private static final String DB_NAME = "kayak_cardd.db";
    private static final Class<?>[] modelClasses = {MyMsgTable.class};
    private static final int DB_VERSION = 1;

    public DBSDHelper(Context context) {
        // Uses external storage. getExternalCacheDir() returns null when it is unavailable, and the
        // internal cache folder is used then.
        super(context, (context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir())
                .getAbsolutePath(), DB_NAME, null, DB_VERSION, modelClasses);
    }
}
