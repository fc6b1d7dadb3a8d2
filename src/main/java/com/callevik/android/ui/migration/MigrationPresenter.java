/*
 * Runs one-off database migrations over stored chats on an IO thread and reports back to the
 * migration view on the UI thread. doMigration walks every version from the old one to the new one
 * inclusive and runs the step tied to a version when the range reaches it. The step helpers read
 * chats through ORMQueries, rewrite fields and upsert them. getAllChats and migrateAllPollChats
 * are separate entry points with the same stream shape. Every pipeline ends, on success or on
 * error, by hiding the progress bar and finishing the view if it is still attached.
 */
package com.callevik.android.ui.migration;

import com.j256.ormlite.field.DatabaseField;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.log.Logger;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class MigrationPresenter<V extends IMigrationView> extends BasePresenter<V> {

    /* Database fields read for poll chats */
    public static class SubModelChat {

        /**
         * Only these four columns carry over when a poll chat is replaced; getAllPollChats returns
         * its rows in this shape.
         */
        @DatabaseField(columnName = "chatId") public UUID chatId;

        @DatabaseField(columnName = "groupId") public UUID groupId;

        @DatabaseField(columnName = "fromUserId") public UUID fromUserId;

        @DatabaseField(columnName = "status") public String status;
    }

    /**
     * Built by injection with the view, schedulers and disposable container, all passed straight
     * to BasePresenter.
     */
    @Inject
    public MigrationPresenter(
            IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }

    /**
     * Starts the migration asynchronously and returns at once.
     */
    public void doMigration(final int dbOldVersion, final int dbNewVersion) {
        // Progress is shown before subscribing; with no attached view the migration still runs,
        // just without UI updates.
        if (isViewAttached()) ((IMigrationView) getView()).showProgressView();

        // The subscription goes into the shared CompositeDisposable so it can be disposed together
        // with the presenter's other streams.
        getCompositeDisposable()
                .add(
                        Observable.just(true)
                                .map(
                                        new Function<Boolean, Boolean>() {
                                            // The migration runs inside map rather than before
                                            // Observable.just, so it executes on the io scheduler
                                            // at subscription time, not on the caller's thread.
                                            @Override
                                            public Boolean apply(Boolean aBoolean) throws Exception {

                                                // Inclusive on both ends: old 40 and new 56 visit 40
                                                // to 56, so migrateAllFormChats at 49 and then
                                                // migrateAllFormAnswerChats at 55 run, while
                                                // migrateAllChats at 36 is skipped. If old is above
                                                // new, the loop does nothing and the stream goes
                                                // straight to success.
                                                for (int i = dbOldVersion; i <= dbNewVersion; i++) {

                                                    // Each step fires at most once per call, and only
                                                    // when its version lies within the range.
                                                    if (i == 36) {
                                                        migrateAllChats();
                                                    }
                                                    if (i == 49) {
                                                        migrateAllFormChats();
                                                    }
                                                    if (i == 55) {
                                                        migrateAllFormAnswerChats();
                                                    }

                                                    Logger.d("DB Migrated for ", String.valueOf(i));
                                                }
                                                // The step helpers catch their own exceptions, so a
                                                // failing step is only logged and the loop still
                                                // completes to the success path.
                                                return aBoolean;
                                            }
                                        })
                                .subscribeOn(getSchedulerProvider().io())
                                .observeOn(getSchedulerProvider().ui())
                                .subscribe(
                                        aBoolean -> {
                                            // Runs on the UI thread because of observeOn; the
                                            // attach check keeps it from touching a view that went
                                            // away during the migration.
                                            if (isViewAttached()) {
                                                ((IMigrationView) getView()).hideProgressView();
                                                ((IMigrationView) getView()).finishActivity();
                                            }
                                        },
                                        throwable -> {
                                            // Reached only for errors outside the step helpers;
                                            // the screen is closed the same way as on success.
                                            throwable.printStackTrace();
                                            if (isViewAttached()) {
                                                ((IMigrationView) getView()).hideProgressView();
                                                ((IMigrationView) getView()).finishActivity();
                                            }
                                        }));
    }

    public void getAllChats() {
        // Standalone variant of the mode migration over every chat, with the same progress and
        // finish handling as doMigration.
        if (isViewAttached()) ((IMigrationView) getView()).showProgressView();

        getCompositeDisposable()
                .add(
                        Observable.just(1)
                                .flatMap(
                                        new Function<Integer, ObservableSource<List<ModelChat>>>() {
                                            @Override
                                            public ObservableSource<List<ModelChat>> apply(Integer integer)
                                                    throws Exception {
                                                // The query runs inside flatMap so it happens on the
                                                // io scheduler; a null list would make
                                                // Observable.just throw and end on the error path.
                                                return Observable.just(ORMQueries.getAllChats());
                                            }
                                        })
                                .flatMap(
                                        new Function<List<ModelChat>, ObservableSource<List<ModelChat>>>() {
                                            @Override
                                            public ObservableSource<List<ModelChat>> apply(
                                                    List<ModelChat> chatList) throws Exception {
                                                // Updates each chat in turn and gathers them again
                                                // with toList; an empty list gives an empty result
                                                // and still reaches the success path.
                                                return Observable.fromIterable(chatList)
                                                        .map(
                                                                new Function<ModelChat, ModelChat>() {
                                                                    @Override
                                                                    public ModelChat apply(ModelChat modelChat)
                                                                            throws Exception {
                                                                        // updateModeOfChats catches its own exceptions, so
                                                                        // one failing chat does not stop the rest.
                                                                        updateModeOfChats(modelChat);
                                                                        return modelChat;
                                                                    }
                                                                })
                                                        .toList()
                                                        .toObservable();
                                            }
                                        })
                                .subscribeOn(getSchedulerProvider().io())
                                .observeOn(getSchedulerProvider().ui())
                                .subscribe(
                                        modelChats -> {
                                            if (isViewAttached()) {
                                                ((IMigrationView) getView()).hideProgressView();
                                                ((IMigrationView) getView()).finishActivity();
                                            }
                                        },
                                        throwable -> {
                                            throwable.printStackTrace();
                                            if (isViewAttached()) {
                                                ((IMigrationView) getView()).hideProgressView();
                                                ((IMigrationView) getView()).finishActivity();
                                            }
                                        }));
    }

    private void migrateAllChats() {
        List<ModelChat> response = new ArrayList<>();
        try {
            // Failures are handled per chat inside updateModeOfChats; only a failing query reaches
            // the catch below.
            List<ModelChat> chats = ORMQueries.getAllChats();
            if (It.isNotEmptyList(chats)) {
                for (ModelChat chatCur : chats) {
                    updateModeOfChats(chatCur);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies a task status from form answers onto their chats, matching a chat to an answer when
     * the chat id equals the answer id.
     */
    private void migrateAllFormAnswerChats() {
        List<ModelChat> response = new ArrayList<>();
        List<ModelChat> modelChatList = new ArrayList<>();
        try {
            List<ModelFormAnswer> modelFormAnswers = ORMQueries.getAllModelFormAnswers();
            // Both lists are loaded up front and compared pairwise, so the work grows with chats
            // times answers.
            List<ModelChat> chats = ORMQueries.getAllChats();

            // If either list is empty, nothing is written at all.
            if (It.isNotEmptyList(chats) && It.isNotEmptyList(modelFormAnswers)) {
                // One try wraps the whole loop, so an exception on any chat, such as a null chat
                // id reaching equals, stops the chats after it.
                for (ModelChat chatCur : chats) {
                    for (ModelFormAnswer modelFormAnswer : modelFormAnswers) {
                        if (chatCur.getChatId().equals(modelFormAnswer.getAnswerId())) {
                            // Only an answer whose map holds a non-null $task_status counts, and
                            // the first such match wins when break ends the inner scan. A matching
                            // id with no status keeps scanning later answers.
                            if (modelFormAnswer.getAnswer() != null
                                    && modelFormAnswer.getAnswer().get("$task_status") != null) {
                                chatCur.setTaskStatus((String) modelFormAnswer.getAnswer().get("$task_status"));
                                break;
                            }
                        }
                    }
                    // Every chat is upserted, including ones with no matching answer, which are
                    // written back unchanged.
                    ORMQueries.upsertModelChat(chatCur);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills in the mode of a chat that has none, based on its type, and persists it. Chats that
     * already have a mode, or have an empty type, are left alone, so a second run changes nothing
     * more.
     */
    private void updateModeOfChats(ModelChat modelChat) {
        try {
            if (modelChat != null) {
                if (modelChat.getMode() == null && It.isNotEmpty(modelChat.getType())) {
                    // Example: type "chat" matches case-insensitively and becomes type TEXT with
                    // mode CHAT; the mode is always written in upper case, whatever the stored
                    // spelling.
                    if (modelChat.getType().equalsIgnoreCase("TOPIC")) {
                        modelChat.setType("TEXT");
                        modelChat.setMode("TOPIC");
                    } else if (modelChat.getType().equalsIgnoreCase("CHAT")) {
                        modelChat.setType("TEXT");
                        modelChat.setMode("CHAT");
                    } else if (modelChat.getType().equalsIgnoreCase("BROADCAST")) {
                        modelChat.setType("TEXT");
                        modelChat.setMode("BROADCAST");
                    } else {
                        // Other types: chats with a group become topics, the rest plain chats
                        if (It.isNotNull(modelChat.getGroupId())) {
                            // Unlike the three named types, the type field is left unchanged here.
                            modelChat.setMode("TOPIC");
                        } else {
                            modelChat.setMode("CHAT");
                        }
                    }

                    // Saved only when a mode was assigned, which every branch above does.
                    ORMQueries.upsertModelChat(modelChat);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps every sent form chat with a fresh random hash and saves it with the second upsert
     * argument set to true.
     */
    public void migrateAllFormChats() {
        List<ModelChat> response = new ArrayList<>();
        try {
            // Only chats returned by getAllSentFormChats are touched; if the query fails, the
            // catch below leaves all of them unstamped.
            List<ModelChat> chats = ORMQueries.getAllSentFormChats();
            if (It.isNotEmptyList(chats)) {
                for (ModelChat chatCur : chats) {
                    updateModeOfFormChats(chatCur);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateModeOfFormChats(ModelChat modelChat) {
        try {
            if (modelChat != null) {
                // Chats without an id are skipped and not saved.
                if (It.isNotNull(modelChat.getChatId())) {
                    // A new UUID for each chat, so no two chats share a hash, and a second run
                    // overwrites the values from the first.
                    modelChat.setHashOnMigrationInstance(UUID.randomUUID().toString());
                    ORMQueries.upsertModelChat(modelChat, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Migration of POLL chats */
    public void migrateAllPollChats() {
        // Separate entry point that rewrites every poll chat as a NOT_SYNCED_CHAT chat, then
        // finishes the view like the other pipelines.
        if (isViewAttached()) ((IMigrationView) getView()).showProgressView();

        getCompositeDisposable()
                .add(
                        Observable.just(1)
                                .flatMap(
                                        new Function<Integer, ObservableSource<List<SubModelChat>>>() {
                                            @Override
                                            public ObservableSource<List<SubModelChat>> apply(
                                                    Integer integer) throws Exception {
                                                // The query runs inside flatMap so it happens on the
                                                // io scheduler.
                                                return Observable.just(ORMQueries.getAllPollChats());
                                            }
                                        })
                                .flatMap(
                                        new Function<
                                                List<SubModelChat>, ObservableSource<List<SubModelChat>>>() {
                                            @Override
                                            public ObservableSource<List<SubModelChat>> apply(
                                                    List<SubModelChat> chatList) throws Exception {
                                                return Observable.fromIterable(chatList)
                                                        .map(
                                                                new Function<SubModelChat, SubModelChat>() {
                                                                    @Override
                                                                    public SubModelChat apply(SubModelChat subModelChat)
                                                                            throws Exception {
                                                                        // SQLException is handled per chat; any other
                                                                        // exception from the replacement ends the stream on
                                                                        // the error path, which still finishes the view.
                                                                        replacePollWithNotSyncedChats(subModelChat);
                                                                        return subModelChat;
                                                                    }
                                                                })
                                                        .toList()
                                                        .toObservable();
                                            }
                                        })
                                .subscribeOn(getSchedulerProvider().io())
                                .observeOn(getSchedulerProvider().ui())
                                .subscribe(
                                        modelChats -> {
                                            if (isViewAttached()) {
                                                ((IMigrationView) getView()).hideProgressView();
                                                ((IMigrationView) getView()).finishActivity();
                                            }
                                        },
                                        throwable -> {
                                            throwable.printStackTrace();
                                            if (isViewAttached()) {
                                                ((IMigrationView) getView()).hideProgressView();
                                                ((IMigrationView) getView()).finishActivity();
                                            }
                                        }));
    }

    /* Replacing Poll chats with chats of type NOT_SYNCED_CHAT */
    private void replacePollWithNotSyncedChats(SubModelChat subModelChat) {
        try {
            // The old row is deleted first, so none of its columns survive beyond the four copied
            // below.
            ORMQueries.getChatDao().deleteById(subModelChat.chatId);
            // Only chat id, sender, group and status carry over; the fourth argument is an empty
            // string and the type is NOT_SYNCED_CHAT.
            ModelChat chat = ModelChat.getNewGroupModelChat(subModelChat.chatId, subModelChat.fromUserId,
                    subModelChat.groupId, "", "NOT_SYNCED_CHAT");
            // Set again explicitly so the stored row keeps the original chat id.
            chat.setChatId(subModelChat.chatId);
            chat.setStatus(subModelChat.status);
            ORMQueries.upsertModelChat(chat);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
