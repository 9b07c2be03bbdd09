/*
 * Holds the bound-prisoner list that SunApi.getPrisoners decodes: bindList has one Bind per
 * prisoner, each giving names and numeric ids for the prisoner and the jail.
 */
package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PrisonersInfo implements Serializable {

    private ArrayList<Bind> bindList;

    public ArrayList<Bind> getBindList() {
        return bindList;
    }

    public void setBindList(ArrayList<Bind> bindList) {
        this.bindList = bindList;
    }

    public static class Bind implements Serializable {

        private String prisonerName;
        private String jailName;
        /**
         * Ids are long here, but SunApi takes prisonerId as a String, so they must be converted
         * first, e.g. 1024L becomes "1024"; jailId boxes to a non-null Long, so it is always sent.
         */
        private long prisonerId;
        private long jailId;

        public String getPrisonerName() {
            return prisonerName;
        }

        public void setPrisonerName(String prisonerName) {
            this.prisonerName = prisonerName;
        }

        public String getJailName() {
            return jailName;
        }

        public void setJailName(String jailName) {
            this.jailName = jailName;
        }

        public long getPrisonerId() {
            return prisonerId;
        }

        public void setPrisonerId(long prisonerId) {
            this.prisonerId = prisonerId;
        }

        public long getJailId() {
            return jailId;
        }

        public void setJailId(long jailId) {
            this.jailId = jailId;
        }
    }
}
