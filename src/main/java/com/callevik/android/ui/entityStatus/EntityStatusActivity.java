/*
 * Shows per-member delivered, seen and opened status for one chat, in tabs. onCreate reads the
 * chat and group ids from the intent, loads the chat through the presenter and starts a background
 * fetch. On success the presenter calls entityList and then setDataInList. setDataInList splits
 * the result into status lists, and only after that installs the pager adapter and tabs. The
 * fragments read the presenter's lists directly, so the adapter must not be set before the split.
 */
package com.callevik.android.ui.entityStatus;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.SlidingTabLayout;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.EntityInfo;
import com.callevik.android.models.ModelChat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class EntityStatusActivity extends CallevikActivity implements IEntityStatusView {


    /**
     * Set by EntityStatusActivity_MembersInjector; it is package-private so that
     * DeliveredStatusFragment can reach the presenter's lists.
     */
    @Inject
    EntityStatusPresenter<IEntityStatusView> entityStatusPresenter;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.transaction_sliding_tabs)
    SlidingTabLayout mSlidingTabs;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private List<EntityInfo> entityInfoList = new ArrayList<>();

    private UUID groupId;
    private UUID chatId;
    private EntityInfo entityInfo;
    private ModelChat modelChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_statuses);
        ButterKnife.bind(this);
        getDataFromIntent();
        // getModelChat also stores the chat's group id in the presenter, and the member-complement
        // queries filter on it, so this must run before setDataInList.
        modelChat = getModelChat(chatId);
        // Asynchronous: the results arrive later, on the UI thread, through entityList and
        // setDataInList.
        entityStatusPresenter.backgroundcallApiForGetData(chatId, groupId);
        initToolBar();

    }

    @Override
    public void setDataInList() {
        // The lists must be split before the bundle and the pager read them.
        entityStatusPresenter.seperationOfList(entityInfoList);
        setUpDataInBundle();
    }

    @Override
    public void entityList(List entityInfoList) {
        this.entityInfoList = entityInfoList;
    }

    @Override
    public ModelChat getModelChat(UUID chatId) {
        return entityStatusPresenter.getModelChat(chatId);
    }

    @Override
    public List<EntityInfo> getInfoUsingApi(UUID chatId, UUID groupId) {
        return entityStatusPresenter.getInfoUsingApi(chatId, groupId);
    }


    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }


    public void initToolBar() {
        toolbar.setTitle(R.string.chat_status);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setUpDataInBundle() {
        Bundle bundle = putDataInBundle();
        // The application context serves page titles, and modelChat decides whether the opened tab
        // appears.
        viewPager.setAdapter(new EntityStatusPagerAdapter(getApplicationContext(),     getSupportFragmentManager(),bundle,modelChat));
        mSlidingTabs.setDistributeEvenly(true);
        mSlidingTabs.setViewPager(viewPager);
        mSlidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab uses the accent colour for its indicator, whatever its position.
                return EntityStatusActivity.this.getResources().getColor(R.color.colorAccent);
            }
        });
    }

    private Bundle putDataInBundle() {
        Bundle bundle=new Bundle();
        bundle.putSerializable("DELIVERED", (Serializable) entityStatusPresenter.deliveredList);
        bundle.putSerializable("UNDELIVERED",(Serializable) entityStatusPresenter.notDeliveredList);
        bundle.putSerializable("SEEN",(Serializable) entityStatusPresenter.seenList);
        bundle.putSerializable("UNSEEN",(Serializable) entityStatusPresenter.unSeenList);
        bundle.putSerializable("OPENED",(Serializable) entityStatusPresenter.openedList);
        bundle.putSerializable("NOT_OPENED",(Serializable) entityStatusPresenter.notOpenedList);
        return bundle;
    }

    private void getDataFromIntent() {
        Bundle bundle = getIntent().getExtras();
       // Both extras must be UUIDs; a missing extras Bundle throws on this dereference. The group
       // id arrives under the key bundleModelGroup.
       chatId = (UUID) bundle.get("chatId");
       groupId = (UUID) bundle.get("bundleModelGroup");
    }



}
