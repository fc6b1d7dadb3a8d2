/*
 * Loads a group's members for AllGroupMembersFragment through RxAsyncTask. It shows the progress
 * bar before the load, then hides it and hands the list to the view. The view's callbacks are the
 * only way results come back.
 */
package com.callevik.android;

import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for {@link AllGroupMembersFragment}
 *
 * @param <V> the fragment view
 */
public class AllGroupMembersFragmentPresenter<V extends IAllGroupMembersFragmentView> extends BasePresenter<V> {


    @Inject
    public AllGroupMembersFragmentPresenter(IView view, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(view, schedulerProvider, compositeDisposable);
    }

    /**
     * Queries the members of modelGroup through SPOrmliteHelper. The logged-in user's member
     * record is put at index 0, so it is always the first row shown.
     */
    public void updateList(final ModelGroup modelGroup, final ModelGroupMember modelGroupMemberLoggedInUser) {
        new RxAsyncTask<List, List>().execute(new RxAsyncTask.RxAsyncTaskInputOutputApi<List, List>() {
            @Override
            public List doInBackground(final List list) {
                List groupMembers = SPOrmliteHelper.getInstance(ApplicationFile.getInstance()).getGroupMembers(modelGroup);
                // Inserted even though getGroupMembers returned the list, so that list must accept
                // additions.
                groupMembers.add(0, modelGroupMemberLoggedInUser);
                return groupMembers;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                getView().showProgressBar();
            }

            @Override
            public void onPostExecute(List list) {
                super.onPostExecute(list);
                getView().hideProgressBar();
                getView().clearAndUpdateModelGroupMembersList(list);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
