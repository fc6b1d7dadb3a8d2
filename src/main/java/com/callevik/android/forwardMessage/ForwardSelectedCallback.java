/*
 * Receives the groups and contacts chosen for forwarding as two separate typed lists.
 */
package com.callevik.android.forwardMessage;

import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelGroup;

import java.util.List;

public interface ForwardSelectedCallback {
    void selectedGroupsResults(List<ModelGroup> selectedGroups);
    void selectedUsersResults(List<ModelContact> selectedUsers);
}
