package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// ENTITY-GEN
/**
 * Server data of the learning module (fields as the api names them).
 */
public class ExamRecordDetailsBean implements Serializable {

    private List<BuildStatementListBean> buildStatementList;
    private List<ListenListBean> listenList;
    private List<ReadListBean> readList;
    private List<TransListBean> transList;

    public List<BuildStatementListBean> getBuildStatementList() {
        return buildStatementList;
    }

    public void setBuildStatementList(List<BuildStatementListBean> buildStatementList) {
        this.buildStatementList = buildStatementList;
    }

    public List<ListenListBean> getListenList() {
        return listenList;
    }

    public void setListenList(List<ListenListBean> listenList) {
        this.listenList = listenList;
    }

    public List<ReadListBean> getReadList() {
        return readList;
    }

    public void setReadList(List<ReadListBean> readList) {
        this.readList = readList;
    }

    public List<TransListBean> getTransList() {
        return transList;
    }

    public void setTransList(List<TransListBean> transList) {
        this.transList = transList;
    }

    public static class BuildStatementListBean implements Serializable {

    }

    public static class ListenListBean implements Serializable {

    }

    public static class ReadListBean implements Serializable {

    }

    public static class TransListBean implements Serializable {

    }

}
