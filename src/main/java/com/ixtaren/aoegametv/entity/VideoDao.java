/*
 * Maps Video entities to and from the SQLite table VIDEO through greenDAO's AbstractDao, keyed by
 * the video URL string. createTable and dropTable manage the schema. bindValues writes an entity's
 * fields into a statement, and the readEntity and readKey methods read them back from a cursor.
 * The column order in Properties, the CREATE TABLE statement, the bind indices and the cursor
 * offsets all follow the same seven-column sequence, so a change to one must be repeated in all of
 * them.
 */
package com.ixtaren.aoegametv.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class VideoDao extends AbstractDao<Video, String> {

    public static final String TABLENAME = "VIDEO";

    public static class Properties {
        /**
         * The ordinal is the column's position in that sequence, and the true flag marks VIDEO_URL
         * as the primary key.
         */
        public final static Property VideoUrl = new Property(0, String.class, "videoUrl", true, "VIDEO_URL");
        public final static Property VideoName = new Property(1, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property VideoImageUrl = new Property(2, String.class, "videoImageUrl", false, "VIDEO_IMAGE_URL");
        /**
         * Boxed Long so that a missing timestamp can be stored and read back as SQL NULL.
         */
        public final static Property TimeStamp = new Property(3, Long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property MatchUrl = new Property(4, String.class, "matchUrl", false, "MATCH_URL");
        public final static Property MatchName = new Property(5, String.class, "matchName", false, "MATCH_NAME");
        public final static Property MatchImageUrl = new Property(6, String.class, "matchImageUrl", false, "MATCH_IMAGE_URL");
    };


    public VideoDao(DaoConfig config) {
        super(config);
    }
    
    public VideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'VIDEO', so
        // calling it on an existing database does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'VIDEO' (" + //
                "'VIDEO_URL' TEXT PRIMARY KEY NOT NULL ," + // 0: videoUrl
                "'VIDEO_NAME' TEXT," + // 1: videoName
                "'VIDEO_IMAGE_URL' TEXT," + // 2: videoImageUrl
                "'TIME_STAMP' INTEGER," + // 3: timeStamp
                "'MATCH_URL' TEXT," + // 4: matchUrl
                "'MATCH_NAME' TEXT," + // 5: matchName
                "'MATCH_IMAGE_URL' TEXT);"); // 6: matchImageUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'VIDEO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Video entity) {
        // Clearing first matters because null fields are skipped below; otherwise a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            // SQLite bind indices start at 1, so each field's index is its property ordinal plus
            // one; for example, VideoUrl with ordinal 0 binds at 1.
            stmt.bindString(1, videoUrl);
        }
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(2, videoName);
        }
 
        String videoImageUrl = entity.getVideoImageUrl();
        if (videoImageUrl != null) {
            stmt.bindString(3, videoImageUrl);
        }
 
        Long timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindLong(4, timeStamp);
        }
 
        String matchUrl = entity.getMatchUrl();
        if (matchUrl != null) {
            stmt.bindString(5, matchUrl);
        }
 
        String matchName = entity.getMatchName();
        if (matchName != null) {
            stmt.bindString(6, matchName);
        }
 
        String matchImageUrl = entity.getMatchImageUrl();
        if (matchImageUrl != null) {
            stmt.bindString(7, matchImageUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor row, and the key is the
        // first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Video readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, and each column that is NULL yields null.
        Video entity = new Video( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // videoUrl
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoImageUrl
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timeStamp
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // matchUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // matchName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // matchImageUrl
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Video entity, int offset) {
        // Refills an existing entity in place instead of creating a new one.
        entity.setVideoUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVideoName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeStamp(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setMatchUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMatchName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMatchImageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Video entity, long rowId) {
        // The key is the video URL already set on the entity, so the SQLite row ID is not used as
        // the key.
        return entity.getVideoUrl();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Video entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getVideoUrl();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on stored Video rows.
        return true;
    }
    
}
