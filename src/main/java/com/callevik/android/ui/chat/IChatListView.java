/*
 * Defines the view side of the chat list screen that the presenter drives. It covers showing
 * loaded, filtered or searched chats, reporting empty and error states, handling progress and
 * loader indicators, and scrolling or updating single rows by position. It extends IView and
 * re-declares showToast. Every member is abstract, so each implementing screen decides how these
 * states appear.
 */
package com.callevik.android.ui.chat;

import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.ui.base.IView;
import com.callevik.android.ui.chat.adapter.ChatListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public interface IChatListView extends IView {

    void setUpEmptyView(int emptyString, int image, int emptySubString);

    void showBackToAllChatsAndHideChatOptionLayout(boolean isBackToAllChats);

    void showFilterResults(List<ModelChat> filterList);

    List<ModelChat> getCurrentChatList();

    void showToastMessage(String toastMessage);

    void hideSearchProgressView();

    /**
     * Takes the new list together with a DiffUtil.DiffResult, which a RecyclerView adapter can
     * apply through dispatchUpdatesTo instead of a full refresh.
     */
    void showResults(List<ModelChat> result, boolean isLoadMore, DiffUtil.DiffResult diffResult, boolean allChatsFinished);

    void noContactFound();

    void noChatFound();

    void someErrorOccurredLoadingFromServer();

    void someErrorOccurredLoadingFormsFromDb();

    void noMoreChatFound();

    void refreshListItemUsingPosition(int position);

    void removeListItemUsingPosition(int position);

    void hideProgressBar();

    void scrollToUnreadMessagePosition(Integer position, boolean smoothScroll);

    void showProgressBar(boolean fromToolbar);

    void showNoInternet();

    void scrollToPosition(int mPosition, boolean smoothScroll);

    void showLoaderView();

    void hideLoaderView();

    void showSearchProgressView();

    void searchTextIsEmpty();

    void showErrorMessage();

    ChatListAdapter getChatListAdapter();

    void resetUnreadChatMessagesIfUnreadChatPresent();

    void updateListItemUsingposition(int position, ModelChat modelChat, boolean isFromShowAllChat);

    boolean fromCase();

    void postToRecyclerViewThread(Runnable runnable);

    void showUserProfileActivity(UUID userId);

    void setGroupmemberList(ArrayList groupmemberList);

    List<ModelGroupMember> getGroupmemberList();

    /**
     * Overrides IView's declaration; showToastMessage is the variant that takes a String.
     */
    @Override
    void showToast(int messageResId);

    int getLastBottomVisibleItemPosition();

    int getLastTopVisibleItemPosition();

    void showNoMoreChats();

    void showFormsList(ArrayList<UUID> formsList, int chatPosition);

    void nullGroupId();

    void nullContactId();

    void noGroupFound();
}
