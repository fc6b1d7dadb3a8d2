package com.callevik.android.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.callevik.android.ContactsFragment;
import com.callevik.android.Fragments.UserProfileFragment;
import com.callevik.android.R;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.models.ModelContact;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesDateTime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView adapter over the friend contacts from the local database. Each row shows an avatar,
 * the last message, its date and the unread count.
 */
public class AdapterUserList extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ModelContact> modelContacts = new ArrayList<>();
    Context context;
    ContactsFragment contactsFragment;
    ColorGenerator generator = ColorGenerator.MATERIAL;
    public ArrayList<String> badUrlList;
    TextView noUserFoundTxt;
    UtilitiesDateTime utilitiesDateTime = new UtilitiesDateTime();

    public AdapterUserList(Context context) {
        this.context = context;
        refreshUserList();
    }

    public void refreshUserList() {
        modelContacts = SPOrmliteHelper.getInstance(context).getFriends();
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on the contact name; both name and every contact name must
     * be non-null. Matches replace the current list in place, so each later call narrows the
     * already filtered list. When nothing matches, the full list is reloaded instead of showing an
     * empty list.
     */
    public void filterGroupList(String name) {
        ArrayList<ModelContact> modelContactsList = new ArrayList<ModelContact>();
        for (ModelContact modelContact : modelContacts) {
            if (modelContact.getName().toLowerCase().contains(name.toLowerCase()))
                modelContactsList.add(modelContact);
        }
        if (modelContactsList.size() > 0) {
            // Clears the same list object that getModelContacts returns, so holders of that
            // reference see the filtered contents.
            modelContacts.clear();
            modelContacts.addAll(modelContactsList);
            notifyDataSetChanged();

        } else {
            refreshUserList();
        }
    }

    public List<ModelContact> getModelContacts() {
        return modelContacts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_associated_user, parent, false);
        return new MemberDetailHolder(v, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MemberDetailHolder memberDetailHolder = ((MemberDetailHolder) holder);
        TextView userNameTxt = memberDetailHolder.userNameTxt;
        TextView latestChatTextTxt = memberDetailHolder.latestChatTextTxt;
        TextView unreadMsgCountTxt = memberDetailHolder.unreadMsgCountTxt;
        TextView dateTxt = memberDetailHolder.dateTxt;
        ImageView associateImgVw = memberDetailHolder.associateImgVw;


        ModelContact modelContact = modelContacts.get(position);

        // Tapping the avatar replaces drawer_layout with this contact's profile. The context must
        // be an AppCompatActivity or the cast throws.
        associateImgVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                UserProfileFragment fragment = new UserProfileFragment();
                Bundle args = new Bundle();
                args.putString("userId", modelContact.getUserId().toString());
                fragment.setArguments(args);
                // Replace the existing fragment with the new fragment
                fragmentTransaction.replace(R.id.drawer_layout, fragment);
                fragmentTransaction.commit();
            }
        });
        String url = modelContact.getImageUrl();
        if (url != null) {
            // The last argument depends on whether this URL's bitmap is already in the image
            // loader's memory cache.
            Collection<Bitmap> loadedImagesList = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
            if (loadedImagesList.size() != 0) {
                ImageHelper.loadRounedProfileImage(modelContact.getName(), url, associateImgVw, false);
            } else {
                ImageHelper.loadRounedProfileImage(modelContact.getName(), url, associateImgVw, true);
            }
        } else {
            // Without an image URL, a rounded drawable is generated from the name.
            ImageHelper imageHelper = new ImageHelper();
            imageHelper.setRoundedDrawable(associateImgVw, modelContact.getName());
        }

        if (modelContact.getLastReceivedMessage() != null && !modelContact.getLastReceivedMessage().isEmpty()) {
            dateTxt.setVisibility(View.VISIBLE);
            latestChatTextTxt.setVisibility(View.VISIBLE);
            latestChatTextTxt.setText(modelContact.getLastReceivedMessage());
            // Date treats the timestamp as epoch milliseconds.
            Date date = new Date(modelContact.getLatestMessageTimeStamp());
            dateTxt.setText(utilitiesDateTime.getLastDateTime(date));
        } else {
            latestChatTextTxt.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the date's space in the row layout.
            dateTxt.setVisibility(View.INVISIBLE);
        }
        if (modelContact.getUnReadMessageCount() > 0) {
            dateTxt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            dateTxt.setTextColor(ContextCompat.getColor(context, R.color.chat_screen_gray_color));
        }
        // The badge is hidden and emptied for a null or zero count.
        if (modelContact.getUnReadMessageCount() == null || modelContact.getUnReadMessageCount() == 0) {
            unreadMsgCountTxt.setVisibility(View.GONE);
        } else {
            unreadMsgCountTxt.setVisibility(View.VISIBLE);
        }
        if (modelContact.getUnReadMessageCount() == null || modelContact.getUnReadMessageCount() == 0) {
            unreadMsgCountTxt.setText("");
        } else {
            unreadMsgCountTxt.setText(modelContact.getUnReadMessageCount().toString());
        }

        // A device name, when present, takes precedence over the contact name.
        if (modelContact.getDeviceName() != null) {
            userNameTxt.setText(modelContact.getDeviceName());
        } else {
            userNameTxt.setText(modelContact.getName());
        }


    }

    @Override
    public int getItemCount() {
        if (modelContacts == null) return 0;
        return modelContacts.size();
    }

}
