/*
 * Holds SunApi.getPrisonerDetailById's answer, nesting the prisoner's name and number under
 * prisoners.
 */
package com.gk.app.ygjy.mvp.bean;

import java.io.Serializable;

public class YgjyPrisonerDetailMsg implements Serializable {

    /**
     * Null until set, so getPrisoners().getName() throws NullPointerException when prisoners was
     * never filled.
     */
    private PrisonerMsgInfo prisoners;

    public PrisonerMsgInfo getPrisoners() {
        return prisoners;
    }

    public void setPrisoners(PrisonerMsgInfo prisoners) {
        this.prisoners = prisoners;
    }

    public static class PrisonerMsgInfo implements Serializable {

        /**
         * 姓名
         */
        private String name;
        private String prisonerNumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrisonerNumber() {
            return prisonerNumber;
        }

        public void setPrisonerNumber(String prisonerNumber) {
            this.prisonerNumber = prisonerNumber;
        }
    }
}
