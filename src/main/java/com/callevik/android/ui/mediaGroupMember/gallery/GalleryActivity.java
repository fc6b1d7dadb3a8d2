/*
 * Hosts a two-page swipeable gallery for one list of items passed in through the launching intent:
 * image, video and audio items go on the first page and everything else on the second. onCreate
 * reads the list and a title from the intent extras and puts the title on the toolbar. It then
 * hands the same list and title to both page fragments through a pager adapter and binds a sliding
 * tab strip to that pager.
 */
package com.callevik.android.ui.mediaGroupMember.gallery;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.SlidingTabLayout;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.ui.media.BaseMediaInterface;
import com.callevik.android.utils.code.It;

import java.util.ArrayList;

public class GalleryActivity extends CallevikActivity {
    private static final String TAG = "GalleryActivity";
    /**
     * Public so that each fragment reuses it as the key for the serialized list in its own
     * argument bundle.
     */
    public static final String MEDIA_LIST = "mediaList";
    public static final String NAME = "toolBarTittle";
    private ViewPager viewPager;
    SlidingTabLayout tabLayout;

    private ArrayList<BaseMediaInterface> mediaAnswerList = new ArrayList<>();
    private String toolBarTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_seperate);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);

        // Must run before the title check and addTabs, since both read the fields it fills.
        getDataFromIntent();

        if (It.isNotEmpty(toolBarTitle)) {
            toolbar.setTitle(toolBarTitle);
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // get views
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);

        // set up view pager
        addTabs(viewPager);

        tabLayout.setDistributeEvenly(true);
        tabLayout.setSelected(true);
        // Every tab gets the same accent-coloured indicator, whatever its position.
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.colorAccent);
            }
        });

        // Bound only after addTabs has given the pager its adapter with both pages.
        tabLayout.setViewPager(viewPager);

    }

    private void getDataFromIntent() {
        toolBarTitle = getIntent().getStringExtra(NAME);
        try {
            // A missing extra yields null rather than an exception. An extra that is not an
            // ArrayList throws ClassCastException here and falls back to an empty list.
            mediaAnswerList = (ArrayList<BaseMediaInterface>) getIntent().getSerializableExtra(MEDIA_LIST);

        } catch (Exception e) {
            mediaAnswerList = new ArrayList<>();

        }
    }

    private void addTabs(ViewPager viewPager) {

        // Page order is fixed, media first and documents second. Both fragments get the full
        // unfiltered list and each one filters it itself.
        GalleryViewPagerAdapter adapter = new GalleryViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(GalleryMediaFragment.newInstance(mediaAnswerList, toolBarTitle), getString(R.string.text_media));
        adapter.addFrag(GalleryDocumentFragment.newInstance(mediaAnswerList, toolBarTitle), getString(R.string.text_document));
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @Override
    public String getScreenName() {
        return TAG;
    }
}
