/*
 * Shows a date range as from-to text formatted dd MMM yyyy, reading the value as a map with "from"
 * and "to" epoch milliseconds. commonInitializer inflates the layout and binds the range text
 * through ButterKnife, so the initialize methods must run before the update methods, which only
 * re-render. In edit mode a click opens DateRangePickerFragment, whose callback stores a new map
 * and rewrites the text.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevik.android.DateRangePickerFragment;
import com.callevik.android.Networking.DateRangePickerCallBack;
import com.callevik.android.R;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class DurationFormField extends ParentFormField {
    LayoutInflater mLayoutInflater;
    View mViewDateField;
    /**
     * Bound as optional, so a layout without this id leaves it null and rendering returns early.
     */
    @Nullable
    @BindView(R.id.selectRangeTextView)
    TextView rangeTextView;
    private Unbinder mUnbinder;

    public DurationFormField(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);
    }


    @Override
    public void updateFormFieldInEditMode() {
        // Updates only re-render; before commonInitializer has bound the views, the null range
        // text makes this a no-op.
        renderWithRespectToMode(false);
    }

    @Override
    public void commonInitializer() {
        mLayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewDateField = mLayoutInflater.inflate(R.layout.duration_form_field, this);
        mUnbinder = ButterKnife.bind(this, mViewDateField);
    }

    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();
        renderWithRespectToMode(false);
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        renderWithRespectToMode(true);
    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {
        commonInitializer();
        // The read-only flag comes from whether the render mode equals read_only, so any other
        // mode string leaves the picker click active.
        renderWithRespectToMode(getRenderMode().equals("read_only"));
    }

    @Override
    public void renderWithRespectToMode(boolean isReadOnly) {
        if (rangeTextView == null)
            return;
        // A new formatter is made on each render, using the default locale for month names.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        if (value != null) {
            // The value must be a map holding both keys, since unboxing a missing "from" or "to"
            // entry throws.
            HashMap<String, Long> date = (HashMap<String, Long>) value;
            setValue(date);
            Date toDate = new Date(date.get("to"));
            Date fromDate = new Date(date.get("from"));
            rangeTextView.setText(simpleDateFormat.format(fromDate) + "-" + simpleDateFormat.format(toDate));
        } else {
            rangeTextView.setText(R.string.select_duration);
        }
        // The listener is wired in both modes but opens the picker only in edit mode. Each pick
        // replaces the value with a new map, in the same shape that is read above.
        mViewDateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReadOnly)
                    return;
                  DateRangePickerFragment.showInputDialogFragment(new DateRangePickerCallBack() {
                    @Override
                    public void dateRange(Date from, Date to) {
                        HashMap<String, Long> dateHashMap = new HashMap<>();
                        dateHashMap.put("from", from.getTime());
                        dateHashMap.put("to", to.getTime());
                        setValue(dateHashMap);
                        rangeTextView.setText(simpleDateFormat.format(from) + "-" + simpleDateFormat.format(to));
                    }
                });


            }
        });

    }

    @Override
    public boolean isSameValue(Object object1, Object object2) {
        // Both values are cast to HashMap, so each must be such a map or null.
        return It.isSame((HashMap<String, Long>) object1, (HashMap<String, Long>) object2);
    }
}
