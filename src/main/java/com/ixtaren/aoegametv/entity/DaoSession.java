/*
 * Gives each session its own VideoDao. It clones the master's VideoDao config so the session's
 * identity scope is separate, starts that scope with the given type, then registers the dao for
 * Video entities.
 */
package com.ixtaren.aoegametv.entity;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final VideoDao videoDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        DaoConfig videoDaoConfig = daoConfigMap.get(VideoDao.class).clone();
        videoDaoConfig.initIdentityScope(type);
        videoDao = new VideoDao(videoDaoConfig, this);
        registerDao(Video.class, videoDao);
    }

    public VideoDao getVideoDao() {
        return videoDao;
    }
}
