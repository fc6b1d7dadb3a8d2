/*
 * Lets a user pick several items for a form field and shows the chosen ones in a RecyclerView.
 * Either initialization path inflates tab_form_multi_select and binds its views. Then
 * renderWithRespectToMode builds the display adapter for read-only or edit mode, and for editable
 * fields tied to a master list it downloads that list into the property's enum list when online.
 * In edit mode the arrow opens a picker, and every selection callback stores a copy in
 * mSelectedMembers and in the field value. The update methods push getValue() back into the
 * adapter and do nothing until initialization has inflated the view.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevik.android.AdapterToDisplaySelectedItems;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Interfaces.CallBackMultiSelectSpinner;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackIncludingNetworkFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MultiSelectFormField extends ParentFormField {


    View mViewMultiSelectField;

    @BindView(R.id.linear_layout_multi_select)
    @Nullable
    LinearLayout mLinearLayoutMultiSelect;

    @BindView(R.id.recycler_view_multi_select)
    @Nullable
    RecyclerView mMultiSelectRecyclerView;

    @BindView(R.id.text_view_arrow_view)
    @Nullable
    TextView mTextViewArrowView;

    @Nullable
    @BindView(R.id.image_view_retry_button)
    ImageView mImageViewRetryButton;


    private Unbinder mUnbinder;

    private AdapterToDisplaySelectedItems mAdapterToDisplaySelectedItems;

    private LayoutInflater mLayoutInflater;

    /**
     * Current selection as a private copy; it is handed to the spinner as the preselected items
     * and replaced on every selection callback.
     */
    private ArrayList mSelectedMembers;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public MultiSelectFormField(ModelSchemaProperty modelSchemaProperty,
                                Object value,
                                String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);
    }


    @Override
    public void initializeFormFieldInEditMode() {

        commonInitializer();

        renderWithRespectToMode(false);

    }

    @Override
    public void renderWithRespectToMode(boolean isReadOnly) {

        // These views do not save or restore their own instance state; what they show comes from
        // getValue() through the update methods.
        mLinearLayoutMultiSelect.setSaveEnabled(false);
        mTextViewArrowView.setSaveEnabled(false);
        // Master data is fetched only for editable fields that name a master list, and the retry
        // button stays visible until a fetch succeeds.
        if (modelSchemaProperty.getMasterId() != null && getRenderMode().equals("editable")) {

            setRetryImageViewClickListener();
            mImageViewRetryButton.setVisibility(View.VISIBLE);
            if (isInternetAvailable()) {
                fetchMasterData();
            } else {
                Toast.makeText(getContext(), R.string.internet_is_not_available, Toast.LENGTH_SHORT)
                        .show();
            }
        }
        if (isReadOnly) {

            // The read-only adapter gets no selection callback and the picker arrow is hidden, so
            // the list can only be displayed.
            mAdapterToDisplaySelectedItems = new AdapterToDisplaySelectedItems(getContext(), new
                    ArrayList(), true);

            mTextViewArrowView.setVisibility(View.GONE);

        } else {
            mTextViewArrowView.setVisibility(View.VISIBLE);
            mAdapterToDisplaySelectedItems = new AdapterToDisplaySelectedItems(getContext(), new
                    ArrayList(), false, new MultiSelectType() {
                @Override
                public void setValueInField(ArrayList<Object> selectedItems) {
                    // The clones keep the adapter's list, mSelectedMembers and the field value as
                    // separate lists. An empty selection is stored as null, so clearing every item
                    // leaves no answer for validation.
                    mSelectedMembers = (ArrayList) selectedItems.clone();
                    if (mSelectedMembers.size() > 0) {
                        setValue(mSelectedMembers.clone());
                    } else {
                        setValue(null);
                    }
                }
            });
        }
        mMultiSelectRecyclerView.setAdapter(mAdapterToDisplaySelectedItems);
        mMultiSelectRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The listener is set in both modes, but the arrow is hidden in read-only mode. Keys
        // listed in the fragment's searchableCompositeKeys open a searchable list loaded from the
        // database; all others open a multi-select spinner over the property's enum list,
        // preselected with mSelectedMembers.
        mTextViewArrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentFieldFragment.searchableCompositeKeys.contains(modelSchemaProperty.getFieldCompositeKey())) {
                    parentFieldFragment.getMasterDataListFromDbAndShowingSearchBar(getContext(), parentFieldFragment, modelSchemaProperty);
                } else {
                    SpinnerFragment.showMultiSelectionList((ArrayList) modelSchemaProperty.getEnumList(), mSelectedMembers, modelSchemaProperty.getTitle(), "No tag", new CallBackMultiSelectSpinner() {
                        @Override
                        public void selectedItems(ArrayList selectedItems) {
                            mSelectedMembers = (ArrayList) selectedItems.clone();
                            if (mSelectedMembers.size() > 0) {
                                setValue(mSelectedMembers.clone());
                            } else {
                                setValue(null);
                            }
                        }
                    });
                }
            }
        });

    }


    @Override
    public void initializeFormFieldInReadOnlyMode() {

        commonInitializer();

        renderWithRespectToMode(true);

    }


    @Override
    public boolean isSameValue(Object ValueOne, Object ValueTwo) {
        // Both values are cast to ArrayList, so any other non-null type throws ClassCastException
        // before It.isSame runs.
        return It.isSame((ArrayList) ValueOne, (ArrayList) ValueTwo);
    }

    @Override
    public void commonInitializer() {

        mLayoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Attaching to this makes the field its own container, and the bind fills the @BindView
        // fields from that layout; renderWithRespectToMode uses these views and must come after
        // this.
        mViewMultiSelectField = mLayoutInflater.inflate(R.layout.tab_form_multi_select,
                this);
        mUnbinder = ButterKnife.bind(this, mViewMultiSelectField);
    }


    @Override
    public void updateFormFieldInReadOnlyMode() {
        // The view check shows that initialization has run. Both init paths call
        // renderWithRespectToMode right after inflating, so the adapter exists whenever the view
        // does. A null value leaves the previous display as it was.
        if (mViewMultiSelectField != null && getValue()!= null) {
            // The clone keeps the adapter from sharing the field value's list.
            ArrayList selectedFields = (ArrayList) ((ArrayList) getValue()).clone();
            mMultiSelectRecyclerView.setVisibility(View.VISIBLE);
            mAdapterToDisplaySelectedItems.setSelectedFields(selectedFields);
            mAdapterToDisplaySelectedItems.refreshList();
        }
    }

    @Override
    public void updateFormFieldInEditMode() {

        if(mViewMultiSelectField!= null){
            if (getValue() != null) {
                mSelectedMembers = (ArrayList) ((ArrayList) getValue()).clone();
                mMultiSelectRecyclerView.setVisibility(View.VISIBLE);
                mAdapterToDisplaySelectedItems.setSelectedFields(mSelectedMembers);
                mAdapterToDisplaySelectedItems.refreshList();
            } else {
                // A null value hides the list and resets the selection to empty, so the picker
                // next opens with nothing checked.
                mMultiSelectRecyclerView.setVisibility(View.GONE);
                mSelectedMembers = new ArrayList();
                mAdapterToDisplaySelectedItems.setSelectedFields(mSelectedMembers);
                mAdapterToDisplaySelectedItems.refreshList();
            }
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing on detach ends the composite; anything added to it afterwards is disposed
        // right away.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    public static ValidationObject getValidationStatus(Object fieldAnswer, ModelSchemaProperty modelSchemaProperty){
        ValidationObject validationObject =new ValidationObject();
        // Any non-null answer with non-empty text passes. An empty ArrayList would print "[]" and
        // count as answered, but the selection callbacks store null for an empty selection, so
        // that case reaches the required check. A null isRequiredField counts as not required.
        if(fieldAnswer!=null && !fieldAnswer.toString().isEmpty()) {
            validationObject.setValid(true);
        }
        else {
            if(modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField()) {
            validationObject.setValid(false);
            validationObject.setValidationStatus("This field is mandatory");
            }
            else {
                validationObject.setValid(true);
            }
        }
        return validationObject;
     }


    private void fetchMasterData() {
        ServiceInterfaceFormApi getCategory = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);

        // Without a form model there is no group or form id for the request, so nothing is fetched
        // and the retry button stays visible.
        if (parentFieldFragment.getParentFieldInterface().getModelForm() == null)
            return;


        // The request is keyed by the property's master id and column key plus the form's group id
        // and form id.
        RetrofitFactory.handleRequest(getCategory.getMasterDataForSelectionList(modelSchemaProperty.getMasterId(), parentFieldFragment.getParentFieldInterface().getModelForm().getGroupId(), parentFieldFragment.getParentFieldInterface().getModelForm().getFormId(), modelSchemaProperty.getColumnKey()), getContext().getString(R.string.fetching_data_from_master), new CallBackIncludingNetworkFailure() {
            @Override
            public void onSuccess(SPResult object) {
                // The response list is deduplicated through a HashSet and refilled in place, so
                // its order becomes HashSet iteration order rather than the server's. For example,
                // [b, a, b] becomes two entries in an unspecified order.
                ArrayList<String> setOfMaster = (ArrayList<String>) object.getResponse();

                // remove duplicate entries
                Set<String> hashSet = new HashSet<>();
                hashSet.addAll(setOfMaster);

                setOfMaster.clear();
                setOfMaster.addAll(hashSet);
                // The new enum list is what the spinner offers on the next arrow click, and hiding
                // retry marks the fetch as done.
                modelSchemaProperty.setEnumList(setOfMaster);
                mImageViewRetryButton.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(SPResult object) {


            }

            @Override
            public void onFailure(Throwable t) {

            }


        });

    }


    /**
     * Checks only that an active network exists and reports connected, not that the server
     * answers.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnected();
    }

    private void setRetryImageViewClickListener(){
        // Retry repeats the same connectivity check and fetch as the first render.
        mImageViewRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isInternetAvailable()) {
                    fetchMasterData();
                } else {
                    Toast.makeText(getContext(), R.string.internet_is_not_available, Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }
}
