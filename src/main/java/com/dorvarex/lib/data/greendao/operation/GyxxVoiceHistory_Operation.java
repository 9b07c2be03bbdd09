/*
 * Wraps the generated voice-history DAO, taken once from DBMaster.getDBNormal() in the
 * constructor, behind OperationDbInterface. It adds a delete and a lookup, both keyed on the Key
 * column. GyxxDbHelper either fetches an instance from DaoFactory per call or reuses one instance
 * across several calls. insert overwrites any row with the same primary key.
 */
package com.dorvarex.lib.data.greendao.operation;

import android.text.TextUtils;

import com.dorvarex.lib.data.greendao.core.DBMaster;
import com.dorvarex.lib.data.greendao.core.OperationDbInterface;
import com.dorvarex.lib.data.greendao.create.GyxxVoiceHistory_TableDao;
import com.dorvarex.lib.data.greendao.table.GyxxVoiceHistory_Table;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * describe：语音历史表
 *
 */
public class GyxxVoiceHistory_Operation implements OperationDbInterface<GyxxVoiceHistory_Table> {
    /**
     * Generated DAO bound to the normal database; every method in this class goes through it.
     */
    private GyxxVoiceHistory_TableDao dao;

    public GyxxVoiceHistory_Operation() {
        dao = DBMaster.getDBNormal().getGyxxVoiceHistory_TableDao();
    }

    @Override
    public long insert(GyxxVoiceHistory_Table bean) {
        return dao.insertOrReplace(bean);
    }

    @Override
    public void insertList(List<GyxxVoiceHistory_Table> beanList) {
        dao.insertInTx(beanList);
    }

    @Override
    public void delete() {
        dao.deleteAll();
    }

    @Override
    public List<GyxxVoiceHistory_Table> findAll() {
        return dao.queryBuilder().list();
    }

    @Override
    public List<GyxxVoiceHistory_Table> findAll(String condition, String... conditionArgs) {
        return dao.queryRaw(condition, conditionArgs);
    }


    @Override
    public void update(GyxxVoiceHistory_Table bean) {
        dao.update(bean);
    }

    //----------------------------------------------------------------------------------------------------------------------------------
    //-------------------------------------------------------处理逻辑-----------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------------------

    public void deleteByUrl(String key) {
        // A null or empty key returns before any query and deletes nothing; otherwise every row
        // whose Key equals it is deleted.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        QueryBuilder<GyxxVoiceHistory_Table> queryBuilder = dao.queryBuilder();
        DeleteQuery<GyxxVoiceHistory_Table> tableDeleteQuery = queryBuilder.where(
                GyxxVoiceHistory_TableDao.Properties.Key.eq(key)).buildDelete();
        // The delete runs in SQL and leaves matching entities in the DAO session cache.
        tableDeleteQuery.executeDeleteWithoutDetachingEntities();
    }

    public GyxxVoiceHistory_Table findByUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        List<GyxxVoiceHistory_Table> list = dao.queryBuilder().where(GyxxVoiceHistory_TableDao.Properties.Key.eq(key)).list();
        // Rows are not ordered, so with duplicate keys any one of them may come first.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

}
