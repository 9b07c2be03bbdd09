/*
 * Reads and updates USER_AUTHOR_Table rows arranged by code. The finders filter on pcode, level,
 * code and a show flag of 1 through raw WHERE clauses passed to findAll. updateMarkNum adds a mark
 * count to every row whose code equals the leading 2, 4, 6, 8 or 10 characters of a given code.
 */
package com.dorvarex.lib.data.greendao.operation;

import com.dorvarex.lib.data.greendao.core.DBMaster;
import com.dorvarex.lib.data.greendao.core.OperationDbInterface;
import com.dorvarex.lib.data.greendao.create.USER_AUTHOR_TableDao;
import com.dorvarex.lib.data.greendao.table.USER_AUTHOR_Table;

import java.util.List;

public class USER_AUTHOR_Operation implements OperationDbInterface<USER_AUTHOR_Table> {
    USER_AUTHOR_TableDao dao;

    public USER_AUTHOR_Operation() {
        dao = DBMaster.getDBNormal().getUSER_AUTHOR_TableDao();
    }

    /**
     * Plain insert, unlike the insertOrReplace used in the other operation classes, so an existing
     * primary key is not overwritten.
     */
    @Override
    public long insert(USER_AUTHOR_Table bean) {
        return dao.insert(bean);
    }

    @Override
    public void insertList(List<USER_AUTHOR_Table> beanList) {
        dao.insertInTx(beanList);
    }

    @Override
    public void delete() {
        dao.deleteAll();
    }

    @Override
    public List<USER_AUTHOR_Table> findAll() {
        return dao.queryBuilder().list();
    }

    @Override
    public List<USER_AUTHOR_Table> findAll(String condition, String... conditionArgs) {
        return dao.queryRaw(condition, conditionArgs);
    }

    public List<USER_AUTHOR_Table> findAllByLevel(String levelCode, int level) {
        // The level is turned into text for binding, so level 3 binds "3". Only rows with show = 1
        // and the given pcode are returned.
        return findAll("where level = ? and show = ? and pcode = ?", level + "", "1", levelCode);
    }

    public List<USER_AUTHOR_Table> findAllByPCode(String pCode) {
        return findAll("where pcode = ? and show = ?", pCode, "1");
    }

    public USER_AUTHOR_Table findAllByCode(String code) {
        // Returns the first row with that code, or null when none exists.
        List<USER_AUTHOR_Table> list = findAll("where code = ?", code);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    @Override
    public void update(USER_AUTHOR_Table bean) {
        dao.update(bean);
    }

    //更新这一支下所有的节点的markNum
    public void updateMarkNum(String code, int markNum) {
        String prefix10 = "";
        String prefix8 = "";
        String prefix6 = "";
        String prefix4 = "";
        // Each prefix is cut only when the code is long enough. For "01020304" this gives prefix2
        // "01", prefix4 "0102", prefix6 "010203" and prefix8 "01020304", while prefix10 keeps its
        // initial value.
        if (code.length() > 9) {
            prefix10 = code.substring(0, 10);
        }
        if (code.length() > 7) {
            prefix8 = code.substring(0, 8);
        }
        if (code.length() > 5) {
            prefix6 = code.substring(0, 6);
        }
        if (code.length() > 3) {
            prefix4 = code.substring(0, 4);
        }
        String prefix2 = "";
        if (code.length() > 1) {
            prefix2 = code.substring(0, 2);
        }
        // One query fetches the rows whose code equals any of the prefixes. The node itself is
        // included only when its code length is 2, 4, 6, 8 or 10.
        List<USER_AUTHOR_Table> list = findAll("where code = ? or code = ? or code = ? or code = ? or code = ?",
                prefix2,
                prefix4,
                prefix6,
                prefix8,
                prefix10);
        for (int i = 0; i < list.size(); i++) {
            USER_AUTHOR_Table user_author_table = list.get(i);
            int mn = user_author_table.getMarkNum() + markNum;
            // The sum is clamped at zero: 2 plus -5 stores markNum 0 and markShow 0. By contrast,
            // 3 plus -3 gives 0 but keeps markShow 1, because only negative sums hide the mark.
            if (mn < 0) {
                user_author_table.setMarkNum(0);
                user_author_table.setMarkShow(0);
            } else {
                user_author_table.setMarkNum(mn);
                user_author_table.setMarkShow(1);
            }
            // Each row is updated separately, outside any transaction.
            update(user_author_table);
        }

    }


}
