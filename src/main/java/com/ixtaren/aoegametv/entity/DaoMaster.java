/*
 * Ties the app's schema to greenDAO. The constructor registers VideoDao's config under
 * SCHEMA_VERSION, and each newSession hands the config map to a new DaoSession. OpenHelper builds
 * the VIDEO table when the database file is created. Sessions default to a session-wide identity
 * scope, so within one session, loading the same key gives back the same Video object.
 */
package com.ixtaren.aoegametv.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Entry point of the database: registers VideoDao and opens sessions over it.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(VideoDao.class);
    }

    @Override
    public DaoSession newSession() {
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Makes the VIDEO table when the database file is new. */
    public static class OpenHelper extends SQLiteOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            VideoDao.createTable(db, false);
        }

        /**
         * Empty, so raising SCHEMA_VERSION alone changes nothing in an existing file's tables.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
