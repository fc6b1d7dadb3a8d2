/*
 * Shows a saved form answer read-only. onCreate decodes the answer summary passed as JSON in the
 * intent, looks up the full answer and its form in the local database, and downloads whichever is
 * missing before calling showAnswers. showAnswers reads the form's schema and, for each property
 * in schema order, adds a titled block to formLayout and hands it to a builder chosen by the
 * property's description; the builder reads that field's value from the answer map. Debit fields
 * add ledger, cash or online payment actions. After a successful action the entry is marked paid,
 * the answer is saved through the ORM, formLayout is cleared and showAnswers redraws everything.
 */
package com.callevik.android;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.LuceneJob;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.Networking.ServiceLedgerApi;
import com.callevik.android.Networking.ServicePaymentApi;
import com.callevik.android.adapters.ItemQuantityAdapter;
import com.callevik.android.adapters.MultiSelectAdapter;
import com.callevik.android.adapters.MultiValueArrayAdapter;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.database.SPOrmliteHelper;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.GroupMembersIdentifierPojo;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelSchema;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.MultiValue;
import com.callevik.android.models.PaymentEntry;
import com.callevik.android.onClicks.OnClickListenerOpenImageInGallery;
import com.callevik.android.tools.ImageHelper;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppIntents;
import com.callevik.android.utils.staticClasses.FormStaticMethods;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import retrofit2.Call;

/**
 * Activity that renders one form answer. The summary, answer, form, group and member are kept in
 * fields that the field builders and the network callbacks all read, so those callbacks depend on
 * onCreate having filled them first.
 */
@Deprecated
public class ActivityShowAnswer extends CallevikActivity implements SpinnerInterface {
    /**
     * Obtained in onCreate and used to read cached answers and forms and to store a downloaded
     * answer.
     */
    SPOrmliteHelper ormliteHelper;
    ModelForm modelForm;
    /**
     * Set only when the link button is tapped, by parsing chatId. onSpinnerItemClick passes it on,
     * so it stays null until that tap happens.
     */
    UUID openedAnswerChatId;
    ModelGroup modelGroup;
    /**
     * Raw string from the "receivedModelChat" extra, possibly null. It is parsed into a UUID only
     * on a link tap, and it is sent unparsed as "chatId" in the ledger request parameters.
     */
    String chatId;
    /**
     * Current user's membership in the answer's group. setUpPaymentFiled reads isSuperAdmin on it
     * to choose between a ledger button and the cash and online payment buttons.
     */
    ModelGroupMember modelGroupMember;

    /**
     * Request code passed to startActivityForResult in payViaPayU. It shares the value 11 with
     * PAYMENT_RESULT_SUCCESS, but onActivityResult compares it only with the request code, so the
     * two do not collide.
     */
    private static final int PAYMENT_RESULT = 11;
    /**
     * Result codes expected back from the payment screen. onActivityResult compares resultCode
     * with these three and then with the platform RESULT_CANCELED.
     */
    private static final int PAYMENT_RESULT_SUCCESS = 11;
    private static final int PAYMENT_RESULT_FAILURE = 12;
    private static final int PAYMENT_RESULT_CANCELLED = 13;

    /**
     * These three are rebuilt on every tap of the online payment button, so they only ever hold
     * the most recent terms dialog.
     */
    AlertDialog myDialog;
    AlertDialog.Builder builder;
    View alertView;

    /**
     * Container that every field block and the priority and status blocks are appended to. Each
     * redraw calls removeAllViews on it first, because showAnswers only appends and would
     * otherwise duplicate every field.
     */
    LinearLayout formLayout;

    /**
     * Created in showAnswers as full width, wrap height, with a 5 dip top margin, and shared by
     * most builders. Builders must therefore run after showAnswers has created it, which holds
     * because showAnswers is what calls them.
     */
    LinearLayout.LayoutParams layoutParams;
    /**
     * Decoded from the intent. It supplies the group, form and answer ids used both for the local
     * lookups and for the download requests.
     */
    ModelFormAnswerSummary modelFormAnswerSummary;
    /**
     * Full answer. Its answer map goes from field key to a value whose shape depends on the field
     * type: a string, a list, or a map such as amount, paid and userId for a debit field.
     */
    ModelFormAnswer modelFormAnswer;
    String userName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_form);
        // Looked up before showAnswers can run, because every builder appends to this layout.
        formLayout = (LinearLayout) findViewById(R.id.formLayout);
        ImageButton linkFormImageButton = (ImageButton) findViewById(R.id.linkFormImageButton);
        // The helper has to be set here; the download callbacks below use this field to store the
        // answer and look up its form.
        ormliteHelper = ormliteHelper.getInstance(this);
        Bundle extras = getIntent().getExtras();
        // Hidden by default. It is shown only when the summary lists linkable form details.
        linkFormImageButton.setVisibility(View.GONE);
        try {
            // The summary arrives as a JSON string under "modelFormAnswerSummary". A parse failure
            // is only printed, and execution continues past the catch.
            modelFormAnswerSummary = objectMapper.readValue(extras.getString("modelFormAnswerSummary"), ModelFormAnswerSummary.class);
            chatId = extras.getString("receivedModelChat");
            if (UtilitiesArray.notBlank(modelFormAnswerSummary.getLinkableFormDetails()) && linkFormImageButton != null) {
                linkFormImageButton.setVisibility(View.VISIBLE);
                linkFormImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the intent carried no chat id, the tap does nothing. Otherwise the
                        // chat's group id is used to collect the linkable forms into a list for
                        // SpinnerFragment, and the chosen item comes back through
                        // onSpinnerItemClick.
                        if (chatId != null) {
                            // Storing the parsed id here is what lets onSpinnerItemClick later
                            // link the chosen form to this chat.
                            openedAnswerChatId = UUID.fromString(chatId);
                            ModelChat chatWithId = ORMQueries.getChatWithId(openedAnswerChatId);
                            ArrayList<Object> objects = new ArrayList<>();
                            FormStaticMethods.addLinkableForms(chatWithId.getGroupId(), modelFormAnswerSummary, objects);
                            SpinnerFragment.showOptionsList(objects, "Option list", null);
                        }
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String formName = modelFormAnswerSummary.getName();
        Toolbar myToolBar = (Toolbar) findViewById(R.id.activitySubmitFormToolbar);
        // The shared layout includes a submit button, which is hidden because this screen only
        // displays the answer.
        if (myToolBar != null) {
            ImageButton submitFormButtonImage = (ImageButton) myToolBar.findViewById(R.id.button_submit_form);
            submitFormButtonImage.setVisibility(View.GONE);
        }
        // Set after the null check above so that the toolbar is installed and titled with the form
        // name whether or not the submit button was found.
        setSupportActionBar(myToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(formName);
        }
        // With no summary there are no ids to look anything up with, so nothing else is set up.
        if (modelFormAnswerSummary == null) {
            return;
        }
        Log.d("formAnswer", "Details of model form answer summary: " + modelFormAnswerSummary.toString());
        // Answer, group and member are looked up together. The group is needed later for the
        // ledger parameters and the terms dialog, and the member is needed for the admin check on
        // debit fields.
        modelFormAnswer = ormliteHelper.getInstance(this).getModelFormAnswerWithSummary(modelFormAnswerSummary);
        modelGroup = ORMQueries.getGroupById(modelFormAnswerSummary.getGroupId());
        modelGroupMember = ORMQueries.getGroupMemberById(modelFormAnswerSummary.getGroupId(), preferences.getLoggedInUserId());
        // A missing answer and a cached answer with an empty map are both treated as not cached.
        // For example, a stored answer whose map has size 0 is downloaded again by group, form and
        // answer id instead of being drawn as blank fields.
        if (modelFormAnswer == null || modelFormAnswer.getAnswer().size() <= 0) {
            ServiceInterfaceFormApi api = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
            Log.d("formAnswer", "Details of for chat: GroupId" + modelFormAnswerSummary.getGroupId() + " Form id:" + modelFormAnswerSummary.getFormId() + " AnswerId:" + modelFormAnswerSummary.getAnswerId());
            Call<SPResult> formAnswersCall = api.getFormAnswers(
                    modelFormAnswerSummary.getGroupId(),
                    modelFormAnswerSummary.getFormId(),
                    modelFormAnswerSummary.getAnswerId());
            RetrofitFactory.handleRequest(formAnswersCall, R.string.downloading_form_details, new CallBackSuccessAndFailure() {
                @Override
                public void onSuccess(SPResult spResult) {
                    // The response is converted into the answer model and stored locally before
                    // showAnswers reads it, and search indexing of the answer starts only after
                    // the fields are drawn.
                    modelFormAnswer = objectMapper.convertValue(spResult.getResponse(), ModelFormAnswer.class);
                    ormliteHelper.addFormAnswer(modelFormAnswer);
                    try {
                        ModelForm form = ormliteHelper.getFormBasedOnId(modelFormAnswer.getFormId());
                        // The progress bar is dismissed here only when the form is already local.
                        // Otherwise showAnswers starts its own form download, and that request's
                        // callbacks dismiss it.
                        if (form != null) {
                            UtilitiesApplication.dismissProgressBar();
                        }
                        showAnswers();
                        LuceneJob.startIndexingFormAnswer(modelFormAnswer);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Any failure to download the answer shows a not-found toast and closes the
                // screen, because nothing can be drawn without it.
                public void onFailure(SPResult spResult) {
                    UtilitiesApplication.dismissProgressBar();
                    UtilitiesView.showToastWithString(ApplicationFile.getInstance()
                            .getApplicationContext()
                            .getString(R.string.formanswer_not_found));
                    ActivityShowAnswer.this.finish();
                }
            });
        } else {
            try {
                showAnswers();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
       /* In case if this form needs update, show option to update*/
        if (modelFormAnswer != null) {
            modelForm = ormliteHelper.getFormBasedOnId(modelFormAnswer.getFormId());

            // The update label appears only for a form marked updatable, and tapping it just
            // closes this activity.
            if (modelForm != null && modelForm.isUpdatable()) {
                TextView textView = (TextView) myToolBar.findViewById(R.id.activity_tv_form_update);
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityShowAnswer.this.finish();
                    }
                });
            }
        }
    }

    /**
     * Hands this activity to the dependency-injection component so that its injected members are
     * filled in.
     */
    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    /**
     * Thin wrapper over the ORM chat lookup by id.
     */
    private ModelChat getModelChat(UUID chatId) {
        ModelChat chatWithId = ORMQueries.getChatWithId(chatId);
        return chatWithId;
    }

    /**
     * Draws the whole answer, or fetches the form first. When the form is not stored locally it
     * requests it, returns at once, and on success saves it through the form DAO and calls itself
     * again, so the second pass finds it locally. Callers that redraw clear formLayout first
     * because this method only appends.
     */
    public void showAnswers() throws IOException {
        modelForm = ormliteHelper.getFormBasedOnId(modelFormAnswer.getFormId());
        if (modelForm == null) {
            ServiceInterfaceFormApi api = RetrofitFactory
                    .getInstance()
                    .create(ServiceInterfaceFormApi.class);
            Call<SPResult> formCall = api.getFormDetails(
                    modelFormAnswerSummary.getGroupId(),
                    modelFormAnswerSummary.getFormId());
            if (modelForm == null) {
                RetrofitFactory.handleRequest(formCall, R.string.downloading_form_details, new CallBackSuccessAndFailure() {
                    @Override
                    public void onSuccess(SPResult spResult) {
                        UtilitiesApplication.dismissProgressBar();
                        modelForm = objectMapper.convertValue(spResult.getResponse(), ModelForm.class);
                        try {
                            // The form is saved before the recursive call so that the second pass
                            // reads it back from the database instead of fetching it again. If the
                            // save throws, the redraw is skipped.
                            ORMQueries.getFormDao().create(modelForm);
                            showAnswers();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(SPResult spResult) {
                        UtilitiesView.showToastWithString(ApplicationFile
                                .getInstance()
                                .getApplicationContext()
                                .getString(R.string.formanswer_not_found));
                        UtilitiesApplication.dismissProgressBar();
                        ActivityShowAnswer.this.finish();
                    }
                });
            }
            return;
        }
        UtilitiesView uiCreator = new UtilitiesView(this);
        // Built once per pass and reused by the builders: full width, wrap-content height, and 5
        // dip above each field.
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(
                uiCreator.convertDipToPix(0),
                uiCreator.convertDipToPix(5),
                uiCreator.convertDipToPix(0),
                uiCreator.convertDipToPix(0));

        // With no schema there is nothing to iterate, so only the empty layout remains.
        ModelSchema ms = objectMapper.convertValue(modelForm.getSchema(), ModelSchema.class);
        if (ms == null) {
            return;
        }
        // Fields follow the schema's explicit order list when present. Otherwise they follow the
        // key order of the properties map. The cast assumes that the order list is an ArrayList.
        ArrayList<String> finalOrderList = null;
        if (ms.getOrder() != null) {
            finalOrderList = (ArrayList<String>) ms.getOrder();
        } else {
            finalOrderList = new ArrayList<>();
            finalOrderList.addAll(ms.getProperties().keySet());
        }

        for (String key : finalOrderList) {
            // Every key in the order list must exist in the properties map, since property is
            // dereferenced right away. The visible title falls back to the key when the property
            // has none.
            final ModelSchemaProperty property = ms.getProperties().get(key);
            String title = key;
            if (property.getTitle() != null) {
                title = property.getTitle();
            }
            property.setFormId(modelForm.getFormId());
            View baseView = View.inflate(this, R.layout.tab_form_show_base, null);
            LinearLayout fieldLayout = (LinearLayout) baseView.findViewById(R.id.fieldShowLayout);
            TextView tabTitle = (TextView) baseView.findViewById(R.id.fieldNameTxt);
            tabTitle.setText(title);

            // The titled block is added before the type switch, so a field whose description
            // matches no case still shows its title with an empty body.
            formLayout.addView(baseView);
            if (title == null) {
                continue;
            }

            // The description string picks the builder; a null description throws here. For
            // example, "phone" goes to addTitleAndFieldOnView, which adds a call button, while
            // "debit" goes to the payment builder.
            switch (property.getDescription()) {
                case "barcode":
                case "qrcode":
                case "date":
                case "email":
                case "phone":
                case "network":
                case "number":
                case "radio":
                case "textfield":
                case "progress":
                case "integer":
                    //No multiple values for this field.
                    addTitleAndFieldOnView(fieldLayout, key, property.getDescription());
                    break;
                case "string_list":
                    setUpMultiSelect(fieldLayout, key, property);
                    break;
                case "debit":
                    setUpPaymentFiled(fieldLayout, key, property);
                    break;
                case "location":
                    setUpLocationField(fieldLayout, key, property);
                    break;
                case "label":
                    setUpLabelField(fieldLayout, key, property);
                    break;
                case "rating":
                    setUpFieldRating(fieldLayout, key, property);
                    break;
                case "image":
                    setUpImageTabView(fieldLayout, key);
                    break;
                case "item_quantity":
                    setUpItemQuantity(fieldLayout, key);
                    break;
                case "group_member":
                    setupGroupMembersList(fieldLayout, key, property);
                    break;
            }
        }

        // Status and priority come from the answer. They are drawn after all schema fields,
        // priority first, and each appears only when the form defines a non-empty list for it.
        String status = null;
        String priority = null;
        if (modelFormAnswer != null) {
            status = modelFormAnswer.getStatus();
            priority = modelFormAnswer.getPriority();
        }

        if (modelForm.getPriorities() != null && modelForm.getPriorities().size() > 0) {
            drawSingleSelectField(priority, getString(R.string.priority_caps));
        }
        if (modelForm.getStatuses() != null && modelForm.getStatuses().size() > 0) {
            drawSingleSelectField(status, getString(R.string.status_caps));
        }
    }

    /**
     * Shows the names of the selected group members in a list.
     */
    private void setupGroupMembersList(LinearLayout linearLayout, String key, ModelSchemaProperty property) {
        // For an "array" property each element may be a GroupMembersIdentifierPojo or a HashMap
        // decoded from JSON, and the name is taken from either; elements of other types are
        // skipped. For example, [{name: A}, {name: B}] gives two rows. Otherwise the value itself
        // must be a map holding "name".
        View baseView = View.inflate(this, R.layout.tab_form_multiselect, null);
        if (modelFormAnswer.getAnswer().get(key) != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            if (property.getType().equals("array")) {
                ArrayList<Object> receivedArrayList = (ArrayList<Object>) modelFormAnswer.getAnswer().get(key);
                if (receivedArrayList != null && receivedArrayList.size() > 0) {
                    for (int i = 0; i < receivedArrayList.size(); i++) {
                        if (receivedArrayList.get(i) instanceof GroupMembersIdentifierPojo) {
                            arrayList.add(((GroupMembersIdentifierPojo) receivedArrayList.get(i)).getName());
                        } else if (receivedArrayList.get(i) instanceof HashMap) {
                            // toString on the name throws when a map element has no "name" entry.
                            arrayList.add(((HashMap<String, Object>) receivedArrayList.get(i)).get("name").toString());
                        }
                    }
                }
            } else {
                arrayList.add((String) ((HashMap<String, Object>) modelFormAnswer.getAnswer().get(key)).get("name"));
            }

            baseView.setLayoutParams(layoutParams);
            ListView listView = (ListView) baseView.findViewById(R.id.multiSelectListView);
            MultiSelectAdapter adapter = new MultiSelectAdapter(arrayList, this, listView);
            listView.setAdapter(adapter);
            UtilitiesView.setListViewHeightBasedOnItems(listView, true);
        } else {
            // A missing value shows the same dash text that getAnswerForEditText uses as its empty
            // marker.
            TextView emptyListPlaceHolder = (TextView) baseView.findViewById(R.id.emptyListPlaceHolder);
            emptyListPlaceHolder.setText("---------");
            emptyListPlaceHolder.setVisibility(View.VISIBLE);
        }
        linearLayout.addView(baseView);
    }

    /**
     * Builds a standalone titled block for priority or status, using the label layout with its
     * divider hidden. A null value leaves the label empty.
     */
    private void drawSingleSelectField(String value, String title) {
        View baseView = View.inflate(this, R.layout.tab_form_show_base, null);
        LinearLayout fieldLayout = (LinearLayout) baseView.findViewById(R.id.fieldShowLayout);
        View formView = View.inflate(this, R.layout.tab_form_label, null);
        TextView tvLabel = (TextView) formView.findViewById(R.id.labelTxt);
        View myView = formView.findViewById(R.id.lineView);
        myView.setVisibility(View.GONE);
        tvLabel.setText(value);
        formView.setLayoutParams(layoutParams);
        TextView tabTitle = (TextView) baseView.findViewById(R.id.fieldNameTxt);
        tabTitle.setText(title);
        fieldLayout.addView(formView);
        formLayout.addView(baseView);
    }

    /**
     * Shows a debit field's amount and its payment actions. Only a map value holding amount, paid
     * and userId fills the field; any other value leaves an empty amount. A paid entry is locked
     * and its buttons are hidden. An unpaid one offers a ledger button to super admins, and cash
     * and online payment to everyone else.
     */
    private void setUpPaymentFiled(LinearLayout linearLayout, final String key, ModelSchemaProperty property) {
        View baseView = View.inflate(this, R.layout.tab_form_payment_show, null);
        final EditText editText = (EditText) baseView.findViewById(R.id.billAmtEditTxt);
        // A one-slot array lets the anonymous watcher store the latest text where the click
        // handlers can read it. The watcher is attached before setText below, so the stored amount
        // already fills the slot; a pay tap with no edit therefore sends that amount rather than
        // null.
        final String[] innerAmount = new String[1];
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                innerAmount[0] = s.toString();
            }
        });
        TextView tvAmt = (TextView) baseView.findViewById(R.id.billAmtTxt);
        tvAmt.setText(UtilitiesString.getCurrency());
        final Button payCash = (Button) baseView.findViewById(R.id.form_payment_btn_pay_cash);
        LinearLayout linearLayoutButton = (LinearLayout) baseView.findViewById(R.id.tab_form_payment_layout_pay_buttons);
        final Button payOnline = (Button) baseView.findViewById(R.id.form_payment_btn_pay_online);
        // The instanceof check also rules out null, so only a map value populates the field and
        // buttons.
        if (modelFormAnswer.getAnswer().get(key) != null && modelFormAnswer.getAnswer().get(key) instanceof LinkedHashMap) {
            LinkedHashMap linked = (LinkedHashMap) modelFormAnswer.getAnswer().get(key);
            // Concatenating with an empty string turns any stored value into text, for example
            // 250.0 becomes "250.0" and a missing amount becomes "null".
            final String amount = "" + linked.get("amount");
            final String userId = (String) linked.get("userId");
            editText.setText(amount);
            // Unboxing throws when the map has no "paid" entry.
            boolean isPaid = (Boolean) linked.get("paid");
            if (isPaid) {
                editText.setEnabled(false);
                linearLayoutButton.setVisibility(View.GONE);
            } else {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.weight = 2;
                // Super admins get one button relabelled for the ledger with weight 2, and the
                // online button is hidden. The ledger call uses the userId stored in the answer.
                if (modelGroupMember.isSuperAdmin()) {
                    payCash.setText(R.string.add_to_ledger);
                    payCash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ledger request reads the amount from the edit text itself, and
                            // the stored userId identifies whose entry it is.
                            addToLedger(innerAmount[0], editText, payCash, key, userId);
                        }
                    });
                    payCash.setLayoutParams(layoutParams1);
                    payOnline.setVisibility(View.GONE);
                } else {
                    payCash.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payViaCash(innerAmount[0], editText, key);
                        }
                    });
                    payOnline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fresh terms dialog is built on every tap. It shows the group name
                            // and the currency followed by the current amount, and its positive
                            // button starts the online payment with that amount.
                            LayoutInflater inflater = LayoutInflater.from(ActivityShowAnswer.this);
                            alertView = inflater.inflate(R.layout.activity_payment_terms_and_condition, null);
                            builder = new AlertDialog.Builder(ActivityShowAnswer.this);
                            builder.setView(alertView);
                            TextView description = (TextView) alertView.findViewById(R.id.activity_payment_terms_condition_description);
                            TextView tvGroupName = (TextView) alertView.findViewById(R.id.activity_payment_terms_condition_tv_group_name);
                            TextView tvAmount = (TextView) alertView.findViewById(R.id.activity_payment_terms_condition_tv_amount);
                            tvGroupName.setText(modelGroup.getName());
                            tvAmount.setText(UtilitiesString.getCurrency() + innerAmount[0]);
                            String terms_n_conditions_tap_pay = getString(R.string.terms_and_condition_tap_pay);
                            SpannableString spannableString = new SpannableString(terms_n_conditions_tap_pay);
                            ClickableSpan clickableSpan1 = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    Uri uri = Uri.parse("https://portal.example/terms");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(true);
                                }
                            };
                            // The clickable range is a fixed pair of character offsets into the
                            // string resource. If that text changes, the offsets no longer line up
                            // with the intended words, and a string shorter than the end offset
                            // makes setSpan throw.
                            spannableString.setSpan(clickableSpan1, 42, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            description.setText(spannableString);
                            // Without a LinkMovementMethod the TextView does not route taps to the
                            // ClickableSpan.
                            description.setMovementMethod(LinkMovementMethod.getInstance());
                            builder.setPositiveButton(R.string.pay, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    payViaPayTm(innerAmount[0], key);
                                }
                            });
                            myDialog = builder.create();
                            myDialog.show();
                        }
                    });
                }
                // Only an unpaid entry is left editable, with the hint cleared.
                editText.setEnabled(true);
                editText.setHint("");
            }
        }
        linearLayout.addView(baseView);
    }

    /**
     * Sends a ledger entry built by getParams from the edit text plus the answer's userId. On
     * success it locks the field, hides the button, marks the stored entry paid, saves the answer,
     * then clears formLayout and redraws. If the save throws, the redraw is skipped.
     */
    private void addToLedger(String amount, final EditText editText, final Button payCash, final String key, String userId) {
        ServiceLedgerApi serviceLedgerApi = RetrofitFactory.getInstance().create(ServiceLedgerApi.class);
        HashMap<String, Object> params = getParams(editText.getText().toString());
        params.put("userId", userId);
        RetrofitFactory.handleRequest(serviceLedgerApi.addToLedger(params), getString(R.string.processing), new CallBackSuccess() {
            @Override
            public void execute(SPResult spResult) {
                UtilitiesView.showToastWithString(getString(R.string.entry_submitted_successfully));
                editText.setEnabled(false);
                payCash.setVisibility(View.GONE);
                LinkedHashMap linkedHashMap = (LinkedHashMap)
                        modelFormAnswer.getAnswer().get(key);
                // The map is mutated in place and then put back under the same key, so the saved
                // answer carries paid set to true.
                linkedHashMap.put("paid", true);
                modelFormAnswer.addAnswer(key, linkedHashMap);
                try {
                    ORMQueries.getFormAnswerDao().update(modelFormAnswer);
                    formLayout.removeAllViews();
                    try {
                        showAnswers();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Request body for a ledger entry: the group id as a string, the amount text, the chat id
     * (which may be null) and a new random UUID under "hash", so each call sends a different value
     * there.
     */
    HashMap<String, Object> getParams(String amount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", modelGroup.getGroupId().toString());
        params.put("amount", amount);
        params.put("chatId", chatId);
        params.put("hash", UUID.randomUUID().toString());
        return params;
    }

    /**
     * Converts the stored value into MultiValue rows. A single value becomes a one-element list; a
     * multi value must be a list of maps, converted in one step through a Jackson collection type.
     * For example, two maps give two rows. A missing value shows the dash placeholder.
     */
    private void setUpMultiValue(LinearLayout linearLayout, String key, ModelSchemaProperty property) {
        List<MultiValue> multiValues;
        View baseView = View.inflate(this, R.layout.tab_form_multiselect, null);
        if (modelFormAnswer.getAnswer().get(key) != null) {
            if (!property.isMulti()) {
                multiValues = new ArrayList<>();
                MultiValue multiValue = objectMapper.convertValue(modelFormAnswer.getAnswer().get(key), MultiValue.class);
                multiValues.add(multiValue);
            } else {
                ArrayList<LinkedHashMap<String, Object>> receivedArrayList = (ArrayList<LinkedHashMap<String, Object>>) modelFormAnswer.getAnswer().get(key);
                JavaType type = objectMapper.getTypeFactory().constructCollectionType(List.class, MultiValue.class);
                multiValues = objectMapper.convertValue(receivedArrayList, type);
            }
            baseView.setLayoutParams(layoutParams);
            ListView listView = (ListView) baseView.findViewById(R.id.multiSelectListView);
            MultiValueArrayAdapter adapter = new MultiValueArrayAdapter(this, R.layout.multi_value_cell, multiValues);
            listView.setAdapter(adapter);
            UtilitiesView.setListViewHeightBasedOnItems(listView, true);
        } else {
            TextView emptyListPlaceHolder = (TextView) baseView.findViewById(R.id.emptyListPlaceHolder);
            emptyListPlaceHolder.setText("---------");
            emptyListPlaceHolder.setVisibility(View.VISIBLE);
        }
        linearLayout.addView(baseView);
    }

    /**
     * For an "array" property, a list value goes to the adapter directly and a single string is
     * wrapped into a one-item list. For any other type the value is cast to String, so a
     * non-string value throws ClassCastException.
     */
    private void setUpMultiSelect(LinearLayout linearLayout, String key, ModelSchemaProperty property) {
        View baseView = View.inflate(this, R.layout.tab_form_multiselect, null);
        if (modelFormAnswer.getAnswer().get(key) != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            if (property.getType().equals("array")) {
                if (modelFormAnswer.getAnswer().get(key) instanceof ArrayList) {
                    arrayList = (ArrayList<String>) modelFormAnswer.getAnswer().get(key);
                } else {
                    arrayList.add((String) modelFormAnswer.getAnswer().get(key));
                }
            } else {
                arrayList.add((String) modelFormAnswer.getAnswer().get(key));
            }
            baseView.setLayoutParams(layoutParams);
            ListView listView = (ListView) baseView.findViewById(R.id.multiSelectListView);
            MultiSelectAdapter adapter = new MultiSelectAdapter(arrayList, this, listView);
            listView.setAdapter(adapter);
            UtilitiesView.setListViewHeightBasedOnItems(listView, true);
        } else {
            TextView emptyListPlaceHolder = (TextView) baseView.findViewById(R.id.emptyListPlaceHolder);
            emptyListPlaceHolder.setText("---------");
            emptyListPlaceHolder.setVisibility(View.VISIBLE);
        }
        linearLayout.addView(baseView);
    }

    private void setUpLocationField(LinearLayout linearLayout, String key, ModelSchemaProperty property) {
        View baseView = View.inflate(this, R.layout.tab_location_field, null);
        final TextView tabTitle = (TextView) baseView.findViewById(R.id.formAnswerTextView);
        // The key is shown first. It is replaced by the address or coordinates when the maps app
        // is installed, and by dashes when there is no value.
        tabTitle.setText(key);
        ImageView imageView = (ImageView) baseView.findViewById(R.id.formAnswerImageView);
        ProgressBar imageViewProgressBar = (ProgressBar) baseView.findViewById(R.id.formAnswerImageViewProgressBar);
        baseView.setLayoutParams(layoutParams);
        LinkedHashMap answers = (LinkedHashMap) modelFormAnswer.getAnswer().get(key);
        if (answers != null) {
            Double latitude, longitude;
            // "lonlat" holds longitude first and latitude second, either as a JSON-decoded list or
            // as a double array. For example, [77.5, 12.9] gives latitude 12.9 and longitude 77.5,
            // and the map is centred at "12.9,77.5".
            if (answers.get("lonlat") instanceof ArrayList) {
                longitude = ((ArrayList<Double>) answers.get("lonlat")).get(0);
                latitude = ((ArrayList<Double>) answers.get("lonlat")).get(1);
            } else {
                longitude = ((double[]) answers.get("lonlat"))[0];
                latitude = ((double[]) answers.get("lonlat"))[1];
            }
            // Static map image URL built from the coordinates with a fixed zoom and size, a marker
            // at the same point, and the key from string resources.
            String imageUrl = "https://maps.googleapis.com/maps/api/staticmap?center=" + latitude + "," + longitude + "&zoom=16&size=300x200&markers==size:mid%7Ccolor:red%7Clabel:S%7C" + latitude + "," + longitude +
                    "&prefixkey=" + getString(R.string.google_maps_key);
            ImageHelper.loadImage(imageUrl, imageView, imageViewProgressBar, this, false);
            String labelTitle = (String) answers.get("address");
            // Without a stored address the label becomes the coordinates, for example "12.9 ,
            // 77.5".
            if (labelTitle == null) {
                labelTitle = latitude + " , " + longitude;
            }
            final String strUri = "http://maps.google.com/maps?q=loc:" + latitude + "," + longitude + " (" + labelTitle + ")";
            // The tap handler targets the maps app by explicit class name, so it is installed only
            // when that package exists; starting an explicit intent for a missing app would throw.
            if (isGoogleMapsInstalled()) {
                tabTitle.setText(labelTitle);
                baseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strUri));
                        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                        startActivity(intent);
                    }
                });
            }
        } else {
            tabTitle.setText("---------");
        }
        linearLayout.addView(baseView);
    }

    /**
     * The label view gets the property title but is hidden, so only the surrounding block's own
     * title shows.
     */
    private void setUpLabelField(LinearLayout linearLayout, String key, ModelSchemaProperty property) {
        View baseView = View.inflate(this, R.layout.tab_form_label, null);
        TextView tvLabel = (TextView) baseView.findViewById(R.id.labelTxt);
        tvLabel.setText(property.getTitle());
        tvLabel.setVisibility(View.GONE);
        baseView.setLayoutParams(layoutParams);
        linearLayout.addView(baseView);
    }

    /**
     * Only logs, so rating fields show just their title block.
     */
    private void setUpFieldRating(LinearLayout linearLayout, String key, ModelSchemaProperty property) {
        Log.d("formBuilder", "rating field added");
    }

    /**
     * The answer text is used as the image URL; it is the dash text when empty. The listener in
     * loadImage adds tap-to-open-in-gallery once the bitmap loads.
     */
    private void setUpImageTabView(LinearLayout linearLayout, String key) {
        View rowView = View.inflate(this, R.layout.tab_form_image_show, null);
        ImageView thumpImageView = (ImageView) rowView.findViewById(R.id.image_view_thumb_image);
        ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.progress_bar);
        String answerForEditText = getAnswerForEditText(key);
        loadImage(answerForEditText, thumpImageView, progressBar);
        ImageHelper.loadImage(answerForEditText, thumpImageView, progressBar, ActivityShowAnswer.this, true);
        rowView.setLayoutParams(layoutParams);
        linearLayout.addView(rowView);
    }

    /**
     * The stored map goes straight to ItemQuantityAdapter for its rows. A missing value shows the
     * dash placeholder instead.
     */
    private void setUpItemQuantity(LinearLayout linearLayout, String key) {
        LinkedHashMap answers = (LinkedHashMap) modelFormAnswer.getAnswer().get(key);
        View baseView = View.inflate(this, R.layout.tab_form_item_show, null);
        if (answers != null) {
            ListView listViewItem = (ListView) baseView.findViewById(R.id.listViewItemQuantity);
            final ItemQuantityAdapter itemQuantityAdapter = new ItemQuantityAdapter(answers, this);
            listViewItem.setAdapter(itemQuantityAdapter);
            UtilitiesView.setListViewHeightBasedOnItems(listViewItem, true);
        } else {
            TextView emptyListPlaceHolder = (TextView) baseView.findViewById(R.id.emptyListPlaceHolder);
            emptyListPlaceHolder.setText("---------");
            emptyListPlaceHolder.setVisibility(View.VISIBLE);
        }
        linearLayout.addView(baseView);
    }

    /**
     * Turns a stored value into display text. A map becomes "name : phone", for example {name: A,
     * phone: 123} gives "A : 123", and a missing entry shows as "null". Any other non-empty value
     * uses toString. Missing or empty values give dashes, which addTitleAndFieldOnView treats as
     * the empty marker.
     */
    public String getAnswerForEditText(String key) {
        String answer = null;
        if (modelFormAnswer.getAnswer().get(key) != null) {
            if (modelFormAnswer.getAnswer().get(key) instanceof LinkedHashMap) {
                LinkedHashMap linked = (LinkedHashMap) modelFormAnswer.getAnswer().get(key);
                answer = (String) linked.get("name") + " : " + (String) linked.get("phone");
            } else if (!modelFormAnswer.getAnswer().get(key).toString().equals("")) {
                answer = modelFormAnswer.getAnswer().get(key).toString();
            } else {
                answer = "---------";
            }
        }
        return answer == null ? "---------" : answer;
    }

    /**
     * Same rules as getAnswerForEditText, except that a map renders as the amount with a paid
     * flag. For example, {amount: 250, paid: false} gives "250 : Unpaid". Casting a missing "paid"
     * entry to boolean throws.
     */
    public String getAnswerForPaymentEditText(String key) {
        String answer = null;
        if (modelFormAnswer.getAnswer().get(key) != null) {
            if (modelFormAnswer.getAnswer().get(key) instanceof LinkedHashMap) {
                LinkedHashMap linked = (LinkedHashMap) modelFormAnswer.getAnswer().get(key);
                boolean paid = (boolean) linked.get("paid");
                if (paid) {
                    answer = linked.get("amount") + " : " + "Paid";
                } else {
                    answer = linked.get("amount") + " : " + "Unpaid";
                }
            } else if (!modelFormAnswer.getAnswer().get(key).toString().equals("")) {
                answer = modelFormAnswer.getAnswer().get(key).toString();
            } else {
                answer = "---------";
            }
        }
        return answer == null ? "---------" : answer;
    }

    /**
     * The progress bar shows while loading. A failure swaps in the no_image drawable, and success
     * sets the bitmap and makes it open the loaded URI in the gallery. Cancellation is ignored.
     */
    public void loadImage(String imageURL, final ImageView formImageView, final ProgressBar progressBar) {
        ImageLoader.getInstance().displayImage(imageURL, formImageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                formImageView.setImageResource(R.drawable.no_image);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
                formImageView.setImageBitmap(bitmap);
                formImageView.setOnClickListener(new OnClickListenerOpenImageInGallery(s, ActivityShowAnswer.this));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * The package lookup throws NameNotFoundException when the app is absent, which becomes false.
     */
    public boolean isGoogleMapsInstalled() {
        try {
            getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fills a single-value field. A non-empty phone gets a call button and a non-empty email gets
     * a send button. A network value is shown as its raw toString with braces stripped, for
     * example {ssid=x} becomes "ssid=x", and the method returns early. Empty answers show dashes
     * with no button.
     */
    public void addTitleAndFieldOnView(LinearLayout linearLayout, String key, String fieldType) {
        View baseView = View.inflate(this, R.layout.field_answer_show, null);
        TextView tvFieldText = (TextView) baseView.findViewById(R.id.answerText);
        baseView.invalidate();
        if (!getAnswerForEditText(key).equals("---------")) {
            if (fieldType.equals("phone")) {
                ImageButton phoneCallImageButton = (ImageButton) baseView.findViewById(R.id.helperImageButton);
                phoneCallImageButton.setImageResource(R.drawable.ic_phone_black_24dp);
                phoneCallImageButton.setVisibility(View.VISIBLE);
                phoneCallImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The answer is read again at tap time, so the call uses whatever value is
                        // in the answer map when the button is pressed.
                        AppIntents.call(ActivityShowAnswer.this, getAnswerForEditText(key));
                    }
                });
            }
            if (fieldType.equals("email")) {
                ImageButton helperImageButton = (ImageButton) baseView.findViewById(R.id.helperImageButton);
                helperImageButton.setVisibility(View.VISIBLE);
                helperImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent email = new Intent(Intent.ACTION_SEND);
                        email.setType("text/plain");
                        // EXTRA_EMAIL expects an array of addresses, so the single answer is
                        // wrapped in one.
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{getAnswerForEditText(key)});
                        ActivityShowAnswer.this.startActivity(Intent.createChooser(email, "Send editTextEmail..."));
                    }
                });
            }
            if (fieldType.equals("network")) {
                String networkString = modelFormAnswer.getAnswer().get(key).toString();
                networkString = networkString.replace("}", "");
                networkString = networkString.replace("{", "");
                tvFieldText.setText(networkString);
                baseView.setLayoutParams(layoutParams);
                linearLayout.addView(baseView);
                // Returning here skips the generic setText below, which would overwrite the
                // brace-stripped text.
                return;
            }
        }
        tvFieldText.setText(getAnswerForEditText(key));
        baseView.setLayoutParams(layoutParams);
        linearLayout.addView(baseView);
    }

    @Override
    public void onSpinnerItemClick(final AdapterView<?> parent, View view, final int position, long id, SpinnerFragment spinnerFragment) {
        // Only ModelForm items do anything. The chat id set by the link button and this answer's
        // id are passed along, so the link button must have been tapped first. The group comes
        // from the answer and hides the field of the same name.
        ModelGroup modelGroup = ORMQueries.getGroupById(modelFormAnswer.getGroupId());
        ListView lv = (ListView) parent;
        if (lv.getAdapter().getItem(position) instanceof ModelForm) {
            ActivityChatScreen.handleLinkedFormSelect(
                    (ModelForm) lv.getAdapter().getItem(position),
                    openedAnswerChatId, modelFormAnswer.getAnswerId(),
                    modelGroup, objectMapper, preferences);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On success the payment screen must return "AMOUNT_PAID" and "FORM_ANSWER_KEY" extras.
        // The amount goes through Double, so "250" becomes "250.0", and is handed to
        // updateFormAnswer through a freshly inflated edit text, because that method reads only
        // its text.
        if (requestCode == PAYMENT_RESULT) {
            if (resultCode == PAYMENT_RESULT_SUCCESS) {
                Double amountPaid = Double.parseDouble(data.getExtras().get("AMOUNT_PAID").toString());
                String formAnswerKey = data.getExtras().get("FORM_ANSWER_KEY").toString();
                View baseView = View.inflate(this, R.layout.tab_form_payment_show, null);
                EditText amountEditText = (EditText) baseView.findViewById(R.id.billAmtEditTxt);
                amountEditText.setText(amountPaid.toString());
                TextView tvAmt = (TextView) baseView.findViewById(R.id.billAmtTxt);
                tvAmt.setText(UtilitiesString.getCurrency());
                updateFormAnswer(amountEditText, formAnswerKey);
            } else if (resultCode == PAYMENT_RESULT_FAILURE) {
                UtilitiesView.showToastWithString("Something went wrong. Please try again later");
            } else if (resultCode == PAYMENT_RESULT_CANCELLED) {
                UtilitiesView.showToastWithString("You cancelled the payment!");
            } else if (resultCode == RESULT_CANCELED) {
                UtilitiesView.showToastWithString("You cancelled the payment!");
            }
        }
    }

    /**
     * PayU payment methods
     */
    private void payViaPayTm(String amount, String fieldKey) {
        // Builds an initialized online payment entry for the form's group. Double.parseDouble
        // throws on a null or non-numeric amount.
        PaymentEntry paymentEntry = new PaymentEntry();
        paymentEntry.setGroupId(modelForm.getGroupId());
        paymentEntry.setAmount(Double.parseDouble(amount));
        paymentEntry.setMode("ONLINE");
        paymentEntry.setStatus("INITIALIZED");
        paymentEntry.setPgName("PAYU");
        // The field key is stored in this activity's own intent so that informUserForTransaction
        // can later read which field was paid.
        getIntent().putExtra("FORM_ANSWER_KEY", fieldKey);
        paymentEntry.setCurrency(UtilitiesString.getCurrency());
        RetrofitFactory.handleRequest(RetrofitFactory
                .getInstance()
                .create(ServicePaymentApi.class)
                .createPaymentDetail(paymentEntry), "Processing", new CallBackSuccess() {
            @Override
            public void execute(SPResult spResult) {
                PaymentEntry paymentEntryReceived = objectMapper.convertValue(spResult.getResponse(), PaymentEntry.class);
                startPaytmTrasanction(paymentEntryReceived);
            }
        });


    }


    /**
     * Creates an online payment entry, then starts the payment screen for a result, passing the
     * merchant id, the returned entry and the form as JSON, and the field key. A JSON failure is
     * only printed, and the screen still starts with whatever extras were set.
     */
    private void payViaPayU(String amount, final String key, final String merchantId) {
        final PaymentEntry paymentEntry = new PaymentEntry();
        paymentEntry.setGroupId(modelForm.getGroupId());
        paymentEntry.setAmount(Double.parseDouble(amount));
        paymentEntry.setMode("ONLINE");
        paymentEntry.setStatus("INITIALIZED");
        paymentEntry.setPgName("PAYU");
        paymentEntry.setCurrency(UtilitiesString.getCurrency());
        final Context context = this;
        RetrofitFactory.handleRequest(RetrofitFactory
                .getInstance()
                .create(ServicePaymentApi.class)
                .createPaymentDetail(paymentEntry), getString(R.string.processing), new CallBackSuccess() {
            @Override
            public void execute(SPResult spResult) {
                PaymentEntry paymentEntryReceived = objectMapper.convertValue(spResult.getResponse(), PaymentEntry.class);
                Intent intent = new Intent(context, PaymentActivity.class);
                try {

                    intent.putExtra("bundlePaymentPortalMerchantId", merchantId);
                    intent.putExtra("bundlePaymentPortalName", "PAYU");
                    intent.putExtra("paymentEntry", objectMapper.writeValueAsString(paymentEntryReceived));
                    intent.putExtra("modelForm", objectMapper.writeValueAsString(modelForm));
                    intent.putExtra("FORM_ANSWER_KEY", key);

                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                startActivityForResult(intent, PAYMENT_RESULT);

            }
        });


    }

    /**
     * Records a cash payment entry. After the server accepts it, the field is marked paid with the
     * edit text's amount. The amount must parse as a number or this throws before any request is
     * sent.
     */
    private void payViaCash(String amount, final EditText amtText, final String key) {
        final PaymentEntry paymentEntry = new PaymentEntry();
        paymentEntry.setGroupId(modelForm.getGroupId());
        paymentEntry.setAmount(Double.parseDouble(amount));
        paymentEntry.setMode("CASH");
        paymentEntry.setCurrency(UtilitiesString.getCurrency());
        paymentEntry.setCurrency(UtilitiesString.getCurrency());
        paymentEntry.setStatus("INITIALIZED");
        RetrofitFactory.handleRequest(RetrofitFactory
                .getInstance()
                .create(ServicePaymentApi.class)
                .createPaymentDetail(paymentEntry), "Processing", new CallBackSuccess() {
            @Override
            public void execute(SPResult spResult) {
                updateFormAnswer(amtText, key);
            }
        });

    }


    /**
     * Marks the field's stored map paid and replaces its amount with the edit text's string, so
     * 250 becomes "250.0" when it came through onActivityResult. It then saves the answer, clears
     * formLayout and redraws; the success toast appears only when the redraw ran. The value must
     * be a map, otherwise the cast throws.
     */
    private void updateFormAnswer(EditText amtText, String fieldKey) {
        View baseView = View.inflate(this, R.layout.tab_form_payment_show, null);
        LinearLayout linearLayoutButton = (LinearLayout) baseView.findViewById(R.id.tab_form_payment_layout_pay_buttons);
        linearLayoutButton.setVisibility(View.GONE);
        amtText.setEnabled(false);
        LinkedHashMap linkedHashMap =
                (LinkedHashMap) modelFormAnswer
                        .getAnswer()
                        .get(fieldKey);
        // Mutating the map in place and putting it back ensures that the DAO update writes the new
        // paid state.
        linkedHashMap.put("paid", true);
        linkedHashMap.put("amount", amtText.getText().toString());
        modelFormAnswer.addAnswer(fieldKey, linkedHashMap);

        /*saving the updated form answer*/
        try {
            ORMQueries.getFormAnswerDao().update(modelFormAnswer);
            // The layout is cleared only after a successful save, so a failed save leaves the old
            // fields on screen.
            formLayout.removeAllViews();
            try {
                showAnswers();
                UtilitiesView.showToastWithString("Payment done successfully");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the currency and sends the updated entry with no progress text. Once the server accepts
     * it, the user is told the outcome based on the entry's own status.
     */
    private void updatePaymentDetail(final PaymentEntry paymentEntry) {
        /*Adding currency to the object*/
        paymentEntry.setCurrency(UtilitiesString.getCurrency());
        RetrofitFactory.handleRequest(RetrofitFactory
                .getInstance()
                .create(ServicePaymentApi.class)
                .updatePaymentDetail(paymentEntry), null, new CallBackSuccess() {
            @Override
            public void execute(SPResult spResult) {
                ActivityShowAnswer.this.informUserForTransaction(paymentEntry);
            }
        });
    }

    public void informUserForTransaction(PaymentEntry paymentEntry) {
        // SUCCESS reads the field key that payViaPayTm stored in this activity's intent and passes
        // the amount through a detached edit text to updateFormAnswer. FAILED gets an error toast.
        // CANCELLED and any other status show the cancel toast. A null status throws.
        switch (paymentEntry.getStatus()) {
            case "SUCCESS":
                Double paidAmount = paymentEntry.getAmount();
                String fieldKey = (String) getIntent().getExtras().get("FORM_ANSWER_KEY");
                View baseView = View.inflate(this, R.layout.tab_form_payment_show, null);
                EditText amountEditText = (EditText) baseView.findViewById(R.id.billAmtEditTxt);
                amountEditText.setText(paidAmount.toString());
                TextView tvAmt = (TextView) baseView.findViewById(R.id.billAmtTxt);
                tvAmt.setText(UtilitiesString.getCurrency());
                updateFormAnswer(amountEditText, fieldKey);
                break;
            case "FAILED":
                UtilitiesView.showToastWithString("Something went wrong. Please try again later");
                break;
            case "CANCELLED":
                UtilitiesView.showToastWithString("You cancelled the payment!");
                break;
            default:
                UtilitiesView.showToastWithString("You cancelled the payment!");
                break;
        }
    }

    private void startPaytmTrasanction(PaymentEntry paymentEntryReceived) {
    }
}
