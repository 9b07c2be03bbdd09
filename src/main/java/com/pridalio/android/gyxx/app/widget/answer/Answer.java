/*
 * Holds one option of a choice or true/false question: its text, whether the user picked it,
 * whether the question has been answered, whether that answer was right, and the letter of the
 * correct option. AnswerAdapter reads these flags to style each row, and AnswerItemView flips the
 * selection flag on a tap. Because the class is Serializable, any field added here must be
 * serializable too.
 */
package com.pridalio.android.gyxx.app.widget.answer;

import java.io.Serializable;

/**
 * 描述:选择题、判断题、的答案
 *
 */
public class Answer implements Serializable {
    private String optionContent;//内容
    private boolean isSelector = false;//是否选中
    private boolean isDetails = false;//是否已经作答，
    /**
     * Read only once isDetails is true; the adapter acts on 1 and 0 alone, and an unset int
     * defaults to 0, the wrong-answer value.
     */
    private int isCorrect;//1 作答正确  0作答错误
    /**
     * Compared by the adapter against "A" to "D", which it maps to list positions 0 to 3.
     */
    private String right ;//正确答案
    private String id ;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    public boolean isDetails() {
        return isDetails;
    }

    public void setDetails(boolean details) {
        isDetails = details;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }
}
