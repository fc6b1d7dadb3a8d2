/*
 * Opens a case screen for one form answer. It downloads and stores the answer, walks its parent
 * answers up to the root, and then stacks a related-link list fragment and a case view fragment
 * for each level, root first, into frame_layout along with breadcrumb items. getModelFormAnswer is
 * the entry point: it runs the blocking download on an io thread and does the rest on the ui
 * scheduler. getAllTheParentUptoRoot reads only the local database, and when a link is missing it
 * hands off to getModelFromAnswerUsingApi, which fetches the hierarchy and calls
 * setUpCaseViewAndRelatedLinkFragments itself once the request is done. Each fragment replaces the
 * container and is added to the back stack, so pressing back returns through the levels in
 * reverse.
 */
package com.callevik.android.ui.caseManagement;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.FormSchemaIdentifier;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.caseManagement.caseView.CaseViewFragment;
import com.callevik.android.ui.caseManagement.formSubmissionList.RelatedLinkFormSubmissionListFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;
import com.callevik.android.widgets.breadCrumb.BreadCrumbItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class CaseManagementPresenter<V extends ICaseManagementView> extends BasePresenter<V> {

    @Inject
    public CaseManagementPresenter(IView iView,
                                   SchedulerProvider schedulerProvider,
                                   CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }

    /**
     * Expects the list ordered child first and root last, as getAllTheParentUptoRoot builds it,
     * and walks it backwards. The root's fragments are therefore committed first and the child's
     * end up on top of the back stack. An answer whose form is not stored locally, or whose schema
     * will not convert to ModelSchemaProperty, is skipped and gets no fragments. An empty list
     * opens nothing.
     */
    public void setUpCaseViewAndRelatedLinkFragments(List<ModelFormAnswer> allTheParentList) {
        int size = allTheParentList.size();
        for (int index = size - 1; index >= 0; index--) {
            ModelFormAnswer answer = allTheParentList.get(index);
            ModelForm modelForm = ORMQueries.getModelForm(answer.getFormId(), answer.getGroupId());

            //check if modelForm not null
            if (modelForm != null) {

                ModelSchemaProperty schemaProperty = null;

                try {
                    //convert the schema to a ModelSchemaProperty object
                    schemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(modelForm.getSchema(), ModelSchemaProperty.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                if (schemaProperty != null) {

                    //generating identifier class object
                    FormSchemaIdentifier identifier = new FormSchemaIdentifier(modelForm.getGroupId(), modelForm.getFormId());

                    // Pairs each answer with the next entry, which is its parent; the root has no
                    // next entry and is paired with itself. With [child C, parent P, root R]: R
                    // pairs with R, P with R, and C with P, so each related-link list is opened
                    // under the parent answer but with the form of the level below.
                    ModelFormAnswer ma = null;
                    if (index + 1 < size) {
                        ma = allTheParentList.get(index + 1);
                    } else {
                        ma = allTheParentList.get(index);
                    }

                    // Only the related-link list depends on the paired answer having an id; the
                    // case view below is opened either way.
                    if (ma != null && ma.getAnswerId() != null) {
                        //opening related link fragment
                        openRelatedLinkFormSubmissionFragment(ma, identifier, schemaProperty, modelForm.getName());
                    }

                    //opening case view fragment
                    openCaseViewFragment(answer.getFormId(), answer.getGroupId(), answer.getAnswerId());
                }

            }
        }
    }

    public void setUpParentCaseIdentifier() {
    }

    /**
     * Pushes a breadcrumb item keyed by the form-schema id and labelled with the form name. It
     * then replaces the container with a related-link list for the parent answer ma. The same
     * form-schema id string tags the fragment and names the back-stack entry.
     */
    public void openRelatedLinkFormSubmissionFragment(@NonNull ModelFormAnswer ma, @NonNull FormSchemaIdentifier identifier, @NonNull ModelSchemaProperty schemaProperty, @NonNull String formName) {
        //putting value in breadcrum
        getView().breadCrumbView().push(new BreadCrumbItem<>(identifier.getFormSchemaId().toString(), formName));

        //creating the related link list fragment
        RelatedLinkFormSubmissionListFragment f = RelatedLinkFormSubmissionListFragment.newInstance(getView().modelGroup().getGroupId(), getView().modelGroupmember(), getView().modelGroup(), ma.getAnswerId(), schemaProperty, ma, identifier);
        getView().getFragmentManger().beginTransaction().addToBackStack(identifier.getFormSchemaId().toString()).replace(R.id.frame_layout, f, identifier.getFormSchemaId().toString()).commit();
    }

    /**
     * Adds the case-identifier breadcrumb before the fragment is created. The arguments carry
     * whichever of the three ids are non-null, under group_id, form_id and answer_id.
     */
    public void openCaseViewFragment(UUID formId, UUID groupId, UUID answerId) {
        addDefaultItemsInBreadCrumb(formId, groupId, answerId);
        //passing information of the form id and group id in case view fragment to populate data
        Bundle bundle = new Bundle();

        if (groupId != null) {
            bundle.putString("group_id", groupId.toString());
        }

        if (formId != null) {
            bundle.putString("form_id", formId.toString());
        }

        if (answerId != null) {
            bundle.putString("answer_id", answerId.toString());
        }

        //sending argument to view fragment
        CaseViewFragment caseViewFragment = new CaseViewFragment();
        caseViewFragment.setArguments(bundle);

        // answerId is dereferenced for both the fragment tag and the back-stack name, so callers
        // must pass a non-null one even though the bundle above accepts null.
        FragmentTransaction ft = getView().getFragmentManger().beginTransaction();
        ft.replace(R.id.frame_layout, caseViewFragment, answerId.toString());
        ft.addToBackStack(answerId.toString());
        ft.commit();

    }

    /**
     * Reads the schema's caseIdentifierKey entry to learn which answer field holds the case
     * identifier, then looks that field up in the stored answer and casts it to String. Example:
     * if the key names field caseNo and the answer maps caseNo to A-12, the breadcrumb shows A-12
     * under the answer id. Nothing is pushed when the form, its schema or the answer is not
     * stored. A non-String value makes the cast throw.
     */
    private void addDefaultItemsInBreadCrumb(UUID formId, UUID groupId, UUID answerId) {
        //getting the case identifier
        ModelForm modelForm = ORMQueries.getModelForm(formId, groupId);
        ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(answerId);

        if (modelForm != null && modelForm.getSchema() != null && modelFormAnswer != null) {
            //getting the case identifier from the answer
            String val = (String) modelFormAnswer.getAnswer().get(modelForm.getSchema().get("caseIdentifierKey"));

            //adding the case identifier in the breadcrum
            getView().breadCrumbView().push(new BreadCrumbItem<>(answerId.toString(), val));
        }

    }


    /**
     * Adds the answer for answerId, then recurses through parent ids until an answer has no
     * parent. The list is therefore ordered child first, root last. If any link is missing
     * locally, the hierarchy is fetched from the server for the original answer and recursion
     * stops. Entries already added are then removed from the list.
     */
    public void getAllTheParentUptoRoot(UUID answerId, ArrayList<ModelFormAnswer> allTheParentList, ModelFormAnswer answer) {
        ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(answerId);
        if (modelFormAnswer == null) {
            allTheParentList.clear();
            // Passes the original answer, not the missing one, because the server call needs its
            // group, form and answer ids. The caller still receives the cleared list, and the
            // fragments are set up later when that request finishes.
            getModelFromAnswerUsingApi(answer);
            return;
        }
        allTheParentList.add(modelFormAnswer);
        if (modelFormAnswer.getParentAnswerIdentifier() != null) {
            getAllTheParentUptoRoot(modelFormAnswer.getParentAnswerIdentifier().getFormAnswerId(), allTheParentList, answer);
        } else {
            return;
        }
    }


    /**
     * "answer_id" must be present and a valid UUID, or UUID.fromString throws. The returned list
     * may be empty.
     */
    public ArrayList<ModelFormAnswer> setUpTheParentCaseIdentifier(Bundle extras, ModelFormAnswer answer) {
        String answerId = extras.getString("answer_id");

        ArrayList<ModelFormAnswer> allTheParentList = new ArrayList<>();
        UUID answerUUid = UUID.fromString(answerId);
        // The parent walk is synchronous against the database; only the server fallback it may
        // trigger completes later.
        getAllTheParentUptoRoot(answerUUid, allTheParentList, answer);

        return allTheParentList;
    }


    /**
     * Fetches the parent-chat hierarchy for the answer in the background, upserts every returned
     * ModelChat and keeps its form answer. In onPostExecute it builds the fragments from those
     * answers, in the order the server returned them. On failure or a conversion error the list
     * stays empty, so no fragments are opened. resultArrayList is written only in doInBackground
     * and read only in onPostExecute.
     */
    private void getModelFromAnswerUsingApi(ModelFormAnswer modelFormAnswer) {

        final ArrayList resultArrayList = new ArrayList();
        new RxAsyncTask<Void, Void>().execute(new RxAsyncTask.RxAsyncTaskApi() {

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void doInBackground() {


                ServiceInterfaceFormApi apiService = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);

                //sending id in api call
                RetrofitFactory.handleRequestSync(apiService.getParentChatHierarchy(modelFormAnswer.getGroupId(), modelFormAnswer.getFormId(), modelFormAnswer.getAnswerId()), ApplicationFile.getInstance().getApplicationContext().getString(R.string.downloading_details), new CallBackSuccessAndFailure() {
                    @Override
                    public void onSuccess(SPResult result) {
                        try {
                            ArrayList<ModelChat> object = (ArrayList) result.getResponse();
                            // Converts the untyped response through Jackson into a typed list of
                            // ModelChat. A conversion error is caught below, so nothing is added
                            // or stored.
                            ArrayList<ModelChat> modelChatList = ApplicationFile.getInstance().getObjectMapper().convertValue(object, ApplicationFile.getInstance().getObjectMapper().getTypeFactory().constructCollectionType(ArrayList.class, ModelChat.class));
                            //parsing the data from arraylist
                            for (int i = 0; i < modelChatList.size(); i++) {
                                ModelChat modelChat = modelChatList.get(i);
                                resultArrayList.add(modelChat.getModelFormAnswer());
                                ORMQueries.upsertModelChat(modelChat);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("", "");
                        }
                    }


                    @Override
                    public void onFailure(SPResult result) {
                        Log.d("", "");
                    }
                });


            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
                setUpCaseViewAndRelatedLinkFragments(resultArrayList);
            }
        });


    }

    /**
     * The bundle must hold group_id, form_id and answer_id as UUID strings, or UUID.fromString
     * throws inside the stream. The subscription is added to the composite disposable, so clearing
     * that container cancels it.
     */
    public void getModelFormAnswer(final Bundle bundle) {

        getCompositeDisposable().add(
                Observable.just(true)
                        .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                            @Override
                            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                                return Observable.just(getFormAnswerByApiCallAndStoreInDatabase(UUID.fromString(bundle.getString("group_id")), UUID.fromString(bundle.getString("form_id")), UUID.fromString(bundle.getString("answer_id"))));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean object) throws Exception {
                                // The progress bar is dismissed before either branch, on the ui
                                // scheduler.
                                UtilitiesApplication.dismissProgressBar();

                                if (It.isTrue(object)) {
                                    // Reloads the answer just stored by the download, then builds
                                    // its parent chain from the database and opens the fragments
                                    // for it.
                                    ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(UUID.fromString(bundle.getString("answer_id")));
                                    getView().setModelFormAnswer(modelFormAnswer);
                                    //setting up the parent identifier
                                    ArrayList<ModelFormAnswer> allTheParentList = setUpTheParentCaseIdentifier(bundle, modelFormAnswer);
                                    if (allTheParentList != null) {
                                        setUpCaseViewAndRelatedLinkFragments(allTheParentList);
                                    }

                                } else {
                                    UtilitiesView.showToastWithString(ApplicationFile.getInstance().getApplicationContext().getString(R.string.formanswer_not_found));
                                }
                            }
                        })
        );


    }

    /**
     * Runs the answer request and stores the result, then reports true only when the store
     * succeeded. The single-element list serves as a holder because the anonymous callback cannot
     * assign a local variable. The result is read right after the call returns, so only a callback
     * that has run by then counts.
     */
    private Boolean getFormAnswerByApiCallAndStoreInDatabase(UUID groupId, UUID formId, UUID answerId) {

        final ArrayList resultArrayList = new ArrayList();

        ServiceInterfaceFormApi apiService = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);

        //sending id in api call
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(apiService.getFormAnswers(groupId, formId, answerId), R.string.downloading_form_details, new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult result) {

                ModelFormAnswer storeFormAnswer = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelFormAnswer.class);
                //storing in database
                try {
                    ORMQueries.getFormAnswerDao().createOrUpdate(storeFormAnswer);
                    Log.d("", "");
                    resultArrayList.add(true);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(SPResult result) {
                resultArrayList.add(false);
            }
        });

        // An empty holder means either the store threw a SQLException or no callback had run; both
        // are reported as not found, the same as a failed request.
        if (resultArrayList.size() == 0) {
            return false;
        } else {
            return (Boolean) resultArrayList.get(0);
        }
    }
}
