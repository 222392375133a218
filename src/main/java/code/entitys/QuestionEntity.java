/*
 * Holds one question text and its option list; because index 0 is the answer, any reordering for
 * display must keep track of that element.
 */
package code.entitys;

import java.util.List;

/**
 * 题目，option 的第 0 项是正确答案
 */
public class QuestionEntity {

    private String question;
    private List<String> option;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getOption() {
        return option;
    }

    public void setOption(List<String> option) {
        this.option = option;
    }
}
