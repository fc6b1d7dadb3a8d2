/*
 * Operations a presenter calls on the alerts screen: replacing or reading the backing list,
 * pushing change notifications to the list with or without a badge-count refresh, appending a
 * loading row, and reporting a missing connection.
 */
package com.callevik.android.ui.alerts;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.callevik.android.models.ModelAlert;
import com.callevik.android.ui.base.IView;

import java.util.ArrayList;

public interface INotificationView extends IView
{

    void setAlertsArrayList( @NonNull ArrayList<ModelAlert> arrayList );

    @NonNull
    ArrayList<ModelAlert> getAlertsArrayList();

    void notifyDataUsingDiffUtil( DiffUtil.DiffResult diffResult );

    void notifyDataUsingDiffUtilWithBadgeCount( DiffUtil.DiffResult diffResult );

    void notifyItemChangeWithBadgeCount( int position );

    void notifyItemChange( int position );

    void showProgressBar();

    void showToastNoInternetAvailable();

}
