/*
 * Shows the alert list, owning the backing list that it hands to the adapter and presenter, and
 * reacting to scrolling, taps and connectivity. onCreateView builds the views, the mark-as-read
 * listener and the adapter in that order, then requests the first page. onStart subscribes to the
 * shared event bus so that a server alert triggers a fetch of new alerts, and onStop cancels that
 * subscription. Scrolling shows a relative-date tooltip for the top visible row and asks for more
 * alerts when fewer than ten rows remain past the last visible one. A connectivity receiver,
 * registered on the first resume, refetches when the network returns and the list is still empty.
 */
package com.callevik.android.ui.alerts;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.ActivityAssociatedUserAndGroupList;
import com.callevik.android.Events.EventReceivedAlertFromServer;
import com.callevik.android.R;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.ModelAlert;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.CustomLinearLayoutManager;
import com.callevik.android.widgets.EmptyRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import javax.inject.Inject;

public class NotificationFragment extends BaseFragment implements INotificationView, NetworkStateReceiver.NetworkStateReceiverListener
{

    @BindView( R.id.rv_notification_fragment )
    EmptyRecyclerView mNotificationRecycleView;
    @BindView( R.id.date_text_view_ghost_tool_tip )
    TextView dateTextViewGhostToolTip;
    @Inject
    public NotificationPresenter<INotificationView> notificationPresenter;
    private CustomLinearLayoutManager customLinearLayoutManager;
    /**
     * setAlertsArrayList refills this same object instead of replacing it, so any holder of the
     * reference returned by getAlertsArrayList sees the new contents.
     */
    private ArrayList<ModelAlert> mAlertsArrayList;
    private NotificationListAdapter mNotificationListAdapter;
    /**
     * Built in setUpMarkAsReadClickListener, which must run before setUpNotificationRecyclerView
     * passes it to the adapter; in the other order the adapter would receive null.
     */
    private View.OnClickListener markAsReadClickListener = null;
    @BindView(R.id.no_alerts_layout) LinearLayout noAlertsEmptyLayout;
    @BindView(R.id.no_alerts) TextView noAlertsTexView;
    /**
     * Null until the first onResume; once set, it stops addInternetListener from creating a second
     * receiver.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        super.onCreateView( inflater, container, savedInstanceState );
        final View view = inflater.inflate( R.layout.fragment_notification_recyclerview, container, false );
        ButterKnife.bind( this, view );

        // Created before the adapter is set up, so the adapter and presenter work on this list
        // from the start.
        mAlertsArrayList = new ArrayList<>();
        // The code point is converted to its UTF-16 chars and appended to the empty-list message.
        String thumbsIcon = new String(Character.toChars(0x1F44D));

        noAlertsTexView.setText(getString(R.string.no_notifications) + thumbsIcon);
        // Order matters: the listener must exist before the adapter is built, and the layout
        // manager created inside setUpNotificationRecyclerView must exist before the scroll
        // listener queries it.
        setUpMarkAsReadClickListener();
        notificationPresenter.setUpServiceInterfaceCompanyApi();
        setUpNotificationRecyclerView();
        setUpRecyclerViewAddOnScrollListener();
        getAlerts();
        return view;
    }

    @Override
    protected void inject( FragmentComponent fragmentComponent )
    {
        fragmentComponent.inject( this );
    }

    @Override
    public void onStart()
    {
        super.onStart();
        final NotificationFragment notificationFragment = this;
        // The subscription is added to this fragment's container from register, so unregister in
        // onStop disposes it. Events are handled on the main thread and any type other than
        // EventReceivedAlertFromServer is ignored; because the bus replays its latest event,
        // subscribing can deliver an earlier event at once.
        AlertsEventBus.getInstance()
                      .register( this )
                      .add( AlertsEventBus.getInstance()
                                          .toObservable()
                                          .observeOn( AndroidSchedulers.mainThread() )
                                          .subscribe( event ->
                                                      {
                                                          if ( event instanceof EventReceivedAlertFromServer )
                                                          {
                                                              notificationFragment.onEventMainThread( (EventReceivedAlertFromServer) event );
                                                          }
                                                      } ) );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Any alert hides the empty layout; an empty list shows it.
        if(getAlertsArrayList() != null && getAlertsArrayList().size() != 0)
        {
            hideNoAlertLayout();
        }
        else
        {
            visibleNoAlertLayout();
        }
        // Only the first call creates a receiver; later resumes return early.
        addInternetListener();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Disposes the subscription added in onStart, so bus events are not handled while the
        // fragment is stopped.
        AlertsEventBus.getInstance().unregister( this );
    }

    @Override
    public void onDestroy()
    {
        // Skipped when no receiver was created or the fragment is no longer attached to an
        // activity.
        if ( It.isNotNull( getActivity() ) && It.isNotNull( networkStateReceiver ) )
        {
            getActivity().unregisterReceiver( networkStateReceiver );
            networkStateReceiver.removeListener( this );
        }

        super.onDestroy();
    }

    @Override
    public void setAlertsArrayList( @NonNull ArrayList<ModelAlert> arrayList )
    {
        // If arrayList is this same object, clear empties it first and the result is an empty
        // list.
        mAlertsArrayList.clear();
        mAlertsArrayList.addAll( arrayList );
    }

    @NonNull
    @Override
    public ArrayList<ModelAlert> getAlertsArrayList()
    {
        return mAlertsArrayList;
    }

    @Override
    public void notifyDataUsingDiffUtil( DiffUtil.DiffResult diffResult )
    {
        // The diff result has to describe the change to the contents now held in mAlertsArrayList,
        // since the adapter applies it as moves, inserts and removals.
        mNotificationListAdapter.dispatchUpdatesTo( diffResult );
    }

    @Override
    public void notifyDataUsingDiffUtilWithBadgeCount( DiffUtil.DiffResult diffResult )
    {
        // The cast requires the host to be ActivityAssociatedUserAndGroupList; any other host
        // throws ClassCastException.
        mNotificationListAdapter.dispatchUpdatesTo( diffResult );
        ( (ActivityAssociatedUserAndGroupList) getActivity() ).updateBadgeCount();
    }

    @Override
    public void notifyItemChangeWithBadgeCount( int position )
    {
        mNotificationListAdapter.notifyItemChanged( position );
        ( (ActivityAssociatedUserAndGroupList) getActivity() ).updateBadgeCount();
    }

    @Override
    public void notifyItemChange( int position )
    {
        mNotificationListAdapter.notifyItemChanged( position );
    }

    @Override
    public void showProgressBar()
    {
        // Appends an empty ModelAlert as the last row and notifies only its index; for example, a
        // list of 20 gets it at index 20.
        ModelAlert modelAlert = new ModelAlert();
        getAlertsArrayList().add( modelAlert );
        mNotificationListAdapter.notifyItemInserted( getAlertsArrayList().size() - 1 );
    }

    /**
     * Called from the bus subscription on the main thread; asks the presenter for new alerts.
     */
    public void onEventMainThread( EventReceivedAlertFromServer event )
    {
        notificationPresenter.getNewAlerts();
    }

    @Override
    public void showToastNoInternetAvailable()
    {
        showToast( R.string.no_internet_connection );
    }

    public void getAlerts()
    {
        notificationPresenter.getAlerts();
    }

    private void setUpNotificationRecyclerView()
    {
        // objectMapper is set on the BaseFragment side during injection, before onCreateView runs.
        mNotificationListAdapter = new NotificationListAdapter( getActivity(), getAlertsArrayList(), objectMapper, markAsReadClickListener );
        mNotificationRecycleView.setAdapter( mNotificationListAdapter );
        // Kept in a field because the scroll listener reads visible positions from it.
        customLinearLayoutManager = new CustomLinearLayoutManager( mNotificationRecycleView.getContext() );
        mNotificationRecycleView.setLayoutManager( customLinearLayoutManager );
        if(getAlertsArrayList() != null && getAlertsArrayList().size() != 0)
        {
            hideNoAlertLayout();
        }
        else
        {
            visibleNoAlertLayout();
        }
    }

    private void setUpMarkAsReadClickListener()
    {
        markAsReadClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Walks five parents up from the tapped view to reach the direct child of the
                // RecyclerView, the only view it can map to an adapter position. NO_POSITION, for
                // example while a layout is pending, ends the tap.
                int itemPosition = mNotificationRecycleView.getChildAdapterPosition( (View) v.getParent()
                                                                                             .getParent()
                                                                                             .getParent()
                                                                                             .getParent()
                                                                                             .getParent() );
                if ( itemPosition == RecyclerView.NO_POSITION )
                {
                    return;
                }
                // Without a connection only a toast is shown and the alert keeps its status.
                if ( UtilitiesApplication.checkIfInternetAvailable() )
                {
                    ModelAlert modelAlert = getAlertsArrayList().get( itemPosition );
                    // The row is marked and redrawn locally before the presenter call, so the
                    // change shows without waiting for the server.
                    modelAlert.setStatus( "QUEUED" );
                    getAlertsArrayList().set( itemPosition, modelAlert );
                    mNotificationListAdapter.notifyItemChanged( itemPosition );
                    notificationPresenter.updateAlertStatus( getAlertsArrayList().get( itemPosition ).getAlertId() );
                }
                else
                {
                    showToastNoInternetAvailable();
                }
            }
        };
    }

    private void setUpRecyclerViewAddOnScrollListener()
    {
        // Listening to recyclerView On scroll for Showing Tooltip and pagination
        mNotificationRecycleView.addOnScrollListener( new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled( @NonNull RecyclerView recyclerView, int dx, int dy )
            {
                super.onScrolled( recyclerView, dx, dy );
                int firstVisibleItemPosition = customLinearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = customLinearLayoutManager.findLastVisibleItemPosition();
                // Function for display the Tooltip
                displayDateGhostToolTip( firstVisibleItemPosition, lastVisibleItemPosition );
                // Function for Pagination
                getMoreAlertsFromServer( lastVisibleItemPosition );
            }

            @Override
            public void onScrollStateChanged( @NonNull RecyclerView recyclerView, int newState )
            {
                super.onScrollStateChanged( recyclerView, newState );
                switch ( newState )
                {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Each time scrolling stops, the tooltip is hidden 1300 ms later; a new
                        // scroll within that time can show it again, and the pending hide still
                        // runs.
                        new Handler().postDelayed( new Runnable()
                                                   {
                                                       @Override
                                                       public void run()
                                                       {
                                                           dateTextViewGhostToolTip.setVisibility( View.GONE );
                                                       }
                                                   },
                                                   1300 );
                        break;
                }
            }
        } );
    }

    private void getMoreAlertsFromServer( int lastVisibleItemPosition )
    {
        // Counts rows after the last visible one: with 50 alerts and last visible index 45, 50 -
        // 45 = 5 < 10, so getAlerts runs, and it runs again on each scroll callback while the
        // count stays under 10.
        int maximumVisibleItem = getAlertsArrayList().size() - lastVisibleItemPosition;
        if ( maximumVisibleItem < 10 )
        {
            getAlerts();
        }
    }

    private void displayDateGhostToolTip( int firstVisibleItemPosition, int lastVisibleItemPosition )
    {
        // No tooltip when no row is visible or a single row fills the view.
        if ( firstVisibleItemPosition == RecyclerView.NO_POSITION || firstVisibleItemPosition == lastVisibleItemPosition )
        {
            return;
        }
        dateTextViewGhostToolTip.setVisibility( View.VISIBLE );
        // A row without a creation time yields an empty string, which hides the tooltip again.
        String date = getDate( getAlertsArrayList().get( firstVisibleItemPosition ) );
        if ( It.isEmpty( date ) )
        {
            dateTextViewGhostToolTip.setVisibility( View.GONE );
        }
        else
        {
            dateTextViewGhostToolTip.setText( date );
        }
    }

    private String getDate( final ModelAlert modelAlert )
    {
        String stringDate = "";
        if(It.isNotNull( modelAlert ) && It.isNotNull( modelAlert.getCreatedOn() ))
        {

            // The smallest unit is a day, so two alerts created a few hours apart on the same day
            // get the same text.
            stringDate = (String) DateUtils.getRelativeTimeSpanString( modelAlert.getCreatedOn(),
                    System.currentTimeMillis(),
                    DateUtils.DAY_IN_MILLIS);
        }
        return stringDate;
    }

    private void addInternetListener()
    {
        if ( It.isNotNull( networkStateReceiver ) )
        {
            return;
        }
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        if ( It.isNotNull( getActivity() ) )
        {
            // If there is no activity yet, the receiver stays in the field unregistered, and later
            // resumes skip registration because the field is already set.
            getActivity().registerReceiver(networkStateReceiver, new IntentFilter( android.net.ConnectivityManager.CONNECTIVITY_ACTION ));
        }
    }

    @Override
    public void networkAvailable()
    {
        // Waits 2000 ms, then fetches only if the list is still empty, so a list that already
        // holds alerts is not reloaded.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (It.isEmptyList( getAlertsArrayList()) )
                {
                    getAlerts();
                }

            }
        }, 2000 );
    }

    public void hideNoAlertLayout()
    {
        noAlertsEmptyLayout.setVisibility( View.GONE );
    }

    public void visibleNoAlertLayout()
    {
        noAlertsEmptyLayout.setVisibility( View.VISIBLE );
    }

    @Override
    public void networkUnavailable()
    {
        Log.d( "", "" );
    }
}
