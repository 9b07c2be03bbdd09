/*
 * Serializable bean holding a list of bindings, each pairing a prisoner with a jail by name and id
 * plus a list of integer type codes.
 */
package com.gk.app.gkdx.mvp.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PrisonersInfo implements Serializable {
    /**
     * Null until setBindList is called; the getter returns this same list, so changes made through
     * it show here.
     */
    private ArrayList<Bind> bindList;

    public ArrayList<Bind> getBindList() {
        return bindList;
    }

    public void setBindList(ArrayList<Bind> bindList) {
        this.bindList = bindList;
    }

    /**
     * Static, so it needs no outer PrisonersInfo; SmsApi.getPrisoners deserializes a list of these
     * directly.
     */
    public static class Bind implements Serializable{
        private String prisonerName;
        private String jailName;
        private long prisonerId;
        private long jailId;
        /**
         * Type codes are stored as given and not interpreted in this class.
         */
        private ArrayList<Integer> type;

        public ArrayList<Integer> getType() {
            return type;
        }

        public void setType(ArrayList<Integer> type) {
            this.type = type;
        }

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
