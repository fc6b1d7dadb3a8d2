/*
 * Contract the case-management presenter uses to reach its screen: the breadcrumb it pushes items
 * to, the fragment manager it swaps frame_layout through, and the group and member passed into
 * related-link lists. It also provides a setter for the loaded answer.
 */
package com.callevik.android.ui.caseManagement;

import androidx.fragment.app.FragmentManager;

import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.chat.IChatListInterface;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

public interface ICaseManagementView extends IView{

    BreadCrumbView breadCrumbView();
    FragmentManager getFragmentManger();

    IChatListInterface getContext();

    ModelGroup modelGroup();

    ModelGroupMember modelGroupmember();

    void setModelFormAnswer(ModelFormAnswer modelFormAnswer);
}
