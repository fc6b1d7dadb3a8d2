/*
 * Shows one user's profile. The "userId" argument picks the contact; the contact's picture and the
 * call and copy actions come from the local database. Company details come from a server request,
 * which adds one inflated row per company entry. Name and phone are read again from the database
 * on every resume. The fragment closes itself by hiding its root view and removing itself in a
 * fragment transaction, both from the layout's back button and from the hardware back key listener
 * set in onResume.
 */
package com.callevik.android.Fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.callevik.android.ApplicationFile;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceUserRelation;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelContact;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppDialog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import retrofit2.Call;

public class UserProfileFragment extends Fragment {

    /**
     * userId and the view fields are all assigned in onCreateView, and onResume and onStop use
     * them, so they must not be touched before the view is created.
     */
    UUID userId;
    ImageButton imageButton;
    View rootView;
    LinearLayout linearLayoutCompanyProfile;
    CardView companyCardView;
    TextView userNameText, userPhoneText;

    public UserProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold "userId" as a UUID string. A missing bundle, a missing key or a
        // malformed value throws here, before any view is inflated.
        userId = UUID.fromString(getArguments().getString("userId"));
        rootView = inflater.inflate(R.layout.user_profile, container, false);

        linearLayoutCompanyProfile = rootView.findViewById(R.id.linearLayoutCompanyProfile);

        companyCardView= rootView.findViewById(R.id.companyCardView);
        userNameText = rootView.findViewById(R.id.userNameTxt);
        userPhoneText = rootView.findViewById(R.id.phoneNumberTxt);


        imageButton = rootView.findViewById(R.id.backBtn);

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the view at once and then removes this fragment; the hardware back key
                // handler in onResume repeats the same two steps.
                rootView.setVisibility(View.GONE);
                getFragmentManager().beginTransaction().remove(UserProfileFragment.this).commit();
            }
        });

        /**
         * Setting user picture in user profile.
         */
        ImageView imageView = rootView.findViewById(R.id.image_view);

        // Declared outside the try so the listeners below can reach it. It stays null if the query
        // throws or finds no contact, and then no call or copy listener is attached.
        ModelContact modelContact = null;
        try {
            modelContact = ORMQueries.getFriendByUserId(userId);
            if (modelContact != null && modelContact.getImageUrl() != null) {
                ImageLoader.getInstance().displayImage(modelContact.getImageUrl(), imageView);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        /**
         * When user clicks on call a confirmation dialog will be shown to the user
         */
        RelativeLayout relativeLayout = rootView.findViewById(R.id.content_scrolling_rl_call_person);
        if (modelContact != null) {
            // Anonymous listeners can only capture effectively final locals, and modelContact is
            // reassigned inside the try, hence this copy.
            final ModelContact finalModelContact = modelContact;
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = finalModelContact.getPhone();
                    new AppDialog(getActivity()).openDialogToIntimateUserThatCallIsChargeable(phone);
                }
            });

            /**
             * When user clicks and hold the phone number the number gets copied in the clipboard.
             */
            relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager)
                            getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(finalModelContact.getPhone());
                    UtilitiesView.showToastWithString("Copied to Clipboard.");
                    // Returning true consumes the long press, so the plain click listener does not
                    // also open the call dialog.
                    return true;
                }
            });
        }

        /**
         * Displaying the profile of user: designation, company, Email-Id
         */
        Call<SPResult> result = RetrofitFactory.getInstance()
                .create(ServiceInterfaceUserRelation.class).getUserProfile(userId);
        // handleRequest takes the loading text resource and calls back with the result on success;
        // the company rows are built only inside that callback.
        final ObjectMapper objectMapper = ApplicationFile.getInstance().getObjectMapper();
        RetrofitFactory.handleRequest(result, R.string.loading, new CallBackSuccess() {
            @Override
            public void execute(SPResult response) {
                // The response is read as a map whose "companyDetails" entry is a list of untyped
                // objects, and each object is converted separately to a company profile. A missing
                // key or an empty list leaves the card's visibility unchanged. With two entries,
                // two rows are appended in list order.
                HashMap<String, ArrayList<Object>> userCompanyProfile = objectMapper.
                        convertValue(response.getResponse(), HashMap.class);
                ArrayList<Object> companyProfileObject = userCompanyProfile.get("companyDetails");
                if (companyProfileObject != null && companyProfileObject.size() > 0) {
                    companyCardView.setVisibility(View.VISIBLE);
                    for (Object tempCompanyProfileObject : companyProfileObject) {
                        ModelCompanyUserProfile companyUserProfile = objectMapper.convertValue(tempCompanyProfileObject,
                            ModelCompanyUserProfile.class);
                        addUserProfileInLayout(companyUserProfile);
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Builds one company row. Designation and official email come from the server object, while
     * company name and logo come from the locally stored profile with the same company id; if no
     * local profile exists, name and logo stay as inflated. The status text is always hidden. Rows
     * are only appended here, so each successful response adds its rows after any already present.
     */
    private void addUserProfileInLayout(ModelCompanyUserProfile ModelCompanyUserProfile) {
        View tabCompanyItemView = View.inflate(getActivity(), R.layout.tab_item_company, null);
        TextView textView = tabCompanyItemView.findViewById(R.id.companyNameTextView);
        TextView designationTextView = tabCompanyItemView.findViewById(R.id.designationTextView);
        TextView emailTextView = tabCompanyItemView.findViewById(R.id.officialEmailTextView);
        TextView statusTextView = tabCompanyItemView.findViewById(R.id.statusTextView);
        statusTextView.setVisibility(View.GONE);
        ImageView companyImageView = tabCompanyItemView.
                findViewById(R.id.iv_company_profile);

        ModelCompanyUserProfile companyUserProfile = ORMQueries.
                getCompanyProfile(ModelCompanyUserProfile.getCompanyId());
        if (companyUserProfile != null) {
            ImageHelper.setRoundedDrawable(companyImageView, companyUserProfile.getCompanyName());
            textView.setText(companyUserProfile.getCompanyName());
        }
        designationTextView.setText(ModelCompanyUserProfile.getDesignation());
        emailTextView.setText(ModelCompanyUserProfile.getOfficialEmail());

        linearLayoutCompanyProfile.addView(tabCompanyItemView);
    }

    @Override
    public void onResume() {
        // onStop hid the root view; it is shown again when the fragment returns.
        rootView.setVisibility(View.VISIBLE);
        // If either query throws, the stack trace is printed and the focus and back-key setup is
        // skipped, while super.onResume still runs.
        try {
            // This overload takes a context and returns a query, and queryForFirst yields the
            // first match or null. On null, name and phone keep their layout text.
            ModelContact modelContacts = ORMQueries.getFriendByUserId(getContext(), userId).queryForFirst();
            if (modelContacts != null) {
                userNameText.setText(modelContacts.getUserName());
                userPhoneText.setText(modelContacts.getPhone());
            }

            // The root view must be focusable in touch mode to receive key events. The listener
            // acts only on the back key's release and returns true so the key goes no further; all
            // other keys return false.
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        rootView.setVisibility(View.GONE);
                        getFragmentManager().beginTransaction().remove(UserProfileFragment.this).commit();
                        return true;
                    }
                    return false;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Hidden on stop; onResume shows it again when the fragment comes back.
        rootView.setVisibility(View.GONE);
        super.onStop();
    }

    /**
     * onDetach, onDestroyView and onDestroy each log the same tag and message at error level
     * before calling through.
     */
    @Override
    public void onDetach() {
        Log.e("detach", "detach");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        Log.e("detach", "detach");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.e("detach", "detach");
        super.onDestroy();
    }
}
