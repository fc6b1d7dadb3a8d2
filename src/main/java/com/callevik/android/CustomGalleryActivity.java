/*
 * Loads every image path from MediaStore once in onCreate into imagePaths and shows it through an
 * inner adapter that reads that list by position. Picks are kept in selectedPaths in tap order. A
 * tap toggles one path in or out and redraws the grid so the dimming follows. OK sends the picks
 * back, while the up arrow returns RESULT_CANCELED with no data.
 */
package com.callevik.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.tools.ImageHelper;

import java.util.ArrayList;

/**
 * Grid of the device's images, newest first, for picking several at once. The chosen file paths go
 * back to the caller as RESULT_OK with the String array extra "all_path".
 */
public class CustomGalleryActivity extends CallevikActivity {

    private static final String TAG = "CustomGalleryActivity";
    public static final String EXTRA_ALL_PATH = "all_path";

    /**
     * The list is filled before the adapter is attached and never changes afterwards, so grid
     * positions map directly to its indices.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Toggling through remove-or-add keeps each path here at most once, in the order it was
     * tapped.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private BaseAdapter galleryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.gallery);

        loadImagePaths();
        GridView gridView = findViewById(R.id.grid_gallery);
        galleryAdapter = new GalleryAdapter();
        gridView.setAdapter(galleryAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imagePaths.get(position);
                // remove returns false when the path was not picked, so a single call both unpicks
                // and detects a new pick. For example, tapping A, then B, then A leaves [B].
                if (!selectedPaths.remove(path)) {
                    selectedPaths.add(path);
                }
                galleryAdapter.notifyDataSetChanged();
            }
        });

        Button okButton = findViewById(R.id.button_gallery_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current picks are copied into an array. An empty selection still yields
                // RESULT_OK with an empty array.
                Intent data = new Intent().putExtra(EXTRA_ALL_PATH, selectedPaths.toArray(new String[0]));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    private void loadImagePaths() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor on every exit. The newest-first order comes from
        // the query's sort clause, not from code here.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // query can return null, and the grid then shows no images.
            if (cursor == null) {
                return;
            }
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(dataColumn));
            }
        } catch (SecurityException e) {
            // Without storage permission the grid stays empty.
            e.printStackTrace();
        }
    }

    private class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id because the list never changes after loading.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is a cell this adapter created earlier, so whenever it is not null it is
            // an ImageView.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(CustomGalleryActivity.this);
                // Each cell is a third of the grid's width; a 1080 px grid gives 360 px cells.
                // Before layout the width is 0, so the height falls back to WRAP_CONTENT.
                int size = parent.getWidth() / 3;
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size > 0 ? size : ViewGroup.LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = imagePaths.get(position);
            // The image is loaded on every call because a recycled cell may now stand for a
            // different position.
            ImageHelper.loadImage(path, imageView, null, CustomGalleryActivity.this, false);
            // A picked image is dimmed.
            imageView.setAlpha(selectedPaths.contains(path) ? 0.4f : 1f);
            return imageView;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Going up counts as cancel, so the caller can tell it apart from an OK with an empty
        // selection.
        setResult(Activity.RESULT_CANCELED);
        finish();
        return true;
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
