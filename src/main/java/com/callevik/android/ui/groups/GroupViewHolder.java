/*
 * Decides what a tap on one row of a group and contact list does, based on which activity hosts
 * the adapter. Under ActivityAssociatedUserAndGroupList a tap opens a group or one-to-one chat,
 * first fetching the group or the user profile from the server when local data has no members or
 * no email. Under ActivityForwardMessage a tap either offers a group's forms for forwarding,
 * drills from a group into its members, or toggles the row's selection. Toggling keeps four things
 * in step: the row's look, the activity's selection lists, its selectedIds, and the model's
 * selected flag. The tapped item is read from the adapter's shared contactAndGroupsList by adapter
 * position when the debounced click fires.
 */
package com.callevik.android.ui.groups;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jakewharton.rxbinding.view.RxView;
import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.Networking.ServiceInterfaceUserRelation;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.forwardMessage.ActivityForwardMessage;
import com.callevik.android.forwardMessage.ApiResultObject;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.types.AppIntents;
import com.callevik.android.utils.code.It;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Holds view references looked up once in the constructor. It reaches the shared list, context and
 * type through adapterGroupList, so one holder serves every mode the adapter is used in.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    /**
     * Taken from the host activity when the holder is built and passed unchanged to
     * openGroupChatScreen whenever a group chat is opened.
     */
    Intent receivedIntent;
    RelativeLayout groupContainerLayout;
    TextView getGroupIdTxt,latestChatTextTxt,scheduleFormCountTextView;

    TextView unreadMsgCountTxt, dateTxt;
    View unreadMsgCountLayout;
    AdapterGroupList adapterGroupList;
    final LinearLayout imgViewLinearLayout;
    final ImageView imgView,trackerStateInfoImgVw;
    final TextView textView;


    ImageView imageViewClose;
    ImageView imageViewMute;
    /**
     * Visible while the row is selected in forward mode and gone otherwise, always switched
     * together with the container's background colour.
     */
    ImageView selectedImageView;
    LinearLayout clusterView;
    View clusterTopBorder;

    /**
     * The context must be an AppCompatActivity, or the cast below throws ClassCastException. Each
     * findViewById cast assumes the row layout has that id with that view type.
     */
    public GroupViewHolder(View itemView, final AdapterGroupList adapterGroupList, Context context) {
        super(itemView);
        receivedIntent=((AppCompatActivity)context).getIntent();
        groupContainerLayout = (RelativeLayout)itemView.findViewById(R.id.tab_group_container);
        getGroupIdTxt = (TextView)itemView.findViewById(R.id.textViewGroupName);
        latestChatTextTxt = (TextView)itemView.findViewById(R.id.latestChatTextTxt);
        scheduleFormCountTextView = (TextView)itemView.findViewById(R.id.scheduleFormCountTextView);
        clusterView = (LinearLayout)itemView.findViewById(R.id.clusterView);
        clusterTopBorder=itemView.findViewById(R.id.clusterTopBorderView);
        unreadMsgCountTxt = (TextView)itemView.findViewById(R.id.txtUnreadMsg);
        dateTxt = (TextView)itemView.findViewById(R.id.dateTxt);

        imgViewLinearLayout=(LinearLayout)itemView.findViewById(R.id.imgViewLinearLayout);
        imgView=(ImageView)itemView.findViewById(R.id.imgView);
        textView=(TextView)itemView.findViewById(R.id.textView);
        imageViewClose=(ImageView) itemView.findViewById(R.id.imageViewCloseLabel);
        imageViewMute=(ImageView) itemView.findViewById(R.id.image_muteIcon);
        selectedImageView=(ImageView) itemView.findViewById(R.id.selectedImageView);
        trackerStateInfoImgVw=(ImageView) itemView.findViewById(R.id.trackerStateView);
        unreadMsgCountLayout = itemView.findViewById(R.id.layoutUnreadMsg);

        // Stored before the click subscription, because openChat reads the list, context and type
        // through this adapter.
        this.adapterGroupList = adapterGroupList;

        // Debounce clicks so a quick double tap opens the chat only once
        RxView.clicks(itemView)
                .debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    // Runs on the main thread about 300 ms after the last click in a burst, so the
                    // item is looked up by position at that later moment, not at tap time.
                    @Override
                    public void call(Void aVoid) {
                        // Any exception from openChat is caught and printed. subscribe is given no
                        // error action, so an exception escaping here would end the click
                        // subscription and later taps on this row would do nothing.
                        try {
                            openChat();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * If the holder is no longer bound when the click fires, getAdapterPosition returns
     * NO_POSITION (-1). The get then throws, and the click handler catches it. A host activity of
     * any other class makes the tap do nothing.
     */
    private void openChat(){
        Object myObject=adapterGroupList.contactAndGroupsList.get(getAdapterPosition());
        if (adapterGroupList.context instanceof ActivityAssociatedUserAndGroupList) {
            if (myObject instanceof ModelGroup) {
                ModelGroup modelGroup = (ModelGroup) myObject;
                List<ModelGroupMember> modelGroupMemberList = ORMQueries.getAllGroupMembers(modelGroup.getGroupId());
                // An empty member list counts as missing data and triggers a server fetch. Any
                // non-empty list is taken as complete, even if some members are absent.
                if (It.isEmptyList((ArrayList<ModelGroupMember>) modelGroupMemberList)) {
                    // Not all mems are in local, fetch info from server
                    Call<SPResult> groupApiResult = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class).getGroupInfo(modelGroup.getGroupId());
                    RetrofitFactory.handleRequest(groupApiResult, R.string.downloading_group_detail, new CallBackSuccess() {
                        @Override
                        public void execute(SPResult result) {
                            // The server's group replaces the local one, but its last message and
                            // timestamp are copied from the tapped row, so the server copy does
                            // not overwrite the locally known preview values.
                            ModelGroup targetGroup = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelGroup.class);
                            targetGroup.setLastReceivedMessage(modelGroup.getLastReceivedMessage());
                            targetGroup.setLatestMessageTimeStamp(modelGroup.getLatestMessageTimeStamp());
                            try {
                                // Saved before the chat screen opens. A SQLException is only
                                // printed, and the chat still opens with the server's group id.
                                ORMQueries.saveCompleteGroupInfo(targetGroup, true, true);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            new AppIntents().openGroupChatScreen(adapterGroupList.context, targetGroup.getGroupId(), receivedIntent);
                        }
                    });
                } else {
                    // All mems are in local DB, open the chat screen
                    new AppIntents().openGroupChatScreen(adapterGroupList.context, modelGroup.getGroupId(), receivedIntent);
                }
            }
            if (myObject instanceof ModelContact) {
                ModelContact modelContact = (ModelContact) myObject;
                // A contact without an email is treated as incomplete, so its profile is fetched
                // first and the chat opens from that request's callback. Otherwise the chat opens
                // at once.
                if (It.isEmpty(modelContact.getEmail())) {
                    getModelContactUsingApi(modelContact);
                } else {
                    AppIntents.openUserChatScreen(adapterGroupList.context, modelContact);
                }
            }
        }
        else if(adapterGroupList.context instanceof  ActivityForwardMessage){


            // mode must be non-null here. In this mode the tapped item is cast to ModelGroup
            // without a check, so a contact row would throw ClassCastException, which the click
            // handler catches.
            if (((ActivityForwardMessage)adapterGroupList.context).mode.equals("MODE_FORWARD_FORM_TO_GROUP")){
                final ModelGroup modelGroup= (ModelGroup) myObject;
                // The request parameters come from the activity's formAnswerSummary, not from the
                // tapped group. chatId is filled from the summary's answer id.
                HashMap<String, String> params= new HashMap<>();
                params.put("groupId", ((ActivityForwardMessage)adapterGroupList.context).formAnswerSummary.getGroupId().toString());
                params.put("formId", ((ActivityForwardMessage)adapterGroupList.context).formAnswerSummary.getFormId().toString());
                params.put("chatId", ((ActivityForwardMessage)adapterGroupList.context).formAnswerSummary.getAnswerId().toString());
                // Only forms stored locally for the tapped group are offered, in a spinner with an
                // empty title and empty button text.
                final ArrayList<ModelForm> modelForms = (ArrayList<ModelForm>) ORMQueries.getForms(modelGroup.getGroupId());
                String title = "";
                String buttonText = "";
                SpinnerFragment.showOptionsList(modelForms, title, buttonText,new CallBackSpinner() {
                    @Override
                    public void onclick(AdapterView<?> parent, View view, int position, long id, SpinnerFragment spinnerFragment) {
                        // Forwards the form at the picked position in modelForms to the tapped
                        // group. The id path arguments come from the group and the form, and the
                        // body parameters from the summary.
                        Call<SPResult> call = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class).forwardForm(modelGroup.getGroupId().toString(),modelForms.get(position).getFormId().toString(), params);
                        // Only on success does the forward screen close. Nothing in this callback
                        // handles failure.
                        RetrofitFactory.handleRequest(call, "Forwarding form", new CallBackSuccess() {
                            @Override
                            public void execute(SPResult result) {
                                ORMQueries.getChatWithId(((ActivityForwardMessage)adapterGroupList.context).formAnswerSummary.getChatId());
                                ((ActivityForwardMessage)adapterGroupList.context).finish();
                            }
                        });
                    }
                });
            }else {
                // Covers every other forward mode. A tap here either drills into a group or
                // toggles the selection of a group, contact or member.
                if (myObject instanceof ModelGroup) {
                    ModelGroup modelGroup = (ModelGroup) myObject;
                    // When the type is "groupGroupMembers", tapping a group lists its members
                    // instead of selecting it. A new adapter of type "groupMembers" for that group
                    // replaces the fragment's adapter, and the back control is shown. type must be
                    // non-null.
                    if (adapterGroupList.type.equals("groupGroupMembers")) {
                        AdapterGroupList adapter = new AdapterGroupList(adapterGroupList.context, ((Activity) adapterGroupList.context).getIntent(), "groupMembers", modelGroup.getGroupId().toString(), ApplicationFile.getInstance().getObjectMapper(), ApplicationFile.getInstance().getPreferences());
                        ((ActivityForwardMessage)adapterGroupList.context).fragmentTypeGroupMember.type = "groupMembers";
                        ((ActivityForwardMessage)adapterGroupList.context).fragmentTypeGroupMember.groupId = modelGroup.getGroupId().toString();
                        ((ActivityForwardMessage)adapterGroupList.context).fragmentTypeGroupMember.recyclerView.setAdapter(adapter);
                        ((ActivityForwardMessage)adapterGroupList.context).fragmentTypeGroupMember.backToGroups.setVisibility(View.VISIBLE);
                    } else {
                        // The model's own selected flag decides whether to add or remove. The
                        // colour, the tick, modelGroupList, selectedIds and updateSelectedItems
                        // all change together.
                        if (!modelGroup.isSelected()) {
                            groupContainerLayout.setBackgroundColor(ContextCompat.getColor(adapterGroupList.context, R.color.selectedColor));
                            selectedImageView.setVisibility(View.VISIBLE);
                            ((ActivityForwardMessage)adapterGroupList.context).modelGroupList.add(modelGroup);
                            ((ActivityForwardMessage)adapterGroupList.context).selectedIds.add(modelGroup.getGroupId().toString());
                            ((ActivityForwardMessage)adapterGroupList.context).updateSelectedItems();
                            // The flag lives on the object in the adapter's list, so the selected
                            // state belongs to the item, not to this reusable holder.
                            modelGroup.setSelected(true);
                        } else {
                            groupContainerLayout.setBackgroundColor(ContextCompat.getColor(adapterGroupList.context, R.color.transparent_color));
                            selectedImageView.setVisibility(View.GONE);
                            ((ActivityForwardMessage)adapterGroupList.context).modelGroupList.remove(modelGroup);
                            ((ActivityForwardMessage)adapterGroupList.context).selectedIds.remove(modelGroup.getGroupId().toString());
                            ((ActivityForwardMessage)adapterGroupList.context).updateSelectedItems();
                            modelGroup.setSelected(false);
                        }
                    }
                } else if (myObject instanceof ModelContact) {
                    ModelContact modelContact = (ModelContact) myObject;
                    // Unlike groups, contacts are matched by userId when selecting, because a
                    // different object with the same user may already be in the selection.
                    if (!modelContact.isSelected()) {
                        groupContainerLayout.setBackgroundColor(ContextCompat.getColor(adapterGroupList.context, R.color.selectedColor));
                        selectedImageView.setVisibility(View.VISIBLE);
                        // With nothing selected yet there is no duplicate to look for, so the
                        // contact is added directly.
                        if (((ActivityForwardMessage)adapterGroupList.context).modelContactList.size()==0){
                            ((ActivityForwardMessage)adapterGroupList.context).modelContactList.add(modelContact);
                            ((ActivityForwardMessage)adapterGroupList.context).selectedIds.add(modelContact.getUserId().toString());
                            ((ActivityForwardMessage)adapterGroupList.context).updateSelectedItems();
                            modelContact.setSelected(true);
                        }else {
                            // Example: the list holds contact A with userId 7, and the tapped row
                            // is another object with userId 7 whose flag is false. The loop finds
                            // A, removes A and its id, and clears this row's look. If no userId
                            // matches, the contact is added after the loop.
                            for (int i=0;i<((ActivityForwardMessage)adapterGroupList.context).modelContactList.size();i++){
                                ModelContact modelContact1 = ((ActivityForwardMessage)adapterGroupList.context).modelContactList.get(i);
                                // Both userIds must be non-null, or equals throws here.
                                if (modelContact1.getUserId().equals(modelContact.getUserId())){
                                    groupContainerLayout.setBackgroundColor(ContextCompat.getColor(adapterGroupList.context, R.color.transparent_color));
                                    selectedImageView.setVisibility(View.GONE);
                                    ((ActivityForwardMessage)adapterGroupList.context).modelContactList.remove(modelContact1);
                                    ((ActivityForwardMessage)adapterGroupList.context).selectedIds.remove(modelContact1.getUserId().toString());
                                    ((ActivityForwardMessage)adapterGroupList.context).updateSelectedItems();
                                    modelContact.setSelected(false);
                                    // Leaving right after the removal ends openChat, so the loop
                                    // never keeps iterating over the list it just changed and the
                                    // add below is skipped.
                                    return;
                                }
                            }
                            ((ActivityForwardMessage)adapterGroupList.context).modelContactList.add(modelContact);
                            ((ActivityForwardMessage)adapterGroupList.context).selectedIds.add(modelContact.getUserId().toString());
                            ((ActivityForwardMessage)adapterGroupList.context).updateSelectedItems();
                            modelContact.setSelected(true);
                        }

                    } else {
                        // A contact already flagged as selected is removed by object, not by
                        // userId, together with its id string.
                        groupContainerLayout.setBackgroundColor(ContextCompat.getColor(adapterGroupList.context, R.color.transparent_color));
                        selectedImageView.setVisibility(View.GONE);

                        ((ActivityForwardMessage)adapterGroupList.context).modelContactList.remove(modelContact);
                        ((ActivityForwardMessage)adapterGroupList.context).selectedIds.remove(modelContact.getUserId().toString());
                        ((ActivityForwardMessage)adapterGroupList.context).updateSelectedItems();

                        modelContact.setSelected(false);
                    }
                } else if (myObject instanceof ModelGroupMember) {
                    // Group members toggle like groups, with modelGroupMemberList as the list and
                    // the member's userId as the id in selectedIds.
                    ModelGroupMember modelGroupMember = (ModelGroupMember) myObject;
                    if (!modelGroupMember.isSelected()) {
                        groupContainerLayout.setBackgroundColor(ContextCompat.getColor(adapterGroupList.context, R.color.selectedColor));
                        selectedImageView.setVisibility(View.VISIBLE);
                        ((ActivityForwardMessage)adapterGroupList.context).modelGroupMemberList.add(modelGroupMember);
                        ((ActivityForwardMessage)adapterGroupList.context).selectedIds.add(modelGroupMember.getUserId().toString());
                        ((ActivityForwardMessage)adapterGroupList.context).updateSelectedItems();
                        modelGroupMember.setSelected(true);
                    } else {
                        groupContainerLayout.setBackgroundColor(ContextCompat.getColor(adapterGroupList.context, R.color.transparent_color));
                        selectedImageView.setVisibility(View.GONE);
                        ((ActivityForwardMessage)adapterGroupList.context).modelGroupMemberList.remove(modelGroupMember);
                        ((ActivityForwardMessage)adapterGroupList.context).selectedIds.remove(modelGroupMember.getUserId().toString());
                        ((ActivityForwardMessage)adapterGroupList.context).updateSelectedItems();
                        modelGroupMember.setSelected(false);
                    }
                }
            }

        }
    }


    /**
     * Returns the ApiResultObject at once, before the request finishes. onFailure fills it in
     * later, so a caller reading it immediately sees only its initial state. Only the success path
     * opens a chat.
     */
    private ApiResultObject getModelContactUsingApi(final ModelContact modelContactLocal) {
        final ApiResultObject apiResultObject = new ApiResultObject();
        Call<SPResult> responseApiResult = RetrofitFactory.getInstance().create(ServiceInterfaceUserRelation.class).getUserProfile(modelContactLocal.getUserId());
        final ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
        RetrofitFactory.handleRequest(responseApiResult, R.string.fetching_details, new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult result) {
                // companyDetails must be a list of maps in the response, or the cast fails when it
                // is read.
                HashMap<String,Object> myResponse=objectMapper.convertValue(result.getResponse(),HashMap.class);
                // Only the first company entry is used. Its "officialEmail" becomes the contact's
                // email. If that key is missing, the email is left null.
                ArrayList<HashMap<String,Object>> companyDetails=(ArrayList<HashMap<String,Object>>)myResponse.get("companyDetails");
                ModelContact modelContact=null;
                if(It.isNotEmptyList(companyDetails)){
                    Object officialEmailValue = companyDetails.get(0).get("officialEmail");
                    // The null check keeps a missing email as null. String.valueOf on a null
                    // Object would give the text "null". Non-string values, such as a number,
                    // become their text form.
                    String officialEmail= officialEmailValue == null ? null : String.valueOf(officialEmailValue);
                    // All fields of the first company entry are mapped onto the contact, so its
                    // data comes from that entry, not from the top level of the profile.
                    modelContact=objectMapper.convertValue(companyDetails.get(0),ModelContact.class);
                    modelContact.setEmail(officialEmail);
                }
                // With no company details the contact stays null. Nothing is saved, and the chat
                // screen below opens with the local contact.
                if(modelContact!=null) {
                    // The type is forced to "COLLEAGUE", and the last message and timestamp come
                    // from the tapped local contact, so the row's preview is kept.
                    modelContact.setType("COLLEAGUE");
                    modelContact.setLastReceivedMessage(modelContactLocal.getLastReceivedMessage());
                    modelContact.setLatestMessageTimeStamp(modelContactLocal.getLatestMessageTimeStamp());
                    try {
                        // A SQLException is only printed, and the chat still opens with the
                        // fetched contact.
                        ORMQueries.upsertModelContact(modelContact);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
                // Called on the success path before navigating. The failure path does not call it
                // in this class.
                UtilitiesApplication.dismissProgressBar();
                AppIntents.openUserChatScreen(adapterGroupList.context, modelContact != null ? modelContact : modelContactLocal);
            }
            @Override
            public void onFailure(SPResult result) {
                // On failure the result is only recorded. No chat opens and nothing is saved.
                apiResultObject.setResult(result);
                apiResultObject.setApiCallSuccessFul(false);
            }
        });
        return apiResultObject;
    }
}
