/*
 * Per-session access to the five table DAOs. The constructor clones each DAO config from the map
 * that DaoMaster built and gives the clone its own identity scope of the requested type. It then
 * makes a DAO on that config and registers it under its entity class so the generic session
 * methods can find it. clear empties those identity scopes, and the getters return the DAOs made
 * at construction.
 */
package com.dorvarex.lib.data.greendao.create;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.dorvarex.lib.data.greendao.table.GkFileHistory_Table;
import com.dorvarex.lib.data.greendao.table.GkReadProress_Table;
import com.dorvarex.lib.data.greendao.table.GyxxVoiceHistory_Table;
import com.dorvarex.lib.data.greendao.table.USER_AUTHOR_Table;
import com.dorvarex.lib.data.greendao.table.UserLearnLastHistory;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig gkFileHistory_TableDaoConfig;
    private final DaoConfig gkReadProress_TableDaoConfig;
    private final DaoConfig gyxxVoiceHistory_TableDaoConfig;
    private final DaoConfig uSER_AUTHOR_TableDaoConfig;
    private final DaoConfig userLearnLastHistoryDaoConfig;

    private final GkFileHistory_TableDao gkFileHistory_TableDao;
    private final GkReadProress_TableDao gkReadProress_TableDao;
    private final GyxxVoiceHistory_TableDao gyxxVoiceHistory_TableDao;
    private final USER_AUTHOR_TableDao uSER_AUTHOR_TableDao;
    private final UserLearnLastHistoryDao userLearnLastHistoryDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class DaoMaster did not register, and the clone call then
        // throws; cloning keeps this session's identity scope apart from other sessions.
        gkFileHistory_TableDaoConfig = daoConfigMap.get(GkFileHistory_TableDao.class).clone();
        // With IdentityScopeType.Session the scope caches entities by key; with None nothing is
        // cached.
        gkFileHistory_TableDaoConfig.initIdentityScope(type);

        gkReadProress_TableDaoConfig = daoConfigMap.get(GkReadProress_TableDao.class).clone();
        gkReadProress_TableDaoConfig.initIdentityScope(type);

        gyxxVoiceHistory_TableDaoConfig = daoConfigMap.get(GyxxVoiceHistory_TableDao.class).clone();
        gyxxVoiceHistory_TableDaoConfig.initIdentityScope(type);

        uSER_AUTHOR_TableDaoConfig = daoConfigMap.get(USER_AUTHOR_TableDao.class).clone();
        uSER_AUTHOR_TableDaoConfig.initIdentityScope(type);

        userLearnLastHistoryDaoConfig = daoConfigMap.get(UserLearnLastHistoryDao.class).clone();
        userLearnLastHistoryDaoConfig.initIdentityScope(type);

        // The DAOs are made only after every config is ready, and each receives this session as
        // its owner.
        gkFileHistory_TableDao = new GkFileHistory_TableDao(gkFileHistory_TableDaoConfig, this);
        gkReadProress_TableDao = new GkReadProress_TableDao(gkReadProress_TableDaoConfig, this);
        gyxxVoiceHistory_TableDao = new GyxxVoiceHistory_TableDao(gyxxVoiceHistory_TableDaoConfig, this);
        uSER_AUTHOR_TableDao = new USER_AUTHOR_TableDao(uSER_AUTHOR_TableDaoConfig, this);
        userLearnLastHistoryDao = new UserLearnLastHistoryDao(userLearnLastHistoryDaoConfig, this);

        // Keyed by entity class, so a session-level insert, load or delete on a
        // GkFileHistory_Table object is routed to its DAO.
        registerDao(GkFileHistory_Table.class, gkFileHistory_TableDao);
        registerDao(GkReadProress_Table.class, gkReadProress_TableDao);
        registerDao(GyxxVoiceHistory_Table.class, gyxxVoiceHistory_TableDao);
        registerDao(USER_AUTHOR_Table.class, uSER_AUTHOR_TableDao);
        registerDao(UserLearnLastHistory.class, userLearnLastHistoryDao);
    }

    /**
     * Drops cached entities from every identity scope, so the next load reads fresh rows; the
     * database itself is untouched.
     */
    public void clear() {
        gkFileHistory_TableDaoConfig.clearIdentityScope();
        gkReadProress_TableDaoConfig.clearIdentityScope();
        gyxxVoiceHistory_TableDaoConfig.clearIdentityScope();
        uSER_AUTHOR_TableDaoConfig.clearIdentityScope();
        userLearnLastHistoryDaoConfig.clearIdentityScope();
    }

    /**
     * The same DAO instance for the life of the session.
     */
    public GkFileHistory_TableDao getGkFileHistory_TableDao() {
        return gkFileHistory_TableDao;
    }

    public GkReadProress_TableDao getGkReadProress_TableDao() {
        return gkReadProress_TableDao;
    }

    public GyxxVoiceHistory_TableDao getGyxxVoiceHistory_TableDao() {
        return gyxxVoiceHistory_TableDao;
    }

    public USER_AUTHOR_TableDao getUSER_AUTHOR_TableDao() {
        return uSER_AUTHOR_TableDao;
    }

    public UserLearnLastHistoryDao getUserLearnLastHistoryDao() {
        return userLearnLastHistoryDao;
    }
}
