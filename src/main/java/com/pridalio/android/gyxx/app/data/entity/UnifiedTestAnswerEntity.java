/*
 * Bundles an exam id, a time-used string and a list of per-question answers, each answer a
 * contentId and an answer string.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.util.List;

public class UnifiedTestAnswerEntity {
    /** 主键 */
    private String examid;
    /** 用时  单位：秒 */
    private String usetime;
   private List<UnifiedTestAnswerBean> answers;

    public String getExamid() {
        return examid;
    }

    public void setExamid(String examid) {
        this.examid = examid;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public List<UnifiedTestAnswerBean> getAnswers() {
        return answers;
    }

    /**
     * Stores the given list reference itself; items added to it afterwards are part of this entity
     * too.
     */
    public void setAnswers(List<UnifiedTestAnswerBean> answers) {
        this.answers = answers;
    }

    /**
     * Static, so beans can be built with new UnifiedTestAnswerBean() alone and hold no reference
     * to an outer entity.
     */
    public static class UnifiedTestAnswerBean {
        private String contentId;
        private String answer;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
