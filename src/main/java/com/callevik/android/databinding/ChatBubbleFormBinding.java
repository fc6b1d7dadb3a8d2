/*
 * Gives typed, non-null access to every id-bearing view of the chat_bubble_form layout, along with
 * the static ways to obtain such a binding. The inflate overloads build the view tree and the
 * binding together through DataBindingUtil. The bind overloads attach a binding to a view tree
 * that already exists. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so the instance actually returned
 * is a subclass, such as ChatBubbleFormBindingImpl, which locates each view and hands it to the
 * protected constructor in a fixed parameter order.
 */
package com.callevik.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.callevik.android.SquareImageView;

/**
 * Holds no state beyond the final view references set once at construction, so callers can read
 * them directly as soon as inflate or bind returns. Nothing in this class pushes data into those
 * views.
 */
public abstract class ChatBubbleFormBinding extends ViewDataBinding {

  /**
   * Many views come in pairs whose names differ only by a trailing 1, such as formSection and
   * formSection1. The two members of a pair are distinct views with distinct ids, so code that
   * updates one copy leaves the other untouched.
   */
  @NonNull
  public final LinearLayout addSelectedAnswerInFormBubble;

  @NonNull
  public final LinearLayout bubbleFormLinkButtonLayout;

  @NonNull
  public final ImageButton cancelProgressButton1;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout chatBubbleCommentLayout;

  @NonNull
  public final LinearLayout chatBubbleRecipientsLayout;

  @NonNull
  public final ProgressBar chatProgressBar1;

  @NonNull
  public final CircularProgressView circularProgress;

  @NonNull
  public final CircularProgressView circularProgress1;

  @NonNull
  public final ImageView clockImageView;

  @NonNull
  public final LinearLayout dateSectionLayout;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final ImageView downloadImageView;

  @NonNull
  public final ImageView downloadImageView1;

  @NonNull
  public final ImageView draftImageView;

  @NonNull
  public final ImageView draftImageView1;

  @NonNull
  public final LinearLayout formAnswer;

  @NonNull
  public final LinearLayout formAnswer1;

  /**
   * Typed as the app's SquareImageView, while its counterpart formAnswerImageView1 is a plain
   * ImageView, so calls specific to SquareImageView compile only against this field.
   */
  @NonNull
  public final SquareImageView formAnswerImageView;

  @NonNull
  public final ImageView formAnswerImageView1;

  @NonNull
  public final RelativeLayout formAnswerImageViewLayout;

  @NonNull
  public final RelativeLayout formAnswerImageViewLayout1;

  @NonNull
  public final ProgressBar formAnswerImageViewProgressBar;

  @NonNull
  public final ProgressBar formAnswerImageViewProgressBar1;

  @NonNull
  public final me.grantland.widget.AutofitTextView formAnswerTextView;

  @NonNull
  public final me.grantland.widget.AutofitTextView formAnswerTextView1;

  @NonNull
  public final LinearLayout formBubbleOptionsSection;

  @NonNull
  public final LinearLayout formSection;

  @NonNull
  public final LinearLayout formSection1;

  @NonNull
  public final TextView formTitleTextView;

  @NonNull
  public final TextView formTitleTextView1;

  @NonNull
  public final ImageView forwardedFormImage;

  @NonNull
  public final LinearLayout horizonalScrollViewInnerLay;

  @NonNull
  public final HorizontalScrollView horizonatalScollViewForButtonsLayout;

  @NonNull
  public final ImageButton imageButtonCancelProgress;

  @NonNull
  public final ImageView imageViewPlayVideo;

  @NonNull
  public final ImageView imgVwStatus1;

  /**
   * Declared as a plain View rather than a nested binding, so anything inside this header has to
   * be looked up on the view itself.
   */
  @NonNull
  public final View layoutIncludeMulticastHeader;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout21;

  @NonNull
  public final LinearLayout linearLayoutFormName;

  @NonNull
  public final LinearLayout linkedFormAnswerCommonView;

  @NonNull
  public final ImageView optionsImageView;

  @NonNull
  public final TextView postedDateTxt;

  @NonNull
  public final TextView postedDateTxt1;

  @NonNull
  public final ImageButton retryDownloadButton;

  @NonNull
  public final ImageButton retryDownloadButton1;

  @NonNull
  public final LinearLayout subChatBubbleLayout;

  @NonNull
  public final RelativeLayout subChatBubbleLayout1;

  @NonNull
  public final RelativeLayout subChatBubbleLayout2;

  @NonNull
  public final TextView userNameTxt;

  @NonNull
  public final TextView userNameTxt1;

  @NonNull
  public final View verticalBubbleStrip;

  @NonNull
  public final View verticalBubbleStrip1;

  /**
   * Takes every view as a positional argument in the same order the fields are declared. A
   * subclass passes its located views in exactly this order. Adding, removing or reordering a
   * parameter therefore means changing the matching cast list in the subclass as well; otherwise
   * views land in the wrong fields or fail their casts.
   */
  protected ChatBubbleFormBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount,
      final LinearLayout addSelectedAnswerInFormBubble,
      final LinearLayout bubbleFormLinkButtonLayout,
      final ImageButton cancelProgressButton1, final CardView card,
      final LinearLayout chatBubbleCommentLayout, final LinearLayout chatBubbleRecipientsLayout,
      final ProgressBar chatProgressBar1, final CircularProgressView circularProgress,
      final CircularProgressView circularProgress1, final ImageView clockImageView,
      final LinearLayout dateSectionLayout, final TextView dateTxt, final ImageView downloadImageView,
      final ImageView downloadImageView1, final ImageView draftImageView,
      final ImageView draftImageView1, final LinearLayout formAnswer, final LinearLayout formAnswer1,
      final SquareImageView formAnswerImageView, final ImageView formAnswerImageView1,
      final RelativeLayout formAnswerImageViewLayout, final RelativeLayout formAnswerImageViewLayout1,
      final ProgressBar formAnswerImageViewProgressBar, final ProgressBar formAnswerImageViewProgressBar1,
      final me.grantland.widget.AutofitTextView formAnswerTextView,
      final me.grantland.widget.AutofitTextView formAnswerTextView1,
      final LinearLayout formBubbleOptionsSection, final LinearLayout formSection,
      final LinearLayout formSection1, final TextView formTitleTextView, final TextView formTitleTextView1,
      final ImageView forwardedFormImage, final LinearLayout horizonalScrollViewInnerLay,
      final HorizontalScrollView horizonatalScollViewForButtonsLayout,
      final ImageButton imageButtonCancelProgress, final ImageView imageViewPlayVideo,
      final ImageView imgVwStatus1, final View layoutIncludeMulticastHeader,
      final LinearLayout linearLayout2, final LinearLayout linearLayout21,
      final LinearLayout linearLayoutFormName, final LinearLayout linkedFormAnswerCommonView,
      final ImageView optionsImageView, final TextView postedDateTxt, final TextView postedDateTxt1,
      final ImageButton retryDownloadButton, final ImageButton retryDownloadButton1,
      final LinearLayout subChatBubbleLayout, final RelativeLayout subChatBubbleLayout1,
      final RelativeLayout subChatBubbleLayout2, final TextView userNameTxt, final TextView userNameTxt1,
      final View verticalBubbleStrip, final View verticalBubbleStrip1) {

    // localFieldCount sizes the base class's table of observed fields. ChatBubbleFormBindingImpl
    // passes 0 here, so nothing is observed.
    super(bindingComponent, root, localFieldCount);

    // Each assignment stores the reference the subclass located, with no check. The @NonNull
    // promise on the fields therefore rests on the subclass having found every view.
    this.addSelectedAnswerInFormBubble = addSelectedAnswerInFormBubble;
    this.bubbleFormLinkButtonLayout = bubbleFormLinkButtonLayout;
    this.cancelProgressButton1 = cancelProgressButton1;
    this.card = card;
    this.chatBubbleCommentLayout = chatBubbleCommentLayout;
    this.chatBubbleRecipientsLayout = chatBubbleRecipientsLayout;
    this.chatProgressBar1 = chatProgressBar1;
    this.circularProgress = circularProgress;
    this.circularProgress1 = circularProgress1;
    this.clockImageView = clockImageView;
    this.dateSectionLayout = dateSectionLayout;
    this.dateTxt = dateTxt;
    this.downloadImageView = downloadImageView;
    this.downloadImageView1 = downloadImageView1;
    this.draftImageView = draftImageView;
    this.draftImageView1 = draftImageView1;
    this.formAnswer = formAnswer;
    this.formAnswer1 = formAnswer1;
    this.formAnswerImageView = formAnswerImageView;
    this.formAnswerImageView1 = formAnswerImageView1;
    this.formAnswerImageViewLayout = formAnswerImageViewLayout;
    this.formAnswerImageViewLayout1 = formAnswerImageViewLayout1;
    this.formAnswerImageViewProgressBar = formAnswerImageViewProgressBar;
    this.formAnswerImageViewProgressBar1 = formAnswerImageViewProgressBar1;
    this.formAnswerTextView = formAnswerTextView;
    this.formAnswerTextView1 = formAnswerTextView1;
    this.formBubbleOptionsSection = formBubbleOptionsSection;
    this.formSection = formSection;
    this.formSection1 = formSection1;
    this.formTitleTextView = formTitleTextView;
    this.formTitleTextView1 = formTitleTextView1;
    this.forwardedFormImage = forwardedFormImage;
    this.horizonalScrollViewInnerLay = horizonalScrollViewInnerLay;
    this.horizonatalScollViewForButtonsLayout = horizonatalScollViewForButtonsLayout;
    this.imageButtonCancelProgress = imageButtonCancelProgress;
    this.imageViewPlayVideo = imageViewPlayVideo;
    this.imgVwStatus1 = imgVwStatus1;
    this.layoutIncludeMulticastHeader = layoutIncludeMulticastHeader;
    this.linearLayout2 = linearLayout2;
    this.linearLayout21 = linearLayout21;
    this.linearLayoutFormName = linearLayoutFormName;
    this.linkedFormAnswerCommonView = linkedFormAnswerCommonView;
    this.optionsImageView = optionsImageView;
    this.postedDateTxt = postedDateTxt;
    this.postedDateTxt1 = postedDateTxt1;
    this.retryDownloadButton = retryDownloadButton;
    this.retryDownloadButton1 = retryDownloadButton1;
    this.subChatBubbleLayout = subChatBubbleLayout;
    this.subChatBubbleLayout1 = subChatBubbleLayout1;
    this.subChatBubbleLayout2 = subChatBubbleLayout2;
    this.userNameTxt = userNameTxt;
    this.userNameTxt1 = userNameTxt1;
    this.verticalBubbleStrip = verticalBubbleStrip;
    this.verticalBubbleStrip1 = verticalBubbleStrip1;
  }

  /**
   * Inflates chat_bubble_form with the default binding component. root may be null, and
   * attachToRoot decides whether the new view is added to root, as it does with
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ChatBubbleFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatBubbleFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil creates the binding that the data binding library associates with this
    // layout id. The cast to this abstract type holds because that binding extends it.
    return ((ChatBubbleFormBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.callevik.android.R.layout.chat_bubble_form, root, attachToRoot, component));
  }

  @NonNull
  public static ChatBubbleFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the overload below, using the default component. This suits callers who will add the
    // returned view to a parent themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChatBubbleFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Passes a null parent and attachToRoot false. The returned root therefore has no parent, and
    // the layout attributes on its root element that depend on a parent are not resolved at
    // inflation time.
    return ((ChatBubbleFormBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.callevik.android.R.layout.chat_bubble_form, null, false, component));
  }

  /**
   * Wraps a chat_bubble_form view that is already inflated, using the default component. The view
   * must come from this layout, or the library cannot produce this binding type for it.
   */
  public static ChatBubbleFormBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ChatBubbleFormBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Goes through ViewDataBinding's protected static bind with this layout id, which builds the
    // binding for the given view. The cast relies on that binding being a subclass of this type.
    return (ChatBubbleFormBinding)bind(component, view, com.callevik.android.R.layout.chat_bubble_form);
  }
}
