/*
 * Concrete binding for chat_bubble_form that finds each view once, hands the typed references to
 * ChatBubbleFormBinding, and afterwards keeps only a dirty flag. The public constructor has
 * mapBindings fill a 55-slot array, using sViewsWithIds for views with ids and binding tags for
 * the rest. The private constructor then casts each slot to its field type, clears the tags it
 * used, and stores the binding on the root. Since no variables or expressions are bound,
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear mDirtyFlags under
 * the binding's monitor.
 */
package com.callevik.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ChatBubbleFormBindingImpl extends ChatBubbleFormBinding {

  /**
   * Null because no nested bindings are mapped; the multicast header is reached by id as a plain
   * View.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slots 5 through 54 are filled from
    // here, while slots 0 to 4 hold views found through their binding tags. For example, R.id.card
    // goes to slot 8, and the private constructor casts bindings[8] to CardView for the card
    // parameter.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.callevik.android.R.id.layout_include_multicast_header, 5);
    sViewsWithIds.put(com.callevik.android.R.id.dateSectionLayout, 6);
    sViewsWithIds.put(com.callevik.android.R.id.dateTxt, 7);
    sViewsWithIds.put(com.callevik.android.R.id.card, 8);
    sViewsWithIds.put(com.callevik.android.R.id.formSection1, 9);
    sViewsWithIds.put(com.callevik.android.R.id.verticalBubbleStrip1, 10);
    sViewsWithIds.put(com.callevik.android.R.id.subChatBubbleLayout1, 11);
    sViewsWithIds.put(com.callevik.android.R.id.userNameTxt1, 12);
    sViewsWithIds.put(com.callevik.android.R.id.linearLayout21, 13);
    sViewsWithIds.put(com.callevik.android.R.id.postedDateTxt1, 14);
    sViewsWithIds.put(com.callevik.android.R.id.draftImageView1, 15);
    sViewsWithIds.put(com.callevik.android.R.id.imgVwStatus1, 16);
    sViewsWithIds.put(com.callevik.android.R.id.chatProgressBar1, 17);
    sViewsWithIds.put(com.callevik.android.R.id.formTitleTextView1, 18);
    sViewsWithIds.put(com.callevik.android.R.id.formAnswer1, 19);
    sViewsWithIds.put(com.callevik.android.R.id.formAnswerImageViewLayout1, 20);
    sViewsWithIds.put(com.callevik.android.R.id.formAnswerImageView1, 21);
    sViewsWithIds.put(com.callevik.android.R.id.formAnswerImageViewProgressBar1, 22);
    sViewsWithIds.put(com.callevik.android.R.id.downloadImageView1, 23);
    sViewsWithIds.put(com.callevik.android.R.id.retryDownloadButton1, 24);
    sViewsWithIds.put(com.callevik.android.R.id.circularProgress1, 25);
    sViewsWithIds.put(com.callevik.android.R.id.cancelProgressButton1, 26);
    sViewsWithIds.put(com.callevik.android.R.id.formAnswerTextView1, 27);
    sViewsWithIds.put(com.callevik.android.R.id.formSection, 28);
    sViewsWithIds.put(com.callevik.android.R.id.verticalBubbleStrip, 29);
    sViewsWithIds.put(com.callevik.android.R.id.subChatBubbleLayout2, 30);
    sViewsWithIds.put(com.callevik.android.R.id.userNameTxt, 31);
    sViewsWithIds.put(com.callevik.android.R.id.linearLayout2, 32);
    sViewsWithIds.put(com.callevik.android.R.id.clockImageView, 33);
    sViewsWithIds.put(com.callevik.android.R.id.postedDateTxt, 34);
    sViewsWithIds.put(com.callevik.android.R.id.draftImageView, 35);
    sViewsWithIds.put(com.callevik.android.R.id.optionsImageView, 36);
    sViewsWithIds.put(com.callevik.android.R.id.forwardedFormImage, 37);
    sViewsWithIds.put(com.callevik.android.R.id.linear_layout_formName, 38);
    sViewsWithIds.put(com.callevik.android.R.id.formTitleTextView, 39);
    sViewsWithIds.put(com.callevik.android.R.id.formAnswer, 40);
    sViewsWithIds.put(com.callevik.android.R.id.formAnswerImageViewLayout, 41);
    sViewsWithIds.put(com.callevik.android.R.id.formAnswerImageView, 42);
    sViewsWithIds.put(com.callevik.android.R.id.formAnswerImageViewProgressBar, 43);
    sViewsWithIds.put(com.callevik.android.R.id.downloadImageView, 44);
    sViewsWithIds.put(com.callevik.android.R.id.image_view_play_video, 45);
    sViewsWithIds.put(com.callevik.android.R.id.retryDownloadButton, 46);
    sViewsWithIds.put(com.callevik.android.R.id.circularProgress, 47);
    sViewsWithIds.put(com.callevik.android.R.id.image_button_cancel_progress, 48);
    sViewsWithIds.put(com.callevik.android.R.id.formAnswerTextView, 49);
    sViewsWithIds.put(com.callevik.android.R.id.add_selected_answer_in_form_bubble, 50);
    sViewsWithIds.put(com.callevik.android.R.id.bubble_form_link_button_layout, 51);
    sViewsWithIds.put(com.callevik.android.R.id.formBubbleOptionsSection, 52);
    sViewsWithIds.put(com.callevik.android.R.id.horizonatalScollViewForButtonsLayout, 53);
    sViewsWithIds.put(com.callevik.android.R.id.horizonalScrollViewInnerLay, 54);
  }
  /**
   * Starts with every bit set and is overwritten with 0x1 by the invalidateAll call that ends
   * construction. Any non-zero value means a rebind pass is still pending.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout mboundView1;

  public ChatBubbleFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 55 is the slot count: the 50 ids mapped to slots 5 through 54, plus the tag-located slots 0
    // to 4. Each index the private constructor reads therefore exists.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 55, sIncludes, sViewsWithIds));
  }
  /**
   * Casts must follow ChatBubbleFormBinding's parameter order one for one. For instance, slot 0
   * becomes subChatBubbleLayout and slot 2 becomes linkedFormAnswerCommonView. The 0 passed as
   * localFieldCount means no observable fields are tracked, which is why onFieldChange never
   * reports a change.
   */
  private ChatBubbleFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[50]
        , (android.widget.LinearLayout) bindings[51]
        , (android.widget.ImageButton) bindings[26]
        , (androidx.cardview.widget.CardView) bindings[8]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ProgressBar) bindings[17]
        , (com.github.rahatarmanahmed.cpv.CircularProgressView) bindings[47]
        , (com.github.rahatarmanahmed.cpv.CircularProgressView) bindings[25]
        , (android.widget.ImageView) bindings[33]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[44]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.ImageView) bindings[35]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.LinearLayout) bindings[40]
        , (android.widget.LinearLayout) bindings[19]
        , (com.callevik.android.SquareImageView) bindings[42]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.RelativeLayout) bindings[41]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.ProgressBar) bindings[43]
        , (android.widget.ProgressBar) bindings[22]
        , (me.grantland.widget.AutofitTextView) bindings[49]
        , (me.grantland.widget.AutofitTextView) bindings[27]
        , (android.widget.LinearLayout) bindings[52]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[39]
        , (android.widget.TextView) bindings[18]
        , (android.widget.ImageView) bindings[37]
        , (android.widget.LinearLayout) bindings[54]
        , (android.widget.HorizontalScrollView) bindings[53]
        , (android.widget.ImageButton) bindings[48]
        , (android.widget.ImageView) bindings[45]
        , (android.widget.ImageView) bindings[16]
        , (android.view.View) bindings[5]
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[38]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ImageView) bindings[36]
        , (android.widget.TextView) bindings[34]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageButton) bindings[46]
        , (android.widget.ImageButton) bindings[24]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.RelativeLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[30]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[12]
        , (android.view.View) bindings[29]
        , (android.view.View) bindings[10]
        );
    // Slots 0 to 4 were located through tags the data binding library placed on them. Clearing
    // those tags once mapping is done leaves the views' tags free for the app's own setTag use.
    this.chatBubbleCommentLayout.setTag(null);
    this.chatBubbleRecipientsLayout.setTag(null);
    this.linkedFormAnswerCommonView.setTag(null);
    // Slot 1 has no id and no public field, so it is held only in the private mboundView1. Its tag
    // still needs clearing like the others.
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.subChatBubbleLayout.setTag(null);
    // Stores this binding on the root view, so a later bind or DataBindingUtil.getBinding on the
    // same root finds it instead of mapping the views again.
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings pass. With nothing to bind,
    // that pass only resets the flag.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Written under the binding's own monitor, the same lock that hasPendingBindings and
    // executeBindings take, so a reset and a check cannot interleave.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings instead of running it here. hasPendingBindings
    // therefore reports true until that pass clears the flag.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any non-zero value counts as pending. After executeBindings the flag reads 0 until
        // invalidateAll runs again.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }


  @Override
  protected void executeBindings() {
    // Takes and clears the flags as one step under the lock. An invalidation that arrives after
    // this point sets a fresh bit and schedules another pass.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is never a change to report.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every variableId and stores nothing, because this binding holds no
    // variables.
    boolean variableSet = true;
    return variableSet;
  }
}
