/*
 * Fetches per-user status entries for one chat, sorts them into delivered, seen and opened lists,
 * and finds the group members missing from each. getModelChat must run first, because it stores
 * the group id that the member queries filter on. backgroundcallApiForGetData runs the blocking
 * request on the io scheduler and hands the result to the view on the ui scheduler; the view then
 * calls seperationOfList. The activity and fragments read the package-private list fields
 * directly, so presenter and UI share them.
 */
package com.callevik.android.ui.entityStatus;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceChatApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.EntityInfo;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public  class EntityStatusPresenter<V extends IEntityStatusView> extends BasePresenter<V> {

    List<EntityInfo> entityInfoList=new ArrayList<>();
    List<ModelGroupMember> dbGroupMember;
    /**
     * The lists nest: an OPENED entry also goes into seenList and deliveredList, so every opened
     * entry is seen and every seen entry is delivered.
     */
    List<EntityInfo> openedList=new ArrayList<>();
    List<EntityInfo> deliveredList=new ArrayList<>();
    List<EntityInfo> seenList=new ArrayList<>();
    List<ModelGroupMember> notOpenedList= new ArrayList<>();
    List<ModelGroupMember> notDeliveredList= new ArrayList<>();
    List<ModelGroupMember> unSeenList= new ArrayList<>();
    /**
     * Set only by getModelChat; getDiffernece filters on this value, not on the group id passed to
     * the API call.
     */
    private UUID groupId;

    @Inject
    ObjectMapper objectMapper;
    @Inject
    public EntityStatusPresenter(IView view, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(view, schedulerProvider, compositeDisposable);
    }



    public ModelChat getModelChat(UUID chatId) {
       ModelChat modelChat =  ORMQueries.getChatWithId(chatId);
       // If getChatWithId returns null, this line throws NullPointerException.
       groupId=modelChat.getGroupId();
       return modelChat;
    }


    public void backgroundcallApiForGetData(final UUID chatId, final UUID groupId) {
        // Observable.just(true) only seeds the chain so that the blocking request runs inside
        // flatMap on the io thread chosen by subscribeOn; observeOn moves the result to the ui
        // thread for the view calls.
        getCompositeDisposable().add(Observable.just(true)
                .flatMap(new Function<Boolean, ObservableSource<List<EntityInfo>>>() {
                    @Override
                    public ObservableSource<List<EntityInfo>> apply(Boolean aBoolean) throws Exception {
                        return Observable.just(getInfoUsingApi(chatId,groupId));
                    }
            })
                .observeOn(getSchedulerProvider().ui())
                .subscribeOn(getSchedulerProvider().io())
                .subscribe(new Consumer<List<EntityInfo>>() {
                    @Override
                    public void accept(List<EntityInfo> entityInfoList) throws Exception {
                        // entityList must come first, because setDataInList splits the list stored
                        // here.
                        getView().entityList(entityInfoList);
                        getView().setDataInList();


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every error ends here, including the IllegalStateException thrown by
                        // getInfoUsingApi, and the view shows an error toast.
                        throwable.printStackTrace();
                        getView().showToast(R.string.some_error_occurred_please_try_again);
                    }
                })
        );

    }




    /**
     * Returns whatever onSuccess stored in the field by the time the request handler returns. On
     * failure or a network error an IllegalStateException is thrown instead of returning the
     * previous value.
     */
    public List<EntityInfo> getInfoUsingApi(UUID chatId,UUID groupId){
        // A one-element array lets the anonymous callback write the flag; it starts true, so a
        // callback that never fires counts as failure.
        final boolean[] failed = {true};
        RetrofitFactory.handleRequestSyncWithoutProgressDialog(
                RetrofitFactory.getInstance().create(ServiceChatApi.class).getEntityInfo(chatId,"CHAT",groupId.toString()),
                "",
                new CallBackSuccessAndFailure() {
                    @Override
                    public void onSuccess(SPResult spResult) {
                        failed[0] = false;
                        // Jackson converts the untyped response into a List of EntityInfo; a shape
                        // mismatch makes convertValue throw IllegalArgumentException.
                        entityInfoList =objectMapper.convertValue(spResult.getResponse(), objectMapper.getTypeFactory().constructCollectionType(List.class, EntityInfo.class));




                    }

                    @Override
                    public void onFailure(SPResult spResult) {
                        failed[0] = true;
                    }

                });
    if (failed[0]) {
        throw new IllegalStateException("Entity status request failed");
    }
    return entityInfoList;
    }


    /**
     * Reloads the member cache, buckets each entry by status and then computes the three
     * complements. For example, A OPENED, B SEEN and C DELIVERED give opened [A], seen [A, B] and
     * delivered [A, B, C]. Other status strings are skipped, and a null status throws
     * NullPointerException.
     */
    public void seperationOfList(List<EntityInfo> entityInfoList) {
        getAllGroupMember();
        for(int i=0;i<entityInfoList.size();i++){
            EntityInfo entityInfo=entityInfoList.get(i);
            if(entityInfo.getStatus().equals("OPENED")){
                openedList.add(entityInfo);
                seenList.add(entityInfo);
                deliveredList.add(entityInfo);

            }else if(entityInfo.getStatus().equals("SEEN")){
                seenList.add(entityInfo);
                deliveredList.add(entityInfo);
            }
            /**Deliverd List*/
            else if(entityInfo.getStatus().equals("DELIVERED")){
                deliveredList.add(entityInfo);
            }
        }


        // Each complement replaces its field with a new list from its own database query.
        notOpenedList = getDiffernece(dbGroupMember,openedList);
        notDeliveredList = getDiffernece(dbGroupMember,deliveredList);
        unSeenList = getDiffernece(dbGroupMember,seenList);
    }

  /**
   * Returns the stored group's members whose userId is neither the logged-in user's nor in
   * smallList, sorted by userName ignoring case. For example, with members U1 to U4, U1 logged in
   * and smallList holding U2, the result is [U3, U4]. On SQLException it logs the error and
   * returns null.
   */
  public ArrayList<ModelGroupMember> getDiffernece(List<ModelGroupMember> bigList, List<EntityInfo> smallList) {
      ArrayList<ModelGroupMember> memberList = null;
      ArrayList<UUID> userId = new ArrayList<>();
      // The logged-in user is always excluded, so the current user never appears in a complement.
      userId.add(ApplicationFile.getInstance().getPreferences().getLoggedInUserId());

      for (EntityInfo entityInfo : smallList)
          userId.add(entityInfo.getUserIdentifier().getUserId());

      try {
          // COLLATE NOCASE makes SQLite order names case-insensitively, so bob sorts before Carl.
          memberList = (ArrayList<ModelGroupMember>) ORMQueries.getGroupMemberDao().queryBuilder()
                  .orderByRaw("userName COLLATE NOCASE").where().eq("groupId", groupId)
                  .and().notIn("userId", userId).query();
      } catch (SQLException e) {
          e.printStackTrace();
      }



      return memberList;
    }
    public void getAllGroupMember(){
        // Uses the group id stored by getModelChat; before that call it is null.
        dbGroupMember =ORMQueries.getAllGroupMembers(groupId);
    }
}
