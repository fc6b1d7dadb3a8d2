/*
 * Shows, inside a case, the form answers that are children of one parent answer, reusing the chat
 * list screen with its own presenter. newInstance keeps the parent answer, schema property and
 * child schema identifier in fields and in serialized arguments, and onCreate restores them only
 * when the fields are empty. onCreate then builds the server search filter, copies list state from
 * the base presenter into the related-link presenter and makes that presenter the active one. The
 * floating button opens a new child answer carrying the parent's case value, and local updates
 * refresh the list only for answers of the parent's form. The host activity must implement the
 * nested interface, which receives next-case parameters.
 */
package com.callevik.android.ui.caseManagement.formSubmissionList;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Events.EventReceiveLocalUpdatedChat;
import com.callevik.android.FilterObject;
import com.callevik.android.Order;
import com.callevik.android.R;
import com.callevik.android.ResourceReference;
import com.callevik.android.SearchObject;
import com.callevik.android.SearchQuery;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.FormSchemaIdentifier;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.ui.chat.ChatListPresenter;
import com.callevik.android.ui.chat.IChatListInterface;
import com.callevik.android.ui.chat.adapter.ChatListAdapter;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.CustomLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Extends ChatListFragment, so loading, paging and filtering come from the base class; this class
 * changes the data source, empty view, buttons and which local updates are applied.
 */
public class RelatedLinkFormSubmissionListFragment extends ChatListFragment implements IChatListInterface {

    public static final String TAG = "FormSubmissionListFragment";

    private ChatListAdapter mChatListAdapter;
    private ModelGroup mModelGroup;
    private CustomLinearLayoutManager customLinearLayoutManager;
    /**
     * Parent context for the list, set by newInstance or restored from arguments in onCreate; a
     * null mParentModelFormAnswer is what tells onCreate to restore.
     */
    private UUID mParentAnswerId;
    private ModelFormAnswer mParentModelFormAnswer;
    private FormSchemaIdentifier mChildSchemaIdentifier;
    private ModelSchemaProperty mModelSchemaProperty;
    private ModelGroupMember mModelGroupMember;
    /**
     * Built once in onCreate and shared by reference with the presenter, which sends it with each
     * server search.
     */
    private FilterObject filterObject;
    /**
     * Set by the members injector after the base presenter, and assigned to mChatListPresenter at
     * the end of onCreate.
     */
    @Inject
    RelatedLinkFormSubmissionListPresenter relatedLinkFormSubmissionListPresenter;

    /**
     * Host callback set in onAttach; setNextCaseParameters forwards to it.
     */
    private RelatedLinkFormSubmissionListInterface mRelatedLinkFormSubmissionListInterface;

    public RelatedLinkFormSubmissionListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws at attach time when the host activity does not implement the interface, instead
        // of failing later on a callback.
        if (context instanceof RelatedLinkFormSubmissionListInterface) {
            mRelatedLinkFormSubmissionListInterface = (RelatedLinkFormSubmissionListInterface) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement RelatedLinkFormSubmissionListInterface");
        }
    }

    public interface RelatedLinkFormSubmissionListInterface {
        void setNextCaseParameters(UUID groupId, UUID caseIdentifier, UUID parentSchemaID);
    }

    /**
     * The group id, the serialized member, the open_group_chat flag, the parent answer id, the
     * serialized parent answer, schema property and child schema identifier go into the arguments,
     * so a fragment the system re-creates restores them in onCreate.
     */
    public static RelatedLinkFormSubmissionListFragment newInstance(UUID mGroupId, ModelGroupMember mModelGroupMember,
                                                                    ModelGroup mModelGroup, UUID mParentAnswerId,
                                                                    ModelSchemaProperty mModelSchemaProperty, ModelFormAnswer mParentModelFormAnswer,
                                                                    FormSchemaIdentifier mChildSchemaIdentifier) {
        RelatedLinkFormSubmissionListFragment fragment = new RelatedLinkFormSubmissionListFragment();
        Bundle args = null;
        // If any serialization throws, the rest of this block is skipped: a failure on the member
        // leaves the arguments unattached and every field null, while a later failure leaves the
        // fields set but some argument keys missing.
        try {
            args = new Bundle();
            args.putSerializable("groupId", mGroupId);
            args.putString("bundleModelGroupMember", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(mModelGroupMember));
            args.putBoolean("open_group_chat", true);
            fragment.setArguments(args);
            // Setting the fields as well means onCreate finds mParentModelFormAnswer non-null for
            // this instance and skips parsing the arguments.
            fragment.mModelGroup = mModelGroup;
            fragment.mModelGroupMember = mModelGroupMember;
            fragment.mParentAnswerId = mParentAnswerId;
            fragment.mModelSchemaProperty = mModelSchemaProperty;
            fragment.mParentModelFormAnswer = mParentModelFormAnswer;
            fragment.mChildSchemaIdentifier = mChildSchemaIdentifier;
            args.putSerializable("parentAnswerId", mParentAnswerId);
            args.putString("bundleParentModelFormAnswer", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(mParentModelFormAnswer));
            args.putString("bundleModelSchemaProperty", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(mModelSchemaProperty));
            args.putString("bundleChildSchemaIdentifier", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(mChildSchemaIdentifier));

        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void setNextCaseParameters(UUID mGroupId, UUID caseIdentifier, UUID parentSchemaID) {
        // The base list handles the values first, then the same values go to the host; the null
        // check covers a call made before onAttach has set the host.
        super.setNextCaseParameters(mGroupId, caseIdentifier, parentSchemaID);
        if (mRelatedLinkFormSubmissionListInterface != null) {
            mRelatedLinkFormSubmissionListInterface.setNextCaseParameters(mGroupId, caseIdentifier, parentSchemaID);
        }
    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Restores only when newInstance's fields are absent, as after re-creation, and the
        // serialized parent answer is present; if one parse throws, the fields after it stay null.
        if (mParentModelFormAnswer == null && args != null && args.containsKey("bundleParentModelFormAnswer")) {
            mParentAnswerId = (UUID) args.getSerializable("parentAnswerId");
            try {
                mParentModelFormAnswer = ApplicationFile.getInstance().getObjectMapper().readValue(args.getString("bundleParentModelFormAnswer"), ModelFormAnswer.class);
                mModelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().readValue(args.getString("bundleModelSchemaProperty"), ModelSchemaProperty.class);
                mChildSchemaIdentifier = ApplicationFile.getInstance().getObjectMapper().readValue(args.getString("bundleChildSchemaIdentifier"), FormSchemaIdentifier.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Parent context and the base presenter's list state go to the related-link presenter;
        // every read through getmChatListPresenter happens before mChatListPresenter is reassigned
        // at the end of this method.
        relatedLinkFormSubmissionListPresenter.mParentAnswerId = this.mParentAnswerId;
        relatedLinkFormSubmissionListPresenter.mChildSchemaIdentifier = this.mChildSchemaIdentifier;
        relatedLinkFormSubmissionListPresenter.mListGroupForms = getmChatListPresenter().mListGroupForms;
        relatedLinkFormSubmissionListPresenter.mUnreadMessageCount = getmChatListPresenter().mUnreadMessageCount;

        relatedLinkFormSubmissionListPresenter.mListGroupForms = getmChatListPresenter().mListGroupForms;
        relatedLinkFormSubmissionListPresenter.groupChat = getmChatListPresenter().groupChat;
        relatedLinkFormSubmissionListPresenter.mModelGroup = ((ChatListPresenter) getmChatListPresenter()).mModelGroup;
        relatedLinkFormSubmissionListPresenter.mModelGroupMemberLoggedInUser = getmChatListPresenter().mModelGroupMemberLoggedInUser;
        // getFilterObject dereferences mParentModelFormAnswer and mParentAnswerId, so both must be
        // set by newInstance or by the restore above.
        filterObject = getFilterObject();
        relatedLinkFormSubmissionListPresenter.filterObject = filterObject;
        // From here the base fragment's calls on mChatListPresenter reach the overrides that read
        // the parent's child answers instead of the group's chats.
        mChatListPresenter = relatedLinkFormSubmissionListPresenter;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Hides the base layout's bottom view for this list.
        mBottomViewLinearLayout.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void setUpEmptyView(int color, int drawable, int subtext) {
        // Ignores the color, drawable and subtext it is given and always shows the "no submission
        // yet" title, the empty-contact image and the empty_string subtext resource.
        getChatRecyclerView().setEmptyViewWithWithTitleAndSubTextAndImage(R.string.text_no_submission_yet, R.drawable.ic_empty_contact_screen, R.string.empty_string);
    }

    @Override
    public boolean fromCase() {
        // Always reports true to the base class's case check.
        return true;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setUpFloatingActionButton() {
        floatingActionButton.setVisibility(View.VISIBLE);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vw) {

                HashMap<String, Object> parentMap = new HashMap<>();

                // The cast requires the parent's answer map to be a HashMap; the value under the
                // schema property's case identifier key is passed as the parent answer under the
                // key "case".
                HashMap<String, Object> answerMap = (HashMap<String, Object>) mParentModelFormAnswer.getAnswer();
                Object o = ParentFieldFragment.getValueFromAnswerFor(mModelSchemaProperty.getCaseIdentifierKey(), answerMap);
                parentMap.put("case", o);

                // Opens the submit screen in creating mode for the child schema's group and form,
                // so the new answer belongs to the child form.
                SubmitFormActivity.navigateTo(new SubmitFormActivity.IntentBuilder(SubmitFormActivity.FormOpenMode.CREATING_ANSWER, getActivity(), mChildSchemaIdentifier.getGroupId(), mChildSchemaIdentifier.getFormSchemaId()).setParentAnswer(parentMap));

            }
        });
    }

    /**
     * Left empty, so reaching the end of the list shows nothing extra.
     */
    @Override
    public void showNoMoreChats() {
    }

    // Searches the answers of the parent's form that link back to the parent answer, oldest update first.
    private FilterObject getFilterObject() {
        FilterObject filterObject = new FilterObject();
        ArrayList<Order> orders = new ArrayList<>();
        ArrayList<SearchObject> searchObjects = new ArrayList<>();

        Order order = new Order();
        order.setKey("updatedOn");
        order.setDirection("ASC");
        orders.add(order);

        // The AND over three EQUALS checks matches an answer only when its groupId and formId
        // equal the parent answer's and its parentAnswerIdentifier.formAnswerId equals
        // mParentAnswerId.
        SearchQuery searchQuery = new SearchQuery();
        searchQuery.setFrom(null);
        searchQuery.setType("FormAnswer");
        searchQuery.setOperator("AND");
        ArrayList<SearchQuery> subSearchQueries = new ArrayList<>();
        searchQuery.setSearchQueries(subSearchQueries);

        SearchQuery subSearchQuery1 = new SearchQuery();
        subSearchQuery1.setOperator("EQUALS");
        subSearchQuery1.setKey("groupId");
        subSearchQuery1.setType("FormAnswer");
        subSearchQuery1.setValue(mParentModelFormAnswer.getGroupId().toString());
        subSearchQueries.add(subSearchQuery1);

        SearchQuery subSearchQuery2 = new SearchQuery();
        subSearchQuery2.setOperator("EQUALS");
        subSearchQuery2.setKey("formId");
        subSearchQuery2.setType("FormAnswer");
        subSearchQuery2.setValue(mParentModelFormAnswer.getFormId().toString());
        subSearchQueries.add(subSearchQuery2);

        SearchQuery subSearchQueryForCaseIdentifier = new SearchQuery();
        subSearchQueryForCaseIdentifier.setOperator("EQUALS");
        subSearchQueryForCaseIdentifier.setKey("parentAnswerIdentifier.formAnswerId");
        subSearchQueryForCaseIdentifier.setType("FormAnswer");
        subSearchQueryForCaseIdentifier.setValue(mParentAnswerId.toString());
        subSearchQueries.add(subSearchQueryForCaseIdentifier);

        // The resource reference names the same group and form as the query values.
        ResourceReference resourceReference = new ResourceReference();
        resourceReference.setGroupId(mParentModelFormAnswer.getGroupId());
        resourceReference.setFormId(mParentModelFormAnswer.getFormId());

        SearchObject searchObject = new SearchObject();
        searchObject.setSearchQuery(searchQuery);
        searchObject.setResourceReference(resourceReference);

        searchObjects.add(searchObject);

        filterObject.setOrder(orders);
        filterObject.setSearchQueries(searchObjects);

        return filterObject;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showFormsBottomSheet() {
        Log.d("", "");
    }

    @Override
    public void showHideBottomFab() {
        // Keeps downFabFrameLayout hidden whenever the base class asks to show or hide it.
        downFabFrameLayout.setVisibility(View.GONE);
    }

    @Override
    public void processEventReceiveLocalUpdatedChat(EventReceiveLocalUpdatedChat mEventReceiveLocalUpdatedChat) {
        ModelChat modelChat = mEventReceiveLocalUpdatedChat.getModelChat();
        ModelFormAnswer modelFormAnswer = modelChat.getModelFormAnswer();
        // An update is applied only when it is for this screen, already stored locally and carries
        // a form answer whose formId equals the parent answer's; any other chat on this event is
        // ignored.
        if (modelChat != null && isForSameChatScreen(modelChat) && isChatExistsInDatabase(modelChat.getChatId())
                && It.isNotNull(modelFormAnswer)
                && mParentModelFormAnswer.getFormId().equals(modelFormAnswer.getFormId())
        ) {
            mChatListPresenter.updateModelChatInList(modelChat, isLastVisible());
            // With a filter active, the search runs again with the current spinner position and
            // selected items, so the filtered list shows the change.
            if (isChatInFilterMode) {
                collectInformationAndPerformSearch(getSpinnerSelectedPosition(), getSelectedItems());
            }
        }
    }
}
