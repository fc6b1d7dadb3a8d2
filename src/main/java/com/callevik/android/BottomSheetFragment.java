/*
 * Bottom sheet that displays an address over LocationAttachmentActivity and turns a tap on the
 * share icon into that activity's result. The constructor stores the address, coordinates and host
 * context in plain fields. onCreateView fills the address text, hides the caption field and
 * installs the back-key and share handlers. sendLocation builds the payload through
 * getLocationAnswer, sets it as RESULT_OK data and finishes the host. The back key instead
 * restores the host's original view and toolbar and closes only the sheet.
 */
package com.callevik.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Bottom sheet that shows an address and hands the location back as the host activity's result.
 * Its data comes through the constructor, not arguments, so a sheet that the system recreates is
 * closed.
 */
@SuppressLint("ValidFragment")
public class BottomSheetFragment extends BottomSheetDialogFragment {

    TextView locationAddress;
    EditText enterCaption;
    ImageView shareLocation;
    String caption;
    /**
     * The context has to be a LocationAttachmentActivity, because onCreateView and the back-key
     * handler cast it to that type.
     */
    @SuppressLint("ValidFragment")
    public BottomSheetFragment(String addressString, Double lat, Double lng, Context context) {
        this.addressString = addressString;
        this.lat = lat;
        this.lng = lng;
        this.context = context;
    }

    /**
     * Used by the fragment framework when it recreates the sheet; with this constructor all four
     * data fields stay null.
     */
    public BottomSheetFragment() {
    }

    Double lat;
    Double lng;
    String addressString;
    Context context;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system (e.g. after a rotation), the sheet has lost its address,
        // coordinates and host held in the plain fields, so it is closed instead of being shown again.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing FLAG_DIM_BEHIND keeps the host screen behind the sheet at full brightness.
        getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View sheetView = inflater.inflate(R.layout.bottom_sheet_dialog, container, true);

        shareLocation = sheetView.findViewById(R.id.shareLocation);
        enterCaption = sheetView.findViewById(R.id.enterCaption);
        locationAddress =sheetView.findViewById(R.id.locationAddress);

        ((LocationAttachmentActivity) context).toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("","");
            }
        });

        // Touches outside the sheet do not close it, so it closes only through the back key or a
        // share.
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // still runs after the host view is restored.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    LocationAttachmentActivity ad = (LocationAttachmentActivity) context;
                    ((LocationAttachmentActivity) context).restoreOriginalView();
                    ((LocationAttachmentActivity) context).toolbar.setVisibility(View.VISIBLE);
                    dialog.dismiss();

                }
                return false;
            }
        });

        locationAddress.setText(addressString);
        // With the caption field hidden, the caption that is sent is whatever text that field
        // holds.
        enterCaption.setVisibility(View.GONE);

        shareLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendLocation(v);

            }
        });

        return sheetView;
    }

    @Override
    public void dismiss() {

         super.dismiss();

        Log.d(",","");
    }

    @Override
    public void onCancel(DialogInterface di) {
        super.onCancel(di);
        Log.d(",","");
    }



    /**
     * setResult has to come before finish for the host's caller to receive the map. The map goes
     * in under the "HashMap" key as a Serializable, which works because LinkedHashMap, ArrayList,
     * Double and String are all serializable.
     */
    public void sendLocation(View view) {
        caption = enterCaption.getText().toString();
        LinkedHashMap<String, Object> linkedHashMap = getLocationAnswer(lng, lat, addressString, caption);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("HashMap", linkedHashMap);
        intent.putExtras(bundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Longitude goes first in the "lonlat" list: with lng 85.8 and lat 20.3, the list is [85.8,
     * 20.3]. LinkedHashMap keeps the keys in insertion order (lonlat, address, caption), and null
     * arguments are stored as they are.
     */
    public LinkedHashMap<String, Object> getLocationAnswer(Double lng, Double lat, String address, String caption) {

        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(lng);
        arrayList.add(lat);

        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("lonlat", arrayList);
        linkedHashMap.put("address", address);
        linkedHashMap.put("caption", caption);

        return linkedHashMap;


    }


}
