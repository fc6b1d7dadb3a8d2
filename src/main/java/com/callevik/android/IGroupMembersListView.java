/*
 * A group members list view contract: a toast by message id, hiding group info, and handing back a
 * result Intent.
 */
package com.callevik.android;

import android.content.Intent;

import com.callevik.android.ui.base.IView;

public interface IGroupMembersListView extends IView {


    void showToastMessage(String messageId);

    void hideGroupInfos();

    void setResults(Intent data);

}
