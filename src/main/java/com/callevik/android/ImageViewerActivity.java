/*
 * Displays a list of image URLs one per page in a ViewPager, starting at a given index. The list
 * and the index come from the intent extras. The inner adapter builds one ImageView per page and
 * loads the image with ImageHelper, and the home button closes the screen.
 */
package com.callevik.android;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.types.AppConstants;

import java.util.ArrayList;

/**
 * Full-screen pager over the image URLs that ImageHelper passes under MEDIA_URLS_ARRAY, opened at
 * IMAGE_POSITION (a group's media, or a single image).
 */
public class ImageViewerActivity extends CallevikActivity {

    private static final String TAG = "ImageViewerActivity";

    /**
     * Stays empty when the extra is missing or is not an ArrayList, and the pager then has no
     * pages.
     */
    private ArrayList<String> mediaUrls = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_media);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is cleared so the toolbar shows only the up arrow.
        getSupportActionBar().setTitle("");

        Object urls = getIntent().getSerializableExtra(AppConstants.MEDIA_URLS_ARRAY);
        // The extra is read as a Serializable, so its element type cannot be checked; the
        // unchecked cast takes the elements to be Strings.
        if (urls instanceof ArrayList) {
            mediaUrls = (ArrayList<String>) urls;
        }
        // A URL that is not among the group's media arrives without a position and opens the first.
        int position = getIntent().getIntExtra(AppConstants.IMAGE_POSITION, 0);

        ViewPager viewPager = findViewById(R.id.slides_view_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // An index outside the list, such as 5 with three URLs, is ignored and the pager stays on
        // the first page.
        if (position >= 0 && position < mediaUrls.size()) {
            viewPager.setCurrentItem(position);
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per URL.
            return mediaUrls.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageViewerActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The page view is added to the container before it is returned, and the view itself
            // serves as the page's key object.
            container.addView(imageView);
            // Each image loads when the pager creates its page, so only pages near the current one
            // are loaded.
            ImageHelper.loadImage(mediaUrls.get(position), imageView, null, ImageViewerActivity.this, false);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the view itself, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Because the key is the view, identity is enough to match them.
            return view == object;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes this screen and returns to the one below.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void inject(ActivityComponent activityComponent) {
        // Registers this activity with the dependency-injection component.
        activityComponent.inject(this);
    }

    @Override
    public String getScreenName() {
        // The screen name is the TAG constant.
        return TAG;
    }
}
