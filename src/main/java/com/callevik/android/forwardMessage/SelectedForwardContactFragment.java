/*
 * Shows the contacts picked for forwarding in one horizontal list and lets the user remove them.
 * onCreateView binds the views and copies the member list passed through newInstance's arguments
 * into selectedContactMemberList. It gives that same list instance to the adapter, so later
 * in-place edits are what the adapter displays. The host activity is cast to
 * SelectedForwardActivityInterface in onAttach and asked to refresh its toolbar subtitle on resume
 * and after every removal. When It.isEmptyList passes after a removal, the information texts and
 * the list are hidden.
 */
package com.callevik.android.forwardMessage;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.ModelContact;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.CustomLinearLayoutManager;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import java.util.ArrayList;
import java.util.List;

public class SelectedForwardContactFragment extends BaseFragment implements SelectedMemberRecyclerViewAdapterInterface {

    private static final String SELECTED_CONTACT_MEMBER_LIST = "SELECTED_CONTACT_MEMBER_LIST";

    @BindView(R.id.selected_contact_recycler_view)
    RecyclerView selectedContactRecyclerView;
    @BindView(R.id.important_information_text_view)
    TextView importantInformationTextView;
    @BindView(R.id.chat_info_text_view)
    TextView chatInfoTextView;

    List<ModelContact> modelContactList;

    private SelectedMemberRecyclerViewAdapter selectedContactRecyclerViewAdapter;
    private SelectedForwardActivityInterface selectedForwardActivityInterface;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Shared with the adapter, which holds this same instance; it is only cleared, filled and
     * shrunk in place, never reassigned.
     */
    private ArrayList selectedContactMemberList;
    /**
     * Null below Lollipop, where ViewOutlineProvider does not exist, so
     * getSelectedMemberOutlineProvider returns null there.
     */
    private ViewOutlineProvider mCircularOutlineProvider;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.selected_contact_forward_fragment, container, false);
        ButterKnife.bind(this, rootView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCircularOutlineProvider = new CircularOutlineProvider();
        }

        selectedContactMemberList = new ArrayList();

        modelContactList = new ArrayList<>();

        // Runs after the list exists, since it copies into it, and before the adapter is built, so
        // the adapter starts with the full list without a notify call.
        readDataFromBundle(getArguments());

        selectedContactRecyclerViewAdapter = new SelectedMemberRecyclerViewAdapter( getContext(),selectedContactMemberList,this);

        setUpSelectedContactRecyclerView();


        return rootView;
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement SelectedForwardActivityInterface fails here with
        // ClassCastException.
        selectedForwardActivityInterface = (SelectedForwardActivityInterface) getContext();
    }

    @Override
    public void onResume() {
        super.onResume();

        selectedForwardActivityInterface.setToolbarSubtitle();
    }

    private void readDataFromBundle(Bundle bundle) {

        if (bundle != null) {

            // A missing key yields null here, and addAll(null) in the setter then throws
            // NullPointerException.
            setSelectedContactMemberList(bundle.getParcelableArrayList(SELECTED_CONTACT_MEMBER_LIST));


        }
    }

    private void setUpSelectedContactRecyclerView() {

        selectedContactRecyclerView.setAdapter(selectedContactRecyclerViewAdapter);
        mLinearLayoutManager = new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        selectedContactRecyclerView.setLayoutManager(mLinearLayoutManager);

    }

    /**
     * Only hides; nothing in this class shows the region again, and it is called only after a
     * removal, not on first display.
     */
    private void handleSelectedContactRegionVisibility() {
        if (It.isEmptyList(getSelectedContactMemberList())) {

            importantInformationTextView.setVisibility(View.GONE);
            chatInfoTextView.setVisibility(View.GONE);
            selectedContactRecyclerView.setVisibility(View.GONE);

        }
    }

    /**
     * Must be called after onCreateView, which creates the list; before that this.modelContactList
     * is null.
     */
    public void setModelContactList(List<ModelContact> modelContactList) {

        this.modelContactList.clear();
        this.modelContactList.addAll(modelContactList);

    }


    public ArrayList getSelectedContactMemberList() {
        return selectedContactMemberList;
    }

    /**
     * Copies into the existing list so the adapter's reference stays valid; the adapter is not
     * notified by this method.
     */
    public void setSelectedContactMemberList(ArrayList selectedMemberList) {
        this.selectedContactMemberList.clear();
        this.selectedContactMemberList.addAll(selectedMemberList);
    }

    @Override
    public ViewOutlineProvider getSelectedMemberOutlineProvider() {
        return mCircularOutlineProvider;
    }

    @Override
    public void notifyItemRemovedInSelectedMemberRecyclerViewAdapter(SelectedMember selectedMember) {

        removeMember(selectedMember);

        selectedForwardActivityInterface.setToolbarSubtitle();

        if (It.isEmptyList(getSelectedContactMemberList()))
            handleSelectedContactRegionVisibility();

    }

    @Override
    public void notifyItemUnselectedInForwardRecyclerViewAdapter(SelectedMember selectedMember) {

    }

    /**
     * indexOf finds the member by equals and returns -1 when it is absent. Only an index passing
     * the It.isNotSame check against -1 is used, and that same index is removed from the list and
     * reported to the adapter. Example: removing the third of five members removes position 2,
     * leaves four, and tells the adapter position 2 is gone.
     */
    public void removeMember(SelectedMember selectedMember) {

            int index = getSelectedContactMemberList().indexOf(selectedMember);

            if (It.isNotSame(index, -1)) {
                getSelectedContactMemberList().remove(index);
                selectedContactRecyclerViewAdapter.notifyItemRemoved(index);
            }



    }

    /**
     * The raw ArrayList bypasses the compile-time Parcelable check, so callers must pass
     * Parcelable elements.
     */
    public static SelectedForwardContactFragment newInstance(ArrayList selectedMemberList) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(SELECTED_CONTACT_MEMBER_LIST,selectedMemberList);
        SelectedForwardContactFragment fragment = new SelectedForwardContactFragment();
        fragment.setArguments(args);

        return fragment;
    }


}
