/*
 * Stores reading progress per key and phone number through the generated DAO, which the
 * constructor obtains from DBMaster.getDBNormal(). Writes use insertOrReplace, so saving progress
 * for an existing primary key overwrites that row. findProgress looks up a single row by the pair
 * of values.
 */
package com.dorvarex.lib.data.greendao.operation;

import android.text.TextUtils;

import com.dorvarex.lib.data.greendao.core.DBMaster;
import com.dorvarex.lib.data.greendao.core.OperationDbInterface;
import com.dorvarex.lib.data.greendao.create.GkReadProress_TableDao;
import com.dorvarex.lib.data.greendao.table.GkReadProress_Table;

import java.util.List;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * describe：阅读进度保存表
 *
 */
public class GkReadProgress_Operation implements OperationDbInterface<GkReadProress_Table> {
    private GkReadProress_TableDao dao;

    public GkReadProgress_Operation() {
        dao = DBMaster.getDBNormal().getGkReadProress_TableDao();
    }

    @Override
    public long insert(GkReadProress_Table bean) {
        return dao.insertOrReplace(bean);
    }

    @Override
    public void insertList(List<GkReadProress_Table> beanList) {
        dao.insertInTx(beanList);
    }


    @Override
    public void delete() {
        dao.deleteAll();
    }

    @Override
    public List<GkReadProress_Table> findAll() {
        return dao.queryBuilder().list();
    }

    /**
     * The condition is a raw SQL WHERE clause whose ? placeholders bind to conditionArgs in order.
     */
    @Override
    public List<GkReadProress_Table> findAll(String condition, String... conditionArgs) {
        return dao.queryRaw(condition, conditionArgs);
    }

    @Override
    public void update(GkReadProress_Table bean) {
        dao.update(bean);
    }

    //----------------------------------------------------------------------------------------------------------------------------------
    //-------------------------------------------------------处理逻辑-----------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------------------------

    public GkReadProress_Table findProgress(String url, String phoneNum) {
        // Both parts of the pair are required; a null or empty url or phone number yields null
        // without running a query.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(phoneNum)) {
            return null;
        }
        QueryBuilder<GkReadProress_Table> queryBuilder = dao.queryBuilder();
        // and() combines the Key and Phone equality tests, so only rows matching both the url and
        // the phone number are returned.
        Query<GkReadProress_Table> query = queryBuilder.where(queryBuilder.and(
                GkReadProress_TableDao.Properties.Key.eq(url),
                GkReadProress_TableDao.Properties.Phone.eq(phoneNum))).build();
        List<GkReadProress_Table> history = query.list();
        // When several rows match, the first unordered result is returned.
        if (history != null && history.size() > 0) {
            return history.get(0);
        }
        return null;
    }
}
