/*
 * Process-wide holder of one operation helper per table. Each helper is created on the first call
 * to its getter and the same object is returned on every later call. All getters synchronize on
 * the single instance, so two threads asking at once still share one helper.
 */
package com.dorvarex.lib.data.greendao.change;

import com.dorvarex.lib.data.greendao.operation.GkFileHistory_Operation;
import com.dorvarex.lib.data.greendao.operation.GkReadProgress_Operation;
import com.dorvarex.lib.data.greendao.operation.GyxxVoiceHistory_Operation;
import com.dorvarex.lib.data.greendao.operation.USER_AUTHOR_Operation;
import com.dorvarex.lib.data.greendao.operation.UserLearnLastHistory_Operation;

/**
 * Hands out one helper per table, each made on first use.
 */
public final class DaoFactory {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final DaoFactory INSTANCE = new DaoFactory();

    private GkFileHistory_Operation gkFileHistoryDb;
    private GkReadProgress_Operation gkReadProgressDb;
    private GyxxVoiceHistory_Operation gyxxVoiceHistoryDb;
    private USER_AUTHOR_Operation userAuthorDb;
    /**
     * Each field stays null until its getter first runs; only the getters read or write them.
     */
    private UserLearnLastHistory_Operation userLearnLastHistory;

    private DaoFactory() {
    }

    public static DaoFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Without synchronized, two first calls at once could each build a helper, leaving one caller
     * with an object other than the stored one.
     */
    public synchronized GkFileHistory_Operation getGkFileHistoryDb() {
        if (gkFileHistoryDb == null) gkFileHistoryDb = new GkFileHistory_Operation();
        return gkFileHistoryDb;
    }

    public synchronized GkReadProgress_Operation getGkReadProgressDb() {
        if (gkReadProgressDb == null) gkReadProgressDb = new GkReadProgress_Operation();
        return gkReadProgressDb;
    }

    public synchronized GyxxVoiceHistory_Operation getGyxxVoiceHistoryDb() {
        if (gyxxVoiceHistoryDb == null) gyxxVoiceHistoryDb = new GyxxVoiceHistory_Operation();
        return gyxxVoiceHistoryDb;
    }

    public synchronized USER_AUTHOR_Operation getUserAuthorDb() {
        if (userAuthorDb == null) userAuthorDb = new USER_AUTHOR_Operation();
        return userAuthorDb;
    }

    public synchronized UserLearnLastHistory_Operation getUserLearnLastHistory() {
        if (userLearnLastHistory == null) userLearnLastHistory = new UserLearnLastHistory_Operation();
        return userLearnLastHistory;
    }
}
