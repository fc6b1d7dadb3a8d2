/*
 * View contract for a forward list page. It lets its caller read and replace the member list, push
 * DiffUtil results, read the current selection, and show snackbar, offline-toast and
 * search-progress feedback.
 */
package com.callevik.android.forwardMessage;

import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.models.ModelContact;
import com.callevik.android.ui.base.IView;

import java.util.List;

public interface IForwardFragmentView extends IView {
    void setForwardedMembersList(List<SelectedMember> forwardedMembersList);

    List<SelectedMember> getForwardedMembersList();

    void setModelContactList(List<ModelContact> modelContactList);

    void notifyDataUsingDiffUtil(DiffUtil.DiffResult diffResult);

    List<SelectedMember> getSelectedMemberList();

    void showSnackBar(String message);

    void showToastNoInternetAvailable();

    void showSearchProgressBar();

    void hideSearchProgressBar();
}
