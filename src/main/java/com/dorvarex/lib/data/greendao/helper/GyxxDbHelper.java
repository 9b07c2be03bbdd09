/*
 * Static entry points for the voice-history table in two forms. The first three methods fetch the
 * operation from DaoFactory on each call. The overloads that take a GyxxVoiceHistory_Operation let
 * a caller obtain one through getGyxxVoiceHistoryOperation and reuse it across a run of calls.
 * Those overloads do nothing, or return null, when given a null operation.
 */
package com.dorvarex.lib.data.greendao.helper;

import com.dorvarex.lib.data.greendao.change.DaoFactory;
import com.dorvarex.lib.data.greendao.operation.GyxxVoiceHistory_Operation;
import com.dorvarex.lib.data.greendao.table.GyxxVoiceHistory_Table;

/**
 * describe:所有操作数据库方法都写在这里,ui调用慢慢添加
 *
 */
public class GyxxDbHelper {

    public static void gyxxVoiceHistoryInsert(GyxxVoiceHistory_Table bean) {
        DaoFactory.getInstance().getGyxxVoiceHistoryDb().insert(bean);
    }

    public static void gyxxVoiceHistoryDeleteByUrl(String url) {
        DaoFactory.getInstance().getGyxxVoiceHistoryDb().deleteByUrl(url);
    }

    /**
     * Despite the name, findByUrl matches the url against the table's Key column.
     */
    public static GyxxVoiceHistory_Table gyxxVoiceHistoryQueryByUrl(String url) {
        return DaoFactory.getInstance().getGyxxVoiceHistoryDb().findByUrl(url);
    }

    //---------复用同一个操作对象，避免重复创建对象---------------------
    public static GyxxVoiceHistory_Operation getGyxxVoiceHistoryOperation() {
        return DaoFactory.getInstance().getGyxxVoiceHistoryDb();
    }

    public static void gyxxVoiceHistoryInsert(GyxxVoiceHistory_Operation operation, GyxxVoiceHistory_Table bean) {
        if (operation != null) {
            operation.insert(bean);
        }
    }

    public static void gyxxVoiceHistoryDeleteByUrl(GyxxVoiceHistory_Operation operation, String url) {
        if (operation != null) {
            operation.deleteByUrl(url);
        }
    }

    public static GyxxVoiceHistory_Table gyxxVoiceHistoryQueryByUrl(GyxxVoiceHistory_Operation operation, String url) {
        if (operation != null) {
            return operation.findByUrl(url);
        }
        return null;
    }
}
