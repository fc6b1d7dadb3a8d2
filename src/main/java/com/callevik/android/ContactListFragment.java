/*
 * Shows contacts or group members in a RecyclerView backed by AdapterGroupList, and switches an
 * empty-state layout, a start-conversation button and a floating action button around that list.
 * The static newInstance variants write the open mode, the add-contact flag and, in group mode, a
 * group id into the arguments bundle. onCreateView reads them back, lets saved instance state
 * override the mode and group id, and picks the AdapterGroupList constructor that fits. While
 * resumed the fragment is registered on the default EventBus, so new-chat events reload colleagues
 * from the local database, and onPause unregisters it. Search text from the host screen reaches
 * the adapter through the HomePageFilter methods.
 */
package com.callevik.android;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.callevik.android.Events.NewServerChatEvent;
import com.callevik.android.Interfaces.HomePageFilter;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.forwardMessage.ActivityForwardMessage;
import com.callevik.android.forwardMessage.ForwardActivity;
import com.callevik.android.models.ModelContact;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.ui.groups.AdapterGroupList;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.EmptyRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class ContactListFragment extends BaseFragment implements HomePageFilter {
    public AdapterGroupList adapterGroupList;
    private LinearLayoutManager mLayoutManager;
    public EmptyRecyclerView recyclerView;
    /**
     * A non-null value puts the fragment in group mode: the adapter lists that group's members,
     * add-contact support is forced off and new-chat events are ignored.
     */
    public String groupId;
    public TextView backToGroups;
    private TextView colleagueSearchTextView;
    public FloatingActionButton floatingActionButton;
    /**
     * Open mode, for example "colleagues"; it is passed to the adapter as its list type and saved
     * under "OPEN_MODE" so it survives recreation.
     */
    public String type;
    /**
     * Decides in onCreateView whether the floating action button and start button are shown, and
     * which adapter constructor is used.
     */
    boolean addContactSupport = false;
    public LinearLayout noContactEmptyLayout;
    private TextView noColleagueTextView;
    private ImageView noColleagueImageView;
    private Button startConversationBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contacts_fragment_layout, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        colleagueSearchTextView = view.findViewById(R.id.colleageSearchTextView);
        backToGroups = view.findViewById(R.id.backToGroups);
        floatingActionButton = view.findViewById(R.id.floating_action_button);
        noContactEmptyLayout = view.findViewById(R.id.no_colleagues_layout);
        noColleagueImageView = view.findViewById(R.id.no_colleagues_image);
        noColleagueTextView = view.findViewById(R.id.no_colleagues);
        startConversationBtn = view.findViewById(R.id.btn_start_conversation);

        DisplayMetrics displayingmetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayingmetrics);

        int height = displayingmetrics.heightPixels;
        int width = displayingmetrics.widthPixels;

        // Hides itself and replaces the adapter with a new one in "groupMembers" mode for the
        // current groupId, so the previous adapter and its state are dropped.
        backToGroups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToGroups.setVisibility(View.GONE);
                adapterGroupList = new AdapterGroupList(getActivity(), getActivity().getIntent(), "groupMembers", groupId, objectMapper, preferences);
                recyclerView.setAdapter(adapterGroupList);
            }
        });
        // This check sees the field as newInstance set it, which is null after the system
        // recreates the fragment, so the else branch runs then; the same visibility is applied
        // again below once type is read from the arguments or saved state.
        if ("colleagues".equalsIgnoreCase(type)) {
            colleagueSearchTextView.setVisibility(View.GONE);
            startConversationBtn.setVisibility(View.GONE);
        } else {
            startConversationBtn.setVisibility(View.VISIBLE);
            colleagueSearchTextView.setVisibility(View.GONE);
        }

        mLayoutManager = new LinearLayoutManager(recyclerView.getContext());

        // Defaults to an empty string when the arguments carry no mode.
        this.type = getArguments().getString("OPEN_MODE",
                "");

        // Saved state wins over the arguments, because onSaveInstanceState writes the current mode
        // under the same key.
        if (savedInstanceState != null) {
            this.type = savedInstanceState.getString("OPEN_MODE");
        }

        // getBoolean returns false when the key is absent.
        addContactSupport = getArguments().getBoolean(
                "ADD_CONTACT_SUPPORT");

        groupId = getArguments().getString(
                "groupId");
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getString("groupId");
        }

        ArrayList<ModelContact> modelContacts = getArguments().getParcelableArrayList("MODEL_CONTACT_LIST");

        // Exact, case-sensitive match, unlike the first check: "colleagues" hides the search view
        // and start button, and any other mode shows the start button.
        if (type.equals("colleagues")) {
            colleagueSearchTextView.setVisibility(View.GONE);
            startConversationBtn.setVisibility(View.GONE);
        } else {
            startConversationBtn.setVisibility(View.VISIBLE);
            colleagueSearchTextView.setVisibility(View.GONE);
        }
        backToGroups.setVisibility(View.GONE);
        // A group id takes precedence and turns off add-contact support; without one, the
        // add-contact flag chooses between the constructor that takes it and the one that does
        // not.
        if (groupId != null) {
            addContactSupport = false;
            adapterGroupList = new AdapterGroupList(getActivity(), getActivity().getIntent(), type, groupId, objectMapper, preferences);
        } else {
            if (addContactSupport) {
                adapterGroupList = new AdapterGroupList(getActivity(), getActivity().getIntent(), type, objectMapper, preferences, addContactSupport);
            } else {
                adapterGroupList = new AdapterGroupList(getActivity(), getActivity().getIntent(), type, objectMapper, preferences);
            }
        }
        // The adapter also receives the group id through its public field after construction.
        if (groupId != null) {
            adapterGroupList.groupId = groupId;
        }
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapterGroupList);

        // The list is checked right after the adapter is built; only an empty list gets a
        // start-button listener, and a non-empty one hides the empty-state views at once.
        if (adapterGroupList.contactAndGroupsList == null || adapterGroupList.contactAndGroupsList.size() == 0) {
            startConversationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> listText = new ArrayList<>();
                    listText.add("MODEL_CONTACT");
                    // Opens ForwardActivity with a single "MODEL_CONTACT" entry, the same call the
                    // floating action button makes.
                    ForwardActivity.startForwardActivity(getContext(), listText, null, 5, true);
                }
            });
        } else {
            hideNoContactLayout();
            noContactEmptyLayout.setVisibility(View.GONE);
        }
        // Tapping search opens the host activity's search view; hosts of any other type ignore the
        // tap.
        colleagueSearchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() instanceof ActivityAssociatedUserAndGroupList) {
                    ((ActivityAssociatedUserAndGroupList) getActivity()).userAndGroupListBinding.searchView.showSearch(true);
                } else if (getActivity() instanceof ActivityForwardMessage) {
                    ((ActivityForwardMessage) getActivity()).searchView.showSearch(true);
                }
            }
        });

        // This runs after the earlier visibility settings and overrides them for the start button:
        // add-contact support shows both buttons, otherwise both are hidden.
        if (addContactSupport) {
            floatingActionButton.show();
            startConversationBtn.setVisibility(View.VISIBLE);
        } else {
            floatingActionButton.hide();
            startConversationBtn.setVisibility(View.GONE);
        }
        setFloatingActionButtonClickListener();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Host-specific step: only ActivityAssociatedUserAndGroupList refreshes its one-to-one
        // chat badge count.
        if (getActivity() instanceof ActivityAssociatedUserAndGroupList) {
            ActivityAssociatedUserAndGroupList activityAssociatedUserAndGroupList = (ActivityAssociatedUserAndGroupList) getActivity();
            if (activityAssociatedUserAndGroupList != null) {
                ((ActivityAssociatedUserAndGroupList) getActivity()).updateBadgeCountForOneToOneChat();
            }
        }
        // The empty-state layout follows the adapter's current list each time the fragment
        // resumes.
        if (adapterGroupList.contactAndGroupsList == null || adapterGroupList.contactAndGroupsList.size() == 0) {
            noContactEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            noContactEmptyLayout.setVisibility(View.GONE);
        }
        // Registering here and unregistering in onPause limits event delivery to the resumed
        // state.
        EventBus.getDefault().register(this);
        if (adapterGroupList != null) {
            adapterGroupList.refreshGroupList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (menuVisible) {
            Log.d("", "");
        }
    }

    /**
     * Saves the mode and group id that onCreateView reads back ahead of the arguments.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("OPEN_MODE", type);
        outState.putString("groupId", groupId);
    }


    /**
     * Fields are set directly and also written to the arguments, because only the arguments
     * survive recreation by the system.
     */
    public static ContactListFragment newInstance(String type, boolean addContactSupport) {
        ContactListFragment fragment = new ContactListFragment();
        fragment.type = type;
        fragment.addContactSupport = addContactSupport;
        Bundle args = new Bundle();
        args.putString("OPEN_MODE", type);
        args.putBoolean("ADD_CONTACT_SUPPORT", addContactSupport);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the plain variant, with the contact list also stored under "MODEL_CONTACT_LIST".
     */
    public static ContactListFragment newInstance(String type, boolean addContactSupport, ArrayList<ModelContact> modelContactList) {
        ContactListFragment fragment = new ContactListFragment();
        fragment.type = type;
        fragment.addContactSupport = addContactSupport;
        Bundle args = new Bundle();
        args.putString("OPEN_MODE", type);
        args.putBoolean("ADD_CONTACT_SUPPORT", addContactSupport);
        args.putSerializable("MODEL_CONTACT_LIST", modelContactList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Group-member mode: add-contact support is always false and the group id travels in the
     * arguments.
     */
    public static ContactListFragment newInstance(String type, String groupId) {
        ContactListFragment fragment = new ContactListFragment();
        fragment.type = type;
        fragment.addContactSupport = false;
        Bundle args = new Bundle();
        args.putString("OPEN_MODE", type);
        args.putBoolean("ADD_CONTACT_SUPPORT", false);
        args.putString("groupId", groupId);
        fragment.setArguments(args);


        return fragment;
    }

    /**
     * EventBus calls this on the main thread because of the method name. Outside group mode,
     * colleagues are re-read from the local database, and an empty or null result leaves the
     * adapter as it is.
     */
    public void onEventMainThread(NewServerChatEvent event) {
        if (It.isNotNull(adapterGroupList) && groupId == null) {
            // notifyDataSetChanged here is the adapter's own overload, which takes the fresh
            // colleague list.
            ArrayList<ModelContact> modelContactList = (ArrayList<ModelContact>) ORMQueries.getColleagues();
            if (It.isNotEmptyList(modelContactList))
                adapterGroupList.notifyDataSetChanged(modelContactList);
        }
    }

    /**
     * Opens ForwardActivity with the same arguments as the start-conversation button.
     */
    private void setFloatingActionButtonClickListener() {
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> listText = new ArrayList<>();
                listText.add("MODEL_CONTACT");
                ForwardActivity.startForwardActivity(getContext(), listText, null, 5, true);
            }
        });
    }

    /**
     * Requests READ_CONTACTS through Dexter and opens the contacts screen only when it is granted;
     * a denial does nothing, and when a rationale is due the request continues without one being
     * shown. The context is captured first so the asynchronous callback uses it.
     */
    private void openContactScreen() {
        final Context context = getContext();
        Dexter.checkPermission(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                new AppIntents().openContactsListScreen(context);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }
        }, "android.permission.READ_CONTACTS");
    }

    /**
     * Both filter methods hand the query straight to the adapter.
     */
    @Override
    public void filterData(String charSequence) {
        adapterGroupList.filterData(charSequence);
    }

    @Override
    public void filterData(String charSequence, String type) {
        adapterGroupList.filterData(charSequence, type);
    }

    /**
     * The component fills the objectMapper and preferences fields that onCreateView passes to
     * AdapterGroupList.
     */
    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    /**
     * Hides the empty-state text, image and start-conversation button together.
     */
    public void hideNoContactLayout() {
        noColleagueTextView.setVisibility(View.GONE);
        noColleagueImageView.setVisibility(View.GONE);
        startConversationBtn.setVisibility(View.GONE);
    }

    /**
     * Shows the empty-state text, image and start-conversation button together.
     */
    public void visibleNoContactLayout() {
        noColleagueTextView.setVisibility(View.VISIBLE);
        noColleagueImageView.setVisibility(View.VISIBLE);
        startConversationBtn.setVisibility(View.VISIBLE);
    }
}
