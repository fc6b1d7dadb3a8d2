/*
 * Handles taps on the chat screen's side drawer. It closes the drawer first, then chooses an
 * action from the tapped entry's type (form, tracker or media directory) or from its toString
 * text. Most actions are posted to a Handler with a 300 ms delay. Several branches cast the
 * context to ActivityChatScreen and read its logged-in member, group and directory list, so this
 * listener has to be created with that activity as its context. An entry that matches no branch
 * only closes the drawer.
 */
package com.callevik.android.onItemClicks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ActivityTrackerInfo;
import com.callevik.android.ApplicationFile;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelMediaDirectory;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;
import com.callevik.android.ui.form.SubmitFormActivity;

import java.util.ArrayList;
import java.util.List;

public class OnItemClickListenerChatScreenSlidingMenuList implements AdapterView.OnItemClickListener {
    Context context;
    ModelGroup modelGroup;
    DrawerLayout drawerLayout;
    /**
     * Raw list of mixed entries: ModelForm, ModelTracker and ModelMediaDirectory objects, plus
     * label entries whose toString text decides the action.
     */
    ArrayList arrayList;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this listener, so the
     * delayed actions run on that thread.
     */
    Handler mHandler;
    ViewPager mViewPager;
    private List<ModelMediaDirectory> listOfDir;

    public OnItemClickListenerChatScreenSlidingMenuList(Context context, ModelGroup modelGroup, ArrayList arrayList, DrawerLayout drawerLayout, ViewPager mViewPager) {
        this.context = context;
        this.modelGroup = modelGroup;
        this.arrayList = arrayList;
        this.drawerLayout = drawerLayout;
        this.mViewPager = mViewPager;
        mHandler = new Handler();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerLayout.closeDrawer(GravityCompat.END);
        // Row 0 is the group header; the other rows map to arrayList at position - 1.
        // Each action is delayed so the drawer can finish closing first.
        if (position == 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppIntents.openGroupMemberScreen((ActivityChatScreen) context, modelGroup);
                }
            }, 300);
        } else {
            // For example, a tap on drawer row 3 reads arrayList index 2.
            final Object item = arrayList.get(position - 1);
            if (item instanceof ModelForm) {
                final ModelForm modelForm = (ModelForm) arrayList.get(position - 1);
                // A linkable-only form shows a toast at once and opens nothing, although the
                // drawer has already been closed.
                if (modelForm.isLinkableOnly()) {
                    UtilitiesView.showToastWithString("This form can only be filled by linking it with another form");
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Opens the form for a new answer, passing this group's id and the
                            // form's id.
                            SubmitFormActivity.navigateTo(new SubmitFormActivity.IntentBuilder(SubmitFormActivity.FormOpenMode.CREATING_ANSWER, (Activity) context, modelGroup.getGroupId(), modelForm.getFormId()));
                        }
                    }, 300);

                }
            } else if (arrayList.get(position - 1) instanceof ModelTracker) {
                final ModelTracker modelTracker = (ModelTracker) arrayList.get(position - 1);
                final Intent intent = new Intent(context, ActivityTrackerInfo.class);
                final Bundle bundle = new Bundle();
                // The group and the tracker are passed as JSON strings built by the application's
                // shared ObjectMapper, under the two bundle keys the tracker screen reads.
                try {
                    bundle.putString("bundleModelGroup", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelGroup));
                    bundle.putString("bundleModelTracker", ApplicationFile.getInstance().getObjectMapper().writeValueAsString(modelTracker));
                } catch (JsonProcessingException e) {
                    UtilitiesView.showToastWithString("Failed to write object value to string");
                    e.printStackTrace();
                    // If serialization fails, the method returns before anything is posted, so the
                    // tracker screen is not opened.
                    return;
                }
                intent.putExtras(bundle);
                // The intent is fully built now, and only its start is delayed.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        context.startActivity(intent);
                    }
                }, 300);
            } else if (item.toString().equalsIgnoreCase("Add Directory")) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AppIntents().openAddMedia(context, modelGroup.getGroupId().toString());
                    }
                }, 300);
            } else if (item.toString().equalsIgnoreCase("Import Directory")) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AppIntents().openGetAllDirectories(context, modelGroup.getGroupId().toString());
                    }
                }, 300);
            } else if (item.toString().equals("Khata")) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The role is read when the runnable runs, not when the row is tapped. A
                        // SUPERADMIN gets the history of all khata accounts, and any other role
                        // gets the khata entry screen.
                        if (((ActivityChatScreen) context).modelGroupMemberLoggedInUser.getRole().equals("SUPERADMIN")) {
                            AppIntents.openAllKhataAccountsHistory(modelGroup, ((ActivityChatScreen) context).modelGroupMemberLoggedInUser, (ActivityChatScreen) context);
                        } else {
                            new AppIntents().openKhataEntryScreen(modelGroup, ((ActivityChatScreen) context).modelGroupMemberLoggedInUser, context);
                        }
                    }
                }, 300);
            } else if (item.toString().equals("Payment history")) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AppIntents().openIndividualStatement(modelGroup, context);
                    }
                }, 300);
            } else if (item.toString().equals("All transactions")) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the same screen that a non-SUPERADMIN gets from the Khata entry.
                        new AppIntents().openKhataEntryScreen(modelGroup, ((ActivityChatScreen) context).modelGroupMemberLoggedInUser, context);
                    }
                }, 300);
            } else if (item instanceof ModelMediaDirectory) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityChatScreen activityChatScreen = (ActivityChatScreen) context;
                        // The page is the directory's index in the activity's directoryResultList
                        // plus 1. A directory at index 0 opens page 1, and a directory not in the
                        // list gives indexOf -1, which opens page 0.
                        mViewPager.setCurrentItem(activityChatScreen.directoryResultList.indexOf(item) + 1);
                    }
                }, 300);
            } else if(item.toString().equals("Settings")){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the same member screen as tapping the header row.
                        AppIntents.openGroupMemberScreen((ActivityChatScreen) context, modelGroup);
                    }
                }, 300);
            }else if(item.toString().equals("Create Form")){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the activity's own modelGroup field, not the group passed to this
                        // listener.
                        AppIntents.openCreateFormScreen((ActivityChatScreen) context,((ActivityChatScreen)context).modelGroup);
                    }
                }, 300);
            }else if(item.toString().equals("Tasks")){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppIntents.openViewFormsAsPerChoice((ActivityChatScreen)context, modelGroup.getGroupId());
                    }
                }, 300);
            }
        }
    }
}
