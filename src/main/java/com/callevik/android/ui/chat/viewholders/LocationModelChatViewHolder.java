/*
 * Shows a shared location in a chat row. The message text is JSON holding a lonlat pair and an
 * optional caption. setupLocationLayout parses it and passes the coordinates to setLongLat, which
 * loads a static map picture, styles the caption and time bubble, and sets a tap that opens the
 * map app. Alongside that, a background task reverse-geocodes the point into addressString, which
 * the tap handler reads when the user taps.
 */
package com.callevik.android.ui.chat.viewholders;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.models.ModelChat;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.outlineprovider.CardViewOutlineProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import io.reactivex.schedulers.Schedulers;

/**
 * Unlike the image row, this holder calls ButterKnife.bind itself in its constructor, after the
 * container constructor has run.
 */
public class LocationModelChatViewHolder extends ContainerModelChatViewHolder2<ModelChat> {

  @BindView(R.id.location_image_view)
  ImageView imgview;

  @BindView(R.id.downloadProgressView)
  CircularProgressView progressBar;

  @BindView(R.id.date_time_text_view)
  TextView chatTimeBubbleTextView;

  @BindView(R.id.imgVwStatus)
  ImageView chatImageBubbleStatus;

  @BindView(R.id.chat_time_bubble_background)
  LinearLayout chatTimeBubbleBackground;

  @BindView(R.id.caption_text_view)
  TextView captionTextView;

  /**
   * Cleared on each bind; written by getAddressFromLocation, on a background thread, only when a
   * lookup returns an address.
   */
  volatile String addressString = null;

  public LocationModelChatViewHolder(@NonNull View itemView, Context context, ChatListAdapterInterface mChatListAdapterInterface) {
    super(itemView, context, mChatListAdapterInterface);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bindView(ModelChat chat, int position, boolean isEditable) {
    super.bindView(chat, position, isEditable);
    setupLocationLayout(chat);

  }

  @Override
  public void clearView() {
    super.clearView();
    captionTextView.setVisibility(View.GONE);
  }

  /**
   * Parses the message text with the application's shared Jackson ObjectMapper. On an IOException
   * the map stays null, and the instanceof test below then skips the whole layout, leaving the row
   * without a map.
   */
  private void setupLocationLayout(ModelChat chat) {

    LinkedHashMap readValue = null;
    try {
      readValue = ApplicationFile.getInstance().getObjectMapper().readValue(chat.getText(), LinkedHashMap.class);
      Log.d("","");
    } catch (IOException e) {
      e.printStackTrace();
    }

    if(readValue instanceof LinkedHashMap){
      Double latitude, longitude;
      // lonlat stores longitude first. For example [24.94, 60.17] gives latitude 60.17 and
      // longitude 24.94. A JSON array arrives as an ArrayList of Double, and the double[] branch
      // covers the case where the value is already a primitive array.
      if(readValue.get("lonlat") instanceof ArrayList){
        latitude = (Double)((ArrayList) readValue.get("lonlat")).get(1);
        longitude = (Double)((ArrayList) readValue.get("lonlat")).get(0);
      } else {
        latitude = ((double[])readValue.get("lonlat"))[1];
        longitude = ((double[])readValue.get("lonlat"))[0];
      }
      // The caption is passed through unchecked; a missing key gives null, which the caption test
      // below treats as no caption.
      setLongLat(latitude, longitude, chat, (String)readValue.get("caption"));
    }

  }

  public void setLongLat(final Double latitude, final Double longitude, ModelChat modelChat, String caption) {

    // Requests a 380 by 250 picture at zoom level 15 centred on the point; ImageHelper shows
    // progressBar while it loads.
    String url = getMapImageUrlForLocation(latitude, longitude, 380, 250, 15, mContext);
    ImageHelper.loadImage(url,
        imgview,
        progressBar,
        mContext,
        false);

    // Getting the address of the Location, off the main thread, as the geocoder blocks on the
    // network. The previous row's address is dropped first; a tap reads whatever has been found.
    addressString = null;
    Schedulers.io().scheduleDirect(() -> getAddressFromLocation(latitude, longitude, mContext));

    //#: Checking for Caption
    if (It.isNotEmpty(caption)) {
      // Caption styling matches the image row, except that the caption is passed to Html.fromHtml
      // without escaping, so any markup in it is rendered rather than shown as text.
      chatTimeBubbleBackground.setBackground(null);
      chatTimeBubbleTextView.setTextColor(mContext.getResources().getColor(R.color.colorTextPrimary));
      chatImageBubbleStatus.setColorFilter(mContext.getResources().getColor(R.color.colorAccent));
      captionTextView.setVisibility(View.VISIBLE);
      String space = "&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160;&#160";
      caption =  caption.trim() + space;
      captionTextView.setText(Html.fromHtml(caption));
    } else {
      chatTimeBubbleBackground.setBackground(mContext.getResources().getDrawable(R.drawable.background_chat_bubble_time));
      chatTimeBubbleTextView.setTextColor(mContext.getResources().getColor(R.color.white));
      chatImageBubbleStatus.setColorFilter(mContext.getResources().getColor(R.color.white));
      captionTextView.setVisibility(View.GONE);
    }

    // The click handler captures this bind's coordinates and reads addressString only when tapped,
    // so it uses whatever address has been found by then, or the text null if none has.
    imgview.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String strUri = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (" + addressString + ")";
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUri));
        // Targets the maps app's activity by explicit class name, so startActivity depends on that
        // app being installed.
        mapIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        mContext.startActivity(mapIntent);
      }
    });

    //#: Setting up Rounded ImageView Bitmap Corners
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      imgview.setOutlineProvider(new CardViewOutlineProvider(0,10,0));
      imgview.setClipToOutline(true);
    }

  }

  /**
   * Asks the platform Geocoder for at most one result. On an IOException or an empty list
   * addressString is left unchanged; otherwise it becomes the first address line.
   */
  public void getAddressFromLocation(double lat, double lng, Context context) {
    Geocoder geocoder = new Geocoder(context, Locale.getDefault());

    List<Address> list = null;
    try {
      list = geocoder.getFromLocation(lat, lng, 1);
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (list != null && list.size() > 0) {
      Address address = list.get(0);
      StringBuilder sbAddress = new StringBuilder();
      addressString = address.getAddressLine(0);
    }
  }

  /**
   * Builds a Google Static Maps request URL: centre, zoom and size come from the arguments, a red
   * marker labelled S is placed on the same point, and the API key is read from string resources
   * through the given context.
   */
  private String getMapImageUrlForLocation(Double latitude,
                                           Double longitude,
                                           int width,int height,int zoom,Context mContext){

    return "https://maps.googleapis.com/maps/api/staticmap?"+
        "center="+latitude+","+longitude+"&" +
        "zoom="+zoom+"&" +
        "size="+width+"x"+height+"&" +
        "markers==size:mid%7Ccolor:red%7Clabel:S%7C"+
        latitude+","+longitude+"&key="+mContext.getString(R.string.google_maps_key);
  }

}
