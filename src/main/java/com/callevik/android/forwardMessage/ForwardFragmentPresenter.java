/*
 * Builds the rows of the forward screen from two sources: groups come from the local database and
 * are filtered by name, and contacts come from a blocking search request. Each search turns its
 * results into SelectedMember rows and diffs them with DiffUtil against the view's current list.
 * It then stores the new list on the view on the io scheduler and hands the diff result to the UI
 * scheduler, where the adapter is notified. Every subscription is added to the presenter's
 * CompositeDisposable.
 */
package com.callevik.android.forwardMessage;

import androidx.recyclerview.widget.DiffUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceCompanyApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Call;

/**
 * V is bound to IForwardFragmentView so that getView() offers the list getters and setters, the
 * progress bar calls and notifyDataUsingDiffUtil used below.
 */
public class ForwardFragmentPresenter<V extends IForwardFragmentView> extends BasePresenter<V> {
    @Inject
    public ForwardFragmentPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }

    // search group from database
    public void getGroupList(final String searchString) {
        // Observable.just(true) only triggers the chain, so the query, the filter and the diff all
        // run inside flatMap on the io scheduler rather than on the caller's thread.
        getCompositeDisposable().add(
                Observable.just(true)
                        .flatMap(new Function<Boolean, ObservableSource<UpdateUiWithDiffUtil>>() {
                            @Override
                            public ObservableSource<UpdateUiWithDiffUtil> apply(Boolean aBoolean) throws Exception {
                                //search Group Here
                                ArrayList<ModelGroup> groupList = ORMQueries.getGroups();
                                // Matching ignores case, so the search "dev" keeps a group named
                                // "Android Devs". An empty search string keeps every group,
                                // because contains("") is true.
                                groupList = getFilteredModelGroupList(groupList, searchString);
                                List<SelectedMember> selectedMemberList = getSelectedMemberListForGroups(groupList);

                                // The diff must use the view's old list, which is why
                                // setForwardedMembersList runs only afterwards. If it ran first,
                                // the new list would be compared with itself and no change would
                                // be notified.
                                final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SelectedMemberDiffUtil(getView().getForwardedMembersList(), selectedMemberList));
                                UpdateUiWithDiffUtil updateUiWithDiffUtil = new UpdateUiWithDiffUtil(result);
                                // Only the database flag is set here, and the consumer below
                                // checks that flag before notifying the adapter.
                                updateUiWithDiffUtil.setDbCallSuccessFul(true);
                                getView().setForwardedMembersList(selectedMemberList);

                                return Observable.just(updateUiWithDiffUtil);

                            }
                        })
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<UpdateUiWithDiffUtil>() {
                            @Override
                            public void accept(UpdateUiWithDiffUtil updateUiWithDiffUtil) throws Exception {
                                if (It.isTrue(updateUiWithDiffUtil.isDbCallSuccessFul())) {
                                    //notify Group List
                                    getView().notifyDataUsingDiffUtil(updateUiWithDiffUtil.getDiffResult());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed query or diff is only printed, so the adapter gets no
                                // notification and keeps showing its previous rows.
                                throwable.printStackTrace();
                            }
                        })
        );
    }

    // search contact from api
    public void getContactsList(final String searchString) {
        // The progress bar is shown at once on the calling thread. It is hidden in the consumer
        // below when any result reaches the UI thread, including the fallback results.
        getView().showSearchProgressBar();
        getCompositeDisposable().add(
                Observable.just(true)
                        .debounce(5000, TimeUnit.MILLISECONDS)
                        .flatMap(new Function<Boolean, ObservableSource<UpdateUiWithDiffUtil>>() {
                            @Override
                            public ObservableSource<UpdateUiWithDiffUtil> apply(Boolean aBoolean) throws Exception {
                                // This request blocks the io thread until the response has been
                                // handled, so resultObject has already been filled by the callback
                                // when it is checked.
                                ApiResultObject resultObject = getAllCollegesUsingApi(searchString);
                                // On failure the result holds an SPResult instead of a contact
                                // list, so this check keeps the list casts below to the success
                                // case.
                                if (resultObject.isApiCallSuccessFul && It.isNotNull(resultObject.getResult())) {
                                    getView().setModelContactList((List<ModelContact>) resultObject.getResult());
                                    // The contacts are passed with isContactFromOutside set to
                                    // false, so each of these rows can be removed again.
                                    final ArrayList<SelectedMember> unselectedMemberList = getSelectedMemberListForContacts((ArrayList<ModelContact>) resultObject.getResult(), false);
                                    final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new SelectedMemberDiffUtil(getView().getForwardedMembersList(), unselectedMemberList));
                                    UpdateUiWithDiffUtil updateUiWithDiffUtil = new UpdateUiWithDiffUtil(result);
                                    updateUiWithDiffUtil.setApiCallSuccessFul(resultObject.isApiCallSuccessFul);
                                    getView().setForwardedMembersList(unselectedMemberList);
                                    return Observable.just(updateUiWithDiffUtil);
                                }
                                // The fallback result has no diff and no success flag, so the
                                // consumer only hides the progress bar and leaves the list
                                // untouched.
                                return Observable.just(new UpdateUiWithDiffUtil(null));
                            }
                        })
                        .onExceptionResumeNext(new Observable<UpdateUiWithDiffUtil>() {
                            @Override
                            protected void subscribeActual(Observer<? super UpdateUiWithDiffUtil> observer) {
                                Observable.just(new UpdateUiWithDiffUtil(null)).subscribe(observer);
                            }
                        })
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(new Consumer<UpdateUiWithDiffUtil>() {
                            @Override
                            public void accept(UpdateUiWithDiffUtil updateUiWithDiffUtil) throws Exception {
                                getView().hideSearchProgressBar();
                                if (It.isTrue(updateUiWithDiffUtil.isApiCallSuccessFul())) {
                                    getView().notifyDataUsingDiffUtil(updateUiWithDiffUtil.getDiffResult());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        })
        );
    }

    /**
     * Builds a searchEmployee request and runs it through the blocking handler. The callback
     * writes its outcome into apiResultObject, and the method returns whatever that callback has
     * written by the time the handler returns.
     */
    private ApiResultObject getAllCollegesUsingApi(final String queryText) {
        final ApiResultObject apiResultObject = new ApiResultObject();
        Call<SPResult> call = RetrofitFactory.getInstance().create(ServiceInterfaceCompanyApi.class)
                .searchEmployee(queryText);
        final ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
        final List<ModelContact> modelContactList = new ArrayList<>();
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(call, "", new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult spResult) {
                TypeFactory typeFactory = objectMapper.getTypeFactory();
                // The response is first converted into a list of plain maps, so that each entry
                // can be read by key and then mapped to ModelContact.
                List<HashMap<String, String>> companyList =
                        objectMapper.convertValue(spResult.getResponse(),
                                typeFactory.constructCollectionType(List.class, HashMap.class));
                if (It.isNotEmptyList(companyList)) {
                    for (HashMap college : companyList) {
                        // A missing "officialEmail" key becomes the four-character string "null"
                        // through String.valueOf, and that string overwrites the contact's email.
                        String officialEmail = String.valueOf(college.get("officialEmail"));
                        ModelContact modelContacts = objectMapper.convertValue(college, ModelContact.class);
                        modelContacts.setEmail(officialEmail);
                        // Every contact from this search is tagged "COLLEAGUE", whatever type the
                        // response carries.
                        modelContacts.setType("COLLEAGUE");
                        modelContactList.add(modelContacts);
                    }
                    apiResultObject.setResult(modelContactList);
                } else {
                    // An empty response still counts as success with an empty list, so a search
                    // with no hits clears the rows shown.
                    apiResultObject.setResult(new ArrayList<>());
                }
                apiResultObject.setApiCallSuccessFul(true);
            }

            @Override
            public void onFailure(SPResult spResult) {
                // The raw SPResult is kept as the result and the success flag is set to false, and
                // this is the case the caller filters out.
                apiResultObject.setResult(spResult);
                apiResultObject.setApiCallSuccessFul(false);
            }
        });

        return apiResultObject;
    }

    /**
     * Maps each group to a row of type "MODEL_GROUP" keyed by the group id. Each group costs one
     * membership lookup for the admin flag, plus a scan of the view's selected list.
     */
    private List<SelectedMember> getSelectedMemberListForGroups(ArrayList<ModelGroup> modelGroupList) {
        List<SelectedMember> selectedMemberList = new ArrayList<>();
        SelectedMember selectedMember;
        for (ModelGroup modelGroup : modelGroupList) {
            selectedMember = new SelectedMember(modelGroup.getGroupId().toString(), "MODEL_GROUP", modelGroup.getName());
            selectedMember.setGroupAdmin(isUserAdmin(modelGroup.getGroupId(), ApplicationFile.getInstance().getPreferences().getLoggedInUserId()));
            if (It.isNotNull(modelGroup.getImageUrl())) {
                selectedMember.setProfilePictureUrl(modelGroup.getImageUrl());
            }

            // Any group type other than "OPEN" is treated as a closed group.
            if (It.isSame(modelGroup.getType(), "OPEN")) {
                selectedMember.setCloseGroup(false);
            } else {
                selectedMember.setCloseGroup(true);
            }

            // A group is marked as selected when its id matches an entity that is already in the
            // view's selected list, so selections that were ticked stay ticked after a new search.
            for (SelectedMember selectedMemberResult : getView().getSelectedMemberList()) {
                if (It.isSame(selectedMemberResult.getEntityId(), selectedMember.getEntityId())) {
                    selectedMember.setSelected(true);
                    break;
                }
            }

            selectedMemberList.add(selectedMember);
        }
        return selectedMemberList;
    }

    /**
     * Returns true only when a membership record exists for this user in the group and that record
     * is admin or super admin. When there is no record, the result is false.
     */
    private boolean isUserAdmin(UUID groupId, UUID userId) {
        ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberById(groupId, userId);
        if (It.isNotNull(modelGroupMember)) {
            if (modelGroupMember.isSuperAdmin() || modelGroupMember.isAdmin()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps the input order, and returns a new list instead of changing the one passed in.
     */
    private ArrayList<ModelGroup> getFilteredModelGroupList(ArrayList<ModelGroup> modelGroupList, String searchString) {
        ArrayList<ModelGroup> resultModelGroupList = new ArrayList<>();
        for (ModelGroup modelGroup : modelGroupList) {
            if (modelGroup.getName().toLowerCase()
                    .contains(searchString.toLowerCase())) {
                resultModelGroupList.add(modelGroup);
            }

        }
        return resultModelGroupList;
    }

    /**
     * This method is static so that callers outside the presenter can build contact rows. The
     * isContactFromOutside flag becomes cannotRemove on every row, and an empty input gives an
     * empty list.
     */
    public static ArrayList<SelectedMember> getSelectedMemberListForContacts(ArrayList<ModelContact> modelContactList, boolean isContactFromOutside) {
        ArrayList<SelectedMember> selectedMemberList = new ArrayList<>();
        if (It.isEmptyList(modelContactList)) {
            return selectedMemberList;
        }
        for (ModelContact modelContact : modelContactList) {
            // Contacts are keyed by their user id with the type "MODEL_CONTACT". The view holder
            // reads that type to decide where the profile image comes from. The selected state is
            // not set here, unlike for groups.
            SelectedMember selectedMember = new SelectedMember(modelContact.getUserId().toString(), "MODEL_CONTACT", modelContact.getName());
            selectedMember.setCompanyId(modelContact.getCompanyId());
            selectedMember.setCannotRemove(isContactFromOutside);
            selectedMember.setDesignation(modelContact.getDesignation());

            selectedMemberList.add(selectedMember);
        }

        return selectedMemberList;
    }

}
