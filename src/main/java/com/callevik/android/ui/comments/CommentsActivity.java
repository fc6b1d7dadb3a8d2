/*
 * Hosts a CommentsFragment for either a chat's comments or a feed post's comments. The two static
 * starters put different extras in the intent. onCreate reads them back through getIntentData,
 * copies them into fragment arguments under the same keys plus an isChatComments flag, and swaps
 * the fragment into the model_background container. The fragment reports back through
 * CommentsFragmentInterface, which here only triggers a back press.
 */
package com.callevik.android.ui.comments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelComment;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.truss.Truss;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommentsActivity extends CallevikActivity implements CommentsFragment.CommentsFragmentInterface {

    /**
     * These key strings are used both for the intent extras and for the fragment argument bundle.
     */
    public static final String CHAT_ID = "CHAT_ID";
    private static final String NODE_ID = "NODE_ID";
    private static final String POST_ID = "POST_ID";
    private static final int REQUEST_CODE_ASSIGN_CHAT = 1002;

    private Truss groupMemberString = null;

    private UUID chatId;
    public static UUID sUnseenModelCommentUUID;

    private CommentListAdapter adapterCommentsList;

    private List<ModelComment> modelCommentList = new ArrayList<>();
    private String postId, nodeId;
    private boolean isChatComments = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.comments);

        RelativeLayout relativeLayout = findViewById(R.id.model_background);

        CommentsFragment commentsFragment = new CommentsFragment();
        // Must run before the bundle is built, since the arguments are taken from the fields it
        // sets.
        getIntentData();

        Bundle bundle = new Bundle();
        // The chat id travels as a UUID in the intent but as a string in the arguments, and it is
        // left out when null. Node and post ids are always put, possibly as null.
        if (It.isNotNull(chatId)) {
            bundle.putString(CHAT_ID, chatId.toString());
        }
        bundle.putString(NODE_ID, nodeId);
        bundle.putString(POST_ID, postId);
        bundle.putBoolean("isChatComments", isChatComments);

        commentsFragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, 0, R.anim.exit_to_right, 0);
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved, at the cost of the change being lost if that state is restored.
        transaction.replace(R.id.model_background, commentsFragment, "").commitAllowingStateLoss();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    private void getIntentData() {
        setChatId((UUID) getIntent().getExtras().get(CHAT_ID));
        setPostId((String) getIntent().getExtras().get(POST_ID));
        setNodeId((String) getIntent().getExtras().get(NODE_ID));
        // Feed mode needs both ids. A post id with no node id, or a start through
        // startCommentsActivity, leaves isChatComments true.
        if (It.isNotNull(getNodeId()) && It.isNotNull(getPostId())) {
            isChatComments = false;
        } else {
            isChatComments = true;
        }
    }

    public UUID getChatId() {
        return chatId;
    }

    public void setChatId(UUID chatId) {
        this.chatId = chatId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public static void startCommentsActivity(Context context, UUID chatId) {
        Intent intent = new Intent(context, CommentsActivity.class);
        // The UUID is put as a Serializable extra, which getIntentData casts back to UUID.
        intent.putExtra(CHAT_ID, chatId);
        context.startActivity(intent);
    }

    public static void startCommentsActivityForFeeds(Context context, String postId, String nodeId) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra(POST_ID, postId);
        intent.putExtra(NODE_ID, nodeId);
        context.startActivity(intent);
    }

    @Override
    public void backPress() {
        onBackPressed();
    }


}
