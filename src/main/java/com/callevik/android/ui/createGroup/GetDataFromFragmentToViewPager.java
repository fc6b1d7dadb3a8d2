/*
 * Contract that the group-creation fragments use to push the group's name, description, image,
 * members, open-or-closed type and company to their host, and to ask the host for the chosen
 * company's UUID.
 */
package com.callevik.android.ui.createGroup;

import com.callevik.android.forwardMessage.SelectedMember;
import com.callevik.android.models.ModelCompanyUserProfile;

import java.util.ArrayList;
import java.util.UUID;

public interface GetDataFromFragmentToViewPager {

	void groupName(String name);

	void groupDescription(String description);

	void groupImage(String imagePath);

	void groupMemberList(ArrayList<SelectedMember> memberList);

	void groupType(Boolean isClosed);

	void modelCompanyProfile(ModelCompanyUserProfile modelCompanyUserProfile);

	void clearCurrentContactList(boolean isSave);

	UUID getCompanyUUid();

}
