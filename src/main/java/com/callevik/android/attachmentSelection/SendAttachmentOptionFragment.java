/*
 * Bottom sheet offering four send choices for attachments. newInstance stores the role in the
 * arguments, onCreateView reads it and hides both broadcast choices unless the role is SUPERADMIN
 * or ADMIN, and onClick forwards each tap to the listener. initListener must be called before any
 * tap, since onClick calls the listener without a null check. The listener is a plain field, not
 * part of the arguments, so a fragment rebuilt from its arguments starts without one.
 */
package com.callevik.android.attachmentSelection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.callevik.android.R;

public class SendAttachmentOptionFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private TextView txt_sendAsChat;
    private TextView txt_sendBroadcastToEveryone;
    private TextView txt_sendToSpecificMembers;
    private TextView txt_sendCancel;
    private SendAttachmentOptionsListener attachmentOptionsListener;
    private String role = "";

    /**
     * A public no-argument constructor lets the framework recreate the fragment; state must go
     * through the arguments bundle, as newInstance does.
     */
    public SendAttachmentOptionFragment(){

    }

    public static SendAttachmentOptionFragment newInstance(String role){
        SendAttachmentOptionFragment sendAttachmentOptionFragment = new SendAttachmentOptionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("role",role);
        sendAttachmentOptionFragment.setArguments(bundle);
        return sendAttachmentOptionFragment;
    }
    public void initListener(SendAttachmentOptionsListener sendAttachmentOptionsListener) {
        this.attachmentOptionsListener = sendAttachmentOptionsListener;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_attachment_options, container, false);
        txt_sendAsChat = view.findViewById(R.id.text_send_as_chat);
        txt_sendBroadcastToEveryone = view.findViewById(R.id.text_send_broadcast_to_everyone);
        txt_sendToSpecificMembers = view.findViewById(R.id.text_send_to_specific_members);
        txt_sendCancel = view.findViewById(R.id.text_send_attachment_cancel);
        txt_sendAsChat.setOnClickListener(this);
        txt_sendBroadcastToEveryone.setOnClickListener(this);
        txt_sendToSpecificMembers.setOnClickListener(this);
        txt_sendCancel.setOnClickListener(this);

        // Requires creation through newInstance with a non-null role, because both getArguments()
        // and the role are used without null checks.
        role = getArguments().getString("role");
        // Broadcast options are only offered to admins
        if (role.equals("SUPERADMIN") || role.equals("ADMIN")) {
            txt_sendBroadcastToEveryone.setVisibility(View.VISIBLE);
            txt_sendToSpecificMembers.setVisibility(View.VISIBLE);
        } else {
            txt_sendBroadcastToEveryone.setVisibility(View.GONE);
            txt_sendToSpecificMembers.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Switches on the tapped view's id, so each of the four text views maps to exactly one
        // callback.
        switch (v.getId()){
            case R.id.text_send_as_chat:
                attachmentOptionsListener.sendAsChat();
                break;
            case R.id.text_send_broadcast_to_everyone:
                attachmentOptionsListener.bradcastToEveryone();
                break;
            case R.id.text_send_to_specific_members:
                attachmentOptionsListener.sendToSpecificMembers();
                break;
            case R.id.text_send_attachment_cancel:
                // Cancel is only forwarded; the sheet does not dismiss itself here.
                attachmentOptionsListener.sendCancel();
                break;
        }
    }
}
