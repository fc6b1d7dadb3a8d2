/*
 * Builds and draws the right-hand sliding menu of the chat screen for one group as a single list
 * that mixes plain String rows (section headers and actions) with ModelForm, ModelTracker and
 * ModelMediaDirectory rows. refreshList queries forms, trackers, the activity's directory list and
 * the group's modules. It assembles them in a fixed order ending in Settings, stores that list as
 * the adapter's data, and gives the same list to the click listener on the ListView. getView then
 * styles each row by the runtime type of its element and, for strings, by which constant it
 * equals.
 */
package com.callevik.android.adapters;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.callevik.android.ActivityChatScreen;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.onItemClicks.OnItemClickListenerChatScreenSlidingMenuList;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.chat.ChatListFragment;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;
import java.util.List;

public class AdapterSlidingMenuGroupUserList extends BaseAdapter {

    ActivityChatScreen activityChatScreen;
    ListView slidingMenuList;
    /**
     * Current rows in display order; refreshList replaces this as a whole, and getCount and
     * getView read it by position.
     */
    ArrayList<Object> arrayList;
    /**
     * Row labels double as keys: getView's switch and the header check in refreshList compare rows
     * against these constants, so changing a value changes the shown text and the match together.
     */
    public static final String TRACKERS = "Trackers";
    public static final String NO_TRACKERS_ADDED = "No trackers added";
    public static final String FORMS = "Forms";
    public static final String NO_FORMS_ADDED = "No forms added";
    public static final String SETTINGS = "Settings";
    public static final String STORE = "Store";
    public static final String TASKS = "Tasks";
    public static final String BROADCAST = "Broadcast Report";
    public static final String PAYMENTS = "Payments";
    public static final String PAYMENT_HISTORY = "Payment history";
    public static final String ALL_TRANSACTIONS = "All transactions";
    public static final String KHATA = "Khata";
    public static final String DIRECTORIES = "Directories";
    public static final String ADD_MEDIA = "Add Directory";
    public static final String FORM_FIRST_FIELD = "Form first field configuration";
    public static final String IMPORT_MEDIA = "Import Directory";
    public static final String NO_DIRECTORIES_FOUND = "No directories found";
    public static final String CREATE_FORM = "Create Form";
    /**
     * Directory list taken from the activity once, at construction; refreshList reads this
     * reference, not the activity field.
     */
    private List<ModelMediaDirectory> listOfDir;
    DrawerLayout drawerLayout;
    ViewPager mViewPager;

    /**
     * Removes the ListView's divider and builds the first list at once, so the adapter holds rows
     * before it is attached.
     */
    public AdapterSlidingMenuGroupUserList(ActivityChatScreen activityChatScreen, ModelGroup modelGroup, ListView slidingMenuList, DrawerLayout mDrawerLayout, ViewPager mViewPager) {
        this.activityChatScreen = activityChatScreen;
        this.slidingMenuList = slidingMenuList;
        this.slidingMenuList.setDivider(null);
        this.drawerLayout = mDrawerLayout;
        this.listOfDir = activityChatScreen.directoryResultList;
        this.mViewPager = mViewPager;
        refreshList(modelGroup);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    /**
     * Rebuilds the rows in this order: Forms header and forms, Trackers header and trackers,
     * super-admin actions, Directories header and directories, payment actions, then Settings. For
     * example, a member who is not a super admin, with two forms, one tracker, three directories
     * and no payment module, gets ten rows: Forms, f1, f2, Trackers, t1, Directories, d1, d2, d3,
     * Settings. A null group leaves the rows and the click listener as they were.
     */
    public void refreshList(ModelGroup modelGroup) {
        if (modelGroup != null) {
            ArrayList<ModelTracker> trackersList = (ArrayList<ModelTracker>) ORMQueries.getTrackersWithGroupId(modelGroup.getGroupId());
            ArrayList<ModelForm> modelFormList = null;
            ArrayList<Object> sidemenuList = new ArrayList<>();

            // Forms come from the logged-in user held by the chat list fragment; without that
            // fragment no forms and no Forms header are added.
            ChatListFragment chatListFragment = activityChatScreen.getChatListFragment();
            if (It.isNotNull(chatListFragment)) {
                modelFormList = (ArrayList<ModelForm>) ORMQueries.getNonLinkedFormsForUser(chatListFragment.getLoggedInUser());
            }

            // A header is added only when its section has items, so an empty section leaves no
            // header behind.
            if (modelFormList != null && modelFormList.size() > 0) {
                sidemenuList.add(FORMS);
                sidemenuList.addAll(modelFormList);
            }
            if (trackersList != null && trackersList.size() > 0) {
                sidemenuList.add(TRACKERS);
                sidemenuList.addAll(trackersList);
            }
            // Super admins always get Create Form, then the Directories header plus the add and
            // import actions, even when no directories exist.
            if (activityChatScreen.modelGroupMemberLoggedInUser.isSuperAdmin()) {
                sidemenuList.add(CREATE_FORM);
                sidemenuList.add(DIRECTORIES);
                sidemenuList.add(ADD_MEDIA);
                sidemenuList.add(IMPORT_MEDIA);
            }
            if (listOfDir != null && listOfDir.size() > 0) {
                // The super-admin block may already have added the Directories header; this check
                // keeps it to one header, placed before the directories.
                if (!sidemenuList.contains(DIRECTORIES)) {
                    sidemenuList.add(DIRECTORIES);
                }
                sidemenuList.addAll(listOfDir);
            }
            // Payment rows appear only when the group's module list contains ModelGroup.PAYMENT;
            // All transactions is further limited to members whose role string is SUPERADMIN.
            if (modelGroup.getModules() != null && modelGroup.getModules().contains(ModelGroup.PAYMENT)) {
                sidemenuList.add(PAYMENTS);
                sidemenuList.add(KHATA);
                sidemenuList.add(PAYMENT_HISTORY);
                if (activityChatScreen.modelGroupMemberLoggedInUser.getRole().equals("SUPERADMIN")) {
                    sidemenuList.add(ALL_TRANSACTIONS);
                }
            }
            // Settings is appended unconditionally, so a non-null group always yields at least one
            // row.
            sidemenuList.add(SETTINGS);
            arrayList = sidemenuList;
            // The listener receives the very list the adapter shows, so a clicked position maps to
            // the same element that was drawn.
            slidingMenuList.setOnItemClickListener(new OnItemClickListenerChatScreenSlidingMenuList(activityChatScreen, modelGroup, sidemenuList, drawerLayout, mViewPager));
        }
    }

    /**
     * Rows are recycled, so every optional view is first reset to hidden and each branch sets the
     * icon, size and colour again; without the resets a previous row's state would carry into this
     * one.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(activityChatScreen, R.layout.tab_menu_associate_details_group, null);
        }
        TextView textViewGroupName = (TextView) view.findViewById(R.id.textViewGroupName);
        ImageView associateImgVw = (ImageView) view.findViewById(R.id.associateImgVw);
        ImageView adminOnlyFormImageView = (ImageView) view.findViewById(R.id.adminOnlyFormImageView);
        ImageView shareForm = (ImageView) view.findViewById(R.id.shareForm);
        ImageView editForm = view.findViewById(R.id.editForm);
        View verticalLine = view.findViewById(R.id.verticalLine);
        shareForm.setVisibility(View.GONE);
        adminOnlyFormImageView.setVisibility(View.GONE);
        String departmentName = "";
        Object object = arrayList.get(i);
        associateImgVw.setVisibility(View.INVISIBLE);
        verticalLine.setVisibility(View.GONE);
        editForm.setVisibility(View.GONE);
        // String rows are headers, actions and Settings, told apart by equality with the
        // constants.
        if (object instanceof String) {
            String departmentNameText = (String) object;
            textViewGroupName.setText(departmentNameText);
            associateImgVw.setVisibility(View.VISIBLE);
            // Size 16 and black are the defaults for string rows; the default case drops the size
            // back to 14.
            textViewGroupName.setTextSize(16);
            textViewGroupName.setTextColor(ContextCompat.getColor(activityChatScreen, R.color.black_text));
            switch (departmentNameText) {
                case SETTINGS:
                    verticalLine.setVisibility(View.VISIBLE);
                    associateImgVw.setImageResource(R.drawable.ic_settings);
                    associateImgVw.setColorFilter(null);
                    break;
                // Section headers get lighter text, no icon, and the vertical line shown.
                case DIRECTORIES:
                case FORMS:
                case TRACKERS:
                case PAYMENTS:
                    textViewGroupName.setTextColor(ContextCompat.getColor(activityChatScreen, R.color.light_black));
                    associateImgVw.setVisibility(View.GONE);
                    verticalLine.setVisibility(View.VISIBLE);

                    break;
                case ADD_MEDIA:
                    associateImgVw.setImageResource(R.drawable.ic_add_dierctory);
                    associateImgVw.setColorFilter(null);
                    break;
                case IMPORT_MEDIA:
                    associateImgVw.setImageResource(R.drawable.ic_import_directory);
                    associateImgVw.setColorFilter(null);
                    break;
                case FORM_FIRST_FIELD:
                    verticalLine.setVisibility(View.VISIBLE);
                    associateImgVw.setImageResource(R.drawable.ic_bullet_b);
                    associateImgVw.setColorFilter(null);
                    break;
                case PAYMENT_HISTORY:
                    associateImgVw.setImageResource(R.drawable.ic_payment_history);
                    associateImgVw.setColorFilter(null);
                    break;
                case KHATA:
                    associateImgVw.setImageResource(R.drawable.ic_ledeger_history);
                    associateImgVw.setColorFilter(null);
                    break;
                case ALL_TRANSACTIONS:
                    associateImgVw.setImageResource(R.drawable.ic_ledeger_history);
                    associateImgVw.setColorFilter(null);
                    break;
                case TASKS:
                    verticalLine.setVisibility(View.VISIBLE);
                    associateImgVw.setImageResource(R.drawable.ic_bullet_b);
                    associateImgVw.setColorFilter(null);
                    break;

                // Any other label, such as Create Form, is styled like an item row with a bullet.
                default:
                    associateImgVw.setImageResource(R.drawable.ic_bullet_b);
                    associateImgVw.setVisibility(View.VISIBLE);
                    associateImgVw.setColorFilter(null);
                    textViewGroupName.setTextSize(14);
                    break;
            }
        } else {
            textViewGroupName.setTextSize(14);
            textViewGroupName.setTextColor(ContextCompat.getColor(activityChatScreen, R.color.black_text));
            if (object instanceof ModelForm) {
                ModelForm modelForm = (ModelForm) object;
                associateImgVw.setImageResource(R.drawable.ic_bullet_b);
                associateImgVw.setVisibility(View.VISIBLE);
                departmentName = modelForm.getName();
                // Exactly one of this check and the one below runs for a given role, so every form
                // row shows the edit button: SUPERADMIN opens the form editor, and any other role
                // configures the form's first fields and closes the right drawer.
                if (activityChatScreen.modelGroupMemberLoggedInUser.getRole().equals("SUPERADMIN")) {
                    editForm.setVisibility(View.VISIBLE);
                    editForm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppIntents.openEditFormScreen(activityChatScreen, modelForm);
                        }
                    });
                }
                // The admin-only marker and the share button start hidden from the reset above;
                // they are shown from the form's flags, and the share button only for public
                // forms.
                if (modelForm.isAdminOnly()) {
                    adminOnlyFormImageView.setVisibility(View.VISIBLE);
                }
                if (modelForm.isPublic()) {
                    shareForm.setVisibility(View.VISIBLE);
                    shareForm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppIntents.sharePublicForm(activityChatScreen, modelForm);
                        }
                    });
                } else {
                    shareForm.setVisibility(View.GONE);
                }
                if (!activityChatScreen.modelGroupMemberLoggedInUser.getRole().equals("SUPERADMIN")) {
                    editForm.setVisibility(View.VISIBLE);
                    editForm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activityChatScreen.configureFormFirstFields(modelForm);
                            drawerLayout.closeDrawer(Gravity.RIGHT);
                        }
                    });
                }
            } else if (object instanceof ModelTracker) {
                ModelTracker modelTracker = (ModelTracker) object;
                departmentName = modelTracker.getName();
                associateImgVw.setImageResource(R.drawable.ic_tracker_a);
                associateImgVw.setVisibility(View.VISIBLE);
            } else if (object instanceof ModelMediaDirectory) {
                ModelMediaDirectory directory = (ModelMediaDirectory) object;
                departmentName = directory.getName();
                associateImgVw.setImageResource(R.drawable.ic_bullet_b);
                associateImgVw.setVisibility(View.VISIBLE);
            }
            // An element of none of the handled types leaves the text empty.
            textViewGroupName.setText(departmentName);
        }
        return view;
    }
}
