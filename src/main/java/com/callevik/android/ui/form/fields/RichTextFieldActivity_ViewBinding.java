/*
 * ButterKnife view binding for RichTextFieldActivity. The constructor looks up the editor, the
 * nine formatting buttons and the button bar by id and assigns them straight to the activity's
 * package-visible fields. unbind clears those same eleven fields and can run only once. Only the
 * fields marked @BindView are handled here; the activity finds the done icon and the parent layout
 * by itself.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

import jp.wasabeef.richeditor.RichEditor;

public class RichTextFieldActivity_ViewBinding
  implements Unbinder
{
  private RichTextFieldActivity target;
  
  @UiThread
  public RichTextFieldActivity_ViewBinding(RichTextFieldActivity target)
  {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found; the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public RichTextFieldActivity_ViewBinding(RichTextFieldActivity target, View source)
  {
    this.target = target;
    
    // Each lookup fails with an exception if the id is missing or the view has a different type;
    // the quoted field name is used in that error message.
    target.mRichEditor = Utils.findRequiredViewAsType(source, R.id.richTextFieldEditor, "field 'mRichEditor'", RichEditor.class);
    target.actionBoldButton = Utils.findRequiredViewAsType(source, R.id.action_bold, "field 'actionBoldButton'", ImageButton.class);
    target.actionItalicButton = Utils.findRequiredViewAsType(source, R.id.action_italic, "field 'actionItalicButton'", ImageButton.class);
    target.actionUnderLineButton = Utils.findRequiredViewAsType(source, R.id.action_underline, "field 'actionUnderLineButton'", ImageButton.class);
    target.actionAlignLeft = Utils.findRequiredViewAsType(source, R.id.action_align_left, "field 'actionAlignLeft'", ImageButton.class);
    target.actionAlignCenter = Utils.findRequiredViewAsType(source, R.id.action_align_center, "field 'actionAlignCenter'", ImageButton.class);
    target.actionAlignRight = Utils.findRequiredViewAsType(source, R.id.action_align_right, "field 'actionAlignRight'", ImageButton.class);
    target.actionInsertBullets = Utils.findRequiredViewAsType(source, R.id.action_insert_bullets, "field 'actionInsertBullets'", ImageButton.class);
    target.actionInsertNumbers = Utils.findRequiredViewAsType(source, R.id.action_insert_numbers, "field 'actionInsertNumbers'", ImageButton.class);
    target.actionStrikethrough = Utils.findRequiredViewAsType(source, R.id.action_strikethrough, "field 'actionStrikethrough'", ImageButton.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
  }
  
  /**
   * A second call throws, because the first call sets target to null before it clears the fields.
   */
  @CallSuper
  public void unbind()
  {
    RichTextFieldActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Drops the reference to the activity first, so the binding stops holding it even though the
    // fields are cleared afterwards.
    this.target = null;
    
    target.mRichEditor = null;
    target.actionBoldButton = null;
    target.actionItalicButton = null;
    target.actionUnderLineButton = null;
    target.actionAlignLeft = null;
    target.actionAlignCenter = null;
    target.actionAlignRight = null;
    target.actionInsertBullets = null;
    target.actionInsertNumbers = null;
    target.actionStrikethrough = null;
    target.linearLayout = null;
  }
}
