/*
 * Gives typed access to the nine views with ids in tag_layout: three text inputs, two switches,
 * two buttons, a scroll view and a relative layout. The static inflate and bind methods follow the
 * same pattern as the package's other bindings: overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and the others pass R.layout.tag_layout to
 * DataBindingUtil or ViewDataBinding.bind and cast the result.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;

public abstract class TagLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final SwitchCompat empOnlySwitch;

  @NonNull
  public final Button okButton;

  /**
   * Two of the three EditText fields are password inputs; passWordEditText and
   * confirmPasswordEditText share a type, so only their names distinguish them.
   */
  @NonNull
  public final EditText passWordEditText;

  @NonNull
  public final SwitchCompat passwordSwitch;

  @NonNull
  public final RelativeLayout relLayout;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final EditText tagEditText;

  /**
   * Fields are assigned in declaration order; the three EditText parameters and the two
   * SwitchCompat parameters can be swapped without a compile error, which would point fields at
   * the wrong widgets.
   */
  protected TagLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button cancelButton, EditText confirmPasswordEditText,
      SwitchCompat empOnlySwitch, Button okButton, EditText passWordEditText,
      SwitchCompat passwordSwitch, RelativeLayout relLayout, ScrollView scrollView1,
      EditText tagEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.empOnlySwitch = empOnlySwitch;
    this.okButton = okButton;
    this.passWordEditText = passWordEditText;
    this.passwordSwitch = passwordSwitch;
    this.relLayout = relLayout;
    this.scrollView1 = scrollView1;
    this.tagEditText = tagEditText;
  }

  @NonNull
  public static TagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds only while tag_layout is mapped to this binding type.
    return (TagLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.tag_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so root layout attributes apply only once the caller adds the view
    // to a container.
    return (TagLayoutBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.tag_layout, null, false, component);
  }

  public static TagLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TagLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an existing view; it must have been inflated from tag_layout for the lookup and cast
    // to succeed.
    return (TagLayoutBinding)bind(component, view, R.layout.tag_layout);
  }
}
