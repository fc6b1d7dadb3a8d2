/*
 * Shows a dialog where the user writes a broadcast message, optionally with an image, and sends it
 * to one group as a chat. A click inflates the dialog layout and wires an image-picker button to
 * OnClickListenerSelectImage with the BROADCAST code. It also wires OK and Cancel. OK builds a
 * ModelChat of type BROADCAST from the text and any picked image, updates the group's
 * latest-message fields and passes the chat to the chat list fragment. The context must be an
 * ActivityChatScreen, because OK casts it to reach the logged-in user id and that fragment.
 */
package com.callevik.android.onClicks;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.R;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.ChatUtilities;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.UUID;

public class OnClickListenerBroadCaster implements View.OnClickListener {

    /**
     * Code passed to OnClickListenerSelectImage together with the "FREESTYLE" string when the
     * picker button is tapped.
     */
    public final static int BROADCAST = 2;
    Context context;
    /**
     * Public and reset to empty on each click. OK reads it and treats null or empty as a text-only
     * message.
     */
    public String imageURI;
    public ImageView imageView;
    public MediaAnswer mediaAnswer;
    private String jsonString;
    private EditText broadcastEd;
    private AlertDialog addBroadCastDialog;
    private ModelGroup modelGroup;

    public OnClickListenerBroadCaster(Context context, ModelGroup modelGroup) {
        this.context = context;
        this.modelGroup = modelGroup;
    }


    @Override
    public void onClick(View v) {


        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_add_broadcaster, null);


        addBroadCastDialog = new AlertDialog.Builder(context).create();
        addBroadCastDialog.setView(view);
        // Starting each dialog with an empty URI keeps an image picked in an earlier dialog from
        // being attached to this one.
        imageURI = "";
        broadcastEd = view.findViewById(R.id.broadcastEd);
        Button ok = view.findViewById(R.id.okBtn);
        FloatingActionButton floatingActionButton = view.findViewById(R.id.imagePickerFloatingButton);
        imageView = view.findViewById(R.id.image_view);

        floatingActionButton.setOnClickListener(new OnClickListenerSelectImage(context, BROADCAST, "FREESTYLE"));

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModelChat modelChat;
                // When ChatUtilities.validateChatText rejects the text, nothing is built or sent
                // and the dialog stays open.
                if (ChatUtilities.validateChatText(broadcastEd.getText().toString())) {
                    if (imageURI == null || imageURI.equals("")) {
                        modelChat = ModelChat.getNewGroupModelChat(UUID.randomUUID(), ((ActivityChatScreen) context).preferences.getLoggedInUserId(),
                                modelGroup.getGroupId(), broadcastEd.getText().toString().trim(), "BROADCAST");

                    } else {
                        // With an image, the trimmed text becomes the caption of a single
                        // MediaAnswer, and that caption is also the chat's text.
                        mediaAnswer = new MediaAnswer(imageURI, broadcastEd.getText().toString().trim());
                        ArrayList<MediaAnswer> mediaAnswers = new ArrayList<>();
                        mediaAnswers.add(mediaAnswer);

                        modelChat = ModelChat.getNewGroupModelChat(UUID.randomUUID(), ((ActivityChatScreen) context).preferences.getLoggedInUserId(),
                                modelGroup.getGroupId(), mediaAnswer.getCaption(), "BROADCAST");
                        modelChat.setMedia(mediaAnswers);
                    }

                    // Both group fields are copied from the new chat, so the group's latest
                    // timestamp and last message match what was just sent.
                    modelGroup.setLatestMessageTimeStamp(modelChat.getLocalTimestamp());
                    modelGroup.setLastReceivedMessage(modelChat.getText());

                    ChatListFragment chatListFragment = ((ActivityChatScreen) context).getChatListFragment();
                    // Without a chat list fragment the chat is not handed on. The group fields are
                    // already changed at this point, and the dialog still closes.
                    if (It.isNotNull(chatListFragment)) {
                        chatListFragment.sentChatToGroup(modelChat);
                    }

                    addBroadCastDialog.dismiss();

                }


            }
        });

        Button cancel = view.findViewById(R.id.cancelBtn);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addBroadCastDialog.dismiss();
            }
        });
        addBroadCastDialog.show();


    }
}
