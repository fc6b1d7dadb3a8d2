/*
 * Dialog in which the user picks items for one form field and types a quantity for each. The rows
 * are later handed back to the form screen. initQuantityFragmentAndShow stores the field's schema,
 * the form activity, the form screen's existing rows and a callback, then shows the dialog.
 * onStart builds the choices: from the field's nested properties when it has no URI, or from a
 * server request when it does. It then copies any rows already on the form screen into the dialog.
 * The Done button runs collectItems. That method turns the rows into a map, sends it to the
 * callback, records it as the field's answer on the activity, and closes the dialog. putInToCache
 * and getCachedEntries keep a Java-serialized HashMap in a file in the app's private "data"
 * directory.
 */
package com.callevik.android;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callevik.android.Interfaces.ItemQuantityFragmentCallBack;
import com.callevik.android.Networking.NetworkCall;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.custom.components.CustomAutoCompleteView;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.onItemClicks.OnItemClickCustomAutoCompleteView;
import com.callevik.android.onTouchs.OnTouchCustomAutoCompleteView;
import com.callevik.android.tools.UtilitiesView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog for picking items and typing a quantity for each. Its fields are set by
 * initQuantityFragmentAndShow, not read from arguments, so it must be opened through that method;
 * one that the system re-creates is closed.
 */
public class ItemQuantityFragment extends DialogFragment {

    ActivitySubmitForm activitySubmitForm;
    ItemQuantityFragmentCallBack itemQuantityFragmentCallBack;
    ModelForm modelForm;
    /**
     * selectedOptionsLayout holds the dialog's own rows. selectedOptionsOnActivityChatScreen is
     * the form screen's row layout, which is read only to seed the dialog.
     */
    LinearLayout selectedOptionsLayout,selectedOptionsOnActivityChatScreen;
    TextView errorTextView;
    /**
     * selectedItems records the names of rows copied from the form screen. A later server response
     * adds them to the new click listener.
     */
    ArrayList<String> unfilteredInfoItemQuantities,selectedItems;
    ArrayList<String> keys;
    ProgressBar progressBar;
    ImageButton reloadList;
    CustomAutoCompleteView customAutoCompleteView;
    Button doneButton;
    ModelSchemaProperty modelSchemaProperty;
    boolean openFormInEditMode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_form_quantity, container, false);
        // Places the dialog window at the top centre of the screen instead of the default
        // position.
        getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        customAutoCompleteView = (CustomAutoCompleteView)view.findViewById(R.id.customAutoCompleteViewSelectItem);
        selectedOptionsLayout = (LinearLayout)view.findViewById(R.id.linearLayoutSelectedOption);
        errorTextView = (TextView)view.findViewById(R.id.errorTxtView);
        reloadList = (ImageButton)view.findViewById(R.id.reloadMultiSelectImage);
        progressBar = (ProgressBar)view.findViewById(R.id.multiSelectProgressBar);
        doneButton = (Button)view.findViewById(R.id.doneButtonItemQuantity);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                collectItems();
            }
        });

        // Error text and reload button start hidden. fetchListFromServer shows them only after a
        // failed request.
        errorTextView.setVisibility(View.GONE);
        reloadList.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-created by the system (e.g. after a rotation), the dialog has lost the field, form
        // screen and rows held in its plain fields, so it is closed instead of being shown again.
        if (modelSchemaProperty == null) {
            setShowsDialog(false);
            dismiss();
            return;
        }
        // Every start clears the dialog rows and selectedItems and rebuilds them from the form
        // screen. Running onStart again therefore does not duplicate rows, but rows edited in the
        // dialog and not yet collected are replaced.
        selectedItems = new ArrayList<String>();
        selectedOptionsLayout.removeAllViews();
        Set<String> keys = modelSchemaProperty.getProperties().keySet();
        ArrayList infoListTitleForItemQuantites = new ArrayList<String>();
        // No URI: the choices are the titles of the field's nested properties, and keyList holds
        // their keys at the same positions. For example, {"k1": Bolt, "k2": Nut} gives titles
        // [Bolt, Nut] and keys [k1, k2], in the map's iteration order.
        if(modelSchemaProperty.getUri() == null){
            progressBar.setVisibility(View.GONE);
            ArrayList<String> keyList = new ArrayList<>();
            for(String key:keys){
                infoListTitleForItemQuantites.add(modelSchemaProperty.getProperties().get(key).getTitle());
                keyList.add(key);
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, infoListTitleForItemQuantites);
            customAutoCompleteView.setAdapter(arrayAdapter);
            customAutoCompleteView.setOnItemClickListener(new OnItemClickCustomAutoCompleteView(getActivity(),customAutoCompleteView,selectedOptionsLayout,infoListTitleForItemQuantites,keyList));
        }else{
            // URI case: the adapter starts empty until the request returns. The reload button
            // repeats the same request after showing progress.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
            customAutoCompleteView.setAdapter(arrayAdapter);
            reloadList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar.setVisibility(View.VISIBLE);
                    reloadList.setVisibility(View.INVISIBLE);
                    fetchListFromServer(modelSchemaProperty.getUri(),modelSchemaProperty.getFieldName(),customAutoCompleteView,progressBar,reloadList,errorTextView,selectedOptionsLayout);
                }
            });
            fetchListFromServer(modelSchemaProperty.getUri(),modelSchemaProperty.getFieldName(),customAutoCompleteView,progressBar,reloadList,errorTextView,selectedOptionsLayout);
        }
        customAutoCompleteView.setOnTouchListener(new OnTouchCustomAutoCompleteView(customAutoCompleteView));
        // The form screen already has rows. Each is copied into a new dialog row with the same
        // name, quantity text and tag. collectItems later uses that tag as the map key.
        if(selectedOptionsOnActivityChatScreen.getChildCount() > 0) {
            for (int i = 0; i <= selectedOptionsOnActivityChatScreen.getChildCount() - 1; i++) {
                LinearLayout linearLayout = (LinearLayout) selectedOptionsOnActivityChatScreen.getChildAt(i);
                EditText quantity = (EditText) linearLayout.findViewById(R.id.editTextQuantity);
                TextView textViewSelctedItemName = (TextView) linearLayout.findViewById(R.id.textViewItem);
                final View viewItemQuantity = View.inflate(getActivity(),R.layout.tab_form_item_quantity,null);
                TextView textViewItem = (TextView)viewItemQuantity.findViewById(R.id.textViewItem);
                EditText editTextQuantity =(EditText) viewItemQuantity.findViewById(R.id.editTextQuantity);
                editTextQuantity.setText(quantity.getText().toString());
                textViewItem.setText(textViewSelctedItemName.getText().toString());
                textViewItem.setTag(textViewSelctedItemName.getTag());
                // Only in the no-URI case does the click listener exist yet, so the name is added
                // to it directly. In the URI case the name waits in selectedItems until the
                // response creates the listener.
                if(modelSchemaProperty.getUri() == null){
                    OnItemClickCustomAutoCompleteView onItemClickCustomAutoCompleteView = (OnItemClickCustomAutoCompleteView) customAutoCompleteView.getOnItemClickListener();
                    onItemClickCustomAutoCompleteView.getSelectedItems().add(textViewSelctedItemName.getText().toString());
                }
                selectedItems.add(textViewSelctedItemName.getText().toString());

                ImageButton buttonClear = (ImageButton)viewItemQuantity.findViewById(R.id.buttonClear);
                buttonClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes only this dialog row. The form screen changes only when
                        // collectItems passes the dialog rows to the callback.
                        selectedOptionsLayout.removeView(viewItemQuantity);
                    }
                });
                selectedOptionsLayout.addView(viewItemQuantity);
            }
        }else{
            // With no existing rows, the drop-down opens by itself after 100 ms on the handler of
            // the thread running onStart.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    customAutoCompleteView.showDropDown();
                }
            },100);
        }
    }


    /**
     * Requests a map from the given URL, of the form key → nested map. Each nested map is
     * converted to ModelSchemaProperty only to read its title. On success the adapter and click
     * listener are replaced with titles and keys at matching positions.
     */
    private void fetchListFromServer(String url, final String fieldName, final AutoCompleteTextView componentSelectList, final ProgressBar progressBar, final ImageButton reloadList, final TextView errorMessage, final LinearLayout selectedOptionsLayout) {
        Call<HashMap> listFromServer =RetrofitFactory.getInstance().create(NetworkCall.class).getItemQuantities(url);
        listFromServer.enqueue(new Callback<HashMap>() {
            @Override
            public void onResponse(Call<HashMap> call, Response<HashMap> response) {
                // Only a non-null body with HTTP 200 counts as success. Any other response shows a
                // toast, the error text and the reload button.
                if(response.body() != null && response.code() == 200){
                    HashMap hashMap = response.body();
                    final Set<String> keys = hashMap.keySet();
                    ArrayList infoListTitleForItemQuantites = new ArrayList<String>();
                    ArrayList<String> keyList = new ArrayList<>();
                    for(String key:keys){
                        HashMap itemQuantityMap = (HashMap)hashMap.get(key);
                        ModelSchemaProperty modelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(itemQuantityMap,ModelSchemaProperty.class);
                        infoListTitleForItemQuantites.add(modelSchemaProperty.getTitle());
                        keyList.add(key);
                    }
                    // If the fragment has been detached when the response arrives, getActivity is
                    // null and no adapter can be built. The parsed titles are then dropped.
                    if(getActivity() == null){
                        return;
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, infoListTitleForItemQuantites);
                    customAutoCompleteView.setAdapter(arrayAdapter);
                    // Uses the fragment's own row layout field. onStart passes that same object as
                    // the parameter, so the two match.
                    customAutoCompleteView.setOnItemClickListener(new OnItemClickCustomAutoCompleteView(getActivity(),customAutoCompleteView,ItemQuantityFragment.this.selectedOptionsLayout,infoListTitleForItemQuantites,keyList));
                    progressBar.setVisibility(View.GONE);
                    errorMessage.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the button's space in the layout.
                    reloadList.setVisibility(View.INVISIBLE);
                    // The listener was just created empty, so names of rows copied from the form
                    // screen are added to it here.
                    if(selectedOptionsOnActivityChatScreen.getChildCount() >0) {
                        OnItemClickCustomAutoCompleteView onItemClickCustomAutoCompleteView = (OnItemClickCustomAutoCompleteView) customAutoCompleteView.getOnItemClickListener();
                        onItemClickCustomAutoCompleteView.getSelectedItems().addAll(selectedItems);
                    }

                }else{
                    UtilitiesView.showToastWithString(ApplicationFile.getInstance().getString(R.string.some_error_occured));
                    progressBar.setVisibility(View.GONE);
                    errorMessage.setVisibility(View.VISIBLE);
                    reloadList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<HashMap> call, Throwable t) {
                errorMessage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                reloadList.setVisibility(View.VISIBLE);
                // The failure is also reported to RetrofitFactory.handleFailure along with the
                // current foreground context.
                RetrofitFactory.handleFailure(t,ApplicationFile.getInstance().getForeGroundContext());
            }
        });
    }

    /**
     * Reads the whole stored map, puts keys under the form id followed directly by fieldName, then
     * rewrites the file. For form id F and field "items" the key is "Fitems". modelForm must be
     * set first.
     */
    void putInToCache(ArrayList keys, String fieldName){
        try {
            File myFile = new File(ApplicationFile.getInstance().getDir("data", Context.MODE_PRIVATE), "cachedEntriesMap");
            HashMap cachedMap =  getCachedEntries();
            cachedMap.put(modelForm.getFormId().toString()+fieldName,keys);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(myFile));
            objectOutputStream.writeObject(cachedMap);
            objectOutputStream.flush();
            objectOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the file does not exist, an empty map is written to it and returned. Otherwise the stored
     * map is read and returned.
     */
    HashMap getCachedEntries(){
        HashMap map = new HashMap();
        try {
            File file = new File(ApplicationFile.getInstance().getDir("data", Context.MODE_PRIVATE), "cachedEntriesMap");
            if(!file.exists()){
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
                objectOutputStream.writeObject(map);
                objectOutputStream.flush();
                objectOutputStream.close();
            }else {
                // Set to null before reading, so a failed read or an unknown class returns null
                // rather than an empty map.
                map = null;
                ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(new File(ApplicationFile.getInstance().getDir("data", Context.MODE_PRIVATE), "cachedEntriesMap")));
                try {
                    map = (HashMap) objectInputStream.readObject();
                } finally {
                    objectInputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * Maps each row's tag to {title, quantity}. For example a row tagged "k1" titled "Bolt" with
     * "2.5" gives {"k1": {"title": "Bolt", "quantity": 2.5}}. Rows with blank or non-numeric
     * quantity are skipped, and repeated tags overwrite. The map is null only when there are no
     * rows, and empty when all quantities are blank or non-numeric.
     */
    public void collectItems() {
        int viewCount = selectedOptionsLayout.getChildCount();
        LinkedHashMap<String,Object> mapListQuantity = null;
        for(int i = 0;i<viewCount;i++){
            View view = selectedOptionsLayout.getChildAt(i);
            TextView textViewSelctedItemName = (TextView)view.findViewById(R.id.textViewItem);
            EditText editTextQuantity = (EditText)view.findViewById(R.id.editTextQuantity);
            if(mapListQuantity == null){
                mapListQuantity = new LinkedHashMap<>();
            }
            if(!editTextQuantity.getText().toString().isEmpty()) {
                double quantity;
                try {
                    quantity = Double.parseDouble(editTextQuantity.getText().toString());
                } catch (NumberFormatException e) {
                    continue;
                }
                HashMap quantityMap = new HashMap();
                quantityMap.put("title",textViewSelctedItemName.getText().toString());
                quantityMap.put("quantity",quantity);
                // Each row's tag must be a String. Rows copied in onStart carry the tag of the
                // form screen's row.
                mapListQuantity.put((String) textViewSelctedItemName.getTag(), quantityMap);
            }
        }
        // The callback always runs, even with a null map, and also receives the dialog's row
        // layout.
        itemQuantityFragmentCallBack.CallBack((HashMap) mapListQuantity,selectedOptionsLayout);
        // The answer is stored under the field's name only when at least one row existed, even if
        // no quantity parsed. openedFormAnswer is used when the form is open for editing,
        // modelFormAnswer otherwise.
        if(mapListQuantity != null) {
            if (activitySubmitForm.openFormInEditMode) {
                activitySubmitForm.openedFormAnswer.addAnswer(modelSchemaProperty.getFieldName(), mapListQuantity);
            } else {
                activitySubmitForm.modelFormAnswer.addAnswer(modelSchemaProperty.getFieldName(), mapListQuantity);
            }
        }
        dismiss();
    }

    /**
     * All fields are set before show, so onStart sees them on first display. The dialog uses the
     * activity's platform FragmentManager under the tag "ItemQuantity".
     */
    public static void initQuantityFragmentAndShow(ModelSchemaProperty modelSchemaProperty, ActivitySubmitForm activitySubmitForm, LinearLayout selectedOptionsOnActivityChatScreen, ItemQuantityFragmentCallBack callBack){
        FragmentManager fragmentManager= activitySubmitForm.getFragmentManager();
        ItemQuantityFragment itemQuantityFragment = new ItemQuantityFragment();
        itemQuantityFragment.modelSchemaProperty = modelSchemaProperty;
        itemQuantityFragment.activitySubmitForm = activitySubmitForm;
        itemQuantityFragment.itemQuantityFragmentCallBack = callBack;
        itemQuantityFragment.selectedOptionsOnActivityChatScreen = selectedOptionsOnActivityChatScreen;
        itemQuantityFragment.show(fragmentManager, "ItemQuantity");
    }
}
