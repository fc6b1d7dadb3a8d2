/*
 * Sets TextFormField's edit-text and speech-button fields from views found by id in a source view,
 * and sets them back to null on unbind.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

public class TextFormField_ViewBinding implements Unbinder {
  private TextFormField target;

  @UiThread
  public TextFormField_ViewBinding(TextFormField target) {
    // The field is itself a View, so it serves as its own source for the lookups.
    this(target, target);
  }

  @UiThread
  public TextFormField_ViewBinding(TextFormField target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the view has another type, and the message
    // names the field.
    target.mEditTextEditMode = Utils.findRequiredViewAsType(source, R.id.edit_text_edit_mode, "field 'mEditTextEditMode'", EditText.class);
    target.mImageViewSpeechToText = Utils.findRequiredViewAsType(source, R.id.image_button_speech_to_text, "field 'mImageViewSpeechToText'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextFormField target = this.target;
    // Because target is cleared on the first call, any later unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditTextEditMode = null;
    target.mImageViewSpeechToText = null;
  }
}
