/*
 * Loads notification alerts page by page into the view's list, reading from the local database
 * first and then from the server, and marks single alerts as read. getAlerts is the entry point
 * for paging: it appends the next database page and, once the database runs short, calls
 * getAlertsFromServer, which stores a server page and re-reads the database. getNewAlerts prepends
 * newer database rows, and updateAlertStatus reports a read status to the server and refreshes one
 * row. The work runs on the io scheduler, and the results go to the view on the UI scheduler as
 * DiffUtil results or positions. setUpServiceInterfaceCompanyApi must run before any server call,
 * and the four boolean flags keep a second page load from starting while one is running.
 */
package com.callevik.android.ui.alerts;

import android.util.Log;
import android.util.Pair;

import androidx.recyclerview.widget.DiffUtil;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.AlertDiffUtil;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceCompanyApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelAlert;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import retrofit2.Call;

public class NotificationPresenter<V extends INotificationView> extends BasePresenter<V> {

    /**
     * Page size for both database and server queries, and also the threshold for detecting the
     * end: a page with fewer than 20 rows means no older rows remain at that source.
     */
    public static final int MAX_ALERTS = 20;

    /**
     * interface class objects
     */
    private ServiceInterfaceCompanyApi serviceInterfaceCompanyApi;

    /**
     * Set by field injection rather than through the constructor, so it stays null until
     * NotificationPresenter_MembersInjector.injectObjectMapper has run; it is package-private so
     * that the injector can assign it.
     */
    @Inject
    ObjectMapper objectMapper;

    /**
     * Each source has an "end reached" flag, which stops further paging, and a "call ended" flag,
     * which is false while a load is in flight; a new load starts only when the call has ended and
     * the end has not been reached.
     */
    private boolean isApiEndReached = false;
    private boolean isApiCallEnded = true;
    private boolean isDbEndReached = false;
    private boolean isDbCallEnded = true;

    /**
     * The constructor leaves serviceInterfaceCompanyApi and objectMapper unset; they need
     * setUpServiceInterfaceCompanyApi and member injection.
     */
    @Inject
    public NotificationPresenter(IView view, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(view , schedulerProvider , compositeDisposable);
    }

    /**
     * Runs on the calling thread and returns whether the server request succeeded. The outcome is
     * read from resultArrayList right after handleRequestSyncWithoutProgressDialog returns, so a
     * callback only counts if it ran before that call returned.
     */
    private Boolean getAlertsByApiCallAndStoreInDb(){
        isApiCallEnded = false;
        final ArrayList<Boolean> resultArrayList = new ArrayList<>();
        Call<SPResult> recentAlertsCall = null;
        // With more than one alert shown, it asks for alerts older than the second-last item's id;
        // otherwise it asks for the most recent page.
        if(getView().getAlertsArrayList().size() > 1){
            recentAlertsCall =  serviceInterfaceCompanyApi.getPreviousAlerts(((ModelAlert) It.getSecondLastItem(getView().getAlertsArrayList())).getAlertId() , MAX_ALERTS);
        }else{
            recentAlertsCall =  serviceInterfaceCompanyApi.getRecentAlerts(MAX_ALERTS);
        }
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(recentAlertsCall ,
                ApplicationFile.getInstance().getApplicationContext().getString(R.string.fetching_alerts),
                new CallBackSuccessAndFailure() {
                    @Override
                    public void onSuccess(SPResult spResult) {
                        Object object = spResult.getResponse();
                        // Jackson converts the untyped response into a list of ModelAlert, and
                        // each alert is upserted before the end check.
                        ArrayList<ModelAlert> alertArrayList = objectMapper.convertValue(object , objectMapper.getTypeFactory().constructCollectionType(List.class ,
                                ModelAlert.class));
                        saveAlertsInDatabase(alertArrayList);
                        // For example, a response of 7 alerts is fewer than 20, so isApiEndReached
                        // becomes true and later calls to getAlertsFromServer do nothing.
                        if(It.isEmptyList(alertArrayList) || (alertArrayList.size() < MAX_ALERTS)){
                            isApiEndReached = true;
                        }
                        resultArrayList.add(true);
                    }

                    @Override
                    public void onFailure(SPResult spResult) {
                        Log.d("" , "");
                        resultArrayList.add(false);
                    }
                });
        // No callback recorded a result, so the call is treated as a failure.
        if(resultArrayList.size() == 0){
            resultArrayList.add(false);
        }
        return resultArrayList.get(0);
    }

    private void saveAlertsInDatabase(ArrayList<ModelAlert> alertArrayList){
        for (ModelAlert alert : alertArrayList){
            try {
                // Each alert is upserted on its own, so one SQLException is only printed and the
                // remaining alerts are still saved.
                ORMQueries.getAlertDao().createOrUpdate(alert);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear scan that returns the index of the first alert whose id matches, or -1 if none does;
     * for example, a match on the third element returns 2.
     */
    private Integer getAlertPosition(UUID alertId , ArrayList<ModelAlert> alertArrayList){
        int position = -1;
        for(ModelAlert alert : alertArrayList){
            position = position + 1;
            if(It.isSame(alert.getAlertId() , alertId)){
                return position;
            }
        }
        return -1;
    }

    /**
     * Sends the status map to the server and returns true only if the success callback ran before
     * the request helper returned; no recorded result gives false.
     */
    private Boolean updateAlertStatusByApiCall(HashMap alertStatus){
        Call<SPResult> alertUpdateCall = serviceInterfaceCompanyApi.updateAlertStatusAsRead(alertStatus);
        final ArrayList<Boolean> resultArrayList = new ArrayList<>();
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(alertUpdateCall ,
                ApplicationFile.getInstance().getApplicationContext().getString(R.string.fetching_alerts),
                new CallBackSuccessAndFailure() {
                    @Override
                    public void onSuccess(SPResult spResult) {
                        resultArrayList.add(true);
                    }

                    @Override
                    public void onFailure(SPResult spResult) {
                        resultArrayList.add(false);
                    }
                });
            if(resultArrayList.size() == 0){
                return false;
            }
            return resultArrayList.get(0);
    }

    /**
     * Guarded by isApiCallEnded and isApiEndReached, so repeated scroll-triggered calls start at
     * most one server load at a time. The synchronized lock covers only this check and the
     * scheduling; the load itself runs later on the io thread.
     */
    private synchronized void getAlertsFromServer() {
        if(It.isTrue(isApiCallEnded) && It.isFalse(isApiEndReached)){
            // Without a connection it shows a toast and leaves isApiCallEnded true, so a later
            // call can retry.
            if(!UtilitiesApplication.checkIfInternetAvailable()){
                getView().showToastNoInternetAvailable();
                isApiCallEnded = true;
                return;
            }
            getView().showProgressBar();
            isApiCallEnded = false;
            getCompositeDisposable().add(Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<Pair<Boolean, DiffUtil.DiffResult>>>() {
                        @Override
                        public ObservableSource<Pair<Boolean,DiffUtil.DiffResult>> apply(Integer integer) throws Exception {
                            ArrayList<ModelAlert> tempAlertsList = new ArrayList<>();
                            // The server rows go into the database first; the list shown is then
                            // rebuilt from the database, and the API result only decides whether
                            // the UI is notified.
                            Boolean resultAfterApiCall = getAlertsByApiCallAndStoreInDb();
                            if(getView().getAlertsArrayList().size() > 1){
                                ModelAlert secondLastItem = (ModelAlert) It.getSecondLastItem(getView().getAlertsArrayList());
                                // The shown list minus its last entry is kept, then database rows
                                // older than the second-last item's createdOn are appended, up to
                                // 20.
                                tempAlertsList.addAll(getView().getAlertsArrayList().subList(0 , getView().getAlertsArrayList().size()-1));
                                tempAlertsList.addAll(ORMQueries.getOlderAlerts(secondLastItem.getCreatedOn() , (long)MAX_ALERTS));
                            }else{
                                tempAlertsList.addAll(ORMQueries.getAlerts((long)MAX_ALERTS));
                            }
                            // The diff must be computed against the old list before
                            // setAlertsArrayList replaces it, or DiffUtil would compare the new
                            // list with itself.
                            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AlertDiffUtil(getView().getAlertsArrayList() , tempAlertsList));
                            getView().setAlertsArrayList(tempAlertsList);
                            return Observable.just(new Pair<Boolean , DiffUtil.DiffResult>(resultAfterApiCall , diffResult));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<Pair<Boolean, DiffUtil.DiffResult>>() {
                        @Override
                        public void accept(Pair<Boolean, DiffUtil.DiffResult> booleanResultPair) throws Exception {
                            // The diff and badge update go to the view only when the server call
                            // reported success.
                            if(It.isTrue(booleanResultPair.first)){
                                getView().notifyDataUsingDiffUtilWithBadgeCount(booleanResultPair.second);
                            }
                            // isApiCallEnded is set back to true here, after a result reaches
                            // the UI thread, or in the error consumer below.
                            isApiCallEnded = true;
                        }
                    } , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            isApiCallEnded = true;
                        }
                    }));
        }
    }

    /**
     * Must be called before any method that reaches the server, because serviceInterfaceCompanyApi
     * is assigned only here.
     */
    public void setUpServiceInterfaceCompanyApi(){
        serviceInterfaceCompanyApi = RetrofitFactory.getInstance().create(ServiceInterfaceCompanyApi.class);
    }

    /**
     * Appends the next database page. While the database still has rows and no read is running, it
     * loads and diffs one page; once the database end is reached and no read is running, it goes
     * straight to the server.
     */
    public synchronized void getAlerts(){
        if(It.isTrue(isDbCallEnded) && It.isFalse(isDbEndReached)){
            isDbCallEnded = false;
            getCompositeDisposable().add(Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<Pair<Boolean,DiffUtil.DiffResult>>>() {
                        @Override
                        public ObservableSource<Pair<Boolean, DiffUtil.DiffResult>> apply(Integer integer) throws Exception {
                            List<ModelAlert> alertsFromDb;
                            ArrayList<ModelAlert> tempAlertsList = new ArrayList<>();
                            // An empty list loads the newest 20 rows; otherwise it keeps the whole
                            // current list and appends up to 20 rows older than the last item's
                            // createdOn.
                            if(It.isEmptyList(getView().getAlertsArrayList())){
                                alertsFromDb = ORMQueries.getAlerts((long)MAX_ALERTS);
                                tempAlertsList.addAll(alertsFromDb);
                            }else{
                                ModelAlert lastItemAlert = (ModelAlert) It.getLastItem(getView().getAlertsArrayList());
                                tempAlertsList.addAll(getView().getAlertsArrayList());
                                alertsFromDb = ORMQueries.getOlderAlerts(lastItemAlert.getCreatedOn() , (long) MAX_ALERTS);
                                tempAlertsList.addAll(alertsFromDb);
                            }
                            // For example, 12 rows returned with a page size of 20 gives true, so
                            // after the UI is notified the server is asked for more.
                            isDbEndReached = alertsFromDb.size() < MAX_ALERTS;
                            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AlertDiffUtil(getView().getAlertsArrayList() , tempAlertsList));
                            getView().setAlertsArrayList(tempAlertsList);
                            return Observable.just(new Pair<Boolean , DiffUtil.DiffResult>(isDbEndReached , diffResult));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<Pair<Boolean, DiffUtil.DiffResult>>() {
                        @Override
                        public void accept(Pair<Boolean, DiffUtil.DiffResult> booleanResultPair) throws Exception {
                            // Both branches apply the diff; the true branch also starts a server
                            // fetch, because the database had fewer than a full page.
                            if(It.isTrue(booleanResultPair.first)){
                                getView().notifyDataUsingDiffUtil(booleanResultPair.second);
                                getAlertsFromServer();
                            }else{
                                getView().notifyDataUsingDiffUtil(booleanResultPair.second);
                            }
                            isDbCallEnded = true;
                        }
                    } , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            isDbCallEnded = true;
                        }
                    }));
        }else if(It.isTrue(isDbCallEnded) && It.isTrue(isDbEndReached)){
            // The database is exhausted and idle, so paging continues from the server only.
            getAlertsFromServer();
        }
    }

    /**
     * Prepends alerts newer than the first shown item. No loading flag is checked here, so each
     * call schedules its own read.
     */
    public synchronized void getNewAlerts(){
        getCompositeDisposable().add(Observable.just(1)
                    .flatMap(new Function<Integer, ObservableSource<Pair<DiffUtil.DiffResult , Integer>>>() {
                        @Override
                        public ObservableSource<Pair<DiffUtil.DiffResult , Integer>> apply(Integer integer) throws Exception {
                            List<ModelAlert> alertsFromDb;
                            ArrayList<ModelAlert> tempAlertsList = new ArrayList<>();
                            if(It.isEmptyList(getView().getAlertsArrayList())){
                                alertsFromDb = ORMQueries.getAlerts((long)MAX_ALERTS);
                                tempAlertsList.addAll(alertsFromDb);
                            }else{
                                ModelAlert firstItemAlert = getView().getAlertsArrayList().get(0);
                                // Rows newer than the first item's createdOn go in front of the
                                // existing list, so the newest alerts come first.
                                alertsFromDb = ORMQueries.getRecentAlerts(firstItemAlert.getCreatedOn());
                                tempAlertsList.addAll(alertsFromDb);
                                tempAlertsList.addAll(getView().getAlertsArrayList());
                            }
                            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new AlertDiffUtil(getView().getAlertsArrayList() , tempAlertsList));
                            getView().setAlertsArrayList(tempAlertsList);
                            // The number of rows read is passed along so that the view can act on
                            // how many new alerts arrived.
                            return Observable.just(new Pair<DiffUtil.DiffResult , Integer>(diffResult , alertsFromDb.size()));
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(getSchedulerProvider().ui())
                    .subscribe(new Consumer<Pair<DiffUtil.DiffResult , Integer>>() {
                        @Override
                        public void accept(Pair<DiffUtil.DiffResult , Integer> changedItems) throws Exception {
                            getView().notifyDataUsingDiffUtil(changedItems.first);
                            getView().notifyItemChange(changedItems.second);
                        }
                    } , new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    }));
    }


    /**
     * Reports alertId as READ to the server, then updates the stored alert and the view's list in
     * place. The captured alertId is used instead of the lambda's id; both hold the same value
     * because the stream starts from Observable.just(alertId).
     */
    public void updateAlertStatus(UUID alertId) {
        getCompositeDisposable().add(Observable.just(alertId)
                .flatMap(new Function<UUID ,  ObservableSource<Pair<Boolean , Integer>>>() {
                    @Override
                    public ObservableSource<Pair<Boolean , Integer>> apply(UUID id) throws Exception {
                        HashMap<String , Object> alertStatusMap = new HashMap<>();
                        alertStatusMap.put("alertId" , alertId);
                        alertStatusMap.put("status" , "READ");
                        if(It.isTrue(updateAlertStatusByApiCall(alertStatusMap))){
                            ModelAlert alert = ORMQueries.getAlertById(alertId);
                            // The position is looked up by id in the view's list; an alert that is
                            // not shown gives -1, and only the server update is kept.
                            int position = getAlertPosition(alert.getAlertId() , getView().getAlertsArrayList());
                            if(It.isSame(position , -1)){
                                return Observable.just(new Pair<Boolean , Integer>(true , position));
                            }else{
                                // The status is saved to the database and the list entry is
                                // replaced at the same index, so the view only needs to redraw
                                // that one row.
                                alert.setStatus("READ");
                                ORMQueries.getAlertDao().createOrUpdate(alert);
                                getView().getAlertsArrayList().set(position , alert);
                                return Observable.just(new Pair<Boolean , Integer>(true , position));
                            }
                        }else{
                            // A failed server update yields false with a null position, which the
                            // UI handles as a lost connection.
                            return Observable.just(new Pair<Boolean , Integer>(false , null));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(new Consumer<Pair< Boolean , Integer>>() {
                    @Override
                    public void accept(Pair<Boolean , Integer> result) throws Exception {
                        // A position of -1 with success does nothing on screen, while any server
                        // failure shows the no-internet toast.
                        if(It.isTrue(result.first) && It.isNotSame(result.second , -1)){
                            getView().notifyItemChangeWithBadgeCount(result.second);
                        }else if(It.isFalse(result.first)){
                            getView().showToastNoInternetAvailable();
                        }
                    }
                } , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }
}
