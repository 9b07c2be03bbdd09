/*
 * Static shortcuts that forward file-history and reading-progress calls to the operation objects
 * held by the DaoFactory singleton. Each call fetches the operation anew from
 * DaoFactory.getInstance().
 */
package com.dorvarex.lib.data.greendao.helper;

import com.dorvarex.lib.data.greendao.change.DaoFactory;
import com.dorvarex.lib.data.greendao.table.GkFileHistory_Table;
import com.dorvarex.lib.data.greendao.table.GkReadProress_Table;

/**
 * describe:所有操作数据库方法都写在这里,ui调用慢慢添加
 */
public class GkDbHelper {

    public static void fileHistoryInsert(GkFileHistory_Table bean) {
        DaoFactory.getInstance().getGkFileHistoryDb().insert(bean);
    }

    public static void fileHistoryDeleteByUrl(String url) {
        DaoFactory.getInstance().getGkFileHistoryDb().deleteByUrl(url);
    }

    /**
     * Although the parameter is named url, it is matched against the LocalPath column, so the
     * local file path belongs here.
     */
    public static void fileHistoryDeleteByPath(String url) {
        DaoFactory.getInstance().getGkFileHistoryDb().deleteByPath(url);
    }

    public static GkFileHistory_Table fileHistoryQueryByUrl(String url) {
        return DaoFactory.getInstance().getGkFileHistoryDb().findByUrl(url);
    }


    public static void gkReadProgressInsert(GkReadProress_Table bean) {
        // A null bean returns early instead of reaching the DAO.
        if (bean == null) {
            return;
        }
        DaoFactory.getInstance().getGkReadProgressDb().insert(bean);
    }

    /**
     * Null comes back when either argument is null or empty, or when no stored row has both
     * values.
     */
    public static GkReadProress_Table gkReadProgressQuery(String url, String phoneNum) {
        return DaoFactory.getInstance().getGkReadProgressDb().findProgress(url, phoneNum);
    }

}
