/*
 * Shows the group's visible forms as a list in a bottom sheet, and opens the form settings screen
 * from a header icon. The four-argument constructor supplies the context, the group id and both
 * form lists. onCreateView then reads them to build the adapter and the settings intent. Settings
 * is started with request code 1111. A result code of 1111 sends the returned UUID list to the
 * chat screen's ChatListFragment as floating buttons, and any result for that request closes the
 * sheet. The adapter receives a callback through which it can close the sheet.
 */
package com.callevik.android.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.adapters.ActionsBottomSheetAdapter;
import com.callevik.android.models.ModelForm;
import com.callevik.android.ui.form.setting.FormSettingActivity;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.UUID;

@SuppressLint("ValidFragment")
public class ActionsChatBottomSheetDialog extends BottomSheetDialogFragment {


    private RecyclerView mRecyclerViewActionChats;
    private ImageView formSettings;
    private ActionsBottomSheetAdapter actionsBottomSheetAdapter;
    private Context context;
    private  ArrayList<UUID>formsUUIDList;
    private  ArrayList<ModelForm>formsList;
    private UUID groupId;
    private LinearLayout.LayoutParams params;
    /**
     * Keeps its arguments in plain fields rather than fragment arguments, so they exist only on
     * this instance and are gone after the system rebuilds the fragment.
     */
    @SuppressLint("ValidFragment")
    public ActionsChatBottomSheetDialog( Context context, UUID groupId,ArrayList<ModelForm> formsList, ArrayList<UUID>formsUUIDList) {
        this.context = context;
        this.formsList = formsList;
        this.groupId=groupId;
        this.formsUUIDList=formsUUIDList;

    }

    /**
     * Used when the system re-creates the fragment; every field stays null on this path.
     */
    public ActionsChatBottomSheetDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the theme to take
        // effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
        // Re-created by the system (e.g. after a rotation), the sheet has lost its context, group
        // and forms held in the plain fields, so it is closed instead of being shown again.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_dialog_actions_chats, container, false);
        mRecyclerViewActionChats=v.findViewById(R.id.recycler_view_action_chats);
        formSettings=v.findViewById(R.id.form_settings);
        String groupUuid=null;
        try {
             // Serializes the group UUID with the shared ObjectMapper into its JSON string form,
             // quotes included; if that fails the value stays null.
             groupUuid = ApplicationFile.getInstance().getObjectMapper().writeValueAsString(groupId);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        final String finalUuid = groupUuid;
        formSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context, FormSettingActivity.class);
                i.putExtra("formsUUIDList",formsUUIDList);
                // The group id is sent twice: the JSON string under "groupId" and the UUID object
                // itself under "groupUuid".
                i.putExtra("groupId",finalUuid);
                i.putExtra("groupUuid",groupId);
                // Started from the fragment so the result comes back to this fragment's
                // onActivityResult with the same 1111 request code.
                startActivityForResult(i, 1111);

            }
        });
        // Only forms for which It.isFalse(isHidden()) holds reach the adapter; formsList itself is
        // not changed.
        ArrayList<ModelForm>filteredFormList=new ArrayList<>();
        for(int i=0;i<formsList.size();i++){
            ModelForm modelForm=formsList.get(i);
            if(It.isFalse(modelForm.isHidden())){
                filteredFormList.add(modelForm);
            }

        }
        actionsBottomSheetAdapter = new ActionsBottomSheetAdapter(context, filteredFormList,groupId,new ActionsChatBottomSheetDialogInterface() {
            @Override
            public void dismissDialog() {
                dismiss();
            }
        });
        mRecyclerViewActionChats.setAdapter(actionsBottomSheetAdapter);
        mRecyclerViewActionChats.setLayoutManager(new LinearLayoutManager(context));
        return v;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1111. The context must be an ActivityChatScreen, because it is cast
        // to reach the chat list fragment.
        if(requestCode==1111 && resultCode==1111){
            ArrayList<UUID>formsUUIDLists=(ArrayList<UUID>) data.getSerializableExtra("formsUUIDList");
            ((ActivityChatScreen)context).getChatListFragment().addFloatingButtons(formsUUIDLists, ChatListFragment.MAX_FORM_LIST_SETTING_COUNT);
            actionsBottomSheetAdapter.notifyDataSetChanged();
        }
        // Runs for every result of the settings request, including a cancel, so the sheet always
        // closes after returning from settings.
        if(requestCode==1111){
            dismiss();
        }
    }


    public interface ActionsChatBottomSheetDialogInterface{
        void dismissDialog();

    }
}
