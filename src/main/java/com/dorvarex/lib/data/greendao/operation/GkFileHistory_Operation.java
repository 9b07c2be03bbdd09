/*
 * Reads and writes the file-history table through the greenDAO-generated DAO, which the
 * constructor takes once from DBMaster.getDBNormal(). The normal database must therefore be
 * available before an instance is built. The OperationDbInterface methods pass straight to the
 * DAO. deleteByUrl, deleteByPath and findByUrl build queries on the Url and LocalPath columns, and
 * each treats a null or empty argument as a no-op.
 */
package com.dorvarex.lib.data.greendao.operation;

import android.text.TextUtils;

import com.dorvarex.lib.data.greendao.core.DBMaster;
import com.dorvarex.lib.data.greendao.core.OperationDbInterface;
import com.dorvarex.lib.data.greendao.create.GkFileHistory_TableDao;
import com.dorvarex.lib.data.greendao.table.GkFileHistory_Table;

import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * describe：读取文件历史表
 *
 */
public class GkFileHistory_Operation implements OperationDbInterface<GkFileHistory_Table> {
    private GkFileHistory_TableDao dao;

    public GkFileHistory_Operation() {
        dao = DBMaster.getDBNormal().getGkFileHistory_TableDao();
    }

    /**
     * insertOrReplace overwrites an existing row with the same primary key instead of failing, so
     * re-inserting a history entry updates it.
     */
    @Override
    public long insert(GkFileHistory_Table bean) {
        return dao.insertOrReplace(bean);
    }

    @Override
    public void insertList(List<GkFileHistory_Table> beanList) {
        dao.insertInTx(beanList);
    }

    @Override
    public void delete() {
        dao.deleteAll();
    }

    @Override
    public List<GkFileHistory_Table> findAll() {
        return dao.queryBuilder().list();
    }

    /**
     * The condition is a raw SQL WHERE clause placed after the DAO's SELECT, for example "where
     * url = ?", with each ? bound to the next argument in order.
     */
    @Override
    public List<GkFileHistory_Table> findAll(String condition, String... conditionArgs) {
        return dao.queryRaw(condition, conditionArgs);
    }

    @Override
    public void update(GkFileHistory_Table bean) {
        dao.update(bean);
    }

    //----------------------------------------------------------------------------------------------------------------------------------
    //-------------------------------------------------------处理逻辑-----------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------------------

    public void deleteByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        QueryBuilder<GkFileHistory_Table> queryBuilder = dao.queryBuilder();
        DeleteQuery<GkFileHistory_Table> tableDeleteQuery = queryBuilder.where(
                GkFileHistory_TableDao.Properties.Url.eq(url)).buildDelete();
        // Rows are removed in SQL only; entities already loaded into the DAO session keep their
        // cached copies.
        tableDeleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Despite its name, the parameter is a local file path, and every row whose LocalPath equals
     * it is deleted.
     */
    public void deleteByPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        QueryBuilder<GkFileHistory_Table> queryBuilder = dao.queryBuilder();
        DeleteQuery<GkFileHistory_Table> tableDeleteQuery = queryBuilder.where(
                GkFileHistory_TableDao.Properties.LocalPath.eq(url)).buildDelete();
        tableDeleteQuery.executeDeleteWithoutDetachingEntities();
    }

    public GkFileHistory_Table findByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Several rows may share a URL; with no ordering, the first row SQLite returns is taken.
        List<GkFileHistory_Table> list = dao.queryBuilder().where(GkFileHistory_TableDao.Properties.Url.eq(url)).list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
