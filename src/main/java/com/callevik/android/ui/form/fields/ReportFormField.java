/*
 * Shows a tappable title that opens a linked dashboard report in a dialog; the field never calls
 * setValue. commonInitializer builds the view and its click handler. It runs from
 * initializeFormFieldInEditMode and from updateFormFieldInReadOnlyMode. The read-only initializer,
 * the edit update and renderWithRespectToMode do nothing.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;

public class ReportFormField extends ParentFormField {

    private LayoutInflater mlayoutInflater;
    private Unbinder mUnbinder;
    View mViewReportField;

    @BindView(R.id.text_view_report)
    TextView reportTextView;

    public ReportFormField(ModelSchemaProperty modelSchemaPropertyValue, Object value, String renderMode, ParentFieldFragment parentFieldFragment, Context contextValue) {
        super(modelSchemaPropertyValue, value, renderMode, parentFieldFragment, contextValue);
    }

    @Override
    public void commonInitializer() {
        mlayoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The guard inflates and binds only once, since commonInitializer can run on several
        // calls. The click listener below is set again on each call and replaces the previous one.
        if (mViewReportField == null) {
            mViewReportField = mlayoutInflater.inflate(R.layout.report_form_field, this);
            mUnbinder = ButterKnife.bind(this, mViewReportField);
        }
        if (modelSchemaProperty.getTitle() != null) {
            reportTextView.setText(modelSchemaProperty.getTitle());
        }
        mViewReportField.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each missing link shows its own toast: no report configuration, no report id, or
                // no dashboard node stored for that id. Only a node that is found opens the
                // dialog.
                if(modelSchemaProperty.getFormReportConfiguration() != null) {
                    if(modelSchemaProperty.getFormReportConfiguration().getReportId() == null) {
                        Toast.makeText(view.getContext(), R.string.text_report_id_not_found, Toast.LENGTH_LONG).show();
                        return;
                    }
                    NavigationNode navigationNode = ORMQueries.getDashboardNodesWithId(modelSchemaProperty.getFormReportConfiguration().getReportId());
                    if(navigationNode != null) {
                        parentFieldFragment.openReportDialog(navigationNode);

                    } else {
                        Toast.makeText(view.getContext(), R.string.text_report_not_found, Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(view.getContext(),R.string.text_form_report_configuration_not_found, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void initializeFormFieldInEditMode() {
        commonInitializer();
        // renderWithRespectToMode does nothing here, so the flag passed has no effect.
        renderWithRespectToMode(true);
    }

    @Override
    public void updateFormFieldInReadOnlyMode() {
        commonInitializer();
        renderWithRespectToMode(false);
    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {
    }

    @Override
    public boolean isSameValue(Object oldValue, Object newValue) {
        // Any two values count as equal, since this field never sets a value.
        return true;
    }

    @Override
    public void renderWithRespectToMode(boolean isReadOnly) {
        //do nothing
    }

    @Override
    public void updateFormFieldInEditMode() {
    }
}
