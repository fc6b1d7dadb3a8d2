/*
 * Shows a searchable list of contacts or groups to pick as forward targets, above a horizontal
 * strip of the members already picked. onCreateView binds the views, reads the arguments built by
 * newInstance, wires two adapters to lists this fragment owns, and starts the first load through
 * the injected presenter. Results come back through the overridden view methods, which refill the
 * lists in place and then re-mark members that were picked before. The adapters call back into
 * addMember and removeMember, which keep both lists, both adapters and the activity's toolbar
 * subtitle in step. The open-mode string picks the behaviour in several switch statements.
 */
package com.callevik.android.forwardMessage;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.ModelContact;
import com.callevik.android.models.SearchContactPOJO;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.CustomLinearLayoutManager;
import com.callevik.android.widgets.EmptyRecyclerView;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the view for the presenter and as the callback target for both list adapters, so one
 * instance holds all selection state.
 */
public class ForwardFragment extends BaseFragment implements
        IForwardFragmentView, ForwardRecyclerViewAdapterInterface, SelectedMemberRecyclerViewAdapterInterface{

    /**
     * Bundle keys shared by newInstance and readDataFromBundle; a value written under one key is
     * read back only under the same key.
     */
    private static final String OPEN_MODE = "OPEN_MODE";
    private static final String SELECT_MODE = "SELECT_MODE";
    private static final String DONT_OPEN_CHAT_SCREEN = "DONT_OPEN_CHAT_SCREEN";
    /**
     * Reassigned by each set-up method, so after onCreateView it holds the horizontal manager of
     * the selected-member strip.
     */
    private LinearLayoutManager mLinearLayoutManager;
    private ForwardRecyclerViewAdapter forwardRecyclerViewAdapter;
    private SelectedMemberRecyclerViewAdapter selectedMemberRecyclerViewAdapter;

    /**
     * Backs the forward list adapter; it is refilled in place with clear and add so the adapter's
     * reference stays valid.
     */
    List<SelectedMember> forwardedMembersList;
    /**
     * Backs the selected-member strip; seeded from the arguments and grown or shrunk by addMember
     * and removeMember.
     */
    List<SelectedMember> selectedMemberList;
    /**
     * Holds the full contact models so saveContactAndOpenChat can find the contact behind a tapped
     * member.
     */
    List<ModelContact> modelContactList;

    private ForwardActivityInterface forwardActivityInterface;
    /**
     * Starts as an empty string so the switch statements on the open mode have a non-null value
     * when the fragment has no arguments.
     */
    private String forwardActivityOpenMode="";
    private boolean singleSelect;
    private boolean dontOpenChatScreen;

    public boolean isDontOpenChatScreen() {
        return dontOpenChatScreen;
    }

    public void setDontOpenChatScreen(boolean dontOpenChatScreen) {
        this.dontOpenChatScreen = dontOpenChatScreen;
    }

    /**
     * Created only on Lollipop and later; on older versions both outline getters return null to
     * the adapters.
     */
    private ViewOutlineProvider mCircularOutlineProvider;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forward, container, false);
        ButterKnife.bind(this, view);

        searchEditText.requestFocus();

        // If the search field takes focus, the window is told to keep the soft keyboard hidden, so
        // the keyboard doesn't open together with the screen.
        boolean requestFocus = searchEditText.requestFocus();
        if (requestFocus){
            Activity activity = getActivity();
            if(It.isNotNull(activity)){
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            mCircularOutlineProvider = new CircularOutlineProvider();
        }

        // The lists must exist before readDataFromBundle, because setSelectedMemberList clears and
        // fills selectedMemberList.
        forwardedMembersList = new ArrayList<>();
        selectedMemberList = new ArrayList<>();
        modelContactList = new ArrayList<>();
        readDataFromBundle(getArguments());

        // Both adapters keep these list references, so later in-place changes to the lists show
        // after a notify call.
        forwardRecyclerViewAdapter = new ForwardRecyclerViewAdapter(
                getContext(),
                forwardedMembersList,
                this,
                isSingleSelect(),
                isDontOpenChatScreen()
        );

        selectedMemberRecyclerViewAdapter = new SelectedMemberRecyclerViewAdapter(
                getContext(),
                selectedMemberList,
                this
        );

        setUpForwardMembersRecyclerView();
        setUpSelectedMembersRecyclerView();
        setSearchEditText();
        setUpSearchEditTextListener();
        // Runs last, so the adapters and listeners are ready when the first results arrive. It
        // starts with an empty query.
        getForwardSelectedMembersListBasedOnItsType(getOpenMode());

        return view;

    }

    @Override
    protected void inject(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ForwardActivityInterface, or this cast throws a
        // ClassCastException.
        forwardActivityInterface = (ForwardActivityInterface) getContext();
    }


    private void readDataFromBundle(Bundle arguments) {
        if (arguments!= null){
            // The open mode is set first because setSelectedMemberList filters by it.
            setOpenMode(arguments.getString(OPEN_MODE));
            setSingleSelect(arguments.getBoolean(SELECT_MODE));
            setSelectedMemberList(arguments.getParcelableArrayList(SELECTED_FORWARDED_MEMBERS));
            setDontOpenChatScreen(arguments.getBoolean(DONT_OPEN_CHAT_SCREEN));
            setSearchContactPOJO((SearchContactPOJO) arguments.getSerializable(SEARCH_CONTACT_POJO));
        }
    }

    /**
     * The empty view is prepared here but hidden until notifyDataUsingDiffUtil shows the first
     * results.
     */
    private void setUpForwardMembersRecyclerView() {
        //Set Adapter to the recycler View of Forward
        forwardRecyclerView.setAdapter(forwardRecyclerViewAdapter);
        mLinearLayoutManager = new CustomLinearLayoutManager(getContext());
        forwardRecyclerView.setLayoutManager(mLinearLayoutManager);
        forwardRecyclerView.setEmptyViewWithWithTitleAndSubTextAndImage(
                R.string.could_not_find_what_you_are_looking_for,
                R.drawable.group_510,
                R.string.empty_string
        );
        if(It.isNotNull(forwardRecyclerView.getEmptyView()))
            forwardRecyclerView.getEmptyView().setVisibility(View.GONE);
    }

    private void setUpSelectedMembersRecyclerView() {
        //Set Adapter to the recycler View of selected members
        selectedMemberRecyclerView.setAdapter(selectedMemberRecyclerViewAdapter);
        mLinearLayoutManager = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        selectedMemberRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Sets the same hint for contact and group modes. MODEL_CONTACT_AND_GROUP and any other mode
     * keep the layout's own hint.
     */
    private void setSearchEditText() {
        switch (getOpenMode()){
            case "MODEL_ASSIGNEE_GROUP_MEMBER":
            case "MODEL_CONTACT":
                searchEditText.setHint(R.string.search_dot);
                break;
            case "MODEL_GROUP":
                searchEditText.setHint(R.string.search_dot);
                break;
            case "MODEL_CONTACT_AND_GROUP":
                break;
        }
    }

    /**
     * Compares every listed member with every preselected one by entity id and company id. For
     * example, a listed member with id "7" and company "A" is marked selected only if a
     * preselected member has both "7" and "A", and it copies that member's cannot-remove flag. The
     * whole list is then redrawn.
     */
    private void setSelectedMemberInForwardSelectedListAndNotifyView() {
        for (SelectedMember member : getForwardedMembersList()){
            for (SelectedMember selectedMember : getSelectedMemberList()){
                if (It.isSame(member.getEntityId(), selectedMember.getEntityId()) &&
                        It.isSame(member.getCompanyId(), selectedMember.getCompanyId())){
                    member.setSelected(true);
                    member.setCannotRemove(selectedMember.isCannotRemove());
                }
            }
        }
        forwardRecyclerViewAdapter.notifyDataSetChanged();
    }

    private void setUpSearchEditTextListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to the text. Contact mode goes through getContacts, which
                // checks the network first; group mode calls the presenter directly; the other
                // modes ignore typing.
                switch (getOpenMode()){

                    case "MODEL_ASSIGNEE_GROUP_MEMBER":
                        break;
                    case "MODEL_CONTACT":
                        getContacts(s.toString());
                        break;
                    case "MODEL_GROUP":
                        forwardFragmentPresenter.getGroupList(s.toString());
                        break;
                    case "MODEL_CONTACT_AND_GROUP":
                        break;

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With no connection, the search field loses focus, the keyboard closes and a snackbar is
     * shown, and the presenter is not called.
     */
    private void getContacts(String s) {
        if (It.isFalse(UtilitiesApplication.checkIfInternetAvailable())){
            removeFocusAndCloseKeyboard();
            showSnackBar(R.string.no_internet_connection);
            return;
        }
        forwardFragmentPresenter.getContactsList(s);
    }

    private void removeFocusAndCloseKeyboard() {
        searchEditText.clearFocus();
        UtilitiesView.hideKeyboard(getContext(), searchEditText);
    }

    /**
     * The index starts at -1 and is incremented before the check, so the first element gets 0. The
     * match uses only the entity id, not the company id. Returns -1 when nothing matches.
     */
    private int getSelectedMemberIndex(String entityId) {
        int index=-1;
        for (SelectedMember member : getSelectedMemberList()){
            index++;
            if (It.isSame(member.getEntityId(), entityId))
                return index;
        }
        return -1;
    }

    private int getForwardedSelectedMemberIndex(String entityId) {
        int index=-1;
        for (SelectedMember member : getForwardedMembersList()){
            index++;
            if (It.isSame(member.getEntityId(), entityId))
                return index;
        }
        return -1;
    }

    /**
     * Loads the first page for the mode. The two remaining modes load nothing here.
     */
    private void getForwardSelectedMembersListBasedOnItsType(String openMode) {
        switch (openMode){

            case "MODEL_CONTACT":
                getContacts("");
                break;
            case "MODEL_GROUP":
                forwardFragmentPresenter.getGroupList("");
                break;
            case "MODEL_ASSIGNEE_GROUP_MEMBER":
                break;
            case "MODEL_CONTACT_AND_GROUP":
                break;


        }
    }

    public String getOpenMode() {
        return forwardActivityOpenMode;
    }

    public void setOpenMode(String openMode) {
        this.forwardActivityOpenMode = openMode;
    }

    public List<ModelContact> getModelContactList() {
        return modelContactList;
    }

    public boolean isSingleSelect() {
        return singleSelect;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    /**
     * Takes a raw list from the bundle and casts each element to SelectedMember. It keeps only
     * members whose entity type equals the open mode; in MODEL_GROUP mode, for example, members of
     * type MODEL_CONTACT are dropped. A null list leaves the current selection unchanged.
     */
    public void setSelectedMemberList(List selectedMembers) {

        if (It.isNull(selectedMembers))
            return;

        selectedMemberList.clear();
        for (SelectedMember member : (List<SelectedMember>)selectedMembers){
            if (It.isSame(member.getEntityType(), getOpenMode())){
                selectedMemberList.add(member);
            }
        }
    }

    /**
     * When a company id is set in the search object, only members of that company are kept. For
     * example, with company "A", members from companies "A", "B" and "A" reduce to the two from
     * "A". Otherwise all are copied.
     */
    @Override
    public void setForwardedMembersList(List<SelectedMember> forwardedMembersList) {
        this.forwardedMembersList.clear();
        if (getSearchContactPOJO() != null && getSearchContactPOJO().getCompanyId() != null) {
            for (int i = 0;i < forwardedMembersList.size();i++)
                if (forwardedMembersList.get(i).getCompanyId().equals(getSearchContactPOJO().getCompanyId()))
                    this.forwardedMembersList.add(forwardedMembersList.get(i));
        }else
            this.forwardedMembersList.addAll(forwardedMembersList);
    }

    @Override
    public List<SelectedMember> getSelectedMemberList() {
        return this.selectedMemberList;
    }

    @Override
    public List<SelectedMember> getForwardedMembersList() {
        return this.forwardedMembersList;
    }

    @Override
    public void setModelContactList(List<ModelContact> modelContactList) {
        this.modelContactList.clear();
        this.modelContactList.addAll(modelContactList);
    }

    @Override
    public void notifyDataUsingDiffUtil(DiffUtil.DiffResult diffResult) {
        if(It.isNotNull(forwardRecyclerView.getEmptyView())) {
            forwardRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
            forwardRecyclerView.checkIfEmpty();
        }
        forwardRecyclerViewAdapter.dispatchUpdatesTo(diffResult);
        setSelectedMemberInForwardSelectedListAndNotifyView();
        forwardActivityInterface.setToolbarSubtitle();
    }

    @Override
    public void showSearchProgressBar() {
        searchApiProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchProgressBar() {
        searchApiProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showToastNoInternetAvailable() {
        showToast(R.string.no_internet_connection);
    }

    @Override
    public ViewOutlineProvider getSelectedMemberOutlineProvider() {
        return mCircularOutlineProvider;
    }

    @Override
    public void notifyItemUnselectedInForwardRecyclerViewAdapter(SelectedMember unselectedMember) {
        // Finds the member with the list's equals method, not by entity id. A member that is not
        // in the list is ignored.
        int unselectedMemberIndex = getForwardedMembersList().indexOf(unselectedMember);
        if(It.isNotSame(unselectedMemberIndex, -1)){
            getForwardedMembersList().get(unselectedMemberIndex).setSelected(false);
            forwardRecyclerViewAdapter.notifyItemChanged(unselectedMemberIndex);
        }
    }

    @Override
    public void notifyItemRemovedInSelectedMemberRecyclerViewAdapter(SelectedMember removedItem) {
        removeMember(removedItem);
    }

    @Override
    public ViewOutlineProvider getProfileImageOutlineProvider() {
        return mCircularOutlineProvider;
    }

    @Override
    public void addMember(SelectedMember addedMember) {
        getSelectedMemberList().add(addedMember);
        selectedMemberRecyclerViewAdapter.notifyItemInserted(getSelectedMemberList().size()-1);
        forwardActivityInterface.setToolbarSubtitle();
    }

    /**
     * Looks the member up by entity id in both lists. It is removed from the selected strip, but
     * in the forward list it is only marked unselected and stays in place.
     */
    @Override
    public void removeMember(SelectedMember removedItem) {
        int index = getSelectedMemberIndex(removedItem.getEntityId());
        int forwardedMemberIndex = getForwardedSelectedMemberIndex(removedItem.getEntityId());
        if(It.isNotSame(index,-1)){
            getSelectedMemberList().remove(index);
            selectedMemberRecyclerViewAdapter.notifyItemRemoved(index);
        }

        if(It.isNotSame(forwardedMemberIndex,-1)){
            getForwardedMembersList().get(forwardedMemberIndex).setSelected(false);
            forwardRecyclerViewAdapter.notifyItemChanged(forwardedMemberIndex);
        }
        forwardActivityInterface.setToolbarSubtitle();
    }


    /**
     * Looks for the contact whose user id, as a string, equals the member's entity id. If none
     * matches, contact stays null and is passed on as null.
     */
    @Override
    public void saveContactAndOpenChat(SelectedMember selectedMember) {
        ModelContact contact= null;
        for (ModelContact c : getModelContactList() ){
            if (It.isSame(c.getUserId().toString(), selectedMember.getEntityId())){
                contact =c;
                break;
            }
        }
        // The contact is stored before the chat opens. On SQLException the chat is not opened and
        // the error is printed and shown to the user.
        try {
            ORMQueries.upsertModelContact(contact);
            AppIntents.openUserChatScreen(getContext(), contact);
        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void finishActivity() {
        forwardActivityInterface.finishActivity();
    }


    /**
     * Builds the arguments read in readDataFromBundle; dontOpenContactScreen is stored under
     * DONT_OPEN_CHAT_SCREEN. The fragment must be created this way for its mode and preselection
     * to take effect.
     */
    public static ForwardFragment newInstance(String openMode, ArrayList selectedMemberList, boolean singleSelect, boolean dontOpenContactScreen, SearchContactPOJO searchContactPOJO){
        Bundle bundle = new Bundle();
        bundle.putString(OPEN_MODE, openMode);
        bundle.putBoolean(SELECT_MODE, singleSelect);
        bundle.putParcelableArrayList(SELECTED_FORWARDED_MEMBERS, selectedMemberList);
        bundle.putBoolean(DONT_OPEN_CHAT_SCREEN, dontOpenContactScreen);
        bundle.putSerializable(SEARCH_CONTACT_POJO, searchContactPOJO);

        ForwardFragment fragment = new ForwardFragment();
        fragment.setArguments(bundle);

        return fragment;
    }
    /**
     * Bound by ButterKnife in onCreateView, so these views are null until then.
     */
    @BindView(R.id.forward_recycler_view)
    EmptyRecyclerView forwardRecyclerView;

    @BindView(R.id.selected_member_recycler_view)
    RecyclerView selectedMemberRecyclerView;

    @BindView(R.id.search_edit_text)
    EditText searchEditText;

    @BindView(R.id.search_api_progress_bar)
    ProgressBar searchApiProgressBar;
    private static final String SELECTED_FORWARDED_MEMBERS = "SELECTED_FORWARDED_MEMBERS";

    /**
     * Carries an optional company id that limits which members setForwardedMembersList keeps.
     */
    SearchContactPOJO searchContactPOJO;
    public static final String SEARCH_CONTACT_POJO = "SEARCH_CONTACT_POJO";

    public SearchContactPOJO getSearchContactPOJO() {
        return searchContactPOJO;
    }

    public void setSearchContactPOJO(SearchContactPOJO searchContactPOJO) {
        this.searchContactPOJO = searchContactPOJO;
    }

    /**
     * Set through component.inject(this) in inject, and used by onCreateView and by the search
     * listener.
     */
    @Inject
    ForwardFragmentPresenter<IForwardFragmentView> forwardFragmentPresenter;
}
