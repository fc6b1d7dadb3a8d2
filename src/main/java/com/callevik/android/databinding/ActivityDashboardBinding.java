/*
 * Typed holder for the activity_dashboard layout, exposing twenty-three final fields. They include
 * a DrawerLayout, a NavigationView, a Toolbar, a ViewPager, three RecyclerViews, and text, image,
 * linear-layout and plain views. The constructor only stores what a concrete subclass resolved.
 * The static inflate and bind overloads hand off to DataBindingUtil with the given or default
 * component, and unlike the user-and-group list binding there is no nested child binding to
 * forward to.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.callevik.android.R;

@SuppressWarnings("unchecked")
public abstract class ActivityDashboardBinding extends ViewDataBinding {
    @NonNull
    public final TextView Formname;

    @NonNull
    public final TextView StatusesToDisplayed;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final TextView endDate;

    @NonNull
    public final TextView fieldNamesToDisplayed;

    @NonNull
    public final RecyclerView filterFormRecyclerView;

    @NonNull
    public final ViewPager filterFormViewPager;

    @NonNull
    public final LinearLayout formFilteringHamburgerMenu;

    @NonNull
    public final LinearLayout formNameLinearLayout;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View horizontalLine1;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final RecyclerView selectedFieldsRecyclerView;

    @NonNull
    public final RecyclerView selectedStatusesRecyclerView;

    @NonNull
    public final TextView sortByTextView;

    @NonNull
    public final ImageView sortImage;

    @NonNull
    public final ImageView sortUpDown;

    @NonNull
    public final TextView startDate;

    @NonNull
    public final LinearLayout statusSpinnerLinearLayout;

    @NonNull
    public final TextView textViewFormName;

    @NonNull
    public final TextView textViewSortByItem;

    /**
     * This is the androidx appcompat Toolbar, not android.widget.Toolbar, so code expecting the
     * platform class will not accept it.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View verticalLine1;

    /**
     * Same plain View typing as horizontalLine1 and verticalLine1.
     */
    @NonNull
    public final View verticalLine2;

    /**
     * Parameters follow field order, and eight of them are TextViews. A caller that swaps two
     * same-typed arguments still compiles but wires the wrong view to each field.
     */
    protected ActivityDashboardBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, TextView Formname, TextView StatusesToDisplayed,
        DrawerLayout drawerLayout, TextView endDate, TextView fieldNamesToDisplayed,
        RecyclerView filterFormRecyclerView, ViewPager filterFormViewPager,
        LinearLayout formFilteringHamburgerMenu, LinearLayout formNameLinearLayout,
        View horizontalLine1, NavigationView navView, RecyclerView selectedFieldsRecyclerView,
        RecyclerView selectedStatusesRecyclerView, TextView sortByTextView, ImageView sortImage,
        ImageView sortUpDown, TextView startDate, LinearLayout statusSpinnerLinearLayout,
        TextView textViewFormName, TextView textViewSortByItem, Toolbar toolbar,
        View verticalLine1, View verticalLine2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.Formname = Formname;
        this.StatusesToDisplayed = StatusesToDisplayed;
        this.drawerLayout = drawerLayout;
        this.endDate = endDate;
        this.fieldNamesToDisplayed = fieldNamesToDisplayed;
        this.filterFormRecyclerView = filterFormRecyclerView;
        this.filterFormViewPager = filterFormViewPager;
        this.formFilteringHamburgerMenu = formFilteringHamburgerMenu;
        this.formNameLinearLayout = formNameLinearLayout;
        this.horizontalLine1 = horizontalLine1;
        this.navView = navView;
        this.selectedFieldsRecyclerView = selectedFieldsRecyclerView;
        this.selectedStatusesRecyclerView = selectedStatusesRecyclerView;
        this.sortByTextView = sortByTextView;
        this.sortImage = sortImage;
        this.sortUpDown = sortUpDown;
        this.startDate = startDate;
        this.statusSpinnerLinearLayout = statusSpinnerLinearLayout;
        this.textViewFormName = textViewFormName;
        this.textViewSortByItem = textViewSortByItem;
        this.toolbar = toolbar;
        this.verticalLine1 = verticalLine1;
        this.verticalLine2 = verticalLine2;
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and keeps the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent component) {
        // With attachToRoot true, the inflated dashboard is added to root; with false, root only
        // supplies layout parameters.
        return DataBindingUtil.<ActivityDashboardBinding>inflate(inflater, R.layout.activity_dashboard, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        // Inflates detached, so the returned root must be attached by the caller, for example
        // through setContentView.
        return DataBindingUtil.<ActivityDashboardBinding>inflate(inflater, R.layout.activity_dashboard, null, false, component);
    }

    public static ActivityDashboardBinding bind(@NonNull View view) {
        // Uses the default component for an existing view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDashboardBinding bind(@NonNull View view,
        @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from activity_dashboard instead of inflating a new one;
        // the layout id selects the concrete binding.
        return (ActivityDashboardBinding)bind(component, view, R.layout.activity_dashboard);
    }
}
