/*
 * Renders a form section: a container field whose child fields are drawn by the owning
 * ParentFieldFragment into a nested layout. In edit mode the schema layout decides whether the
 * children appear inline or behind a "tap" row that pushes a new ParentFieldFragment for the
 * section. Any section whose composite key contains a dot is forced to the new-page style. When
 * the section has a master id and is editable, it also starts the master-data fetch job and shows
 * a syncing banner that restarts the job when tapped. The static getValidationStatus checks
 * whether the section's answer is empty and enforces the required flag before falling back to
 * FormAnswerValidator.
 */
package com.callevik.android.ui.form.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Jobs.FetchFormMasterDataFromServerJob;
import com.callevik.android.R;
import com.callevik.android.ValidationObject;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.ui.form.ParentFieldInterface;
import com.callevik.android.ui.form.SubmitFormPresenter;
import com.callevik.android.ui.form.fields.parentfield.ParentFieldFragment;
import com.callevik.android.utils.code.It;
import com.callevik.android.validators.form.FormAnswerValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SectionFormField extends ParentFormField {


    ParentFieldFragment parentFieldFragmentForSection;
    ArrayList<FormField> sectionChildFormFieldArrayList;
    ImageView enterSign;
    RelativeLayout mRelativeLayoutTapToSee;
    TextView tapTapToSeeInsideSection;
    ImageView check;
    View sectionLayoutView, view, verticalLine;
    /**
     * Both init paths set sectionItemContainerForReadMode to the layout that receives the rendered
     * children, and they hide this container.
     */
    public LinearLayout sectionItemContainer;
    LinearLayout containerForReadMode;
    public LinearLayout sectionItemContainerForReadMode;
    public RelativeLayout syncContainerRelativeLayout;
    TextView sync;
    Context context;
    /**
     * Passed to the child fragment when the section opens as a new page, so that fragment can show
     * errors found inside the section.
     */
    private boolean errorPresent = false;

    public SectionFormField(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, ParentFieldFragment parentFieldFragment, Context context) {
        super(modelSchemaProperty, value, renderMode, parentFieldFragment, context);

    }

    /**
     * The answer is looked up by the field's composite key inside the form's answer map. A HashMap
     * counts as empty when SubmitFormPresenter.isEmptyAnswer says so, an ArrayList when
     * It.isEmptyList says so, and any other type is always treated as empty. For example, a String
     * answer on a required section yields invalid with "This is a Mandatory Field".
     */
    public static ValidationObject getValidationStatus(ModelSchemaProperty modelSchemaProperty, FormAnswerValidator formAnswerValidator, ParentFieldInterface parentFieldInterface) {

        Object answer = null;
        boolean isEmpty;

        HashMap answerContainer = (HashMap) parentFieldInterface.getModelFormAnswer().getAnswer();

        answer = ParentFieldFragment.getValueFromAnswerFor(modelSchemaProperty.getFieldCompositeKey(), answerContainer);

        ValidationObject presentValidationObject;
        if (It.isNotNull(answer)) {
            if (answer instanceof HashMap) {
                isEmpty = SubmitFormPresenter.isEmptyAnswer((HashMap<String, Object>) answer);
            } else if (answer instanceof ArrayList) {
                isEmpty = It.isEmptyList((List<?>) answer);
            } else {
                isEmpty = true;
            }
        } else {
            isEmpty = true;
        }

        if (answer == null || isEmpty) {
            presentValidationObject = new ValidationObject(true, null);

            // Compares against the Boolean's value, so a null required flag counts as not
            // required.
            if (modelSchemaProperty.isRequiredField() != null && modelSchemaProperty.isRequiredField()) {
                presentValidationObject.setValid(false);
                presentValidationObject.setValidationStatus("This is a Mandatory Field");
            } else {
                // An empty answer on an optional section still goes through the regular validator
                // instead of passing automatically.
                presentValidationObject = formAnswerValidator.getValidationStatus(modelSchemaProperty, parentFieldInterface).getResult();
            }
        } else {
            presentValidationObject = formAnswerValidator.getValidationStatus(modelSchemaProperty, parentFieldInterface).getResult();

        }

        return presentValidationObject;
    }

    @Override
    public void initializeFormFieldInEditMode() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A "horizontalScroll" layout only changes the inflated view; in the switch below it falls
        // to the default, expanded branch.
        if (It.isNotNull(this.modelSchemaProperty.getLayout()) && this.modelSchemaProperty.getLayout().equals("horizontalScroll")) {
            layoutInflater.inflate(R.layout.layout_section_node, this);
        } else
            layoutInflater.inflate(R.layout.layout_section, this);

        this.tapTapToSeeInsideSection = (TextView) findViewById(R.id.tapToSeeSection);
        this.sectionItemContainer = (LinearLayout) findViewById(R.id.sectionItemContainerLayout);
        this.verticalLine = findViewById(R.id.verticalLine);
        this.containerForReadMode = (LinearLayout) findViewById(R.id.container_for_read_mode);
        this.check = (ImageView) findViewById(R.id.check);
        this.enterSign = (ImageView) findViewById(R.id.enter_sign);
        setTag(this.modelSchemaProperty.getFieldCompositeKey());
        this.syncContainerRelativeLayout = findViewById(R.id.relative_layout_sync_text_view_container);
        this.sync = findViewById(R.id.text_view_sync);

        // Looked up before the layout switch, so renderWithRespectToMode can walk this container
        // even for layouts that render nothing here.
        sectionItemContainerForReadMode = (LinearLayout) findViewById(R.id.temp_container);
        this.mRelativeLayoutTapToSee = findViewById(R.id.tapToSeeSectionLayout);
        sectionChildFormFieldArrayList = new ArrayList<FormField>();

        // Any key with a dot is forced to open as a new page, whatever layout the schema set; the
        // schema object itself is changed.
        if (this.modelSchemaProperty.getFieldCompositeKey().contains("."))
            this.modelSchemaProperty.setLayout("newPage");
        if (this.modelSchemaProperty.getLayout() != null) {
            switch (this.modelSchemaProperty.getLayout()) {
                case "expanded":
                    setDefaultExpandedView();
                    break;
                case "newPage":
                    setNewPageView();
                    break;
                // These layouts leave the section unrendered in place: no children are drawn and
                // no tap handler is set.
                case "expandable":
                case "accordian":
                case "collapsible":
                case "book":
                case "inline":
                    break;
                default:
                    setDefaultExpandedView();
                    break;
            }
        } else {
            setDefaultExpandedView();
        }
    }

    private void setNewPageView() {

        this.mRelativeLayoutTapToSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is disabled while the new fragment is added and is enabled again as soon
                // as onClickTapToSee returns.
                mRelativeLayoutTapToSee.setEnabled(false);
                onClickTapToSee();
                mRelativeLayoutTapToSee.setEnabled(true);
            }
        });

        // An empty map shows "Tap to fill"; a non-empty map shows "Tap to see" with the check mark
        // and without the enter sign. A null or non-map value leaves the row as the layout defines
        // it.
        if (this.getValue() != null && this.getValue() instanceof HashMap) {
            if (((HashMap) this.getValue())
                    .size() == 0) {
                this.tapTapToSeeInsideSection.setText("Tap to fill");
                this.tapTapToSeeInsideSection.setTextColor(getResources().getColor(R.color.black_overlay));
            } else {
                this.tapTapToSeeInsideSection.setText("Tap to see");
                this.check.setVisibility(View.VISIBLE);
                this.enterSign.setVisibility(View.GONE);
                this.tapTapToSeeInsideSection.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }
    }

    private void setDefaultExpandedView() {
        // Children are drawn into the other container, sectionItemContainerForReadMode, while this
        // one stays hidden.
        this.sectionItemContainer.setVisibility(View.GONE);
        renderingModelSchemaPropertyForSection(this.modelSchemaProperty, sectionItemContainerForReadMode);
        // Master-data syncing applies only to editable sections that carry a master id. The fetch
        // job is started right away, and the same job can be started again by tapping the sync
        // banner.
        if (modelSchemaProperty.getMasterId() != null
                && this.getRenderMode().equals("editable")) {
            showSyncing();
            // Both null checks are needed, because the fragment may have no interface or the
            // interface may have no breadcrumb view.
            if (parentFieldFragment.getParentFieldInterface() != null && parentFieldFragment.getParentFieldInterface().getBreadCrumbView() != null)
                parentFieldFragment.getParentFieldInterface().getBreadCrumbView().setVisibility(View.GONE);
            FetchFormMasterDataFromServerJob
                    .startFormMasterDataService(ApplicationFile.getInstance(), parentFieldFragment.getModelForm(), modelSchemaProperty, false);
            setUpSyncClickListener(this.parentFieldFragment.getModelForm());
            parentFieldFragment.searchFunctionalityForMasterData(this.modelSchemaProperty);
            parentFieldFragment.setUpMasterRecylerView();
        }
    }

    @Override
    public void commonInitializer() {

    }

    public void showSyncing() {
        this.syncContainerRelativeLayout.setVisibility(VISIBLE);
        sync.setText("Syncing");
        // Tinting the banner orange marks the fetch as in progress; the text and the visibility
        // are set even if the color cannot be.
        if (getContext().getResources() != null) {
            syncContainerRelativeLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.holo_orange_dark));
        }
    }


    @Override
    public void updateFormFieldInEditMode() {

    }

    @Override
    public void updateFormFieldInReadOnlyMode() {

    }

    public boolean isErrorPresent() {
        return errorPresent;
    }

    public void setErrorPresent(boolean errorPresent) {
        this.errorPresent = errorPresent;
    }

    /**
     * Read mode always uses the plain section layout and renders the children inline, whatever the
     * schema's layout value.
     */
    @Override
    public void initializeFormFieldInReadOnlyMode() {


        this.sectionLayoutView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_section, this);
        this.sectionItemContainer = (LinearLayout) findViewById(R.id.sectionItemContainerLayout);
        this.sectionItemContainer.setVisibility(View.GONE);
        sectionItemContainerForReadMode = (LinearLayout) findViewById(R.id.temp_container);
        renderingModelSchemaPropertyForSection(this.modelSchemaProperty, sectionItemContainerForReadMode);

    }

    @Override
    public void renderWithRespectToMode(boolean renderModeChanged) {

        // Every child of the container must be a FormField, or the cast throws; each child
        // re-renders itself for the new mode.
        for (int i = 0; i < sectionItemContainerForReadMode.getChildCount(); i++) {
            FormField formField = (FormField) sectionItemContainerForReadMode.getChildAt(i);
            formField.renderWithRespectToMode(renderModeChanged);
        }
    }

    public void renderingModelSchemaPropertyForSection(ModelSchemaProperty modelSchemaProperty, LinearLayout sectionItemContainer) {

        // Delegates to the owning fragment, which draws the section's child fields into the given
        // container in this section's render mode.
        parentFieldFragment.doRenderInForeGround(modelSchemaProperty, sectionItemContainer, renderMode);

    }

    @Override
    public void onFormFieldValueChanged(ModelSchemaProperty modelSchemaProperty, Object newValue, boolean isInverseEntityChanged) {

        // Passes the change up to the owning fragment, always with isInverseEntityChanged set to
        // false, whatever value the child supplied.
        this.parentFieldFragment.onFormFieldValueChanged(modelSchemaProperty, newValue, false);
    }


    /**
     * Two nulls are the same and one null is different. Two maps or two lists are compared with
     * It.isSame. Any other pair, for example two equal Strings or a map and a list, counts as
     * different.
     */
    @Override
    public boolean isSameValue(Object OldValue, Object newValue) {
        boolean isSame = false;
        if (It.isNull(OldValue) && It.isNull(newValue))
            isSame = true;
        else if (It.isNull(OldValue))
            isSame = false;
        else if (It.isNull(newValue))
            isSame = false;
        else {
            if (OldValue instanceof HashMap && newValue instanceof HashMap)
                isSame = It.isSame((HashMap) OldValue, (HashMap) newValue);
            else if (OldValue instanceof ArrayList && newValue instanceof ArrayList)
                isSame = It.isSame((ArrayList) OldValue, (ArrayList) newValue);
        }
        return isSame;
    }

    private void onClickTapToSee() {
        // Builds a fresh fragment on each tap, copies this section's render mode and error flag
        // into it, and has the interface place it one position after the current fragment.
        parentFieldFragmentForSection = ParentFieldFragment.getInstance();
        this.parentFieldFragmentForSection.setRenderMode(this.getRenderMode());
        this.parentFieldFragmentForSection.setErrorPresentInsideSection(isErrorPresent());
        parentFieldFragment.getParentFieldInterface().addFragment(modelSchemaProperty, parentFieldFragmentForSection, parentFieldFragment.getPosition() + 1);

    }

    private void setUpSyncClickListener(final ModelForm modelForm) {

        // Tapping the banner restarts the same fetch for this section; the form is read from the
        // fragment when the tap happens, not from the modelForm argument.
        syncContainerRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FetchFormMasterDataFromServerJob
                        .startFormMasterDataService(ApplicationFile.getInstance(), parentFieldFragment.getModelForm(), modelSchemaProperty, false);
            }
        });

    }


}
