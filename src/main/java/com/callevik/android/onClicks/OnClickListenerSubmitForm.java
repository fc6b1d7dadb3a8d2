/*
 * Asks the user to confirm a form submission, checks the form's field views, and only then hands
 * the form to the submitting activity. A click opens a yes/no dialog. On yes, when the context is
 * an ActivitySubmitForm, a mandatory location must already be fetched. Then validateFields walks
 * the field views: it reads each view's tag as JSON describing a schema property and checks the
 * widget that matches that property's description. The first field that yields a message stops
 * validation with a toast, and a form with nothing filled in is rejected too. Only a form that
 * passes has its images gathered and is submitted.
 */
package com.callevik.android.onClicks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lamudi.phonefield.PhoneEditText;
import com.callevik.android.ActivitySubmitForm;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.enums.MultiMediaType;
import com.callevik.android.filters.TokenAutoCompleteMultiSelect;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelSchema;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesText;
import com.callevik.android.tools.UtilitiesView;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class OnClickListenerSubmitForm implements View.OnClickListener {
    Context context;
    /**
     * Field views in form order; the yes handler passes this same list to validateFields and
     * initImageArray.
     */
    ArrayList<View> views;
    /**
     * Supplies the schema whose form-wide required list marks fields as mandatory.
     */
    ModelForm modelForm;

    public OnClickListenerSubmitForm(ArrayList<View> views, Context context, ModelForm modelForm) {
        this.views = views;
        this.context = context;
        this.modelForm = modelForm;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.are_you_sure_you_want_to_submit_this_form)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Every step below needs the context to be an ActivitySubmitForm, so with
                        // any other context pressing yes does nothing.
                        if(OnClickListenerSubmitForm.this.context instanceof ActivitySubmitForm) {
                            ActivitySubmitForm submitForm = (ActivitySubmitForm) OnClickListenerSubmitForm.this.context;
                            // A mandatory location that is not yet fetched blocks validation
                            // entirely. The toast says whether GPS is switched off or the fix is
                            // still pending.
                            if(submitForm.isLocationMandatory() && !submitForm.locationFetched){
                                LocationManager manager = (LocationManager) OnClickListenerSubmitForm.this.context.getSystemService( Context.LOCATION_SERVICE );
                                Boolean isGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (!isGPSEnabled) {
                                    UtilitiesView.showToastWithString(submitForm.getString(R.string.please_enable_location_service_from_your_setting));
                                }
                                else{
                                    UtilitiesView.showToastWithString(submitForm.getString(R.string.please_wait_while_your_location_is_being_fetched));
                                }
                                return;
                            }
                            // The activity may count fewer views than the list holds, depending on
                            // privileges and form settings. Only the first viewsCount views are
                            // validated.
                            int viewsCount = submitForm.getViewsCountByPrivilegesAndFormSetting(views.size());
                            if (validateFields(views, viewsCount)) {
                                // Images are gathered only after validation has passed, and then
                                // the form is submitted.
                                submitForm.initImageArray(views, submitForm, true);
                                submitForm.submitForm(false);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Returns true only when no field yields an error and at least one field is filled; every
     * failure shows its toast before returning false. object is either the top-level view list,
     * which is then indexed through views directly, or a section row LinearLayout whose children
     * are read. viewsSize bounds the index in both cases. isAllFieldsEmpty is local, so in a
     * recursive call it reflects only that one section row.
     */
    private boolean validateFields(Object object, int viewsSize){
        // The schema is converted again on every call, including each recursive call for a section
        // row.
        ModelSchema modelSchema = ApplicationFile.getInstance().getObjectMapper().convertValue(modelForm.getSchema(), ModelSchema.class);
        // toastString carries an email error and validationFieldString carries any other error.
        // Both are checked after each field, so at most one message is ever shown per call.
        String toastString = null;
        String validationFieldString = null;
        boolean isAllFieldsEmpty = true;
        boolean isRequired = false;
        for (int index = 0; index < viewsSize; index++) {
            LinearLayout linearLayout;
            String modelSchemaPropertyString = "";
            View view = null;
            if (object instanceof ArrayList) {
                view = views.get(index);
            } else if (object instanceof LinearLayout) {
                linearLayout = (LinearLayout) object;
                view = linearLayout.getChildAt(index);
                // A child that holds a section container keeps its own tag. Any other child is
                // narrowed to its image layout, whose tag describes the field; if either lookup
                // finds nothing, the view becomes null and the child is skipped.
                if (view.findViewById(R.id.section_container) != null) {
                    modelSchemaPropertyString = view.getTag().toString();
                } else {
                    view = view != null ? view.findViewById(R.id.layout_cv_form_base) : null;
                    view = view != null ? view.findViewById(R.id.linear_layout_image) : null;
                }
            }
            if (view != null) {
                // List entries, and children narrowed above, take their tag from the view itself.
                // A view with no tag leaves the string empty and is skipped.
                if (modelSchemaPropertyString.isEmpty()) {
                    if (view != null && view.getTag() != null) {
                        modelSchemaPropertyString = view.getTag().toString();
                    }
                }
                if (!modelSchemaPropertyString.isEmpty()) {
                    ModelSchemaProperty modelSchemaProperty;
                    try {
                        // A tag that does not parse as a schema property is logged and skipped, so
                        // it neither fails validation nor counts as filled.
                        modelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().readValue(modelSchemaPropertyString, ModelSchemaProperty.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                        continue;
                    }
                    String description = modelSchemaProperty.getDescription();
                    String title = modelSchemaProperty.getTitle();
                    String fieldName = modelSchemaProperty.getFieldName();
                    String[] splittedFieldName = fieldName.split(".");
                    if (splittedFieldName.length == 2) {
                        String fieldNameSuffix = splittedFieldName[1];
                    }
                    // isRequired is set afresh for each field: true when the field name appears in
                    // the form's required list or in the property's own required list.
                    if (modelSchema.getRequired().contains(fieldName) || modelSchemaProperty.getRequired().contains(fieldName)) {
                        isRequired = true;
                    }
                    else{
                        isRequired = false;
                    }
                    // Maps the description to a widget kind, for example "date" to 3 and "radio"
                    // to 0, which is read from a spinner. Labels and unknown descriptions get -1,
                    // which no case below handles, so they are neither checked nor counted as
                    // filled.
                    int recordType = 0;
                    switch(description){
                        case "label":
                            recordType=-1;
                            break;
                        case "large_itemqty":
                            recordType=2;
                            break;
                        case "item_quantity":
                            recordType=1;
                            break;
                        case "date":
                            recordType=3;
                            break;
                        case "number":
                            recordType=6;
                            break;
                        case "string_list":
                            recordType=8;
                            break;
                        case "progress":
                            recordType=5;
                            break;
                        case "image":
                            recordType=4;
                            break;
                        case "rating":
                            recordType=7;
                            break;
                        case "qrcode":
                            recordType=9;
                            break;
                        case "barcode":
                            recordType=10;
                            break;
                        case "phone":
                            recordType=11;
                            break;
                        case "location":
                            recordType=12;
                            break;
                        case "group_member":
                            recordType=13;
                            break;
                        case "debit":
                            recordType=14;
                            break;
                        case "email":
                            recordType=15;
                            break;
                        case "integer":
                            recordType=16;
                            break;
                        case "textfield":
                            recordType=17;
                            break;
                        case "multimedia":
                            recordType=18;
                            break;
                        case "section":
                            recordType=19;
                            break;
                        case "radio":
                            recordType=0;
                            break;
                        default:
                            recordType=-1;
                            break;

                    }
                    switch (recordType) {

                        // isQuantityEmpty starts true and turns false as soon as any item has a
                        // blank or zero quantity. Items with quantities 2 and 0 end with false and
                        // set the quantities message, while 2 and 3 leave it true and mark the
                        // form as filled.
                        case 1:
                        case 2:
                            LinearLayout itemContainer = (LinearLayout) view.findViewById(R.id.linearLayoutSelectedOption);
                            int inventoryItemCount = itemContainer.getChildCount();
                            boolean isQuantityEmpty = true;
                            for (int count = 0; count < inventoryItemCount; count++) {
                                View item_layout = itemContainer.getChildAt(count);
                                View inventoryItemView = item_layout.findViewById(R.id.editTextQuantity);
                                EditText quantityTxt = (EditText) inventoryItemView;
                                String quantity = quantityTxt.getText().toString();
                                Double tempQuantity = null;
                                if (!quantity.equals("")) {
                                    tempQuantity = Double.parseDouble(quantity);
                                }
                                if (tempQuantity != null && tempQuantity != 0) {
                                } else {
                                    isQuantityEmpty = false;
                                }
                            }
                            if (inventoryItemCount > 0 && !isQuantityEmpty) {
                                String quantityError = title + ":Please enter all the quantities";
                                validationFieldString = quantityError;
                            } else if (inventoryItemCount > 0) {
                                isAllFieldsEmpty = false;
                            }
                            // An empty item list counts as missing only for a required field.
                            // Blank quantities are reported above.
                            if (inventoryItemCount == 0 && isRequired) {
                                validationFieldString = title + ": Field is mandatory";
                            }
                            break;
                        case 4:
                            // An image counts as present when the thumbnail's tag holds a
                            // non-empty path.
                            ImageView denotesImageView = (ImageView) view.findViewById(R.id.image_view_thumb_image);
                            String path = "";
                            if (denotesImageView.getTag() != null) {
                                path = denotesImageView.getTag().toString();
                            }
                            if (!path.equals("")) {
                                isAllFieldsEmpty = false;
                            }
                            if (path.equals("") && isRequired) {
                                validationFieldString = title + ": Field is mandatory";
                            }
                            break;
                        case 3:
                            TextView dateTimeTxt = (TextView) view.findViewById(R.id.dateTimeTxt);
                            SimpleDateFormat sdf;
                            // The format follows the property flags: date only when system time is
                            // date-only, date and time for other system times, otherwise date
                            // only.
                            if (modelSchemaProperty.isSystemTime() && modelSchemaProperty.isDateOnly()) {
                                sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                            } else if (modelSchemaProperty.isSystemTime()) {
                                sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
                            } else {
                                sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                            }
                            // With a ParsePosition, parse returns null instead of throwing on text
                            // it cannot read. An index past 0 means some date text was read, and
                            // only then is the form counted as filled.
                            ParsePosition pos = new ParsePosition(0);
                            if (sdf.parse(dateTimeTxt.getText().toString(), pos) == null && isRequired) {
                                validationFieldString = title + ": Field is mandatory";
                            } else if (pos.getIndex() > 0) {
                                isAllFieldsEmpty = false;
                            }
                            break;
                        case 5:
                            // The integer shown in this text view; zero counts as empty. Text that
                            // is not an integer makes parseInt throw.
                            TextView valueTxt = (TextView) view.findViewById(R.id.maxTxt);
                            int value = Integer.parseInt(valueTxt.getText().toString());
                            if (value > 0) {
                                isAllFieldsEmpty = false;
                            }
                            if (value == 0 && isRequired) {
                                validationFieldString = title + ": Field is mandatory";
                            }
                            break;
                        case 6:
                            EditText numberEditText = (EditText) view.findViewById(R.id.edit_text_edit_mode);
                            // Empty text only matters when the field is required, and break leaves
                            // the switch early. Any other text must parse as a float: "3.5"
                            // passes, while "3.5.1" sets the invalid value message.
                            if (numberEditText.getText().toString().length() == 0) {
                                if (isRequired) {
                                    validationFieldString = title + " is mandatory";
                                }
                                break;
                            }
                            try {
                                Float.parseFloat(numberEditText.getText().toString());
                                isAllFieldsEmpty = false;
                            } catch (NumberFormatException e) {
                                validationFieldString = title + " : Invalid Value";
                            }
                            break;
                        case 8:
                            TokenAutoCompleteMultiSelect autoCompleteMultiSelect = (TokenAutoCompleteMultiSelect) view.findViewById(R.id.tokenAutoCompleteMultiSelect);
                            // The field is filled when the token view holds at least one selected
                            // object.
                            List<String> strings = autoCompleteMultiSelect.getObjects();
                            if (strings.size() > 0) {
                                isAllFieldsEmpty = false;
                            }
                            if (strings.size() == 0 && isRequired) {
                                validationFieldString = title + ": Field is mandatory";
                            }
                            break;
                        case 9:
                            // QR code and barcode fields, here and in the next case, are judged
                            // only by whether text was entered; no format check is made.
                            EditText editTextQRCode = (EditText) view.findViewById(R.id.editTextQRCode);
                            String QREnteredData = editTextQRCode.getText().toString();
                            if (!QREnteredData.equals("")) {
                                isAllFieldsEmpty = false;
                            }
                            if (QREnteredData.equals("") && isRequired) {
                                validationFieldString = title + ": Field is mandatory";
                            }
                            break;
                        case 10:
                            EditText editTextBarCode = (EditText) view.findViewById(R.id.editTextBarCode);
                            String enteredBarCode = editTextBarCode.getText().toString();
                            if (!enteredBarCode.equals("")) {
                                isAllFieldsEmpty = false;
                            }
                            if (enteredBarCode.equals("") && isRequired) {
                                validationFieldString = title + ": Field is mandatory";
                            }
                            break;
                        case 11:
                            PhoneEditText phoneEditText = (PhoneEditText) view.findViewById(R.id.phoneEditText);
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            String countryCode = telephonyManager.getSimCountryIso();
                            if (countryCode == null) {
                                countryCode = telephonyManager.getNetworkCountryIso();
                            }
                            phoneEditText.setHint(R.string.phone_hint);
                            // Emptiness is judged on the raw input. An invalid non-empty number is
                            // reported at once, with an error on the field as well as a toast, and
                            // returns before the scroll that other errors get.
                            String phoneNumber = phoneEditText.getRawInput();
                            if (!phoneNumber.equals("")) {
                                isAllFieldsEmpty = false;
                            }
                            if (phoneNumber.equals("") && isRequired) {
                                validationFieldString = title + ": Field is mandatory";
                            }
                            if (!phoneNumber.equals("") && !phoneEditText.isValid()) {
                                String phoneError = title + ": Phone number entered " + phoneNumber + " is not valid";
                                phoneEditText.setError(phoneError);
                                UtilitiesView.showToastWithString(phoneError);
                                return false;
                            }
                            break;
                        case 12:
                            // A location field always counts as filled and is never checked here.
                            isAllFieldsEmpty = false;
                            break;
                        case 13:
                            // Only a single-valued member field, whose type is neither array nor
                            // object, is checked, through the member name shown. Other member
                            // fields are neither validated nor counted as filled.
                            if (!modelSchemaProperty.getType().equals("array") && !modelSchemaProperty.getType().equals("object")) {
                                TextView groupMemberName = (TextView) view.findViewById(R.id.groupMemberName);
                                String memberNameString = groupMemberName.getText().toString();
                                if (!memberNameString.equals("")) {
                                    isAllFieldsEmpty = false;
                                }
                                if (memberNameString.equals("") && isRequired) {
                                    validationFieldString = title + ": Field is mandatory";
                                }
                            }
                            break;
                        case 14:
                            EditText billAmountEditTxt = (EditText) view.findViewById(R.id.billAmtEditTxt);
                            String expense = billAmountEditTxt.getText().toString();
                            // This message uses a fixed Amount label instead of the title. An
                            // empty amount on a field that is not required still counts as filled.
                            if (expense.equals("") && isRequired) {
                                validationFieldString = "Amount : Field is mandatory";
                            } else {
                                isAllFieldsEmpty = false;
                            }
                            break;
                        case 15:
                        case 16:
                        case 17:
                            // Email, integer and text fields share the same edit text. An invalid
                            // email goes to toastString, which takes precedence over the other
                            // messages.
                            if (!description.equals("label")) {
                                // Edittext
                                EditText generalEditText = (EditText) view.findViewById(R.id.edit_text_edit_mode);
                                String textVal = generalEditText.getText().toString();
                                UtilitiesText utilitiesText = new UtilitiesText();
                                if (!textVal.equals("") && description.equals("email") && !utilitiesText.isEmailValid(textVal)) {
                                    toastString = title + " : Email Id is not valid";
                                }
                                if (!textVal.equals("")) {
                                    isAllFieldsEmpty = false;
                                }
                                if (textVal.equals("") && isRequired) {
                                    validationFieldString = title + ": Field is mandatory";
                                }
                                if (isRequired) {
                                    // A pattern is tested only on required fields, and
                                    // Pattern.matches must match the whole text: "[0-9]{4}"
                                    // accepts "1234" but not "12345". Its custom message, or the
                                    // regex message, replaces any mandatory message set just
                                    // above.
                                    if (modelSchemaProperty.getPattern() != null && !modelSchemaProperty.getPattern().isEmpty()) {
                                        if (!Pattern.matches(modelSchemaProperty.getPattern(), textVal)) {
                                            if (modelSchemaProperty.getValidationMessage() != null && !modelSchemaProperty.getValidationMessage().isEmpty()) {
                                                validationFieldString = modelSchemaProperty.getValidationMessage();
                                            } else {
                                                validationFieldString = title + ": Field is invalid with given regex";
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        case 18:
                            String path1 = "";
                            // Only image multimedia is checked, by comparing the type with the
                            // lowercased enum name and then reading the thumbnail's tag path.
                            // Other multimedia types always count as filled.
                            if (modelSchemaProperty.getMultimediaType().equals(MultiMediaType.IMAGE.toString().toLowerCase())) {
                                ImageView imageViewMultimediaImage = (ImageView) view.findViewById(R.id.image_view_thumb_image);
                                if (imageViewMultimediaImage.getTag() != null) {
                                    path1 = imageViewMultimediaImage.getTag().toString();
                                }
                                if (!path1.equals("")) {
                                    isAllFieldsEmpty = false;
                                }
                                if (path1.equals("") && isRequired) {
                                    validationFieldString = title + ": Field is mandatory";
                                }
                            } else {
                                isAllFieldsEmpty = false;
                            }

                            break;
                        case 0:
                            // Spinner position 0 counts as no choice, so a required radio field
                            // needs a later position to pass.
                            int selectedIdx = ((Spinner) view.findViewById(R.id.tabFormSpinner)).getSelectedItemPosition();
                            if (selectedIdx > 0) {
                                isAllFieldsEmpty = false;
                            }
                            if (selectedIdx == 0 && isRequired) {
                                validationFieldString = title + ": Field is mandatory";
                            }
                            break;
                        case 19:

                            // Each child of the section container is a row that is validated
                            // recursively with its own child count. A row that passes marks the
                            // form as filled. The first row that fails returns false, and its
                            // toast has already been shown by the inner call, including the
                            // fill-at-least-one-field toast when that row is entirely empty.
                            LinearLayout sectionContainer = (LinearLayout) view.findViewById(R.id.section_container);
                            for (int i = 0; i < sectionContainer.getChildCount(); i++) {
                                LinearLayout linearLayout1 = (LinearLayout) sectionContainer.getChildAt(i);
                                if (validateFields(linearLayout1, linearLayout1.getChildCount())) {
                                    isAllFieldsEmpty = false;
                                } else {
                                    isAllFieldsEmpty = true;
                                    return false;
                                }

                            }
                            break;


                    }

                    // Scrolling runs after every checked field, so the screen ends on the field
                    // that failed or, when all pass, on the last one checked.
                    ActivitySubmitForm activitySubmitForm = (ActivitySubmitForm) context;
                    activitySubmitForm.scrollView.scrollTo(0, view.getBottom());

                    // These checks run after every field, so the first field that sets a message
                    // ends validation. Precedence is the email error, then the mandatory or
                    // invalid message. The all-empty message is checked after the loop.
                    if (toastString != null) {
                        UtilitiesView.showToastWithString(toastString);
                        return false;
                    } else if (validationFieldString != null) {
                        UtilitiesView.showToastWithString(validationFieldString);
                        return false;
                    }
                }
            }
        }
        // Reached only when no field failed. A form where nothing was filled in is still rejected.
        if (isAllFieldsEmpty) {
            UtilitiesView.showToastWithId(R.string.please_fill_atleast_one_field);
            return false;
        }
        return true;

    }
}
