/*
 * Runs a three-page pager wizard that builds a group, either open or closed, from the company,
 * type, name, description, image and members gathered on its pages. The
 * GetDataFromFragmentToViewPager callbacks at the bottom store each value in a field. The page
 * listener checks those fields while the user swipes forward and snaps back to the page that needs
 * fixing. The Done button runs the full check, then createPrivateGroup posts the request, saves
 * the returned group locally, queues an image upload if a path is stored, and closes the screen.
 * Results from member selection and image picking are routed back into the fragment on the current
 * page.
 */
package com.callevik.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.callevik.android.FilePickerUtils.EasyImage;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.GroupImageUploadJob;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceGroupApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.dto.DtoGroup;
import com.callevik.android.forwardMessage.ForwardActivity;
import com.callevik.android.forwardMessage.SelectedMember;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.createGroup.GetDataFromFragmentToViewPager;
import com.callevik.android.ui.createGroup.GroupFragment_2;
import com.callevik.android.ui.createGroup.GroupFragment_3;
import com.callevik.android.ui.createGroup.groupViewPagerAdapter;
import com.callevik.android.utils.code.It;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.relex.circleindicator.CircleIndicator;

public class ActivityCreateGroup extends CallevikActivity implements GetDataFromFragmentToViewPager {
    /**
     * Stays null until modelCompanyProfile is called; a null profile or company id fails
     * validateCompanyProfile.
     */
    private ModelCompanyUserProfile modelCompanyUserProfile = null;
    /**
     * Boxed so that null can mean no type chosen yet, which validateGroupType rejects; true is
     * sent as CLOSED and false as OPEN.
     */
    private Boolean isClosedGroup;
    /**
     * Replaced whole by groupMemberList(); it starts empty so the size check and the UUID
     * conversion work before any selection.
     */
    private ArrayList<SelectedMember> groupMemberList = new ArrayList<>();
    private String groupName;
    private String groupDescription;
    /**
     * Holds an absolute file path, set by the image picker or by groupImage; any non-null value
     * causes an upload once the group exists.
     */
    private String imageUri;
    /**
     * One-shot flag: once set, the next selection of the last page empties that page's contact
     * list and resets the flag.
     */
    boolean clearList;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.button_back)
    TextView backButton;
    @BindView(R.id.button_next)
    TextView nextButton;
    @BindView(R.id.image_right)
    ImageView imageRightOfNextButton;
    @BindView(R.id.image_left)
    ImageView imageLeftOfBackButton;
    @BindString(R.string.next)
    String NEXT;
    @BindString(R.string.done)
    String DONE;
    @BindView(R.id.relative_layout)
    RelativeLayout relativeLayout;

    /**
     * Points to the fragment found for the page most recently selected, or for the current page
     * after a member selection.
     */
    public Fragment activeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ButterKnife.bind(this);
        initToolBar();

        viewPager.setAdapter(new groupViewPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps all three pages alive, so the tag lookups below can find any page's
        // fragment, not just the visible one.
        viewPager.setOffscreenPageLimit(2);
        indicator.setViewPager(viewPager);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the left-hand page during a drag, so an offset strictly between 0
                // and 1 here means moving between pages 0 and 1. The company is checked only when
                // a type is set, so at most one snackbar appears, and a failure snaps the pager
                // back to page 0.
                if (position == 0) {
                    if (positionOffset > 0 && positionOffset < 1) {
                        if (It.isFalse(validateGroupType(isClosedGroup))) {
                            validateCompanyProfile(modelCompanyUserProfile);
                        }
                    }
                } else if (position == 1) {
                    // Runs on every scroll callback at position 1, whatever the offset, so page 0
                    // stays enforced while the user is on page 1.
                    if (It.isFalse(validateGroupType(isClosedGroup))) {
                        validateCompanyProfile(modelCompanyUserProfile);
                    }

                    // The name is checked only while moving between pages 1 and 2; going back from
                    // page 1 reports position 0 and skips this.
                    if (positionOffset > 0 && positionOffset < 1) {
                        validateGroupName(groupName);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // The lookup relies on the adapter tagging each page fragment as
                    // android:switcher:<pager id>:<index>.
                    Fragment fragment = getSupportFragmentManager()
                            .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
                    activeFragment = fragment;

                    hideKeyboard();
                    // Only the colour changes on the first page; the button stays clickable.
                    backButton.setTextColor(getResources().getColor(R.color.Gray));
                    imageLeftOfBackButton.setColorFilter(getResources().getColor(R.color.Gray));
                } else {
                    backButton.setTextColor(getResources().getColor(R.color.colorAccent));
                    imageLeftOfBackButton.setColorFilter(getResources().getColor(R.color.colorAccent));
                }
                if (position == 1) {
                    Fragment fragment = getSupportFragmentManager()
                            .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
                    activeFragment = fragment;
                }
                if (position == 2) {
                    Fragment fragment = getSupportFragmentManager()
                            .findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
                    activeFragment = fragment;

                    hideKeyboard();

                    // The label doubles as state: the Next click listener compares it with DONE to
                    // choose between submitting and advancing.
                    nextButton.setText(DONE);
                    if (clearList) {
                        clearList = false;
                        if (fragment != null) {
                            // The fragment on the last page is cast to GroupFragment_3. Its
                            // adapter and its list are both reset, so the shown circles and the
                            // stored contacts stay in step.
                            GroupFragment_3 fragment3 = (GroupFragment_3) fragment;
                            if (It.isNotEmptyList(fragment3.getModelContactsList())) {
                                fragment3.circularMemberListAdapter.setModelContacts(new ArrayList<>());
                                fragment3.setModelContactsList(new ArrayList<>());
                            }
                        }
                    }
                } else {
                    nextButton.setText(NEXT);
                    nextButton.setTextColor(getResources().getColor(R.color.colorAccent));
                    imageRightOfNextButton.setColorFilter(getResources().getColor(R.color.colorAccent));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits only when onPageSelected has set the last-page label; on any other page
                // it advances one page.
                if (nextButton.getText().equals(DONE)) {
                    gatherInformationAndHitApi();
                } else {
                    hideKeyboard();
                    viewPager.setCurrentItem(getItem(+1), true);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // ViewPager clamps a negative index to 0, so pressing back on the first page
                // leaves the pager where it is.
                viewPager.setCurrentItem(getItem(-1), true);
            }
        });
    }

    @Override
    protected void inject(ActivityComponent mActivityComponent) {
        mActivityComponent.inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_create_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow uses the same exit confirmation as the hardware back key.
            onBackPress();
        }
        return true;
    }

    /**
     * Only Yes finishes the activity; back never steps through the wizard pages.
     */
    private void onBackPress() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.are_you_sure_you_want_to_exit)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        onBackPress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK return here, so they also never reach the image picker
        // handler below.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == ForwardActivity.FORWARD_ACTIVITY_REQUEST_CODE) {
            // The selection from the member picker replaces the stored member list rather than
            // adding to it.
            ArrayList<SelectedMember> selectedMembers = (ArrayList<SelectedMember>) data.getSerializableExtra("SELECTED_MEMBERS");
            groupMemberList(selectedMembers);
            Fragment fragment = getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + viewPager.getCurrentItem());
            activeFragment = fragment;
            // On any page but the first, the fragment found is treated as GroupFragment_3, and its
            // adapter and list receive the new selection.
            if (viewPager.getCurrentItem() != 0) {
                if (fragment != null) {
                    GroupFragment_3 fragment3 = (GroupFragment_3) fragment;
                    fragment3.circularMemberListAdapter.setModelContacts(selectedMembers);
                    fragment3.setModelContactsList(selectedMembers);
                }
            }
        }
        // Every OK result, member selections included, is also handed to the EasyImage handler.
        handleActivityResultForEasyImagePicker(requestCode, resultCode, data);
    }

    /**
     * Returns the current page plus an offset, for example page 1 with -1 gives 0; the pager
     * clamps out-of-range values.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    public void initToolBar() {
        toolbar.setTitle(R.string.create_group);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar here is not null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    private void gatherInformationAndHitApi() {
        // An empty member list leaves a zero-length array, which is what the request carries when
        // no members were chosen.
        UUID[] groupMembersUUIDList = {};
        if (It.isNotEmptyList(groupMemberList)) {
            List<UUID> arrayList = new ArrayList<>();
            for (SelectedMember member : groupMemberList) {
                // Each entity id must be a UUID string; UUID.fromString throws
                // IllegalArgumentException otherwise, and this runs before any validation.
                arrayList.add(UUID.fromString(member.getEntityId()));
            }
            groupMembersUUIDList = arrayList.toArray(new UUID[arrayList.size()]);
        }
        // validateCommonFields returns true on failure, so the request goes out only when it
        // returns false.
        if (!validateCommonFields(isClosedGroup, groupName, groupMemberList, modelCompanyUserProfile)) {
            // Unboxing isClosedGroup relies on validateGroupType having already rejected null.
            createPrivateGroup(groupName, isClosedGroup, modelCompanyUserProfile.getCompanyId(), groupMembersUUIDList, groupDescription);
        }
    }

    /**
     * Checks in order connectivity, company, group type, name and member count, and stops at the
     * first failure. Each failure shows its own snackbar, and the company, type and name checks
     * also move the pager to the page to fix. It returns true when something is wrong.
     */
    private boolean validateCommonFields(Boolean isClosedGroup, String groupName, ArrayList<SelectedMember> groupMemberList, ModelCompanyUserProfile modelCompanyUserProfile) {
        if (!new UtilitiesApplication(ActivityCreateGroup.this).checkInternetConnection()) {
            Snackbar.make(relativeLayout, R.string.check_internet_connectivity, Snackbar.LENGTH_LONG)
                    .show();
            return true;
        } else {
            if (validateCompanyProfile(modelCompanyUserProfile)) {
                return true;
            }
            if (validateGroupType(isClosedGroup)) {
                return true;
            }
            if (validateGroupName(groupName)) {
                return true;
            }
            if (validateGroupMemberList(groupMemberList)) {
                return true;
            }
            return false;
        }
    }


    private boolean validateCompanyProfile(ModelCompanyUserProfile modelCompanyUserProfile) {
        // Rejects both a missing profile and a profile without a company id.
        if (It.isNull(modelCompanyUserProfile) || It.isNull(modelCompanyUserProfile.getCompanyId())) {
            Snackbar.make(relativeLayout, R.string.please_select_a_company, Snackbar.LENGTH_LONG)
                    .show();
            viewPager.setCurrentItem(0, true);
            return true;
        }
        return false;
    }

    private boolean validateGroupType(Boolean isClosedGroup) {
        if (It.isNull(isClosedGroup)) {
            Snackbar.make(relativeLayout, R.string.please_select_a_group_type, Snackbar.LENGTH_LONG)
                    .show();
            viewPager.setCurrentItem(0, true);
            return true;
        }
        return false;
    }

    private boolean validateGroupName(String groupName) {
        // Empty is judged by It.isEmpty; a failure sends the user to page 1, where the name is
        // entered.
        if (It.isEmpty(groupName)) {
            Snackbar.make(relativeLayout, R.string.enter_group_name, Snackbar.LENGTH_LONG)
                    .show();
            viewPager.setCurrentItem(1, true);
            return true;
        }
        return false;
    }

    private boolean validateGroupMemberList(ArrayList<SelectedMember> groupMemberList) {
        // Fifty or more is rejected: 49 members pass and 50 fail. Unlike the other checks, this
        // one does not move the pager.
        if (groupMemberList.size() >= 50) {
            Snackbar.make(relativeLayout, R.string.cannot_add_more_than_50_member_at_once, Snackbar.LENGTH_LONG)
                    .show();
            return true;
        }
        return false;
    }


    private void createPrivateGroup(String groupName, boolean isClosedGroup, UUID ucompanyId, UUID[] groupMemberList, String groupDescription) {

        ServiceInterfaceGroupApi managerApi = RetrofitFactory.getInstance().create(ServiceInterfaceGroupApi.class);
        String groupType = "OPEN";
        if (isClosedGroup)
            groupType = "CLOSED";

        // The group type goes into the request as the string OPEN or CLOSED.
        DtoGroup dtoGroup = new DtoGroup(groupName, groupType, ucompanyId, groupMemberList, groupDescription);
        Log.d("createGroup",dtoGroup.getType());

        // The request runs through RetrofitFactory.handleRequest with the creating_group string;
        // the callback below handles the success case only.
        RetrofitFactory.handleRequest(managerApi.createGroup(dtoGroup), R.string.creating_group, new CallBackSuccess() {
            @Override
            public void execute(SPResult response) {
                Toast.makeText(getApplicationContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                // objectMapper comes from the parent activity. A null conversion returns early,
                // after the server message toast, leaving the wizard open.
                ModelGroup modelGroup = objectMapper.convertValue(response.getResponse(), ModelGroup.class);
                if (modelGroup == null)
                    return;

                try {
                    modelGroup.setChatsLeft(false);
                    // The group is saved locally before the upload is queued; a SQLException skips
                    // both the upload and finish, so the screen stays open.
                    ORMQueries.saveCompleteGroupInfoWithLatestTimeStamp(modelGroup);

                   if(imageUri != null)
                   {
                       // The upload needs the id the server assigned, so it can only be queued
                       // after creation; the activity then finishes without waiting for it.
                       uploadImageStart(imageUri, modelGroup.getGroupId().toString());
                   }
                    finish();

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void handleActivityResultForEasyImagePicker(int requestCode, int resultCode, Intent data) {
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                if (imageFile == null) {
                    UtilitiesApplication.sendExceptionToFabric(new Exception("Not able to pick image using Easy image library"));
                    UtilitiesView.showToastWithString(getString(R.string.some_error_occurred_please_try_again));
                    return;
                }
                // Integer division by 1048576 (one MiB) truncates, so a 100.9 MiB file counts as
                // 100 and passes, while 101 MiB is rejected.
                long megabytes = imageFile.length() / (1048576L);

                if (megabytes > 100) {
                    UtilitiesView.showToastWithString(getString(R.string.image_size_too_large));
                } else {

                    // The path is stored even on page 0; only the preview below depends on the
                    // current page.
                    imageUri = imageFile.getAbsolutePath();
                    Fragment fragment = getSupportFragmentManager()
                            .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + viewPager.getCurrentItem());
                    if (viewPager.getCurrentItem() != 0) {
                        //set image on fragment image view
                        if (fragment != null) {
                            String path = imageFile.getAbsolutePath();
                            // On any page but the first, the fragment is treated as
                            // GroupFragment_2, the page holding the group image and its delete
                            // control.
                            GroupFragment_2 fragment2 = (GroupFragment_2) fragment;
                            ImageHelper.loadImage(path, fragment2.groupImageView, null, ActivityCreateGroup.this, false);
                            fragment2.deleteImageView.setVisibility(View.VISIBLE);

                        }
                    }
                }

            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
            }

            @Override
            public void onMultipleImagesPicked(ArrayList imageFiles, int type) {
            }
        });

    }

    private void uploadImageStart(String imageUri, String groupId) {
        // The upload runs as a background job on the application's job manager, so it continues
        // after this activity finishes.
        GroupImageUploadJob groupImageUploadJob = new GroupImageUploadJob(imageUri, groupId);
        ApplicationFile.getInstance().getJobManager().addJobInBackground(groupImageUploadJob);
    }

    @Override
    public void groupType(Boolean isClosedGroup) {
        this.isClosedGroup = isClosedGroup;
    }

    @Override
    public void modelCompanyProfile(ModelCompanyUserProfile modelCompanyUserProfile) {
        this.modelCompanyUserProfile = modelCompanyUserProfile;
    }

    @Override
    public void groupImage(String path) {
        this.imageUri = path;
    }

    @Override
    public void groupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public void groupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    @Override
    public void groupMemberList(ArrayList<SelectedMember> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    /**
     * Callers may use this only after a company is set, since the profile is dereferenced without
     * a null check.
     */
    @Override
    public UUID getCompanyUUid() {
        return modelCompanyUserProfile.getCompanyId();
    }

    @Override
    public void clearCurrentContactList(boolean clearList) {
        this.clearList = clearList;
    }
}
