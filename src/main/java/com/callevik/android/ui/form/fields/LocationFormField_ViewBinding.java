/*
 * Connects a LocationFormField's seven optional view fields to views in a given root and clears
 * them again. The constructor looks each id up in the source view and assigns it to the matching
 * field, and unbind sets all seven back to null. An instance can be unbound only once.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class LocationFormField_ViewBinding implements Unbinder {
  private LocationFormField target;

  @UiThread
  public LocationFormField_ViewBinding(LocationFormField target) {
    // Uses the field itself as the root view to search.
    this(target, target);
  }

  @UiThread
  public LocationFormField_ViewBinding(LocationFormField target, View source) {
    this.target = target;

    // Optional lookups return null for a missing id instead of throwing, which matches the
    // @Nullable fields.
    target.mTextViewLatitude = Utils.findOptionalViewAsType(source, R.id.text_view_latitute, "field 'mTextViewLatitude'", TextView.class);
    target.mTextViewLongitude = Utils.findOptionalViewAsType(source, R.id.text_view_longitude, "field 'mTextViewLongitude'", TextView.class);
    target.mTextViewLocation = Utils.findOptionalViewAsType(source, R.id.locationName, "field 'mTextViewLocation'", TextView.class);
    target.mButtonSelect = Utils.findOptionalViewAsType(source, R.id.image_button_select, "field 'mButtonSelect'", Button.class);
    target.relativeLayoutLocationInformation = Utils.findOptionalViewAsType(source, R.id.relative_layout_location_information, "field 'relativeLayoutLocationInformation'", RelativeLayout.class);
    target.imageViewMap = Utils.findOptionalViewAsType(source, R.id.image_view_map, "field 'imageViewMap'", ImageView.class);
    target.progressBarMapImage = Utils.findOptionalViewAsType(source, R.id.progress_bar_map_image, "field 'progressBarMapImage'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationFormField target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes a second unbind throw instead of clearing fields twice.
    this.target = null;

    target.mTextViewLatitude = null;
    target.mTextViewLongitude = null;
    target.mTextViewLocation = null;
    target.mButtonSelect = null;
    target.relativeLayoutLocationInformation = null;
    target.imageViewMap = null;
    target.progressBarMapImage = null;
  }
}
