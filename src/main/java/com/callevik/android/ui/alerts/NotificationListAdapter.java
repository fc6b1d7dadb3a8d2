/*
 * Feeds the alert list into a RecyclerView as two row kinds. Alerts with an id become notification
 * rows built by NotificationHolder, and entries without one become loader rows. Every holder
 * shares this adapter's list, object mapper and mark-as-read listener. Counting items also toggles
 * the notification fragment's empty-state layout. List changes reach the view through DiffUtil
 * results passed to dispatchUpdatesTo.
 */
package com.callevik.android.ui.alerts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.R;
import com.callevik.android.models.ModelAlert;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same event-type strings that NotificationHolder matches on.
     */
    public static final String FORM_SUBMITTED = "FORM_SUBMITTED";
    public static final String MISCELLANEOUS = "MISCELLANEOUS";
    public static final int ITEM_TYPE_ALERT = 0;
    public static final int ITEM_TYPE_LOADER = 1;
    /**
     * Shared by reference with every NotificationHolder, which indexes it by adapter position.
     */
    private ArrayList<ModelAlert> alertsArrayList;
    /**
     * Passed to holders, which cast it to Activity for navigation and use it for colors and
     * strings.
     */
    private Context context;
    private ObjectMapper objectMapper;
    private View.OnClickListener markAsReadClickListener;

    public NotificationListAdapter(Context context,
                                   ArrayList<ModelAlert> alertsArrayList,
                                   ObjectMapper objectMapper,
                                   View.OnClickListener markAsReadClickListener) {
        this.alertsArrayList = alertsArrayList;
        this.context = context;
        this.objectMapper = objectMapper;
        this.markAsReadClickListener = markAsReadClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case ITEM_TYPE_ALERT:
                View alertsView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.notification_card_view, parent, false);
                // Unknown view types below fall back to the same alert row layout.
                NotificationHolder alertsHolder = new NotificationHolder(alertsView,
                        alertsArrayList, context, objectMapper, markAsReadClickListener);
                return alertsHolder;
            case ITEM_TYPE_LOADER:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_chat_loader, parent, false);
                // Rows with no alert id use the loader layout.
                LoaderViewHolder<? super ModelAlert> holder = new LoaderViewHolder<>(view);
                return holder;
            default:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.notification_card_view, parent, false);
                NotificationHolder viewHolder = new NotificationHolder(v, alertsArrayList,
                        context, objectMapper, markAsReadClickListener);
                return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {

            case ITEM_TYPE_ALERT:
                NotificationHolder notificationHolder = (NotificationHolder) holder;
                // clearView runs before bindView so a recycled holder starts from empty text and a
                // hidden progress bar.
                notificationHolder.clearView();
                notificationHolder.bindView(alertsArrayList.get(position), position);
                break;
            case ITEM_TYPE_LOADER:
                LoaderViewHolder<? super ModelAlert> loaderViewHolder = (LoaderViewHolder<? super ModelAlert>) holder;
                loaderViewHolder.clearView();
                // The loader row is also handed the list entry at this position.
                loaderViewHolder.bindView(alertsArrayList.get(position), position);
                break;
            default:
                NotificationHolder holder1 = (NotificationHolder) holder;
                holder1.clearView();
                holder1.bindView(alertsArrayList.get(position), position);
                break;
        }
    }

    @Override
    public int getItemCount() {

        // RecyclerView asks for the count often, so the empty-state layout is refreshed as a side
        // effect whenever the host activity's active fragment is the notification fragment.
        if (context instanceof ActivityAssociatedUserAndGroupList) {
            ActivityAssociatedUserAndGroupList activityAssociatedUserAndGroupList = (ActivityAssociatedUserAndGroupList) context;
            if (activityAssociatedUserAndGroupList.activeFragment instanceof NotificationFragment) {
                NotificationFragment notificationFragment = (NotificationFragment) activityAssociatedUserAndGroupList.activeFragment;
                if (It.isEmptyList(alertsArrayList)) {
                    notificationFragment.visibleNoAlertLayout();
                } else {
                    notificationFragment.hideNoAlertLayout();
                }
            }
        }

        // A list with no items gives a count of 0.
        return It.isNotEmptyList(alertsArrayList) ? alertsArrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The row kind depends only on whether the entry has an alert id.
        if (It.isNotNull(alertsArrayList.get(position).getAlertId())) {
            return ITEM_TYPE_ALERT;
        } else {
            return ITEM_TYPE_LOADER;
        }
    }

    /**
     * Sends only change notifications. The shared list must already hold the new items, because
     * the rebinds triggered here read from it.
     */
    public void dispatchUpdatesTo(DiffUtil.DiffResult diffResult) {
        diffResult.dispatchUpdatesTo(this);
    }
}
