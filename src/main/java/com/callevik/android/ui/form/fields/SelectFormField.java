/*
 * Implements a single-choice form field that shows the chosen option in a TextView and lets the
 * user pick from a list in edit mode. commonInitializer inflates the layout into the field and
 * binds its views. After that, renderWithRespectToMode either clears the TextView's drawables for
 * read-only display, or wires a tap handler. The tap handler opens the parent fragment's
 * searchable master-data list when the field's composite key is marked searchable, and otherwise
 * opens a SpinnerFragment over the schema's enum list. When the schema names a master id and the
 * render mode is "editable", the options are first fetched from the server and replace that enum
 * list. A retry icon stays visible until a fetch succeeds.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackIncludingNetworkFailure;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.ValueChecks;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Form field whose value is one entry of the schema property's enum list, shown as text and
 * validated only for presence.
 */
public class SelectFormField extends ParentFormField {
    /**
     * Set by commonInitializer; the update methods check it for null, so calling them before
     * initialization does nothing.
     */
    View viewMultiSelectField;
    private LayoutInflater mLayoutInflater;
    private Unbinder mUnbinder;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Optional binding: if the layout lacks this id the field stays null instead of the bind
     * failing.
     */
    @Nullable
    @BindView(R.id.text_view_select)
    TextView mTextViewSelect;
    @Nullable
    @BindView(R.id.image_view_retry)
    ImageView mImageViewRetry;
    /**
     * Disposed in onDetachedFromWindow; RxJava disposes anything added to a CompositeDisposable
     * after it has been disposed.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public SelectFormField(
            ModelSchemaProperty modelSchemaProperty,
            Object value,
            String renderMode,
            ParentFieldFragment parentFieldFragment,
            Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);
    }

    @Override
    public void commonInitializer() {
        layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        mLayoutInflater = (LayoutInflater) this.getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to the field and returns the field
        // itself, so viewMultiSelectField refers to this view.
        viewMultiSelectField = mLayoutInflater.inflate(R.layout
                .tab_form_select_field, this);
        // Fills mTextViewSelect and mImageViewRetry through SelectFormField_ViewBinding; both must
        // be bound before any render or update method touches them.
        mUnbinder = ButterKnife.bind(this, viewMultiSelectField);
        // Stops the TextView from saving and restoring its own state, so its text always comes
        // from getValue through the update methods.
        mTextViewSelect.setSaveEnabled(false);
    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {
        // Initialization must come first because rendering reads the views bound there.
        commonInitializer();
        renderWithRespectToMode(true);
    }

    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();
        renderWithRespectToMode(false);
    }

    @Override
    public void renderWithRespectToMode(boolean isReadOnlyMode) {
        if (isReadOnlyMode) {
            // The relative drawable setter exists only from API 17, so older devices keep whatever
            // drawables the layout set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mTextViewSelect.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            // Master data is fetched only for fields tied to a master id whose render mode is
            // exactly "editable"; other fields use the enum list as given by the schema.
            if (modelSchemaProperty.getMasterId() != null && getRenderMode().equals("editable")) {
                setRetryImageViewClickListener();
                mImageViewRetry.setVisibility(View.VISIBLE);
                // When offline a toast is shown and the retry icon stays visible, so the user can
                // fetch later.
                if (isInternetAvailable()) {
                    fetchMasterData();
                } else {
                    Toast.makeText(getContext(), R.string.internet_is_not_available,
                            Toast.LENGTH_SHORT).show();
                }
            }
            mTextViewSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fields whose composite key is registered as searchable are handed to the
                    // parent fragment, which loads master data from the local database with a
                    // search bar instead of a plain spinner.
                    if (parentFieldFragment.searchableCompositeKeys.contains
                            (modelSchemaProperty.getFieldCompositeKey())) {
                        parentFieldFragment
                                .getMasterDataListFromDbAndShowingSearchBar(getContext(),
                                        parentFieldFragment,
                                        modelSchemaProperty);
                    } else {
                        // "No tag" and null are passed through unchanged; the chosen row index i
                        // maps back into the same enum list.
                        SpinnerFragment.showOptionsList(modelSchemaProperty.getEnumList(),
                                "No tag", null, new CallBackSpinner() {
                                    @Override
                                    public void onclick(AdapterView<?> parent, View view, int i, long id, SpinnerFragment spinnerFragment) {
                                        mTextViewSelect.setVisibility(View.VISIBLE);
                                        // The displayed text is the option's toString, while
                                        // setValue stores the original list element.
                                        mTextViewSelect.setText(modelSchemaProperty.getEnumList().get(i).toString());
                                        mTextViewSelect.setTextColor(getResources().getColor(R.color.black_text));
                                        setValue(modelSchemaProperty.getEnumList().get(i));
                                    }
                                },
                                (modelSchemaProperty.getEnumList().size() > 8) ? true : false);
                    }
                }
            });
        }
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        if (viewMultiSelectField != null) {
            if (getValue() != null) {
                // Read-only mode leaves the text untouched when there is no value.
                mTextViewSelect.setText(getValue().toString());
                mTextViewSelect.setTextColor(getResources().getColor(R.color.black_text));
            }
        }
    }

    @Override
    public void updateFormFieldInEditMode() {
        if (viewMultiSelectField != null) {
            mTextViewSelect.setVisibility(VISIBLE);
            if (getValue() != null) {
                mTextViewSelect.setText(getValue().toString());
                mTextViewSelect.setTextColor(getResources().getColor(R.color.black_text));
            } else if (getValue() == null) {
                mTextViewSelect.setText(R.string.pick_an_option);
                mTextViewSelect.setTextColor(getResources().getColor(R.color.Gray));
            }
        }
    }

    @Override
    public boolean isSameValue(Object a, Object b) {
        // Both values are cast to String, so this must only be called with Strings or null.
        return ValueChecks.isSame((String) a, (String) b);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * Valid when the value is present and its string form is non-empty. Otherwise the field fails
     * only if isRequiredField is Boolean true, so a null flag counts as optional. For example, ""
     * with required true gives invalid and "This Field is Mandatory", while null with required
     * null gives valid.
     */
    public static ValidationObject getValidationStatus(Object value, ModelSchemaProperty modelSchemaProperty) {
        ValidationObject validationObject = new ValidationObject();
        if (value != null && !value.toString().isEmpty()) {
            validationObject.setValid(true);
        } else {
            if (modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField()) {
                validationObject.setValid(false);
                validationObject.setValidationStatus("This Field is Mandatory");
            } else {
                validationObject.setValid(true);
            }
        }
        return validationObject;
    }

    /**
     * Sends one master-data request per call, keyed by the master id, the form's group and form
     * ids and the column key. The ids come from the form model, so the method returns without a
     * request when that model is null.
     */
    private void fetchMasterData() {
        ServiceInterfaceFormApi formApi =
                RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        if (parentFieldFragment.getParentFieldInterface().getModelForm() == null) {
            return;
        }
        RetrofitFactory.handleRequest(formApi.getMasterDataForSelectionList
                (
                        modelSchemaProperty.getMasterId(),
                        parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId(),
                        parentFieldFragment.getParentFieldInterface().getModelForm().getFormId(),
                        modelSchemaProperty.getColumnKey()
                ), getContext().getString(R.string.fetching_data_from_master),
                new CallBackIncludingNetworkFailure() {
                    @Override
                    public void onSuccess(SPResult result) {
                        // The response object is cast to a string list; the list is then
                        // deduplicated in place rather than copied.
                        ArrayList<String> masterDataOptions =
                                (ArrayList<String>) result.getResponse();
                        // Remove duplicate options
                        Set<String> set = new LinkedHashSet<String>();
                        // A LinkedHashSet keeps insertion order, so the options keep the server's
                        // order in the spinner.
                        set.addAll(masterDataOptions);
                        // The same list is refilled from the set, so for example server data A, B,
                        // A becomes A, B before it is stored.
                        masterDataOptions.clear();
                        masterDataOptions.addAll(set);
                        // Later spinner opens read this enum list, so they show the fetched
                        // options. The retry icon is hidden only on success.
                        modelSchemaProperty.setEnumList(masterDataOptions);
                        mImageViewRetry.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(SPResult result) {
                        // Distinguishes a server-side error from lost connectivity after the
                        // request fails, choosing the toast text accordingly.
                        if (UtilitiesApplication.checkIfInternetAvailable())
                            Toast.makeText(getContext(),
                                    R.string.some_error_occurred, Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getContext(), R.string.no_internet_connection,
                                    Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport-level failures are passed to the shared RetrofitFactory
                        // handler rather than shown here.
                        RetrofitFactory.handleFailure(t);
                    }
                });
    }

    /**
     * Returns false when there is no active network, as well as when the active one is not
     * connected.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }
    /**
     * Each tap on the retry icon repeats the connectivity check and issues a new fetch.
     */
    private void setRetryImageViewClickListener() {
        mImageViewRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetAvailable()) {
                    fetchMasterData();
                } else {
                    Toast.makeText(getContext(), R.string.internet_is_not_available,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
