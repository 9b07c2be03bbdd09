/*
 * Serializable holder for an exam result: a propositionId plus a nested SelfExamScoreBean holding
 * the score record. Field types follow the sample in the class comments. Several values that look
 * numeric (sn, id, elid, studentid, startTime, total and topicCount) are Strings because the
 * sample sends them quoted, while timeLength is a long and useTimeLength an int. No method does
 * more than get or set a field.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

public class ExamResult implements Serializable {

    /**
     * propositionId : 14
     * selfExamScore : {"crId":"","crTime":"","opId":"","opTime":"","isDelete":null,"sn":"","id":"378","elid":"490","studentid":"59","startTime":"1544176662423","ismark":1,"total":"1","topicCount":"5","timeLength":1800000,"useTimeLength":2,"isend":1,"remark":null}
     */

    private String propositionId;
    /**
     * selfExamScore is null until set, so callers need a null check before reading any score
     * field.
     */
    private SelfExamScoreBean selfExamScore;

    public String getPropositionId() {
        return propositionId;
    }

    public void setPropositionId(String propositionId) {
        this.propositionId = propositionId;
    }

    public SelfExamScoreBean getSelfExamScore() {
        return selfExamScore;
    }

    public void setSelfExamScore(SelfExamScoreBean selfExamScore) {
        this.selfExamScore = selfExamScore;
    }

    public static class SelfExamScoreBean implements Serializable {
        /**
         * crId :
         * crTime :
         * opId :
         * opTime :
         * isDelete : null
         * sn :
         * id : 378
         * elid : 490
         * studentid : 59
         * startTime : 1544176662423
         * ismark : 1
         * total : 1
         * topicCount : 5
         * timeLength : 1800000
         * useTimeLength : 2
         * isend : 1
         * remark : null
         */

        private String crId;
        private String crTime;
        private String opId;
        private String opTime;
        /**
         * Held as Object because the sample sends null here. The field holds whatever the
         * deserializer produced, or null, so callers must check its type before using it.
         */
        private Object isDelete;
        private String sn;
        private String id;
        private String elid;
        private String studentid;
        /**
         * startTime is a String. The sample value has 13 digits and exceeds int range, so parse it
         * as a long if arithmetic is needed.
         */
        private String startTime;
        /**
         * ismark and isend are int flags, and both are 1 in the sample.
         */
        private int ismark;
        /**
         * total and topicCount are Strings ("1" and "5" in the sample), so comparing them as
         * numbers needs parsing first.
         */
        private String total;
        private String topicCount;
        /**
         * timeLength is a long and useTimeLength an int; the sample values are 1800000 and 2.
         */
        private long timeLength;
        private int useTimeLength;
        private int isend;
        /**
         * Like isDelete, remark is an Object because the sample sends null.
         */
        private Object remark;

        public String getCrId() {
            return crId;
        }

        public void setCrId(String crId) {
            this.crId = crId;
        }

        public String getCrTime() {
            return crTime;
        }

        public void setCrTime(String crTime) {
            this.crTime = crTime;
        }

        public String getOpId() {
            return opId;
        }

        public void setOpId(String opId) {
            this.opId = opId;
        }

        public String getOpTime() {
            return opTime;
        }

        public void setOpTime(String opTime) {
            this.opTime = opTime;
        }

        public Object getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(Object isDelete) {
            this.isDelete = isDelete;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getElid() {
            return elid;
        }

        public void setElid(String elid) {
            this.elid = elid;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getIsmark() {
            return ismark;
        }

        public void setIsmark(int ismark) {
            this.ismark = ismark;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTopicCount() {
            return topicCount;
        }

        public void setTopicCount(String topicCount) {
            this.topicCount = topicCount;
        }

        public long getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(long timeLength) {
            this.timeLength = timeLength;
        }

        public int getUseTimeLength() {
            return useTimeLength;
        }

        public void setUseTimeLength(int useTimeLength) {
            this.useTimeLength = useTimeLength;
        }

        public int getIsend() {
            return isend;
        }

        public void setIsend(int isend) {
            this.isend = isend;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }
    }
}
