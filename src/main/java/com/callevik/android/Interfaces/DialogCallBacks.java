/*
 * Groups three single-method listener interfaces, one each for a dialog's positive, negative and
 * neutral button.
 */
package com.callevik.android.Interfaces;

public class DialogCallBacks {

    public interface DialogCallBackPositive {
        void onClickPositive();
    }

    public interface DialogCallBackNegative {
        void onClickNegative();
    }

    public interface DialogCallBackNeutral {
        void onClickNeutral();
    }
}
