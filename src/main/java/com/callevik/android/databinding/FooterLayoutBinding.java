/*
 * Typed binding for the footer layout, exposing its continue TextView as a final public field.
 * Static inflate overloads create the hierarchy from R.layout.footer_layout, and bind overloads
 * wrap a view inflated elsewhere. Each overload without a component argument supplies
 * DataBindingUtil's default component and forwards. The constructor receives the TextView from the
 * subclass, so the field is set once.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;

public abstract class FooterLayoutBinding extends ViewDataBinding {
  /**
   * The view with id tag_tv_continue, passed in by the subclass constructor.
   */
  @NonNull
  public final TextView tagTvContinue;

  protected FooterLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tagTvContinue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagTvContinue = tagTvContinue;
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated footer is added to root. Otherwise root only supplies
    // layout params.
    return DataBindingUtil.<FooterLayoutBinding>inflate(inflater, R.layout.footer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching.
    return DataBindingUtil.<FooterLayoutBinding>inflate(inflater, R.layout.footer_layout, null, false, component);
  }

  public static FooterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FooterLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast relies on the view having been inflated from footer_layout.
    return (FooterLayoutBinding)bind(component, view, R.layout.footer_layout);
  }
}
