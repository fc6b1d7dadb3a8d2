/*
 * Binds the group-members screen layout to a ModelGroup. The views are located once through a
 * 50-slot array; after that, only two text views react to data, showing the group's name and its
 * about text. Setting the group through setGroupInfo or setVariable raises a dirty bit and
 * requests a rebind. executeBindings then snapshots the bits, clears them, and writes both texts
 * when either the group bit or the full-invalidation bit is set. Every read and write of
 * mDirtyFlags holds the lock on this, so a change that arrives during a binding pass is kept for
 * the next pass.
 */
package com.callevik.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityGroupMembersBindingImpl extends ActivityGroupMembersBinding {

    /**
     * Null, so mapBindings receives no include table and attaches no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 to 2 have no entry: slot 0 is
     * the root CoordinatorLayout, and slots 1 and 2 are the two text views whose tags the
     * constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.callevik.android.R.id.coordinatorLayout, 3);
        sViewsWithIds.put(com.callevik.android.R.id.app_bar, 4);
        sViewsWithIds.put(com.callevik.android.R.id.collapsing_toolbar, 5);
        sViewsWithIds.put(com.callevik.android.R.id.image_view, 6);
        sViewsWithIds.put(com.callevik.android.R.id.textView, 7);
        sViewsWithIds.put(com.callevik.android.R.id.imgView, 8);
        sViewsWithIds.put(com.callevik.android.R.id.groupMemberToolbar, 9);
        sViewsWithIds.put(com.callevik.android.R.id.toolbarTitleTextView, 10);
        sViewsWithIds.put(com.callevik.android.R.id.optionLayout, 11);
        sViewsWithIds.put(com.callevik.android.R.id.refreshGroup, 12);
        sViewsWithIds.put(com.callevik.android.R.id.addNewGroupMemberImageButton, 13);
        sViewsWithIds.put(com.callevik.android.R.id.groupMembersView, 14);
        sViewsWithIds.put(com.callevik.android.R.id.groupInfoCardView, 15);
        sViewsWithIds.put(com.callevik.android.R.id.activity_group_member_tv_group_type, 16);
        sViewsWithIds.put(com.callevik.android.R.id.activity_group_member_tv_group_description, 17);
        sViewsWithIds.put(com.callevik.android.R.id.activity_group_member_tv_company_info, 18);
        sViewsWithIds.put(com.callevik.android.R.id.activity_group_member_tv_created_by, 19);
        sViewsWithIds.put(com.callevik.android.R.id.activity_group_member_tv_created_on, 20);
        sViewsWithIds.put(com.callevik.android.R.id.group_member_sw_mute_notification, 21);
        sViewsWithIds.put(com.callevik.android.R.id.createTagCardLayout, 22);
        sViewsWithIds.put(com.callevik.android.R.id.createTagLayout, 23);
        sViewsWithIds.put(com.callevik.android.R.id.activity_group_member_tv_tag_description, 24);
        sViewsWithIds.put(com.callevik.android.R.id.createTagRelativeLayout, 25);
        sViewsWithIds.put(com.callevik.android.R.id.createTagTextView, 26);
        sViewsWithIds.put(com.callevik.android.R.id.media_card_view, 27);
        sViewsWithIds.put(com.callevik.android.R.id.media_text_layout, 28);
        sViewsWithIds.put(com.callevik.android.R.id.media_text_view, 29);
        sViewsWithIds.put(com.callevik.android.R.id.count_media, 30);
        sViewsWithIds.put(com.callevik.android.R.id.breadCrumbTextView, 31);
        sViewsWithIds.put(com.callevik.android.R.id.recycler_view_for_image, 32);
        sViewsWithIds.put(com.callevik.android.R.id.activity_group_member_cv_tags, 33);
        sViewsWithIds.put(com.callevik.android.R.id.groupTagList, 34);
        sViewsWithIds.put(com.callevik.android.R.id.moreGroupTagListTextView, 35);
        sViewsWithIds.put(com.callevik.android.R.id.addMemberCardLayout, 36);
        sViewsWithIds.put(com.callevik.android.R.id.addMemberImage, 37);
        sViewsWithIds.put(com.callevik.android.R.id.viewLayout, 38);
        sViewsWithIds.put(com.callevik.android.R.id.view_below_add_member, 39);
        sViewsWithIds.put(com.callevik.android.R.id.cardView, 40);
        sViewsWithIds.put(com.callevik.android.R.id.groupMemberList, 41);
        sViewsWithIds.put(com.callevik.android.R.id.moreMembersLayout, 42);
        sViewsWithIds.put(com.callevik.android.R.id.image_view_breadcrumb, 43);
        sViewsWithIds.put(com.callevik.android.R.id.moreGroupMemberTextView, 44);
        sViewsWithIds.put(com.callevik.android.R.id.exitGroupCardLayout, 45);
        sViewsWithIds.put(com.callevik.android.R.id.group_member_exit_or_delete, 46);
        sViewsWithIds.put(com.callevik.android.R.id.activity_group_member_tv_group_exit, 47);
        sViewsWithIds.put(com.callevik.android.R.id.imagePickerFloatingButton, 48);
        sViewsWithIds.put(com.callevik.android.R.id.frame_layout_fragment_container, 49);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

    /**
     * mapBindings walks the root view and fills 50 slots, one more than the highest index (49) in
     * sViewsWithIds, before the private constructor casts each slot into place.
     */
    public ActivityGroupMembersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because no observable fields are watched. Each slot is
     * cast to the type the superclass constructor expects, so a view of another type at one of
     * these ids fails here with a ClassCastException.
     */
    private ActivityGroupMembersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[24]
            , (androidx.cardview.widget.CardView) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageButton) bindings[13]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.ImageView) bindings[31]
            , (androidx.cardview.widget.CardView) bindings[40]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.widget.TextView) bindings[30]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.ImageView) bindings[26]
            , (androidx.cardview.widget.CardView) bindings[45]
            , (android.widget.FrameLayout) bindings[49]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.ImageView) bindings[46]
            , (androidx.recyclerview.widget.RecyclerView) bindings[41]
            , (android.widget.Switch) bindings[21]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[34]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[48]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[39]
            , (androidx.cardview.widget.CardView) bindings[38]
            );
        // Clears the tags of the two text views that receive group data, and of the root, once the
        // views have been mapped.
        this.aboutGroupInfoTextView.setTag(null);
        this.groupTitleTextView.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2 and requests the first pass,
        // so both texts are written even if setGroupInfo is never called.
        invalidateAll();
    }

    /**
     * Sets only flag 1 (0x2). executeBindings treats it like a group change because it tests the
     * combined mask 0x3.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set; there are no child bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 1 and casts the value to ModelGroup, so a value of another type
     * throws ClassCastException. Every other id returns false without touching state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setGroupInfo((com.callevik.android.models.ModelGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference before raising flag 0 so the next pass reads the new group.
     * notifyPropertyChanged(1) informs listeners on this binding, and requestRebind schedules the
     * pass. A null group is accepted and later leaves both strings null.
     */
    @Override
    public void setGroupInfo(@Nullable com.callevik.android.models.ModelGroup GroupInfo) {
        this.mGroupInfo = GroupInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * With a local field count of 0, no observed field exists, so no field change ever marks this
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means bits raised by setGroupInfo while this pass
        // runs survive for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.callevik.android.models.ModelGroup groupInfo = mGroupInfo;
        java.lang.String groupInfoAbout = null;
        java.lang.String groupInfoName = null;

        // Example: after setGroupInfo only 0x1 is set, and 0x1 & 0x3 = 1, so name and about are
        // read. After invalidateAll, 0x2 & 0x3 = 2, which is also nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null groupInfo, both strings stay null and are still passed on below.
                if (groupInfo != null) {
                    // read groupInfo.name
                    groupInfoName = groupInfo.getName();
                    // read groupInfo.about
                    groupInfoAbout = groupInfo.getAbout();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are always updated together from the same snapshot of the group, so name
            // and about cannot come from different groups in one pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.aboutGroupInfoTextView, groupInfoAbout);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.groupTitleTextView, groupInfoName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): groupInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
