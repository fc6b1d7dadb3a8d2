/*
 * Declares the abstract binding for the activity_group_members layout, with its views as public
 * final fields and one bindable ModelGroup variable. A concrete subclass finds the views in the
 * inflated tree and passes them to the constructor, and it also implements setGroupInfo.
 * getGroupInfo reads the protected field directly. The static inflate and bind factories all go
 * through DataBindingUtil with R.layout.activity_group_members. Overloads without a component use
 * the default component, and overloads without a parent inflate detached. Each factory casts its
 * result to this type.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.callevik.android.R;
import com.callevik.android.models.ModelGroup;

public abstract class ActivityGroupMembersBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboutGroupInfoTextView;

  @NonNull
  public final CardView activityGroupMemberCvTags;

  @NonNull
  public final TextView activityGroupMemberTvCompanyInfo;

  @NonNull
  public final TextView activityGroupMemberTvCreatedBy;

  @NonNull
  public final TextView activityGroupMemberTvCreatedOn;

  @NonNull
  public final TextView activityGroupMemberTvGroupDescription;

  @NonNull
  public final TextView activityGroupMemberTvGroupExit;

  @NonNull
  public final TextView activityGroupMemberTvGroupType;

  @NonNull
  public final TextView activityGroupMemberTvTagDescription;

  @NonNull
  public final CardView addMemberCardLayout;

  @NonNull
  public final ImageView addMemberImage;

  @NonNull
  public final ImageButton addNewGroupMemberImageButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView breadCrumbTextView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView countMedia;

  @NonNull
  public final CardView createTagCardLayout;

  @NonNull
  public final LinearLayout createTagLayout;

  @NonNull
  public final RelativeLayout createTagRelativeLayout;

  @NonNull
  public final ImageView createTagTextView;

  @NonNull
  public final CardView exitGroupCardLayout;

  @NonNull
  public final FrameLayout frameLayoutFragmentContainer;

  @NonNull
  public final CardView groupInfoCardView;

  @NonNull
  public final ImageView groupMemberExitOrDelete;

  @NonNull
  public final RecyclerView groupMemberList;

  /**
   * This is the platform android.widget.Switch, so only its API is available on the field without
   * a cast.
   */
  @NonNull
  public final Switch groupMemberSwMuteNotification;

  @NonNull
  public final Toolbar groupMemberToolbar;

  @NonNull
  public final LinearLayout groupMembersView;

  @NonNull
  public final RecyclerView groupTagList;

  @NonNull
  public final TextView groupTitleTextView;

  @NonNull
  public final FloatingActionButton imagePickerFloatingButton;

  @NonNull
  public final LinearLayout imageView;

  @NonNull
  public final ImageView imageViewBreadcrumb;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final CardView mediaCardView;

  @NonNull
  public final RelativeLayout mediaTextLayout;

  @NonNull
  public final TextView mediaTextView;

  @NonNull
  public final TextView moreGroupMemberTextView;

  @NonNull
  public final TextView moreGroupTagListTextView;

  @NonNull
  public final RelativeLayout moreMembersLayout;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final RecyclerView recyclerViewForImage;

  @NonNull
  public final ImageButton refreshGroup;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView toolbarTitleTextView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewBelowAddMember;

  @NonNull
  public final CardView viewLayout;

  @Bindable
  protected ModelGroup mGroupInfo;

  /**
   * _localFieldCount tells ViewDataBinding how many observable local fields the subclass tracks.
   * Every other parameter is a view the subclass has already found, stored once in the final field
   * of the same name. The fields are final, so they point at the same views for the life of the
   * binding.
   */
  protected ActivityGroupMembersBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView aboutGroupInfoTextView, CardView activityGroupMemberCvTags,
      TextView activityGroupMemberTvCompanyInfo, TextView activityGroupMemberTvCreatedBy,
      TextView activityGroupMemberTvCreatedOn, TextView activityGroupMemberTvGroupDescription,
      TextView activityGroupMemberTvGroupExit, TextView activityGroupMemberTvGroupType,
      TextView activityGroupMemberTvTagDescription, CardView addMemberCardLayout,
      ImageView addMemberImage, ImageButton addNewGroupMemberImageButton, AppBarLayout appBar,
      ImageView breadCrumbTextView, CardView cardView, CollapsingToolbarLayout collapsingToolbar,
      CoordinatorLayout coordinatorLayout, TextView countMedia, CardView createTagCardLayout,
      LinearLayout createTagLayout, RelativeLayout createTagRelativeLayout,
      ImageView createTagTextView, CardView exitGroupCardLayout,
      FrameLayout frameLayoutFragmentContainer, CardView groupInfoCardView,
      ImageView groupMemberExitOrDelete, RecyclerView groupMemberList,
      Switch groupMemberSwMuteNotification, Toolbar groupMemberToolbar,
      LinearLayout groupMembersView, RecyclerView groupTagList, TextView groupTitleTextView,
      FloatingActionButton imagePickerFloatingButton, LinearLayout imageView,
      ImageView imageViewBreadcrumb, ImageView imgView, CardView mediaCardView,
      RelativeLayout mediaTextLayout, TextView mediaTextView, TextView moreGroupMemberTextView,
      TextView moreGroupTagListTextView, RelativeLayout moreMembersLayout,
      LinearLayout optionLayout, RecyclerView recyclerViewForImage, ImageButton refreshGroup,
      TextView textView, TextView toolbarTitleTextView, View viewBelowAddMember,
      CardView viewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutGroupInfoTextView = aboutGroupInfoTextView;
    this.activityGroupMemberCvTags = activityGroupMemberCvTags;
    this.activityGroupMemberTvCompanyInfo = activityGroupMemberTvCompanyInfo;
    this.activityGroupMemberTvCreatedBy = activityGroupMemberTvCreatedBy;
    this.activityGroupMemberTvCreatedOn = activityGroupMemberTvCreatedOn;
    this.activityGroupMemberTvGroupDescription = activityGroupMemberTvGroupDescription;
    this.activityGroupMemberTvGroupExit = activityGroupMemberTvGroupExit;
    this.activityGroupMemberTvGroupType = activityGroupMemberTvGroupType;
    this.activityGroupMemberTvTagDescription = activityGroupMemberTvTagDescription;
    this.addMemberCardLayout = addMemberCardLayout;
    this.addMemberImage = addMemberImage;
    this.addNewGroupMemberImageButton = addNewGroupMemberImageButton;
    this.appBar = appBar;
    this.breadCrumbTextView = breadCrumbTextView;
    this.cardView = cardView;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.countMedia = countMedia;
    this.createTagCardLayout = createTagCardLayout;
    this.createTagLayout = createTagLayout;
    this.createTagRelativeLayout = createTagRelativeLayout;
    this.createTagTextView = createTagTextView;
    this.exitGroupCardLayout = exitGroupCardLayout;
    this.frameLayoutFragmentContainer = frameLayoutFragmentContainer;
    this.groupInfoCardView = groupInfoCardView;
    this.groupMemberExitOrDelete = groupMemberExitOrDelete;
    this.groupMemberList = groupMemberList;
    this.groupMemberSwMuteNotification = groupMemberSwMuteNotification;
    this.groupMemberToolbar = groupMemberToolbar;
    this.groupMembersView = groupMembersView;
    this.groupTagList = groupTagList;
    this.groupTitleTextView = groupTitleTextView;
    this.imagePickerFloatingButton = imagePickerFloatingButton;
    this.imageView = imageView;
    this.imageViewBreadcrumb = imageViewBreadcrumb;
    this.imgView = imgView;
    this.mediaCardView = mediaCardView;
    this.mediaTextLayout = mediaTextLayout;
    this.mediaTextView = mediaTextView;
    this.moreGroupMemberTextView = moreGroupMemberTextView;
    this.moreGroupTagListTextView = moreGroupTagListTextView;
    this.moreMembersLayout = moreMembersLayout;
    this.optionLayout = optionLayout;
    this.recyclerViewForImage = recyclerViewForImage;
    this.refreshGroup = refreshGroup;
    this.textView = textView;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.viewBelowAddMember = viewBelowAddMember;
    this.viewLayout = viewLayout;
  }

  /**
   * Implemented by the concrete subclass, which decides how the value reaches mGroupInfo and the
   * views; the annotation allows null.
   */
  public abstract void setGroupInfo(@Nullable ModelGroup groupInfo);

  @Nullable
  public ModelGroup getGroupInfo() {
    // Returns the field as it stands, so the result is null until a value has been assigned.
    return mGroupInfo;
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Passes root and attachToRoot straight through; with attachToRoot true the inflated tree is
    // added to root, otherwise the caller attaches the returned root view.
    return (ActivityGroupMembersBinding) DataBindingUtil.inflate(inflater, R.layout.activity_group_members, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument component overload, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view into a hierarchy itself.
    return (ActivityGroupMembersBinding) DataBindingUtil.inflate(inflater, R.layout.activity_group_members, null, false, component);
  }

  public static ActivityGroupMembersBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityGroupMembersBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view already inflated from activity_group_members instead of inflating a new one;
    // the layout id is passed along with the view and the component.
    return (ActivityGroupMembersBinding)bind(component, view, R.layout.activity_group_members);
  }
}
