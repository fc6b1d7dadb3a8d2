/*
 * Builds and queues form chat messages, decides whether a form answer holds any value, fetches
 * missing forms and form answers from the server into the local database, and runs field
 * validation for a form screen. Network, database and validator work goes through RxJava chains
 * that run on an IO scheduler and report back on the UI scheduler, and each chain is added to a
 * composite disposable. Results reach the screen through getView() callbacks such as openForm and
 * validationComplete. The preferences field must be injected before sendChat is called.
 */
package com.callevik.android.ui.form;

import android.os.Handler;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.LuceneJob;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.Action;
import com.callevik.android.models.ActionValue;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;
import com.callevik.android.validators.form.FormAnswerValidator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;

public class SubmitFormPresenter<V extends ISubmitForm> extends BasePresenter<V> {


    /**
     * Supplies the logged-in user id used as the recipient in sendChat. It is set by field
     * injection after the constructor runs, so it is still null inside the constructor.
     */
    @Inject
    Preferences preferences;

    /**
     * Set by field injection after construction, the same way as preferences.
     */
    @Inject
    ObjectMapper objectMapper;


    /**
     * Takes only the view, the scheduler provider and the disposable container. The two annotated
     * fields are filled in afterwards by the members injector.
     */
    @Inject
    public SubmitFormPresenter(IView view, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(view, schedulerProvider, compositeDisposable);
    }

    /**
     * Builds a queued form chat from the answer, stores it locally and then hands it to the chat
     * sender, so the message is in the database before any send is tried. modelChat is the chat
     * being replied to and may be null. action and actionValue are optional and are only used when
     * both are present.
     */
    public void sendChat(ModelChat modelChat, ModelFormAnswer modelFormAnswer, ModelForm modelForm, UUID groupChatId,
                         ActionValue actionValue, Action action) {

        // The answer gets the form and group ids first so that the chat built below carries them.
        modelFormAnswer.setFormId(modelForm.getFormId());
        modelFormAnswer.setGroupId(modelForm.getGroupId());

        // A reply to someone else's message sends the form back to that sender. With no chat, or
        // with a chat sent by this user, the recipient is the logged-in user.
        UUID toId = (It.isNotNull(modelChat) && It.isFalse(modelChat.fromSelf())) ? modelChat.getFromUserId() : preferences.getLoggedInUserId();
        ModelChat formModelChat = ModelChat.getNewFormModelChat(groupChatId, toId, modelForm.getGroupId(), "FORM", modelForm, modelFormAnswer, modelChat, "QUEUED");

        // Uses the same condition as the recipient choice, so the sender name and phone are copied
        // only when the reply goes to another user.
        if (It.isNotNull(modelChat) && It.isFalse(modelChat.fromSelf())) {
            formModelChat.setSenderName(modelChat.getSenderName());
            formModelChat.setSenderPhone(modelChat.getSenderPhone());
        }

        // Action data is attached only if both action and actionValue are non-null. The answer
        // must hold a HashMap here, or the casts throw ClassCastException.
        if (action != null && actionValue != null) {
            actionValue.setAnswer((HashMap<String, Object>) modelFormAnswer.getAnswer());
            actionValue.setActionType(action.getActionType());
            actionValue.setValue(action.getValue());
            formModelChat.setActionValue(actionValue);
            formModelChat.setDeltaAnswer((HashMap<String, Object>) modelFormAnswer.getAnswer());
            formModelChat.setAction(action);
        }

        formModelChat.modelForm = modelForm;
        formModelChat.modelFormAnswer = modelFormAnswer;
        // The hash is the text form of groupChatId; a null id, for example, gives "null". It is
        // set before the chat is stored and sent.
        modelFormAnswer.setHash(String.valueOf(groupChatId));
        // The chat is upserted with status "QUEUED" before it is passed to the sender.
        ORMQueries.upsertModelChat(formModelChat);

        ChatListFragment.sendChatToServer(formModelChat);
    }

    /**
     * Returns true when no field of the answer holds a usable value. The scan skips null fields,
     * empty maps, maps whose nested values are all null or empty maps, and lists that are empty
     * once null entries are removed. The first other value ends the scan with false. Example: {a:
     * null, b: {}, c: [null]} gives true, while {a: ""} gives false, because any non-null value
     * that is neither a map nor a list counts, even an empty string.
     */
    public boolean isEmptyAnswer(ModelFormAnswer modelFormAnswer) {
        Boolean isEmpty = true;

        // An exception, such as one from a null answer map, is caught and printed. The method then
        // returns whatever isEmpty held at that point, which is true if no field had been judged
        // yet.
        try {
            for (Object fieldId : modelFormAnswer.getAnswer().keySet()) {
                Object fieldValue = modelFormAnswer.getAnswer().get(fieldId);


                if (fieldValue != null) {

                    if (fieldValue instanceof HashMap) {

                        if (((HashMap) fieldValue).size() == 0) {
                            continue;
                        }
                        // For a map that has entries, the recursive check decides. If every nested
                        // value is null or an empty map, the scan continues; anything else stops
                        // it with false.
                        isEmpty = isHashMapEmpty((HashMap) fieldValue);

                        if (isEmpty) {
                            continue;
                        }
                        break;

                    } else if (fieldValue instanceof ArrayList) {
                        ArrayList arrayList = (ArrayList) fieldValue;
                        // Null entries are removed before the size check, so a list such as [null,
                        // null] counts as empty.
                        UtilitiesArray.removeNullEntries(arrayList);
                        if (arrayList.size() == 0) {
                            continue;
                        }
                        isEmpty = false;
                        break;
                    }

                    // Reached for any non-null value that is neither a HashMap nor an ArrayList.
                    isEmpty = false;
                    break;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return isEmpty;
    }

    /**
     * Runs the same scan as the instance method on a bare field map instead of a ModelFormAnswer,
     * so it can be called without a presenter. Exceptions are handled the same way, with the
     * result taken from isEmpty.
     */
    public static boolean isEmptyAnswer(HashMap fieldValue) {
        Boolean isEmpty = true;
        try {
            for (Object fieldId : fieldValue.keySet()) {
                Object fieldsValue = fieldValue.get(fieldId);
                if (fieldsValue != null) {
                    if (fieldsValue instanceof HashMap) {
                        if (((HashMap) fieldsValue).size() == 0) {
                            continue;
                        }
                        isEmpty = isHashMapEmpty((HashMap) fieldsValue);

                        if (isEmpty) {
                            continue;
                        }
                        break;

                    } else if (fieldsValue instanceof ArrayList) {
                        ArrayList arrayList = (ArrayList) fieldsValue;
                        UtilitiesArray.removeNullEntries(arrayList);
                        if (arrayList.size() == 0) {
                            continue;
                        }
                        isEmpty = false;
                        break;
                    }
                    isEmpty = false;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isEmpty;
    }

    /**
     * Recursive test used by both isEmptyAnswer versions. It returns true only if every value is
     * null or is a map that is itself empty by this same test. Unlike the top-level scan, a list
     * here counts as a value even when it is empty. Example: {x: {y: null}} gives true, while {x:
     * {y: 0}} or {x: []} gives false.
     */
    public static boolean isHashMapEmpty(HashMap fieldsValue) {
        for (Object FieldId : fieldsValue.keySet()) {
            Object fieldValue = fieldsValue.get(FieldId);
            if (It.isNotNull(fieldValue) && fieldValue instanceof HashMap) {
                if (((HashMap) fieldValue).size() == 0) {
                    continue;
                }
                if (!isHashMapEmpty((HashMap) fieldValue)) {
                    return false;
                }
            } else {
                if (It.isNotNull(fieldValue)) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * After a 500 ms delay, shows progress and has the view add its fragments through RxAsyncTask.
     * When that finishes, it hides progress, creates a draft and shows the read-mode action
     * button. The Handler is built with no looper argument, so it uses the calling thread's
     * looper; this must therefore be called from a thread that has one, such as the UI thread.
     */
    public void addFragmentInBackground() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    getView().showProgressBar();
                }
                final RxAsyncTask task = new RxAsyncTask();
                // The task's disposable goes into the composite container, so it can be disposed
                // together with the presenter's other subscriptions.
                mCompositeDisposable.add(task.execute(new RxAsyncTask.RxAsyncTaskApi() {
                    @Override
                    public void doInBackground() {
                        // Unlike the callbacks below, this step does not check isViewAttached, so
                        // the view must still be present when the task runs.
                        getView().addFragments();
                    }

                    @Override
                    public void onPostExecute() {
                        super.onPostExecute();
                        if (isViewAttached()) {
                            getView().hideProgressBar();
                            // Draft creation and the read-mode button happen only after the
                            // fragments are added, and only if the view is still attached. On
                            // error, only the progress bar is hidden.
                            getView().createDraft();
                            getView().showActionButtonInReadMode();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        if (isViewAttached()) {
                            getView().hideProgressBar();
                        }
                    }
                }));
            }
        }, 500);
    }

    /**
     * Returns false both when the id is absent and when the DAO lookup throws SQLException.
     */
    public boolean isModelFormExists(UUID formId) {
        boolean answer = false;
        try {
            answer = ORMQueries.getFormDao().idExists(formId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return answer;
    }

    /**
     * Returns true exactly when the database lookup returns a non-null answer for this id.
     */
    public boolean isModelFormAnswerExists(UUID answerId) {
        if (It.isNotNull(ORMQueries.getModelFormAnswerWithId(answerId))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fetches a form from the server on the IO scheduler and stores it in the database. Then, on
     * the UI scheduler, it loads the form back from the database, hands it to the view and opens
     * the form. When the result is false, it shows a not-found toast instead.
     */
    public void getModelForm(final UUID groupId, final UUID formId, final UUID answerId) {
        getCompositeDisposable().add(Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean isFormFound) throws Exception {
                        return Observable.just(getModelFormByApiCallAndStoreInDataBase(groupId, formId));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isFoundApiCall) throws Exception {
                        // The progress bar is dismissed for both outcomes, before the branch.
                        UtilitiesApplication.dismissProgressBar();
                        if (It.isTrue(isFoundApiCall)) {
                            // The form is read from the database rather than taken from the
                            // response, so the view gets the row that was just stored.
                            getView().setModelForm(ORMQueries.getFormsWithId(formId));
                            getView().openForm(groupId, formId, answerId);

                        } else {
                            UtilitiesView.showToastWithString(ApplicationFile.getInstance().getApplicationContext().getString(R.string.form_not_found));

                        }

                    }


                }));

    }

    /**
     * Follows the same flow as getModelForm, but for a form answer. The answer is fetched and
     * stored on IO. Then, on the UI scheduler, the stored answer goes to the view and the form is
     * opened, or a not-found toast is shown.
     */
    public void getModelFormAnswer(final UUID groupId, final UUID formId, final UUID answerId) {

        getCompositeDisposable().add(Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean isFormAnswerFound) throws Exception {
                        return Observable.just(getFormAnswerByApiCallAndStoreInDatabase(groupId, formId, answerId));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isFoundApiCall) throws Exception {
                        UtilitiesApplication.dismissProgressBar();
                        if (It.isTrue(isFoundApiCall)) {
                            getView().setModelFormAnswer(ORMQueries.getModelFormAnswerWithId(answerId));
                            getView().openForm(groupId, formId, answerId);


                        } else {
                            UtilitiesView.showToastWithString(ApplicationFile.getInstance().getApplicationContext().getString(R.string.formanswer_not_found));

                        }

                    }


                }));
    }

    /**
     * Validates one schema property against its parent field. The progress indicator is shown at
     * once on the calling thread, and validation runs on the IO scheduler. The view then receives
     * either validationComplete or validationError, followed in both cases by
     * hideValidationProgress. parentFieldInterface must be non-null.
     */
    public void runValidation(final FormAnswerValidator mFormAnswerValidator, final ModelSchemaProperty modelSchemaProperty, @NonNull final ParentFieldInterface parentFieldInterface) {
        getView().showValidationProgress();
        getCompositeDisposable().add(Observable.just(new Pair<>(modelSchemaProperty, parentFieldInterface))
                .flatMap(new Function<Pair<ModelSchemaProperty, ParentFieldInterface>, ObservableSource<ValidationObject>>() {
                    @Override
                    public ObservableSource<ValidationObject> apply(Pair<ModelSchemaProperty, ParentFieldInterface> pair) throws Exception {
                        // The validator is reset before each run so that state left from an
                        // earlier validation does not leak into this result.
                        mFormAnswerValidator.resetValidationObject();
                        return Observable.just(mFormAnswerValidator.getValidationStatus(pair.first, pair.second).getResult());
                    }
                })
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<ValidationObject>() {
                               @Override
                               public void accept(ValidationObject validationObject) throws Exception {
                                   // The callbacks are skipped if the view is gone by the time the
                                   // result arrives.
                                   if (getView() != null) {
                                       getView().validationComplete(validationObject);
                                       getView().hideValidationProgress();

                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   throwable.printStackTrace();
                                   if (getView() != null) {
                                       getView().validationError(throwable);
                                       getView().hideValidationProgress();
                                   }
                               }
                           }

                ));
    }

    /**
     * Downloads form details for the group and form, converts the response to a ModelForm using
     * the application's object mapper, and saves it with createOrUpdate. Returns true only when
     * onSuccess ran and the save succeeded. Returns false when onFailure ran, when the save threw
     * SQLException, or when no callback had run by the time the request call returned.
     */
    private Boolean getModelFormByApiCallAndStoreInDataBase(UUID groupId, UUID formId) {
        final ServiceInterfaceFormApi formsDetailApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        // Anonymous callbacks cannot assign a local variable, so the outcome is passed out through
        // this final list. Only its first element is read.
        final ArrayList<Boolean> resultArrayList = new ArrayList<>();
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(formsDetailApi.getFormDetails(groupId, formId), R.string.downloading_form_details, new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult spResult) {
                UtilitiesApplication.dismissProgressBar();
                ModelForm modelForm = ApplicationFile.getInstance().getObjectMapper().convertValue(spResult.getResponse(), ModelForm.class);
                try {
                    ORMQueries.getFormDao().createOrUpdate(modelForm);
                    resultArrayList.add(true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(SPResult spResult) {
                UtilitiesView.showToastWithString(ApplicationFile.getInstance().getApplicationContext().getString(R.string.form_not_found));
                resultArrayList.add(false);
            }
        });

        // An empty list means neither callback recorded a result, and this is treated as not
        // found.
        if (resultArrayList.size() == 0) {
            return false;
        } else return resultArrayList.get(0);

    }

    /**
     * Uses the same pattern as getModelFormByApiCallAndStoreInDataBase, but for a form answer.
     * After a successful save, the answer is also passed to LuceneJob.startIndexingFormAnswer
     * before true is recorded.
     */
    private Boolean getFormAnswerByApiCallAndStoreInDatabase(UUID groupId, UUID formId, UUID answerId) {
        final ArrayList<Boolean> resultArrayList = new ArrayList<>();
        final ServiceInterfaceFormApi serviceInterfaceFormApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(serviceInterfaceFormApi.getFormAnswers(groupId, formId, answerId), R.string.downloading_form_details, new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult spResult) {

                ModelFormAnswer modelFormAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(spResult.getResponse(), ModelFormAnswer.class);
                try {
                    // If createOrUpdate throws, indexing is skipped and nothing is recorded, so
                    // the method returns false.
                    ORMQueries.getFormAnswerDao().createOrUpdate(modelFormAnswer);
                    LuceneJob.startIndexingFormAnswer(modelFormAnswer);
                    Log.d("", "");
                    resultArrayList.add(true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(SPResult spResult) {
                UtilitiesView.showToastWithString(ApplicationFile.getInstance().getApplicationContext().getString(R.string.formanswer_not_found));
                resultArrayList.add(false);
            }
        });
        if (resultArrayList.size() == 0) {
            return false;
        } else return resultArrayList.get(0);

    }
}
