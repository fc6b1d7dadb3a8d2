/*
 * Event pairing a ModelFormAnswer with a ModelChat; the constructor sets both, and either can
 * later be swapped through its setter.
 */
package com.callevik.android.Events;

import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswer;

public class EventFormSubmitted {

    /**
     * These fields are package-private, so other classes in this package can read or write them
     * without the accessors.
     */
    ModelFormAnswer modelFormAnswer;
    ModelChat modelChat;

    public EventFormSubmitted(ModelFormAnswer modelFormAnswer, ModelChat modelChat) {
        this.modelFormAnswer = modelFormAnswer;
        this.modelChat = modelChat;
    }

    public ModelChat getModelChat() {
        return modelChat;
    }

    public void setModelChat(ModelChat modelChat) {
        this.modelChat = modelChat;
    }

    public ModelFormAnswer getModelFormAnswer() {
        return modelFormAnswer;
    }

    public void setModelFormAnswer(ModelFormAnswer modelFormAnswer) {
        this.modelFormAnswer = modelFormAnswer;
    }
}
