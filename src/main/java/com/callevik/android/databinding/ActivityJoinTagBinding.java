/*
 * Declares the view references of the join-tag screen and the static ways to obtain them. The
 * inflate overloads create R.layout.activity_join_tag through DataBindingUtil, and bind attaches
 * to a view that is already inflated. Every overload without a DataBindingComponent falls back to
 * DataBindingUtil.getDefaultComponent(). The constructor only stores the views it is handed, so
 * the concrete subclass must locate and cast them first.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.callevik.android.R;

public abstract class ActivityJoinTagBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout activityJoinTag;

  @NonNull
  public final LinearLayout autoFillLayout;

  /**
   * Unlike the other fields, this holds the binding object of an included layout rather than a
   * plain view.
   */
  @NonNull
  public final FooterLayoutBinding joinTagFooter;

  @NonNull
  public final EditText tagEtTagName;

  @NonNull
  public final AppCompatEditText tagEtTagPassword;

  @NonNull
  public final TextView tagHeaderName;

  @NonNull
  public final LinearLayout tagLlTagName;

  @NonNull
  public final LinearLayout tagLlTagPassword;

  @NonNull
  public final LinearLayout tagLlTagSuccessMessage;

  @NonNull
  public final ImageView tagTagQrScanner;

  @NonNull
  public final Toolbar tagToolbar;

  @NonNull
  public final TextView tagTvSuccessMessage;

  @NonNull
  public final TextInputLayout viewInputLayoutPassword;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches; the
   * other arguments are stored unchanged.
   */
  protected ActivityJoinTagBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout activityJoinTag, LinearLayout autoFillLayout, FooterLayoutBinding joinTagFooter,
      EditText tagEtTagName, AppCompatEditText tagEtTagPassword, TextView tagHeaderName,
      LinearLayout tagLlTagName, LinearLayout tagLlTagPassword, LinearLayout tagLlTagSuccessMessage,
      ImageView tagTagQrScanner, Toolbar tagToolbar, TextView tagTvSuccessMessage,
      TextInputLayout viewInputLayoutPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityJoinTag = activityJoinTag;
    this.autoFillLayout = autoFillLayout;
    this.joinTagFooter = joinTagFooter;
    // Registers the footer binding as contained in this one right after it is stored.
    setContainedBinding(this.joinTagFooter);
    this.tagEtTagName = tagEtTagName;
    this.tagEtTagPassword = tagEtTagPassword;
    this.tagHeaderName = tagHeaderName;
    this.tagLlTagName = tagLlTagName;
    this.tagLlTagPassword = tagLlTagPassword;
    this.tagLlTagSuccessMessage = tagLlTagSuccessMessage;
    this.tagTagQrScanner = tagTagQrScanner;
    this.tagToolbar = tagToolbar;
    this.tagTvSuccessMessage = tagTvSuccessMessage;
    this.viewInputLayoutPassword = viewInputLayoutPassword;
  }

  /**
   * Delegates to the four-argument form with the default component.
   */
  @NonNull
  public static ActivityJoinTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot are passed straight to DataBindingUtil.inflate. The cast assumes this
   * layout maps to this binding type.
   */
  @NonNull
  public static ActivityJoinTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ActivityJoinTagBinding) DataBindingUtil.inflate(inflater, R.layout.activity_join_tag, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityJoinTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attaching, so the returned root has no parent and the
   * caller must place it.
   */
  @NonNull
  public static ActivityJoinTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ActivityJoinTagBinding) DataBindingUtil.inflate(inflater, R.layout.activity_join_tag, null, false, component);
  }

  /**
   * Binds a view that is already inflated from activity_join_tag, using the default component.
   */
  public static ActivityJoinTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an activity_join_tag layout; the result is cast to this type.
   */
  public static ActivityJoinTagBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (ActivityJoinTagBinding)bind(component, view, R.layout.activity_join_tag);
  }
}
