/*
 * Shows one image full screen on a black background, with a delete action limited by the user's
 * role in the group. onCreate reads the image path, directory, group, media id and index from the
 * launch extras. It shows the delete button only for a SUPERADMIN member of the group. The image
 * is loaded from local storage if a file exists at the given path, otherwise through the image
 * loader with the user's auth token. Deleting asks for confirmation, calls the media API, removes
 * the local record and returns RESULT_OK with a mediaDeleted flag.
 */
package com.callevik.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceMediaApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelMedia;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.types.AppConstants;
import com.callevik.android.types.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PhotoViewActivity extends FragmentActivity {

	private String imageUrl;
	private String directoryId;
	private String groupId;
	private String mediaId;
	private int position;
	private ImageButton deleteButton;
	private ArrayList<String> mediaUrls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_view);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setBackgroundColor(Color.BLACK);
		PhotoView photoView = findViewById(R.id.photoView);
		RelativeLayout linearLayout = findViewById(R.id.layout_photo_view_activity);
		linearLayout.setBackgroundColor(Color.BLACK);
		// All values come from the launch extras, which must be present, or getExtras() returns
		// null and these calls throw.
		imageUrl = getIntent().getExtras().getString("imageUri");
		directoryId = getIntent().getExtras().getString("directoryId");
		groupId =getIntent().getExtras().getString("groupId");
		mediaId =getIntent().getExtras().getString("mediaId");
		position = getIntent().getExtras().getInt("currentIndex");
		deleteButton =  toolbar.findViewById(R.id.deleteBtn);
		// Must follow the reads above, since it queries by directoryId and builds URLs with
		// groupId.
		getAllMediaUrls();
		// Only a super admin of the group may delete media of a directory
		if(directoryId!=null) {
			if(groupId!=null) {
				// UUID.fromString throws IllegalArgumentException if groupId is not a valid UUID
				// string.
				ModelGroup modelGroup = ORMQueries.getGroupById(UUID.fromString(groupId));
				Preferences preferences = new Preferences(ApplicationFile.getInstance());
				ModelGroupMember member = SPOrmliteHelper.getInstance().
						getLoggedInUserGroupMemberDetail(modelGroup, preferences.getLoggedInUserId());
				if (member != null) {
					if (member.getRole().equals("SUPERADMIN")) {
						deleteButton.setVisibility(View.VISIBLE);
					} else {
						deleteButton.setVisibility(View.GONE);
					}
				}else{
					deleteButton.setVisibility(View.GONE);
				}
			}else{
				deleteButton.setVisibility(View.GONE);

			}
		}else{
			deleteButton.setVisibility(View.GONE);
		}

		// The listener is attached even when the button is hidden. A GONE view receives no clicks,
		// so deletion is reachable only for a SUPERADMIN member.
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteThisMedia();
			}



		});

		// imageUrl is first tried as a local file path. If no such file exists, the same string is
		// passed to the image loader as a remote URI.
		File file = new File( imageUrl );
		if(file.exists()){
			ImageHelper.loadLocalImage(imageUrl,photoView
					,PhotoViewActivity.this,false);
		}else {

		ImageLoader.getInstance().displayImage(imageUrl, photoView, getDisplayImageOptions());}
	}

	/**
	 * Rebuilds mediaUrls from scratch. For each media row of the directory, it takes the URL from
	 * the parsed media info and turns it into a full image URL for the group. The cast requires
	 * the database helper to return an ArrayList.
	 */
	private void getAllMediaUrls(){
		mediaUrls = new ArrayList<>();
		SPOrmliteHelper db = SPOrmliteHelper.getInstance();
		ArrayList<ModelMedia> list = (ArrayList<ModelMedia>)db.getAllMediaBasedOnDirectoryId(directoryId);
		for(ModelMedia media : list) {
			mediaUrls.add(AppConstants.getImageUrl(ModelMedia
					.getMediaAnswerObject(media.getMediaInfo()).getUrl(), groupId));
		}
	}

	/**
	 * The API delete runs only after the user confirms. Choosing no just closes the dialog and
	 * changes nothing.
	 */
	private void deleteThisMedia(){
		AlertDialog.Builder builder = new AlertDialog.Builder(
				PhotoViewActivity.this);
		builder.setMessage(R.string.delete_media)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						new Preferences(ApplicationFile.getInstance());
						RetrofitFactory.handleRequest(RetrofitFactory.getInstance().create(ServiceMediaApi.class).deleteMedia(groupId,directoryId,mediaId), "Deleting Media", new CallBackSuccess() {
							@Override
							public void execute(SPResult result) {
								try {
									// The local record is removed only after the server reports
									// success. If this or a later step throws, the exception is
									// printed and the activity stays open without a result.
									SPOrmliteHelper.getInstance().deleteMediaFromLocalDb(mediaId);
									Bundle bundle=new Bundle();
									bundle.putBoolean("mediaDeleted",true);
									Intent intent=new Intent();
									intent.putExtras(bundle);
									setResult(RESULT_OK,intent);
									finish();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private HashMap<String, Object> getParams_2() {
		HashMap<String, Object> param = new HashMap<>();
		List<String> keys = new ArrayList<>();
		keys.add(imageUrl);
		param.put("resourceKey", keys);
		param.put("directoryId", directoryId);
		param.put("groupId", groupId);
		return param;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the loader options for remote images. The logged-in user's token is placed under the
	 * "auth" key in a map handed to the downloader as extra data. Images are cached on disk and in
	 * memory and fade in over 300 ms.
	 */
	private  DisplayImageOptions getDisplayImageOptions() {
		Preferences preferences=new Preferences(ApplicationFile.getInstance());
		Map<String, String> headers = new HashMap<>();
		headers.put("auth", preferences.getLoggedInUserToken());
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new FadeInBitmapDisplayer(300)).extraForDownloader(headers)
				.build();
		return options;
	}

	private static class ImageAdapter extends PagerAdapter {
		private static ArrayList<String> IMAGE_URLS;
		private LayoutInflater inflater;
		private DisplayImageOptions options;

		ImageAdapter(Context context, ArrayList<String> imageUrls) {
			inflater = LayoutInflater.from(context);
			IMAGE_URLS = imageUrls;
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.image_icon)
					.showImageOnFail(R.drawable.image_icon).resetViewBeforeLoading(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true).displayer(new FadeInBitmapDisplayer(300)).build();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return IMAGE_URLS.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			final ImageView imageView =  imageLayout.findViewById(R.id.image);
			final ProgressBar spinner = imageLayout.findViewById(R.id.loading);

			ImageLoader.getInstance().displayImage(IMAGE_URLS.get(position), imageView, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					String message = null;
					switch (failReason.getType()) {
						case IO_ERROR:
							message = "Input/Output error";
							break;
						case DECODING_ERROR:
							message = "Image can't be decoded";
							break;
						case NETWORK_DENIED:
							message = "Downloads are denied";
							break;
						case OUT_OF_MEMORY:
							message = "Out Of Memory error";
							break;
						case UNKNOWN:
							message = "Unknown error";
							break;
					}
					Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
					spinner.setVisibility(View.GONE);
				}
			});


			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}
}
