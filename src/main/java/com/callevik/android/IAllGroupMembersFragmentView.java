/*
 * A group members view contract: control the progress bar and replace the shown list with a new,
 * raw-typed List.
 */
package com.callevik.android;

import com.callevik.android.ui.base.IView;

import java.util.List;

public interface IAllGroupMembersFragmentView extends IView {


    void showProgressBar();

    void hideProgressBar();

    void clearAndUpdateModelGroupMembersList(List userList);
}
