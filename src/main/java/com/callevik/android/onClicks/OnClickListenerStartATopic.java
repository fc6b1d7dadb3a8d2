/*
 * Shows a dialog for starting a new chat topic in a group. On OK with valid text, it builds a
 * TOPIC chat message, updates the group's latest-message fields and sends the message through
 * ChatUtilities. A fresh dialog and input field are created on every tap and kept in fields so the
 * button listeners can dismiss the current one.
 */
package com.callevik.android.onClicks;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.callevik.android.ActivityChatScreen;
import com.callevik.android.R;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.ChatUtilities;

import java.util.UUID;

public class OnClickListenerStartATopic implements View.OnClickListener {

    EditText topicEd;
    Context context;
    AlertDialog addTopicDialog;
    ModelGroup modelGroup;

    public OnClickListenerStartATopic(Context context, ModelGroup modelGroup) {
        this.context = context;
        this.modelGroup = modelGroup;
    }

    @Override
    public void onClick(View view) {
        final View dialogView = View.inflate(context, R.layout.dialog_add_topic, null);

        addTopicDialog = new AlertDialog.Builder(context).create();
        addTopicDialog.setView(dialogView);

        topicEd = (EditText) dialogView.findViewById(R.id.broadcastEd);
        Button okBtn = (Button) dialogView.findViewById(R.id.okBtn);

        okBtn.setOnClickListener(new View.OnClickListener() { //ok button
            @Override
            public void onClick(View view) {
                // Invalid text leaves the dialog open and sends nothing, so the user can correct
                // it. Validation sees the untrimmed text, while the message stores the trimmed
                // one.
                if (ChatUtilities.validateChatText(topicEd.getText().toString())) {

                    // A random UUID identifies the new message, and the sender id comes from
                    // ActivityChatScreen's preferences, so the context must be that activity or
                    // the cast throws.
                    ModelChat modelChat = ModelChat.getNewGroupModelChat(UUID.randomUUID(), ((ActivityChatScreen) context).preferences.getLoggedInUserId(), modelGroup.getGroupId(), topicEd.getText().toString().trim(), "TOPIC");
                    // The group's last-message fields are taken from the new chat itself, so they
                    // match the message being sent.
                    modelGroup.setLatestMessageTimeStamp(modelChat.getLocalTimestamp());
                    modelGroup.setLastReceivedMessage(modelChat.getText());
                    ChatUtilities.sendChat(modelChat, false);

                    // The dialog is dismissed only after a valid send.
                    addTopicDialog.dismiss();
                }
            }
        });
        Button cancelBtn = (Button) dialogView.findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {//cancel button
            @Override
            public void onClick(View view) {
                addTopicDialog.dismiss();
            }
        });
        addTopicDialog.show();
    }

}
