/*
 * Shows a contact card shared in a chat and offers to save it to the device's contacts.
 * setNameAndPhone, called on every bind, parses the chat text as a JSON array, keeps its first
 * entry in the contact field and fills name, first phone number, initials and a background colour
 * picked from the name. The add-contact listener is set once in the constructor and reads whatever
 * contact the latest bind stored, then opens the system insert-contact screen prefilled with name,
 * emails, phones and addresses. Tapping the row opens ViewSharedContactActivity with that contact
 * written back to JSON.
 */
package com.callevik.android.ui.chat.viewholders;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.ApplicationFile;
import com.callevik.android.ContactHelper;
import com.callevik.android.R;
import com.callevik.android.ViewSharedContactActivity;
import com.callevik.android.models.ModelChat;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.ui.chat.callbackinterface.ChatListAdapterInterface;
import com.callevik.android.utils.code.It;
import com.callevik.android.widgets.outlineprovider.CircularOutlineProvider;

import java.util.ArrayList;

public class ContactModelChatViewHolder extends ContainerModelChatViewHolder2<ModelChat> {
  @BindView(R.id.view_layout)
  LinearLayout viewLayout;
  @BindView(R.id.intials_text)
  TextView intialsText;
  @BindView(R.id.topicTitleName)
  TextView topicTitleName;
  @BindView(R.id.mobile_number)
  TextView mobileNumber;
  @BindView(R.id.addContact)
  TextView addContact;

  /**
   * Reset to null at the start of each bind and set only when the text parses to a non-empty list,
   * so a recycled row never saves the previous chat's contact.
   */
  private ContactHelper.ModelContactPhone contact;
  /**
   * Raw parse result; reading with ArrayList.class makes Jackson return a list of maps, which is
   * why the first element is converted again into ModelContactPhone.
   */
  private ArrayList<ContactHelper.ModelContactPhone> modelContactPhone;

  public ContactModelChatViewHolder(@NonNull View view, Context context, ChatListAdapterInterface chatListAdapterInterface) {
    super(view, context, chatListAdapterInterface);
    ButterKnife.bind(this, view);
    addContact.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a parsed contact the tap does nothing; with one but no phone numbers it shows a
        // toast and saves nothing.
        if (It.isNull(contact)) return;
        if (It.isEmptyList(contact.getPhoneList())) {
          Toast.makeText(context, R.string.text_incorrect_contact_number, Toast.LENGTH_SHORT).show();
          return;
        }

        ArrayList<ContentValues> data = new ArrayList<ContentValues>();

        // Each email, phone and address becomes one ContentValues row tagged with its MIME type,
        // the form the contacts editor reads under Insert.DATA; an address uses its label as the
        // type. The email and address lists must be non-null here, as only the phone list is
        // checked above.
        for (int i = 0; i < contact.getEmailList().size(); i++) {
          ContentValues row = new ContentValues();
          row.put(android.provider.ContactsContract.Data.MIMETYPE,
            android.provider.ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
          row.put(android.provider.ContactsContract.CommonDataKinds.Email.TYPE, contact.getEmailList().get(i).getType1());
          row.put(android.provider.ContactsContract.CommonDataKinds.Email.DATA, contact.getEmailList().get(i).getValue());
          data.add(row);
        }
        for (int i = 0; i < contact.getPhoneList().size(); i++) {
          ContentValues r = new ContentValues();
          r.put(android.provider.ContactsContract.Data.MIMETYPE,
            android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
          r.put(android.provider.ContactsContract.CommonDataKinds.Phone.TYPE, contact.getPhoneList().get(i).getType1());
          r.put(android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, contact.getPhoneList().get(i).getValue());
          data.add(r);
        }
        for (int i = 0; i < contact.getAddressList().size(); i++) {
          ContentValues value = new ContentValues();
          value.put(android.provider.ContactsContract.Data.MIMETYPE,
            android.provider.ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
          value.put(android.provider.ContactsContract.CommonDataKinds.StructuredPostal.TYPE, contact.getAddressList().get(i).getLabel());
          value.put(android.provider.ContactsContract.CommonDataKinds.StructuredPostal.CITY, contact.getAddressList().get(i).getCity());
          value.put(android.provider.ContactsContract.CommonDataKinds.StructuredPostal.STREET, contact.getAddressList().get(i).getStreet());
          value.put(android.provider.ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, contact.getAddressList().get(i).getCountry());
          value.put(android.provider.ContactsContract.CommonDataKinds.StructuredPostal.REGION, contact.getAddressList().get(i).getRegion());
          data.add(value);
        }
        // ACTION_INSERT on Contacts.CONTENT_URI opens the contacts app's new-contact editor; the
        // context must be an Activity for the cast below, and request code 1 tags the result.
        Intent intent = new Intent(android.content.Intent.ACTION_INSERT, android.provider.ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, contact.getFirstName() + " " + contact.getLastName());
        intent.putParcelableArrayListExtra(android.provider.ContactsContract.Intents.Insert.DATA, data);
        ((Activity) context).startActivityForResult(intent, 1);
      }
    });
  }

  @Override
  public void bindView(ModelChat modelChat, int adapterPosition, boolean shouldAnimate) {
    super.bindView(modelChat, adapterPosition, shouldAnimate);
    setNameAndPhone(modelChat);
  }

  @Override
  public void clearView() {
    super.clearView();
  }


  public void setNameAndPhone(ModelChat modelChat) {
    modelContactPhone = new ArrayList<>();
    contact = null;
    // If the text is not valid JSON the exception is printed and the list stays empty, so the else
    // branch blanks the card.
    try {
      modelContactPhone = ApplicationFile.getInstance().getObjectMapper()
        .readValue(modelChat.getText(), ArrayList.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (It.isNotEmptyList(modelContactPhone)) {
      contact = ApplicationFile.getInstance().getObjectMapper().convertValue(modelContactPhone.get(0), ContactHelper.ModelContactPhone.class);
      // Set only when a contact was parsed; the click serialises the stored contact again and
      // passes an empty string if that fails.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          String jsonStr = "";
          Intent intent = new Intent(mContext, ViewSharedContactActivity.class);
          Bundle bundle = new Bundle();
          try {
            jsonStr = (ApplicationFile.getInstance().getObjectMapper().writeValueAsString(contact));
          } catch (JsonProcessingException e) {
            e.printStackTrace();
          }
          intent.putExtra("modelContact", jsonStr);
          mContext.startActivity(intent);
        }
      });
      topicTitleName.setText(contact.getFirstName() + " " + contact.getLastName());
      // Shows the first phone number, or nothing when the phone list is empty.
      mobileNumber.setText(It.isEmptyList(contact.getPhoneList()) ? "" : contact.getPhoneList().get(0).getValue());
    } else {
      topicTitleName.setText("");
      mobileNumber.setText("");
      intialsText.setText("");
    }
    // Accent colour when the logged-in user sent the chat, Green700 otherwise; with no sender id
    // the colour is left as an earlier bind set it.
    if (modelChat.getFromUserId() != null) {
      if (modelChat.getFromUserId().equals(ApplicationFile.getInstance().getPreferences().getLoggedInUserId())) {
        addContact.setTextColor(ApplicationFile.getInstance().getResources().getColor(R.color.colorAccent));
      } else
        addContact.setTextColor(ApplicationFile.getInstance().getResources().getColor(R.color.Green700));
    }
    // for dynamic colouring of background of intials text
    if (contact != null) {
      // The colour is picked from the first name by getColorCodeForString; the second stop is the
      // same colour at alpha 200 of 255, about 78% opaque, and BOTTOM_TOP puts the opaque stop at
      // the bottom.
      int color1 = Color.parseColor(getColorCodeForString(contact.getFirstName()));
      int color2 = ColorUtils.setAlphaComponent(color1, 200);
      GradientDrawable gradientDrawableContactIcon = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{color1, color2});
      gradientDrawableContactIcon.setCornerRadius(0f);
      intialsText.setBackground(gradientDrawableContactIcon);
    }

    // Outline clipping needs API 21, so on older devices viewLayout stays unclipped; the shape
    // comes from CircularOutlineProvider, not from the gradient's zero corner radius.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      viewLayout.setOutlineProvider(new CircularOutlineProvider());
      viewLayout.setClipToOutline(true);
    }
    if (contact != null) {
      intialsText.setText(UtilitiesString.getPreviewText(contact.getFirstName()));
    }
  }
}
