/*
 * Groups mistakes into ListBean sections. Each section has its own TclistBean entries, an int type
 * and two type-name strings, typeNamecn and typeNameuy. Counts are held at two levels, a total on
 * the outer object and a total on every section, and no code here recomputes them or reconciles
 * them with the list sizes. Each TclistBean carries content, id, propositionId, stuAnswer and a
 * nested Question list.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class MistakeEntity implements Serializable {

    private List<ListBean> list;
    /**
     * The outer total is independent of the sections' totals; for sections with totals 3 and 4,
     * nothing here makes this field 7.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListBean implements Serializable {
        /**
         * tclist is null until set and is kept by reference, so removing entries from it leaves
         * this section's total unchanged.
         */
        private List<TclistBean> tclist;
        private int total;
        private int type;
        private String typeNamecn;
        private String typeNameuy;

        public List<TclistBean> getTclist() {
            return tclist;
        }

        public void setTclist(List<TclistBean> tclist) {
            this.tclist = tclist;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeNamecn() {
            return typeNamecn;
        }

        public void setTypeNamecn(String typeNamecn) {
            this.typeNamecn = typeNamecn;
        }

        public String getTypeNameuy() {
            return typeNameuy;
        }

        public void setTypeNameuy(String typeNameuy) {
            this.typeNameuy = typeNameuy;
        }

        public static class TclistBean implements Serializable {
            private String content;
            private String id;
            /**
             * propositionId here uses camel case, unlike propositionid in
             * ExamRecordEntity.ListBean, so the two fields are not interchangeable by name.
             */
            private String propositionId;
            /**
             * Serializing a TclistBean also writes this list, so every Question element must be
             * serializable or writeObject throws NotSerializableException.
             */
            private List<Question> questionList;
            private String stuAnswer;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPropositionId() {
                return propositionId;
            }

            public void setPropositionId(String propositionId) {
                this.propositionId = propositionId;
            }

            public List<Question> getQuestionList() {
                return questionList;
            }

            public void setQuestionList(List<Question> questionList) {
                this.questionList = questionList;
            }

            public String getStuAnswer() {
                return stuAnswer;
            }

            public void setStuAnswer(String stuAnswer) {
                this.stuAnswer = stuAnswer;
            }

        }

    }

}
