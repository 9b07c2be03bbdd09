/*
 * Holds the generated UserLearnLastHistoryDao from DBMaster.getDBNormal() and hands it out through
 * getDao. The OperationDbInterface methods here touch no table: insert returns 0, both findAll
 * overloads return null and the rest return at once.
 */
package com.dorvarex.lib.data.greendao.operation;

import com.dorvarex.lib.data.greendao.core.DBMaster;
import com.dorvarex.lib.data.greendao.core.OperationDbInterface;
import com.dorvarex.lib.data.greendao.create.UserLearnLastHistoryDao;
import com.dorvarex.lib.data.greendao.table.UserLearnLastHistory;

import java.util.List;

public class UserLearnLastHistory_Operation implements OperationDbInterface<UserLearnLastHistory> {

    UserLearnLastHistoryDao dao;

    public UserLearnLastHistory_Operation() {
        dao = DBMaster.getDBNormal().getUserLearnLastHistoryDao();
    }

    /**
     * The returned DAO is the only route from this class to the table's rows.
     */
    public UserLearnLastHistoryDao getDao() {
        return dao;
    }

    @Override
    public long insert(UserLearnLastHistory bean) {
        return 0;
    }

    @Override
    public void insertList(List<UserLearnLastHistory> beanList) {

    }

    @Override
    public void delete() {

    }

    @Override
    public List<UserLearnLastHistory> findAll() {
        return null;
    }

    @Override
    public List<UserLearnLastHistory> findAll(String condition, String... conditionArgs) {
        return null;
    }

    @Override
    public void update(UserLearnLastHistory bean) {

    }

}
