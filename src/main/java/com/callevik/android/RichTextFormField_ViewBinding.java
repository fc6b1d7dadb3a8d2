/*
 * ButterKnife binding that looks up six child views of a root view and assigns them to a
 * RichTextFormField's fields. Three lookups are optional and leave null when the id is absent;
 * three are required and throw when it is missing. unbind nulls all six fields and works only
 * once.
 */
package com.callevik.android;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.wasabeef.richeditor.RichEditor;

public class RichTextFormField_ViewBinding implements Unbinder {
  private RichTextFormField target;

  @UiThread
  public RichTextFormField_ViewBinding(RichTextFormField target) {
    // Uses the field itself as the root view to search.
    this(target, target);
  }

  @UiThread
  public RichTextFormField_ViewBinding(RichTextFormField target, View source) {
    this.target = target;

    // Optional lookups: a missing id leaves the field null instead of failing.
    target.mRichEditor = Utils.findOptionalViewAsType(source, R.id.rich_editor, "field 'mRichEditor'", RichEditor.class);
    target.mRichEditorLayout = Utils.findOptionalViewAsType(source, R.id.rich_editor_layout, "field 'mRichEditorLayout'", LinearLayout.class);
    target.mHorizontalScrollView = Utils.findOptionalViewAsType(source, R.id.horizontal_scroll_edit_options, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    // Required lookups: a missing id or wrong view type throws here.
    target.seeMoreTextView = Utils.findRequiredViewAsType(source, R.id.seeMoreTextView, "field 'seeMoreTextView'", TextView.class);
    target.seeMoreLinearLayout = Utils.findRequiredViewAsType(source, R.id.seeMore_Layout, "field 'seeMoreLinearLayout'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichTextFormField target = this.target;
    // Clearing the target first makes a second unbind throw rather than silently repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRichEditor = null;
    target.mRichEditorLayout = null;
    target.mHorizontalScrollView = null;
    target.seeMoreTextView = null;
    target.seeMoreLinearLayout = null;
    target.relativeLayout = null;
  }
}
