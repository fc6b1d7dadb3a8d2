/*
 * Typed holder for activity_associated_user_and_group_list, holding seven references. One of them
 * is the nested binding of an included action_bar_dashboard toolbar rather than a view. The
 * constructor records that nested binding as a child. The static inflate and bind overloads route
 * to DataBindingUtil with the given or default component.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.google.android.material.appbar.AppBarLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.callevik.android.R;

@SuppressWarnings("unchecked")
public abstract class ActivityAssociatedUserAndGroupListBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final FrameLayout fragmentHost;

    @NonNull
    public final AHBottomNavigation navigationView;

    /**
     * Separate from the constructor's _root parameter, though the concrete binding passes the same
     * slot-0 view for both.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final MaterialSearchView searchView;

    @NonNull
    public final FrameLayout toolbarContainer;

    /**
     * A binding object rather than a view, so the toolbar's views are reached through it, for
     * example userGroupListToolbar.backBtn.
     */
    @NonNull
    public final ActionBarDashboardBinding userGroupListToolbar;

    protected ActivityAssociatedUserAndGroupListBinding(DataBindingComponent _bindingComponent,
        View _root, int _localFieldCount, AppBarLayout appbar, FrameLayout fragmentHost,
        AHBottomNavigation navigationView, RelativeLayout root, MaterialSearchView searchView,
        FrameLayout toolbarContainer, ActionBarDashboardBinding userGroupListToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.fragmentHost = fragmentHost;
        this.navigationView = navigationView;
        this.root = root;
        this.searchView = searchView;
        this.toolbarContainer = toolbarContainer;
        this.userGroupListToolbar = userGroupListToolbar;
        // Marks the included binding as contained by this one, so its rebind requests go through
        // this parent. It must run after userGroupListToolbar is assigned.
        setContainedBinding(this.userGroupListToolbar);
    }

    @NonNull
    public static ActivityAssociatedUserAndGroupListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the result is added to root or
        // root only lends layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAssociatedUserAndGroupListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ActivityAssociatedUserAndGroupListBinding>inflate(inflater, R.layout.activity_associated_user_and_group_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityAssociatedUserAndGroupListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAssociatedUserAndGroupListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        // Null parent and no attachment, so the caller must place the returned root view itself.
        return DataBindingUtil.<ActivityAssociatedUserAndGroupListBinding>inflate(inflater, R.layout.activity_associated_user_and_group_list, null, false, component);
    }

    public static ActivityAssociatedUserAndGroupListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAssociatedUserAndGroupListBinding bind(@NonNull View view,
        @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from this layout; the layout id selects the concrete
        // binding that fills the seven fields.
        return (ActivityAssociatedUserAndGroupListBinding)bind(component, view, R.layout.activity_associated_user_and_group_list);
    }
}
