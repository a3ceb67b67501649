package com.ixtaren.aoegametv.utils;

import android.content.Context;

import com.ixtaren.aoegametv.entity.DaoMaster;
import com.ixtaren.aoegametv.entity.DaoSession;

/**
 * One DaoSession over the app's database, shared by every screen of the running app.
 */
public class DBHelper {
    private static DBHelper instance;
    private final Context appContext;
    private final DaoSession mSession;

    private DBHelper(Context appContext) {
        this.appContext = appContext;
        mSession = new DaoMaster(new DaoMaster.OpenHelper(appContext, "aoegametv-db").getWritableDatabase()).newSession();
    }

    /** A new Application (the app started again) gets its own session. */
    public static synchronized DBHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DBHelper(appContext);
        }
        return instance;
    }

    public DaoSession getmSession() {
        return mSession;
    }
}
