/*
 * Holds typed references to each view with an id in the search_dialog layout and offers static
 * ways to get an instance, either by inflating that layout or by wrapping a view already inflated
 * from it. Every overload that takes no component fills in DataBindingUtil.getDefaultComponent()
 * and forwards to its counterpart, which hands R.layout.search_dialog to DataBindingUtil or to
 * ViewDataBinding.bind and casts the result to this type. The fields are final and set once in the
 * constructor, so callers read widgets straight from the binding instead of calling findViewById.
 * The class declares no bound variables or setters, so an instance only exposes views.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.callevik.android.R;
import com.callevik.android.filters.TokenAutoCompleteFormTextView;
import com.callevik.android.filters.TokenAutoCompleteTypeTextView;
import com.callevik.android.filters.TokenAutoCompleteUserTextView;
import com.callevik.android.spinners.CustomSpinner;

/**
 * Abstract because the library creates the concrete subclass for the layout; callers work through
 * this type and its static factories.
 */
public abstract class SearchDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView endDateTextView;

  @NonNull
  public final TextView errorMsgTextView;

  @NonNull
  public final Button filterButton;

  @NonNull
  public final TextView formNameTextView;

  @NonNull
  public final TokenAutoCompleteFormTextView formTokenAutoCompleteTextView;

  /**
   * In SearchDialogBindingImpl this field receives bindings[0], the layout's root view.
   */
  @NonNull
  public final RelativeLayout relLayout;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final LinearLayout searchDialogAdvancedSearchLayout;

  @NonNull
  public final LinearLayout searchDialogCustomRange;

  @NonNull
  public final LinearLayout searchDialogFormFieldsLayout;

  @NonNull
  public final RelativeLayout searchDialogLayoutSelectFormFilters;

  @NonNull
  public final RelativeLayout searchDialogRlChatType;

  @NonNull
  public final RelativeLayout searchDialogRlForms;

  @NonNull
  public final RelativeLayout searchDialogRlGroupMembers;

  @NonNull
  public final RelativeLayout searchDialogRlPriority;

  @NonNull
  public final RelativeLayout searchDialogRlStatus;

  /**
   * Both spinner fields share the CustomSpinner type, so only their names tell them apart when
   * wiring listeners.
   */
  @NonNull
  public final CustomSpinner searchDialogSpnFormFields;

  @NonNull
  public final CustomSpinner searchDialogSpnRangeOption;

  /**
   * Priority and status pickers use the same TokenAutoCompleteTypeTextView class as
   * typeTokenAutoCompleteTextView; swapping two of these compiles without error.
   */
  @NonNull
  public final TokenAutoCompleteTypeTextView searchDialogTcPriority;

  @NonNull
  public final TokenAutoCompleteTypeTextView searchDialogTcStatus;

  /**
   * Typed as a Button even though its name uses the Tv prefix, as is searchDialogTvSearchOptions,
   * so Button methods apply to both.
   */
  @NonNull
  public final Button searchDialogTvFormFields;

  @NonNull
  public final TextView searchDialogTvLblEndDate;

  @NonNull
  public final TextView searchDialogTvLblStartDate;

  @NonNull
  public final TextView searchDialogTvPriority;

  @NonNull
  public final Button searchDialogTvSearchOptions;

  @NonNull
  public final TextView searchDialogTvStatus;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView searchTextView;

  @NonNull
  public final TextView startDateTextView;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final TextView typeTextView;

  @NonNull
  public final TokenAutoCompleteTypeTextView typeTokenAutoCompleteTextView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final TokenAutoCompleteUserTextView userNameTokenAutoCompleteTextView;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields. The remaining arguments are
   * stored in declaration order, and many share a type, so a caller that passes two of them in the
   * wrong order still compiles but points fields at the wrong widgets.
   */
  protected SearchDialogBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView endDateTextView, TextView errorMsgTextView,
      Button filterButton, TextView formNameTextView,
      TokenAutoCompleteFormTextView formTokenAutoCompleteTextView, RelativeLayout relLayout,
      ScrollView scrollView1, LinearLayout searchDialogAdvancedSearchLayout,
      LinearLayout searchDialogCustomRange, LinearLayout searchDialogFormFieldsLayout,
      RelativeLayout searchDialogLayoutSelectFormFilters, RelativeLayout searchDialogRlChatType,
      RelativeLayout searchDialogRlForms, RelativeLayout searchDialogRlGroupMembers,
      RelativeLayout searchDialogRlPriority, RelativeLayout searchDialogRlStatus,
      CustomSpinner searchDialogSpnFormFields, CustomSpinner searchDialogSpnRangeOption,
      TokenAutoCompleteTypeTextView searchDialogTcPriority,
      TokenAutoCompleteTypeTextView searchDialogTcStatus, Button searchDialogTvFormFields,
      TextView searchDialogTvLblEndDate, TextView searchDialogTvLblStartDate,
      TextView searchDialogTvPriority, Button searchDialogTvSearchOptions,
      TextView searchDialogTvStatus, EditText searchEditText, TextView searchTextView,
      TextView startDateTextView, LinearLayout statusContainer, TextView typeTextView,
      TokenAutoCompleteTypeTextView typeTokenAutoCompleteTextView, TextView userNameTextView,
      TokenAutoCompleteUserTextView userNameTokenAutoCompleteTextView) {
    // Java requires the super call before any field assignment; it registers the root view and
    // component with ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.endDateTextView = endDateTextView;
    this.errorMsgTextView = errorMsgTextView;
    this.filterButton = filterButton;
    this.formNameTextView = formNameTextView;
    this.formTokenAutoCompleteTextView = formTokenAutoCompleteTextView;
    this.relLayout = relLayout;
    this.scrollView1 = scrollView1;
    this.searchDialogAdvancedSearchLayout = searchDialogAdvancedSearchLayout;
    this.searchDialogCustomRange = searchDialogCustomRange;
    this.searchDialogFormFieldsLayout = searchDialogFormFieldsLayout;
    this.searchDialogLayoutSelectFormFilters = searchDialogLayoutSelectFormFilters;
    this.searchDialogRlChatType = searchDialogRlChatType;
    this.searchDialogRlForms = searchDialogRlForms;
    this.searchDialogRlGroupMembers = searchDialogRlGroupMembers;
    this.searchDialogRlPriority = searchDialogRlPriority;
    this.searchDialogRlStatus = searchDialogRlStatus;
    this.searchDialogSpnFormFields = searchDialogSpnFormFields;
    this.searchDialogSpnRangeOption = searchDialogSpnRangeOption;
    this.searchDialogTcPriority = searchDialogTcPriority;
    this.searchDialogTcStatus = searchDialogTcStatus;
    this.searchDialogTvFormFields = searchDialogTvFormFields;
    this.searchDialogTvLblEndDate = searchDialogTvLblEndDate;
    this.searchDialogTvLblStartDate = searchDialogTvLblStartDate;
    this.searchDialogTvPriority = searchDialogTvPriority;
    this.searchDialogTvSearchOptions = searchDialogTvSearchOptions;
    this.searchDialogTvStatus = searchDialogTvStatus;
    this.searchEditText = searchEditText;
    this.searchTextView = searchTextView;
    this.startDateTextView = startDateTextView;
    this.statusContainer = statusContainer;
    this.typeTextView = typeTextView;
    this.typeTokenAutoCompleteTextView = typeTokenAutoCompleteTextView;
    this.userNameTextView = userNameTextView;
    this.userNameTokenAutoCompleteTextView = userNameTokenAutoCompleteTextView;
  }

  /**
   * Inflates with an optional parent; when attachToRoot is true the new view is added to root,
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil picks the binding class mapped to R.layout.search_dialog; the cast holds
    // only while that layout maps to this type.
    return (SearchDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.search_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and no attachment, the root element's layout attributes are not applied
    // until the caller adds the view to a parent.
    return (SearchDialogBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.search_dialog, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from search_dialog rather than inflating a new one.
   */
  public static SearchDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SearchDialogBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Passing a view from another layout makes the layout id lookup return a different binding or
    // fail the cast.
    return (SearchDialogBinding)bind(component, view, R.layout.search_dialog);
  }
}
