/*
 * Holds the four views of the new-chat screen and offers inflate and bind entry points for
 * R.layout.activity_new_chat. The four views are a ListView, a Toolbar, the FrameLayout around it
 * and a MaterialSearchView. Overloads without a DataBindingComponent use
 * DataBindingUtil.getDefaultComponent(), and each cast assumes the layout maps to this binding
 * type.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.callevik.android.R;

public abstract class ActivityNewChatBinding extends ViewDataBinding {
  @NonNull
  public final ListView list;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final MaterialSearchView userSearchView;

  /**
   * Only stores the view references; no data variables exist.
   */
  protected ActivityNewChatBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ListView list, Toolbar toolbar, FrameLayout toolbarContainer,
      MaterialSearchView userSearchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.userSearchView = userSearchView;
  }

  /**
   * Delegates to the four-argument form with the default component.
   */
  @NonNull
  public static ActivityNewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * DataBindingUtil picks the concrete binding for this layout and returns it, cast here to the
   * abstract type.
   */
  @NonNull
  public static ActivityNewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityNewChatBinding) DataBindingUtil.inflate(inflater, R.layout.activity_new_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, so the caller must attach the returned root
   * itself.
   */
  @NonNull
  public static ActivityNewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityNewChatBinding) DataBindingUtil.inflate(inflater, R.layout.activity_new_chat, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_new_chat, using the default component.
   */
  public static ActivityNewChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of the base bind is cast to this type, so the view must belong to
   * activity_new_chat.
   */
  public static ActivityNewChatBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityNewChatBinding)bind(component, view, R.layout.activity_new_chat);
  }
}
