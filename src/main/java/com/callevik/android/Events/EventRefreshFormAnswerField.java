/*
 * Event bundling a ModelFormAnswer, the key of one field and that field's answer. The constructor
 * sets all three, and each can be replaced through its setter.
 */
package com.callevik.android.Events;

import com.callevik.android.models.ModelFormAnswer;

public class EventRefreshFormAnswerField {

    ModelFormAnswer modelFormAnswer;
    /**
     * Typed as Object, so a subscriber must check its runtime type before casting it.
     */
    Object fieldAnswer;
    String fieldKey;

    public String getFieldKey() {
        return fieldKey;
    }

    public void setFieldKey(String fieldKey) {
        this.fieldKey = fieldKey;
    }

    public ModelFormAnswer getModelFormAnswer() {
        return modelFormAnswer;
    }

    public void setModelFormAnswer(ModelFormAnswer modelFormAnswer) {
        this.modelFormAnswer = modelFormAnswer;
    }

    public Object getFieldAnswer() {
        return fieldAnswer;
    }

    public void setFieldAnswer(Object fieldAnswer) {
        this.fieldAnswer = fieldAnswer;
    }

    /**
     * The arguments come in the order form answer, field answer, then key, which differs from the
     * order the getters are declared in.
     */
    public EventRefreshFormAnswerField(ModelFormAnswer modelFormAnswer, Object fieldAnswer, String fieldKey) {
        this.modelFormAnswer = modelFormAnswer;
        this.fieldAnswer = fieldAnswer;
        this.fieldKey = fieldKey;
    }
}
