/*
 * When a highlight animation ends, clears the chat's highlight flag and writes the chat back to
 * the database on RxJava's io scheduler. The main thread never waits on the write.
 */
package com.callevik.android.ui.chat.viewholders;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

class HighlightResetAnimatorListener extends AnimatorListenerAdapter {
    final FormModelChatViewHolder holder;

    final ModelChat modelChat;

    HighlightResetAnimatorListener(FormModelChatViewHolder formModelChatViewHolder, ModelChat modelChat) {
        this.holder = formModelChatViewHolder;
        this.modelChat = modelChat;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Clear the highlight flag and persist it off the main thread
        Observable.just(this.modelChat).map(chat -> {
            chat.setHighlight(false);
            // subscribeOn moves the whole chain, the flag change included, to the io thread.
            // Errors from the upsert are only printed, and the returned Disposable is not kept.
            ORMQueries.upsertModelChat(chat);
            return chat;
        }).subscribeOn(Schedulers.io()).subscribe(chat -> {
        }, Throwable::printStackTrace);
    }
}
