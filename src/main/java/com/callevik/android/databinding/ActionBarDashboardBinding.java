/*
 * Typed holder for the action_bar_dashboard layout: it exposes the back button and two text views
 * as final fields. Its static inflate and bind overloads all route to DataBindingUtil, using
 * either the given DataBindingComponent or the default one.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;

@SuppressWarnings("unchecked")
public abstract class ActionBarDashboardBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton backBtn;

    @NonNull
    public final TextView conversationWithTxt;

    @NonNull
    public final TextView markAllAsRead;

    /**
     * The views arrive already resolved by the concrete subclass; _localFieldCount is passed
     * through to ViewDataBinding for observable-field tracking.
     */
    protected ActionBarDashboardBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, ImageButton backBtn, TextView conversationWithTxt,
        TextView markAllAsRead) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backBtn = backBtn;
        this.conversationWithTxt = conversationWithTxt;
        this.markAllAsRead = markAllAsRead;
    }

    @NonNull
    public static ActionBarDashboardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Convenience overload that fills in the app-wide default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActionBarDashboardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent component) {
        // With attachToRoot true, the inflated layout is added to root; with false, root only
        // supplies layout parameters.
        return DataBindingUtil.<ActionBarDashboardBinding>inflate(inflater, R.layout.action_bar_dashboard, root, attachToRoot, component);
    }

    @NonNull
    public static ActionBarDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActionBarDashboardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // to a hierarchy itself.
        return DataBindingUtil.<ActionBarDashboardBinding>inflate(inflater, R.layout.action_bar_dashboard, null, false, component);
    }

    public static ActionBarDashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActionBarDashboardBinding bind(@NonNull View view,
        @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from action_bar_dashboard instead of inflating a new one;
        // the layout id selects the matching binding.
        return (ActionBarDashboardBinding)bind(component, view, R.layout.action_bar_dashboard);
    }
}
