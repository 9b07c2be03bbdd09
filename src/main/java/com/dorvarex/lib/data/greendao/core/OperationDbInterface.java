package com.dorvarex.lib.data.greendao.core;

import java.util.List;

/**
 * The operations every table helper (greendao.operation) offers on its table.
 */
public interface OperationDbInterface<T> {

    /** Stores the row; returns its row id. */
    long insert(T bean);

    /**
     * Stores every bean of the list.
     */
    void insertList(List<T> beanList);

    /** Deletes every row of the table. */
    void delete();

    /**
     * Every row of the table.
     */
    List<T> findAll();

    /** Rows matching a raw SQL clause such as "where code = ?", with its arguments. */
    List<T> findAll(String condition, String... conditionArgs);

    void update(T bean);
}
