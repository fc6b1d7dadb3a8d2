/*
 * Lets a chat row whose content is missing on the device fetch it from the server when its
 * download text is tapped, then store it locally. bindView wires the tap to an RxJava chain on the
 * io scheduler that loads the chat by group and chat id and keeps the response only when its
 * status is 0 or 200. It then converts the response into a ModelChat, adjusts phone, timestamps
 * and unseen flags, upserts the chat, saves a FORM chat's answer and search index, and upserts
 * each attached comment. Failures are printed and replaced by ModelChat.getDummyModelChat(), so
 * errors do not reach the click handler.
 */
package com.callevik.android.ui.chat.viewholders;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelComment;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.ui.chat.ChatUtil;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.ui.chat.helper.CurrentChatScreenHelper;
import com.callevik.android.utils.LuceneSearchUtil;
import com.callevik.android.utils.code.It;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.UUID;

public class ChatNotSyncedModelChatViewHolder extends ContainerModelChatViewHolder2<ModelChat> {


  /**
   * Filled by the binding's lookup of download_text_view; tapping it starts the fetch set up in
   * bindView.
   */
  @BindView(R.id.download_text_view)
  TextView downloadTextView;

  /**
   * ButterKnife.bind resolves ChatNotSyncedModelChatViewHolder_ViewBinding, whose super call fills
   * the fields declared in ContainerModelChatViewHolder2 before downloadTextView is set.
   */
  public ChatNotSyncedModelChatViewHolder(@NonNull View itemView, Context context, ChatListAdapterInterface chatListAdapterInterface) {
    super(itemView, context, chatListAdapterInterface);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bindView(ModelChat mModelChat, int mPosition, boolean shouldAnimate) {
    super.bindView(mModelChat, mPosition, shouldAnimate);
    hideShowReplySectionAndHandleBubbleWidth(View.GONE);

    // The listener is replaced on every bind and captures this call's mModelChat, so a recycled
    // row fetches the chat it shows now, not the one it showed before.
    downloadTextView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Observable.just does no work itself; the request is made inside flatMap so it runs on
        // the io thread chosen by subscribeOn below, and any exception it throws flows into
        // onErrorResumeNext.
        Observable.just(mModelChat).flatMap(new Function<ModelChat, ObservableSource<SPResult>>() {
          @Override
          public ObservableSource<SPResult> apply(ModelChat modelChat) throws Exception {
            // handleRequestSync runs the Retrofit call on the calling thread; a null body makes
            // Observable.just throw a NullPointerException, which is then handled like a failed
            // request.
            return Observable.just(RetrofitFactory.handleRequestSync(RetrofitFactory.getInstance().create(ServiceChatApi.class).loadChat(mModelChat.getGroupId(), mModelChat.getChatId())).body());
          }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends SPResult>>() {
          // A failed request becomes an empty SPResult instead of an error, so the next step
          // decides by status alone.
          @Override
          public ObservableSource<? extends SPResult> apply(Throwable throwable) throws Exception {
            throwable.printStackTrace();
            return Observable.just(new SPResult());
          }
        }).flatMap(new Function<SPResult, ObservableSource<ModelChat>>() {
          @Override
          public ObservableSource<ModelChat> apply(SPResult spResult) throws Exception {
            // Status 0 and 200 both count as success; any other status, or a null result, skips
            // every save and emits the dummy chat.
            if (spResult != null && (spResult.getStatus() == 0 || spResult.getStatus() == 200)) {
              return Observable.just(ApplicationFile.getInstance().getObjectMapper().convertValue(spResult.getResponse(), ModelChat.class)).map(new Function<ModelChat, ModelChat>() {
                @Override
                public ModelChat apply(ModelChat modelChat) throws Exception {
                  // Normalises the sender number with getInternationalFormattedNumber and sets the
                  // local timestamp equal to the server one.
                  modelChat.setSenderPhone(UtilitiesApplication.getInternationalFormattedNumber(modelChat.getSenderPhone()));
                  modelChat.setLocalTimestamp(modelChat.getServerTimestamp());
                  /**If Chat Is FORM Type then info of actions of this Chat is also present in associated FormAnswerObject
                   * So if ModelChat Type==FORM then save FormAnswerObject*/
                  if (modelChat.getType().equals("FORM")) {
                    // Saving the form answer has its own try, so a failing answer is only printed
                    // and the chat itself is still saved below; the chat takes the answer's action
                    // buttons only when that list is not blank.
                    try {
                      ModelFormAnswer formAnswerObject = modelChat.getModelFormAnswer();
                      ORMQueries.getFormAnswerDao().createOrUpdate(formAnswerObject);
                      //Indexing so as to make search for FORM objects possible
                      LuceneSearchUtil.insertFormAnswerForIndexing(formAnswerObject);
                      if (UtilitiesArray.notBlank(formAnswerObject.getActionButtons()))
                        modelChat.setActions(formAnswerObject.getActionButtons());
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                  // The chat is marked unseen only when canShowChatNotification for its group does
                  // not count as false under It.isFalse and the chat is either already unseen or
                  // not the logged-in user's; otherwise its flag stays as received.
                  if (!It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatNotification(modelChat.getGroupId().toString(), null))) {
                    UUID loggedInUserId = ApplicationFile.getInstance().preferencesOriginal.getLoggedInUserId();
                    if (modelChat.isUnseen() || It.isFalse(ChatUtil.isMyChat(modelChat, loggedInUserId))) {
                      modelChat.setUnseen(true);
                    }
                  }
                  // The chat is written before the next map runs, so its comments are upserted
                  // after it.
                  ORMQueries.upsertModelChat(modelChat, true);
                  return modelChat;
                }
              }).map(new Function<ModelChat, ModelChat>() {
                @Override
                public ModelChat apply(ModelChat modelChat) throws Exception {
                  // Runs only for a non-empty comments list; each comment gets this chat's id and
                  // group, a local timestamp copied from its server timestamp and the status SENT,
                  // then is upserted.
                  if (modelChat.comments != null && modelChat.comments.size() > 0) {
                    for (ModelComment modelComment : modelChat.comments) {
                      // The outer try lets one bad comment be printed and skipped while the rest
                      // are still saved; the inner one keeps a failing notification check from
                      // stopping the save.
                      try {
                        modelComment.setChatId(modelChat.getChatId());
                        modelComment.setServerTimeStamp(modelComment.getServerTimeStamp());
                        modelComment.setLocalTimeStamp(modelComment.getServerTimeStamp());
                        modelComment.setGroupId(modelChat.getGroupId());
                        modelComment.setStatus("SENT");
                        modelChat.setSenderPhone(UtilitiesApplication.getInternationalFormattedNumber(modelComment.getFromPhone()));
                        try {
                          if (!(Boolean.valueOf(It.isFalse(CurrentChatScreenHelper.getInstance().canShowChatCommentNotification(modelComment.getChatId().toString()))))) {
                            UUID loggedInUserId = ApplicationFile.getInstance().preferencesOriginal.getLoggedInUserId();
                            if (It.isFalse(ChatUtil.isMyComment(modelComment, loggedInUserId))) {
                              modelComment.setUnseen(true);
                            }
                          }
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                        ModelComment.upsertWithoutTimeStamp(modelComment, false);
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                    }
                  }
                  return modelChat;
                }
              });
            } else return Observable.just(ModelChat.getDummyModelChat());
          }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ModelChat>>() {
          // Catches anything thrown while converting or saving and emits the dummy chat instead;
          // writes done before the throw are not undone.
          @Override
          public ObservableSource<? extends ModelChat> apply(Throwable throwable) throws Exception {
            throwable.printStackTrace();
            return Observable.just(ModelChat.getDummyModelChat());
          }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<ModelChat>() {
          // The emitted chat, real or dummy, is discarded; the database writes are the chain's
          // only lasting effect.
          @Override
          public void accept(ModelChat modelChat) throws Exception {
            Log.d("", "");
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
          }
        });
      }
    });
    // This runs after the listener is set, but not while the list computes its layout (where binds
    // come from), as a change asked for there throws or binds the row again. A download started by
    // the click does not trigger it.
    if (!mChatListAdapterInterface.getChatRecyclerView().isComputingLayout())
      mChatListAdapterInterface.getChatRecyclerView().getAdapter().notifyItemChanged(mPosition, mModelChat);
  }
}
