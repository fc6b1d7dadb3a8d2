/*
 * A dialog that collects chat search criteria for one group: free text, group members, chat types,
 * forms with their statuses and priorities, conditions on single form fields, and a date range.
 * onCreateView reads the group id from the arguments and loads that group's forms and members
 * through ORMQueries. It wires each token field to a multi-selection list whose callback replaces
 * the field's tokens and shows or hides the rows that depend on it. When exactly one form is
 * picked, that form's schema fields fill a spinner. Each added field inflates a row tagged with a
 * one-entry map of field key to schema property, which getSearchOperationPojoList later reads back
 * into SearchOperationPojo entries. onStart either runs the broadcast or forms filter at once with
 * the content hidden, or shows the form so the user can filter with the button or the keyboard's
 * search action.
 */
package com.callevik.android;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.callevik.android.Fragments.DatePickerFragment;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Interfaces.CallBackMultiSelectSpinner;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.filters.TokenAutoCompleteFormTextView;
import com.callevik.android.filters.TokenAutoCompleteTypeTextView;
import com.callevik.android.filters.TokenAutoCompleteUserTextView;
import com.callevik.android.models.FormAnswerSearchPojo;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelSchema;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.SearchOperationPojo;
import com.callevik.android.onClicks.OnClickListenerDateTimePicker;
import com.callevik.android.spinners.CustomSpinner;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesDateTime;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.Preferences;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The host is cast to ActivityChatScreen in onAttach(Activity), so this dialog must be attached to
 * that activity. Its view pager is switched after a broadcast or forms filter passes the date
 * check.
 */
public class FilterDialogFragment extends DialogFragment {
        RelativeLayout fragRelativeLayout;
        EditText searchEditText;
        Button filterButton;
        TextView errorTextView;
        /**
         * Set in onAttach(Activity). performFilteringBroadcast and performFilteringForms move its
         * mViewPager to page 1 before dismissing.
         */
        ActivityChatScreen activityChatScreen;

        /**
         * Assigned only in setClickListenerOnGroupMembersLayout. onCreateView declares a local
         * list with the same name, which shadows this field inside that method.
         */
        ArrayList<ModelGroupMember> modelGroupMembers;
        /**
         * Parsed in onCreateView from the "groupId" argument. The dialog must be created with an
         * arguments bundle holding a valid UUID string, or UUID.fromString throws
         * IllegalArgumentException.
         */
        UUID modelGroupId;
        /**
         * Filled in setClickListenerOnGroupMembersLayout, with a contains check so each user id
         * appears once.
         */
        private ArrayList<UUID> groupMemberIds = new ArrayList<>(); // stores ids of selected members

        /**
         * Maps field keys to schema properties for the single selected form. Each
         * renderFormFieldsDropDownList call replaces it, and the field spinner's listener looks
         * fields up in it by the key taken from fieldKeyList.
         */
        Map<String, ModelSchemaProperty> schemaPropertiesMap;

        /**
         * Flipped by the search options button. That button is hidden in onCreateView right after
         * its listener is set, so this stays false unless the button becomes visible again.
         */
        boolean isAdvancedSearch = false; // indicates if advanced search is chosen
        RelativeLayout groupMemberLayout;
        private TextView userNameTextView;
        RelativeLayout chatTypesLayout;
        TextView typeTextView;
        RelativeLayout formsLayout;
        TextView formNameTextView;
        Button searchOptionTextView;
        private Button formFieldAddButton;
        private RelativeLayout formFieldsLayout;
        LinearLayout formFieldsFilterLayout;
        /**
         * Both flags are read from the arguments in onCreateView. onStart checks flagOfBroadCast
         * first, so when both are true only the broadcast filter runs.
         */
        boolean flagOfBroadCast = false;
        boolean flagOfForms = false;

        LinearLayout customDateRangeLayout;
        Spinner formFieldsSpinner;
        LinearLayout advancedSearchLayout;
        EditText dateRangeEditText;
        //arraylist to store all the added fields
        private ArrayList<Object> fieldsRendered;
        /**
         * The selected form's schema, converted from the form's raw schema object by the
         * application's ObjectMapper in renderFormFieldsDropDownList.
         */
        ModelSchema modelSchema;
        //fields to search multi chat type
        private TokenAutoCompleteTypeTextView chatTypeTokenField;
        //fields to search multi forms
        private TokenAutoCompleteFormTextView formTokenField;
        //fields to search multi users
        private TokenAutoCompleteUserTextView groupMemberTokenField;
        private TextView priorityTextView;
        private TextView statusTextView;

        //fields of priority chat form
        RelativeLayout priorityLayout;
        private TokenAutoCompleteTypeTextView priorityTokenField;

        //fields to status
        private ImageButton statusButton;
        private TokenAutoCompleteTypeTextView statusTokenField;
        /**
         * Starts as the union of the statuses of every form in the group, with no repeats. A form
         * pick replaces it with the statuses of the picked forms. The status picker reads it each
         * time it opens.
         */
        ArrayList<String> statuses;
        //fields for prorities
        ArrayList<String> priorities;

        //saving search criteria
        ArrayList<String> selectedPriorities;
        /**
         * Both selections are reset to null by showStatusLayout and showPriorityLayout. Only
         * renderSavedSearchCriteria assigns them lists; saveSearchCriteria stores "" when they are
         * null or empty.
         */
        ArrayList<String> selectedStatus;
        /**
         * Keyed by the constants below. saveSearchCriteria serialises this map to a JSON string in
         * Preferences, and renderSavedSearchCriteria reads it back into the same map.
         */
        HashMap<String, Object> savedSearchCriteria = new HashMap<>();

        RelativeLayout statusLayout;
        /**
         * label date range
         */
        private TextView startDateLabelTextView;
        private TextView startDateTextView;
        private TextView endDateLabelTextView;
        private TextView endDateTextView;
        /**
         * These keys are written into the stored JSON. Renaming any of them means previously saved
         * entries would no longer be found by renderSavedSearchCriteria.
         */
        private static final String SEARCH_TEXT = "SEARCH_TEXT";
        private static final String CHAT_TYPES = "CHAT_TYPES";
        private static final String FORMS = "FORMS";
        private static final String FORM_FIELDS_WITH_VALUE = "FORM_FIELDS_WITH_VALUE";
        private static final String FORM_FIELDS_WITH_SCHEMA = "FORM_FIELDS_WITH_SCHEMA";
        private static final String PRIORITY = "PRIORITY";
        private static final String STATUS = "STATUS";
        private static final String START_DATE = "START_DATE";
        private static final String END_DATE = "END_DATE";

        /**
         * The current date range choice. It starts as the spinner's first entry, which
         * getDateRangeValuesBySelectedOption treats as no range. It changes only when the date
         * range spinner closes.
         */
        String selectedDateRangeOption = "HomePageFilter by date";

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);

        }

        @Override
        public void onAttach(Activity activity) {
            // The cast throws ClassCastException for any other activity type. The Context overload
            // above only calls super, so this overload is the one that stores the host.
            activityChatScreen = (ActivityChatScreen) activity;
            super.onAttach(activity);

        }

        /**
         * Sets the hint colour of each token field and opens a multi selection list when a
         * token field is touched. Duplicates are not allowed in the selection token fields.
         */
        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated without attaching to the container. The returned view becomes the dialog's
            // content.
            final View filterDialog = inflater.inflate(R.layout.search_dialog, container, false);

            modelGroupId = UUID.fromString(getArguments().getString("groupId"));
            // Loaded here only to seed the status list. The chat type setup further down loads the
            // group's forms again for the form picker.
            final ArrayList<ModelForm> forms = (ArrayList<ModelForm>) ORMQueries.getForms(modelGroupId);

            // Collects each status once across all of the group's forms, in first-seen order. For
            // example, forms with [Open, Done] and [Done, Hold] give [Open, Done, Hold]. Forms or
            // status lists for which notBlank is false are skipped.
            statuses = new ArrayList<>();
            if (UtilitiesArray.notBlank(forms)) {
                for (ModelForm model : forms) {
                    if (UtilitiesArray.notBlank(model.getStatuses())) {
                        for (String st : model.getStatuses()) {
                            if (!statuses.contains(st)) {
                                statuses.add(st);
                            }
                        }
                    }
                }
            }

            // Every view is looked up before any listener is set, because the listeners and the
            // show* helpers read these fields directly.
            formNameTextView = filterDialog.findViewById(R.id.formNameTextView);
            formsLayout = filterDialog.findViewById(R.id.search_dialog_rl_forms);
            formTokenField = (TokenAutoCompleteFormTextView) filterDialog.findViewById(R.id.formTokenAutoCompleteTextView);
            formTokenField.setHintTextColor(getResources().getColor(R.color.colorAccent));
            // The form field is not clickable. Its selection list opens from the touch listener
            // set below, and only when the group has forms.
            formTokenField.setClickable(false);
            formTokenField.allowCollapse(false);
            //fields of group members
            groupMemberLayout = filterDialog.findViewById(R.id.search_dialog_rl_group_members);
            groupMemberTokenField = filterDialog.findViewById(R.id.userNameTokenAutoCompleteTextView);
            groupMemberTokenField.setHintTextColor(getResources().getColor(R.color.colorAccent));
            userNameTextView = (TextView) filterDialog.findViewById(R.id.userNameTextView);
            // The member label and row are always visible. The chat type, form, priority and
            // status rows, by contrast, depend on other choices.
            userNameTextView.setVisibility(View.VISIBLE);
            groupMemberLayout.setVisibility(View.VISIBLE);
            formTokenField.setClickable(false);
            chatTypesLayout = filterDialog.findViewById(R.id.search_dialog_rl_chat_type);
            chatTypeTokenField = (TokenAutoCompleteTypeTextView) filterDialog.findViewById(R.id.typeTokenAutoCompleteTextView);
            chatTypeTokenField.setHintTextColor(getResources().getColor(R.color.colorAccent));

            typeTextView = filterDialog.findViewById(R.id.typeTextView);
            priorityTextView = filterDialog.findViewById(R.id.search_dialog_tv_priority);
            priorityLayout = filterDialog.findViewById(R.id.search_dialog_rl_priority);
            priorityTokenField = (TokenAutoCompleteTypeTextView) filterDialog.findViewById(R.id.search_dialog_tc_priority);
            priorityTokenField.setHintTextColor(getResources().getColor(R.color.colorAccent));


            //status
            LinearLayout statusContainer = filterDialog.findViewById(R.id.statusContainer);
            // The whole status container stays hidden. showStatusLayout toggles only the label and
            // row inside it.
            statusContainer.setVisibility(View.GONE);
            statusTextView = filterDialog.findViewById(R.id.search_dialog_tv_status);
            statusLayout = filterDialog.findViewById(R.id.search_dialog_rl_status);
            statusTokenField = (TokenAutoCompleteTypeTextView) filterDialog.findViewById(R.id.search_dialog_tc_status);
            statusTokenField.setHintTextColor(getResources().getColor(R.color.colorAccent));

            //date range field
            customDateRangeLayout = filterDialog.findViewById(R.id.search_dialog_custom_range);
            startDateTextView = filterDialog.findViewById(R.id.startDateTextView);
            startDateLabelTextView = filterDialog.findViewById(R.id.search_dialog_tv_lbl_start_date);
            endDateTextView = filterDialog.findViewById(R.id.endDateTextView);
            endDateLabelTextView = filterDialog.findViewById(R.id.search_dialog_tv_lbl_end_date);

            //fields for advanced search
            formFieldsSpinner = filterDialog.findViewById(R.id.search_dialog_spn_form_fields);
            formFieldAddButton = filterDialog.findViewById(R.id.search_dialog_tv_form_fields);
            formFieldsLayout = filterDialog.findViewById(R.id.search_dialog_layout_select_form_filters);
            formFieldsFilterLayout = filterDialog.findViewById(R.id.search_dialog_form_fields_layout);
            searchOptionTextView = filterDialog.findViewById(R.id.search_dialog_tv_search_options);
            advancedSearchLayout = filterDialog.findViewById(R.id.search_dialog_advanced_search_layout);

            /**
             * toggle advanced search layout and rename the search option
             */
            searchOptionTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click flips the mode and rebuilds the date range spinner through
                    // setUpCustomDateRangeLayout, so its adapter and listener are recreated on
                    // every toggle. selectedDateRangeOption keeps the last choice made when the
                    // spinner closed.
                    isAdvancedSearch = !isAdvancedSearch;
                    showAdvancedSearchLayout(isAdvancedSearch);
                    setUpCustomDateRangeLayout();
                    showKeyBoard(false);
                    // The chat types row is tied to advanced mode: shown with it, hidden without
                    // it.
                    showTypesLayout(isAdvancedSearch);

                    if (isAdvancedSearch) {
                        searchOptionTextView.setText(R.string.less_caps);
                    } else {
                        searchOptionTextView.setText(R.string.more_caps);
                    }
                }
            });
            // Hidden right after its listener is set. The advanced layout therefore keeps whatever
            // visibility the layout file gives it.
            searchOptionTextView.setVisibility(View.GONE);
            //fields for groupmember
            final ArrayList<ModelGroupMember> modelGroupMembers = (ArrayList<ModelGroupMember>)
                    ORMQueries.getAllGroupMembers(modelGroupId);
            groupMemberTokenField.setVisibility(View.VISIBLE);
            // Not focusable by touch, so a tap reaches the click listener instead of placing a
            // cursor for typing.
            groupMemberTokenField.setFocusableInTouchMode(false);
            groupMemberTokenField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes a clone of the current tokens as the preselection, so the picker
                    // works on its own list. The cast requires getObjects to return an ArrayList.
                    // The callback clears the field and adds the picked members in the order they
                    // are returned.
                    SpinnerFragment.showMultiSelectionList(modelGroupMembers, (ArrayList<ModelGroupMember>) ((ArrayList<ModelGroupMember>) groupMemberTokenField.getObjects()).clone(),
                            "Select members to filter", "", new CallBackMultiSelectSpinner() {
                        @Override
                        public void selectedItems(ArrayList selectedItems) {
                            groupMemberTokenField.clear();
                            for (Object item : selectedItems) {
                                groupMemberTokenField.addObject((ModelGroupMember) item);
                            }
                        }

                    });


                }
            });
            // A fixed list of chat types offered by the type picker. "FORM" is appended only when
            // the group has at least one form.
            final String[] types = {
                    "CHAT", "BROADCAST", "PAYMENT", "FILE",
                    "IMAGE", "VIDEO"
            };

            final ArrayList<String> typesList = new ArrayList<>(Arrays.asList(types));
            // A null or empty result leaves the form field without a touch listener and keeps
            // "FORM" out of the type list, so the form row cannot be reached.
            final ArrayList<ModelForm> modelForms = (ArrayList<ModelForm>) ORMQueries.getForms(modelGroupId);
            if (modelForms != null && modelForms.size() > 0) {
                typesList.add("FORM");
                formTokenField.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Acts only on ACTION_UP, so one tap opens one picker. The picker is shown
                        // before the touch returns.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            formTokenField.allowDuplicates(false);
                            SpinnerFragment.showMultiSelectionList(modelForms, (ArrayList<ModelForm>) ((ArrayList<ModelForm>) formTokenField.getObjects()).clone(),
                                    "Select forms to filter", "", new CallBackMultiSelectSpinner() {
                                        @Override
                                        public void selectedItems(ArrayList selectedItems) {
                                            // Clears the tokens, the object list and the text
                                            // before re-adding. statuses and priorities are
                                            // started afresh so that they hold only values from
                                            // the newly picked forms.
                                            formTokenField.clear();
                                            formTokenField.getObjects().clear();
                                            formTokenField.setText("");
                                            statuses = new ArrayList<>();
                                            priorities = new ArrayList<>();
                                            for (ModelForm item : (ArrayList<ModelForm>) selectedItems) {
                                                formTokenField.addObject(item);
                                                // A form with no priorities clears everything
                                                // gathered so far, so the result depends on order.
                                                // Picking A [High] then B [] leaves priorities
                                                // empty, while B then A leaves [High]. The HashSet
                                                // removes repeats within one form but not across
                                                // forms, and it does not keep that form's order.
                                                if (item.getPriorities() != null && item.getPriorities().size() > 0) {
                                                    priorities.addAll(new HashSet<>(item.getPriorities()));
                                                } else {
                                                    priorities.clear();
                                                }

                                                // Statuses follow the same rule as priorities: an
                                                // empty or null list on any picked form clears those
                                                // gathered before it.
                                                if (item.getStatuses() != null && item.getStatuses().size() > 0) {
                                                    statuses.addAll(new HashSet<>(item.getStatuses()));
                                                } else {
                                                    statuses.clear();
                                                }
                                            }

                                            // Form field filters are offered only when exactly one
                                            // form is picked, because the field list comes from
                                            // that form's schema. Any other count hides the picker
                                            // and removes all field rows.
                                            if (selectedItems.size() == 1) {
                                                showFormFieldsDropDownList((ModelForm) selectedItems.get(0), true);
                                            } else {
                                                showFormFieldsDropDownList(null, false);
                                            }
                                            // The priority and status rows appear only for a
                                            // single selected form whose priorities or statuses
                                            // list, respectively, ended up non-empty.
                                            showPriorityLayout(selectedItems.size() == 1 && priorities.size() > 0);
                                            showStatusLayout(selectedItems.size() == 1 && statuses.size() > 0);

                                        }

                                    });

                        }
                        // Returns false even after opening the picker, so the touch still goes on
                        // to the view's own handling.
                        return false;
                    }

                });
            }


            chatTypeTokenField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Hides the keyboard and consumes the ACTION_UP, so the token field does not
                    // also begin text entry.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        showKeyBoard(false);
                        chatTypeTokenField.allowDuplicates(false);
                        SpinnerFragment.showMultiSelectionList(typesList, (ArrayList<String>) ((ArrayList<String>) chatTypeTokenField.getObjects()).clone(),
                                "Select Chat Types to filter", "", new CallBackMultiSelectSpinner() {
                                    @Override
                                    public void selectedItems(ArrayList selectedItems) {
                                        // Rebuilds the type tokens from the picked list and notes
                                        // whether "FORM" is among them.
                                        chatTypeTokenField.clear();
                                        boolean isFormPresent = false;
                                        for (Object object : selectedItems) {
                                            chatTypeTokenField.addObject((String) object);
                                            if (object.toString().equals("FORM")) {
                                                isFormPresent = true;
                                            }
                                        }
                                        // The form row appears only when "FORM" is the only picked
                                        // type. [FORM] shows it. [FORM, CHAT] hides it, and
                                        // showFormNamesLayout then also clears the picked forms
                                        // and hides the status and priority rows.
                                        showFormNamesLayout(selectedItems.size() == 1 && isFormPresent);
                                        // Field rows are removed only when "FORM" is absent. With
                                        // [FORM, CHAT], rows already rendered for a form stay even
                                        // though the form row is hidden.
                                        if (!isFormPresent) {
                                            showFormFieldsDropDownList(null, false);
                                        }
                                    }

                                });
                        return true;
                    }
                    return false;
                }
            });

            statusTokenField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        showKeyBoard(false);
                        //allowDuplicates(false) means will not permit duplicates in tokenAutoCompleteTextView
                        statusTokenField.allowDuplicates(false);
                        // statuses is read when the touch happens. It lists every status in the
                        // group until a form pick replaces it with the statuses of the picked
                        // forms.
                        SpinnerFragment.showMultiSelectionList(statuses, (ArrayList<String>) ((ArrayList<String>) statusTokenField.getObjects()).clone(),
                                "Select Chat Types to filter", "", new CallBackMultiSelectSpinner() {
                                    @Override
                                    public void selectedItems(ArrayList  selectedItems) {
                                        statusTokenField.clear();
                                        for (Object item : selectedItems) {
                                            // Each picked status is added by its string value
                                            // after the field is cleared, so the tokens always
                                            // match the last selection exactly.
                                            statusTokenField.addObject(item.toString());
                                        }
                                    }

                                });
                        return true;
                    }
                    return false;
                }
            });


            priorityTokenField.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        showKeyBoard(false);
                        priorityTokenField.allowDuplicates(false);// means will not permit duplicates in tokenAutoCompleteTextView
                        // priorities is null until the first form pick creates it. Until then, the
                        // row holding this field is hidden by onCreateView.
                        SpinnerFragment.showMultiSelectionList(priorities, (ArrayList<String>) ((ArrayList<String>) priorityTokenField.getObjects()).clone(),
                                "Select Chat Types to filter", "", new CallBackMultiSelectSpinner() {
                                    @Override
                                    public void selectedItems(ArrayList selectedItems) {
                                        priorityTokenField.clear();
                                        for (Object text : selectedItems) {
                                            priorityTokenField.addObject(text.toString());
                                        }
                                    }

                                });
                        return true;
                    }
                    return false;
                }
            });

            fragRelativeLayout = filterDialog.findViewById(R.id.relLayout);
            // Bundle.getBoolean returns false when a key is absent, so a dialog created without
            // these flags shows the normal filter form.
            flagOfBroadCast = getArguments().getBoolean("flagOfBroadcast");
            flagOfForms = getArguments().getBoolean("flagOfForms");

            searchEditText = (EditText) filterDialog.findViewById(R.id.searchEditText);
            setSearchEditTextClickListener();
            // Opens the soft keyboard at once so the search text can be typed straight away.
            showKeyBoard(true);

            // shifts the filter dialog from center to top
            if (!flagOfBroadCast && !flagOfForms) {
                // This placement applies only to the plain search dialog. With either flag set,
                // onStart hides the content and filters at once, so the window keeps its default
                // position.
                getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // gets the metrics of display on the device will be used here to determine the height and width
                // of the device
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                getDialog().getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

                WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes(); // gets the all windows parameters
                // The width is set to the full display width in pixels. x and y are offsets
                // applied relative to the TOP | CENTER_HORIZONTAL gravity set above.
                windowParams.width = width; // updates the width
                windowParams.x = 20;  // updates the x-axis of top position
                windowParams.y = 10;   // update the y-axis of top position
                getDialog().getWindow().setAttributes(windowParams);
                // sets all windows parameters with new x and y axis

            }
            filterButton = (Button) filterDialog.findViewById(R.id.filterButton);
            // The button and the keyboard's search action both call performFiltering, so the two
            // paths behave the same.
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performFiltering(view);
                }
            });
            errorTextView = filterDialog.findViewById(R.id.errorMsgTextView);

            // One date-time picker listener for each end of the range, each writing into its own
            // text view. The same instance is reused for focus and for click.
            final OnClickListenerDateTimePicker onClickListenerDateTimePickerStartDate =
                    new OnClickListenerDateTimePicker(startDateTextView, getActivity());

            final OnClickListenerDateTimePicker onClickListenerDateTimePickerEndDate =
                    new OnClickListenerDateTimePicker(endDateTextView, getActivity());
            startDateTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Opens the picker when the view gains focus as well as on click, so reaching
                    // the view by focus also shows the picker.
                    if (hasFocus) {
                        onClickListenerDateTimePickerStartDate.onClick(v);
                    }
                }
            });
            endDateTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        onClickListenerDateTimePickerEndDate.onClick(v);
                    }
                }
            });

            startDateTextView.setOnClickListener(onClickListenerDateTimePickerStartDate);
            endDateTextView.setOnClickListener(onClickListenerDateTimePickerEndDate);
            // Initial state. showFormNamesLayout(false) also hides the status and priority rows
            // and clears any form tokens. The status row is then shown again only when the group's
            // forms supplied at least one status.
            showFormNamesLayout(false);
            showPriorityLayout(false);
            if (UtilitiesArray.notBlank(statuses)) {
                showStatusLayout(true);
            } else {
                showStatusLayout(false);
            }
            return filterDialog;
        }

        /**
         * Fills the date range spinner with fixed options and records the choice when it closes.
         * "Custom" shows the start and end date views, and any other choice hides them. The option
         * strings must match those tested in getDateRangeValuesBySelectedOption and the names
         * passed on to UtilitiesDateTime.getStartEndDates.
         */
        private void setUpCustomDateRangeLayout() {
            final CustomSpinner dateRangeSpinner = (CustomSpinner) customDateRangeLayout.findViewById(R.id.search_dialog_spn_range_option);
            String[] dateRangeOptions = new String[]{"HomePageFilter by date", "Last 1 day", "Last 3 days", "Last 7 days",
                    "Last 15 days", "Last 30 days", "Custom"};
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(),
                    R.layout.spinner_item_selected, dateRangeOptions);
            adapter1.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            dateRangeSpinner.setAdapter(adapter1);
            dateRangeSpinner.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {


                @Override
                public void onSpinnerOpened(Spinner spin) {
                    spin.setSelected(true);

                }

                @Override
                public void onSpinnerClosed(Spinner spin) {
                    // The selection is read when the spinner closes rather than through an
                    // item-selected listener. showDateRangeLayout empties both date texts on every
                    // close, even when "Custom" is chosen again.
                    String onSelectName = spin.getSelectedItem().toString();
                    if (onSelectName.equals("Custom")) {
                        showDateRangeLayout(true);
                    } else {
                        showDateRangeLayout(false);
                    }
                    selectedDateRangeOption = onSelectName;

                    spin.setSelected(false);
                }

            });
        }

        /**
         * Either shows the field picker and renders the given form's fields, or hides it and
         * removes every added filter row. When show is false the form argument is not read, so
         * null is passed on those calls.
         */
        private void showFormFieldsDropDownList(ModelForm selectedForm, boolean show) {
            formFieldsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                renderFormFieldsDropDownList(selectedForm);
                formFieldsFilterLayout.setVisibility(View.VISIBLE);
            } else {
                formFieldsFilterLayout.removeAllViews();
                formFieldsFilterLayout.setVisibility(View.GONE);
            }
        }

        private void renderFormFieldsDropDownList(ModelForm selectedForm) {
            // convertValue throws IllegalArgumentException when the form's schema does not fit
            // ModelSchema. getProperties must return a non-null map for the loop below.
            modelSchema = ApplicationFile.getInstance().getObjectMapper().convertValue(selectedForm.getSchema(), ModelSchema.class);
            schemaPropertiesMap = modelSchema.getProperties();
            final ArrayList<String> spinnerItems = new ArrayList<>();
            // Position 0 is a prompt, so spinner position p maps to fieldKeyList index p - 1. For
            // example, keys [name, age] give items [prompt, name's title, age's title], and
            // picking position 2 selects age.
            spinnerItems.add("Select fields to filter");

            final ArrayList<String> fieldKeyList = new ArrayList();
            // The list of rendered keys and the filter rows start fresh on every render of a form's field list.
            fieldsRendered = new ArrayList<>();
            // The field rows are cleared together with fieldsRendered, so the duplicate check
            // below always matches the rows actually shown.
            formFieldsFilterLayout.removeAllViews();

            // One-element arrays let the anonymous listeners below share and update the current
            // choice, since captured locals must be effectively final. Both start null, so the add
            // button does nothing until a field has been picked.
            final String[] currentSelectedField = new String[1];
            final ModelSchemaProperty[] schemaProperty = new ModelSchemaProperty[1];

            for (String key : schemaPropertiesMap.keySet()) {
                spinnerItems.add(schemaPropertiesMap.get(key).getTitle());
                fieldKeyList.add(key);
            }
            ArrayAdapter<Object> adapter1 = new ArrayAdapter<Object>(getActivity(),
                    R.layout.spinner_item_selected, spinnerItems.toArray());
            adapter1.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            ((CustomSpinner) formFieldsSpinner).setAdapter(adapter1);
            ((CustomSpinner) formFieldsSpinner).setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {


                @Override
                public void onSpinnerOpened(Spinner spin) {
                    spin.setSelected(true);

                }

                @Override
                public void onSpinnerClosed(Spinner spin) {
                    // position 0 is the "Select fields to filter" prompt
                    if (spin.getSelectedItemPosition() != 0) {
                        String fieldName = fieldKeyList.get(spin.getSelectedItemPosition() - 1);
                        schemaProperty[0] = schemaPropertiesMap.get(fieldName);
                        currentSelectedField[0] = fieldName;
                    }
                    spin.setSelected(false);
                }

            });

            // Each field is added at most once, because fieldsRendered holds the keys already
            // added. This listener is replaced on every render, and it reads the shared arrays
            // only when clicked.
            formFieldAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!fieldsRendered.contains(currentSelectedField[0])) {
                        if (currentSelectedField[0] != null && !currentSelectedField[0].isEmpty()) {
                            generateSelectedFieldLayout(formFieldsFilterLayout, schemaProperty[0], currentSelectedField[0], "");
                            // Adds it into renderedField ArrayList
                            fieldsRendered.add(currentSelectedField[0]);
                        }

                    }
                }
            });


        }

        /**
         * The keyboard's search action runs the same filtering as the filter button, passing no
         * view.
         */
        private void setSearchEditTextClickListener() {
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Other editor actions return false, so their default handling continues.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        performFiltering(null);
                        showKeyBoard(false);
                        return true;
                    }
                    return false;
                }
            });
        }


        /**
         * Generates layout related to the selected field from form fields dropdown.
         * <p>
         * This inflates search_filter_field_layout as a child of the given layout and tags it
         * with a map of the field name to its schema property.
         *
         * @param fieldName theName of the filtering field.
         */

        public void generateSelectedFieldLayout(LinearLayout formFieldsCustomLayout, final ModelSchemaProperty schemaProperty, final String fieldName, String value) {
            // Inflated with no parent and then appended at the end, so rows keep the order in
            // which fields were added. That order is the order saveSearchCriteria stores them in.
            final View schemeField = View.inflate(getActivity(), R.layout.search_filter_field_layout, null);
            formFieldsCustomLayout.addView(schemeField, formFieldsCustomLayout.getChildCount());
            // The tag holds exactly one entry, field key to schema property.
            // getSearchOperationPojoList and saveSearchCriteria read the key back as the map's
            // first key.
            HashMap dataTag = new HashMap();

            dataTag.put(fieldName, schemaProperty);
            schemeField.setTag(dataTag);

            ((TextView) schemeField.findViewById(R.id.search_filter_form_tv_field_name))
                    .setText(schemaProperty.getTitle());

            final EditText valueEditText = schemeField.findViewById(R.id.search_filter_form_et_field_value); // gets the editText inside the searchfilterlayout
            final CustomSpinner operationsSpinner = schemeField.findViewById(R.id.search_filter_spn_field_operation);
            // An operator spinner and typed input are used for non-string types and for string
            // fields described as phone, integer, progress or date. A plain string field hides the
            // spinner and keeps the edit text's default input type. getType and getDescription
            // must both be non-null.
            if ((!schemaProperty.getType().toLowerCase().equals("string")) || schemaProperty.getDescription().equals("phone")
                    || schemaProperty.getDescription().equals("integer")
                    || schemaProperty.getDescription().equals("progress") || schemaProperty.getDescription().equals("date")) {

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                        R.layout.spinner_item_selected, getOperationsArrayByFieldType(schemaProperty));

                // A number type (matched exactly, not lowercased) and the integer, progress and
                // phone descriptions get a numeric keyboard. A field described as date goes on to
                // the picker branch.
                if ((schemaProperty.getType().equals("number")) || (schemaProperty.getDescription().equals("integer"))
                        || (schemaProperty.getDescription().equals("progress")) || (schemaProperty.getDescription().equals("phone"))) {
                    // allows only for integer values when integer fields selected
                    valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    valueEditText.setText(value);
                } else if (schemaProperty.getDescription().equals("date")) {
                    // Date fields use a tappable text view and hide the edit text. isDateOnly
                    // chooses between a date-only picker and a date-and-time picker, and each
                    // writes the picked value into this text view.
                    final TextView dateTimeTxt = schemeField.findViewById(R.id.search_filter_form_tv_field_date);
                    if (schemaProperty.isDateOnly()) {
                        dateTimeTxt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens datePicker Dialog
                                DatePickerFragment newFragment = new DatePickerFragment();
                                //launches datePicker fragment and define the text view to set
                                //the date according to the picked date
                                newFragment.setTextViewToSetDate(dateTimeTxt);
                                newFragment.show(getFragmentManager(), "dateTimepicker");
                            }
                        });
                    } else {
                        //launches date time picker class and sets text in a dateview
                        dateTimeTxt.setOnClickListener(new OnClickListenerDateTimePicker(dateTimeTxt, getActivity()));
                    }
                    dateTimeTxt.setVisibility(View.VISIBLE);
                    dateTimeTxt.setText(value);
                    valueEditText.setVisibility(View.GONE);
                } else {
                    valueEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    valueEditText.setText(value);
                }
                // Phone fields keep numeric input but hide the operator spinner. The spinner still
                // gets its adapter, so its first operator, "=", is still the selected item read
                // when the query is built.
                if (schemaProperty.getDescription().equals("phone")) {
                    operationsSpinner.setVisibility(View.GONE);
                }
                operationsSpinner.setAdapter(adapter);
                // The listener only marks the spinner as selected while it is open. The operator
                // itself is read from getSelectedItem when filtering.
                operationsSpinner.setSpinnerEventsListener(new CustomSpinner.OnSpinnerEventsListener() {


                    @Override
                    public void onSpinnerOpened(Spinner spin) {
                        spin.setSelected(true);

                    }

                    @Override
                    public void onSpinnerClosed(Spinner spin) {

                        spin.setSelected(false);
                    }

                });
            } else {
                operationsSpinner.setVisibility(View.GONE);
                valueEditText.setText(value);
            }
        }

        /**
         * Returns the comparison operations offered for a field; currently the same for every field type.
         */
        public String[] getOperationsArrayByFieldType(ModelSchemaProperty schemaProperty) {
            // The argument is not read. Every field gets the same three operators in this order,
            // so "=" at index 0 is the default selection.
            return new String[]{
                    "=", ">=", "<="
            };
        }


        @Override
        public void onStart() {
            super.onStart();
            // In the flagged modes the content is hidden and filtering runs at once, so those
            // modes never show the form. The broadcast check comes first, so it wins when both
            // flags are set.
            if (flagOfBroadCast) {

                fragRelativeLayout.setVisibility(View.GONE);
                performFilteringBroadcast();

            }else if (flagOfForms){
                fragRelativeLayout.setVisibility(View.GONE);
                performFilteringForms();
            }
                else {
                fragRelativeLayout.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Builds a search request from the selected criteria and closes the dialog.
         *
         * @param view is the view of the calling element
         */
        public void performFiltering(View view) {
            // Hides the keyboard first, since this also runs from the keyboard's search action.
            showKeyBoard(false);
            FormAnswerSearchPojo searchPojo = new FormAnswerSearchPojo();
            ArrayList<UUID> memberIds = getAllSelectedMembers();
            if (errorTextView != null) {
                errorTextView.setVisibility(View.GONE);
            }

            ArrayList<String> formNames = getAllSelectedFormNames();
            searchPojo.setGroupId(modelGroupId.toString());
            searchPojo.setText(searchEditText.getText().toString());
            searchPojo.setFormIds(getAllSelectedFormIds());
            // getSearchOperationPojoList returns null when there are no field rows, so the query
            // map is null rather than empty in that case.
            searchPojo.setSearchQueries(getSearchOperationPojoList());
            searchPojo.setText(searchEditText.getText().toString());

            // The dialog closes on every call, whatever criteria were chosen.
            this.dismiss();
        }

        /**
         * Tries to parse the start and end dates of the selected date range option.
         *
         * @return A Array of start and end tiem stamp in Long
         * in format startdateInTimestamp as index at 0 and endDateInTM as index at 1,
         * or null when the start date is after the end date
         */
        private ArrayList<Long> getDateRangeValuesBySelectedOption() {
            ArrayList<Long> rangeOptions = new ArrayList<>();
            // For "Custom", a missing or unparsable start becomes 0, and a missing end becomes the
            // current time. For example, only an end time E gives [0, E].
            if (selectedDateRangeOption.equals("Custom")) {
                Date startDate = null, endDate = null;
                // Both dates are parsed inside one try block. If the start fails to parse, the end
                // is never parsed and falls back to the current time.
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());
                    startDate = formatter.parse(startDateTextView.getText().toString());
                    endDate = formatter.parse(endDateTextView.getText().toString());

                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                if (startDate != null) {
                    rangeOptions.add(startDate.getTime());
                } else {
                    rangeOptions.add(0L);
                }

                if (endDate != null) {
                    rangeOptions.add(endDate.getTime());
                } else {
                    rangeOptions.add(System.currentTimeMillis());
                }
                // Returns null only when the start is after the end; equal times pass.
                if (rangeOptions.get(0) > rangeOptions.get(1)) {
                    return null;
                }
            } else if (!selectedDateRangeOption.equals("HomePageFilter by date")) {
                // Preset options are passed to UtilitiesDateTime as their display text, with the
                // current time as reference. The first option skips this call and returns an empty
                // list, which means no date range.
                rangeOptions = UtilitiesDateTime.getStartEndDates(System.currentTimeMillis(), 0, selectedDateRangeOption);
            }
            return rangeOptions;
        }

        /**
         * gets the filtering fields child from all the inflated views in form field layout
         *
         * @return a searchOperationPOJOList
         */
        private HashMap<String, SearchOperationPojo> getSearchOperationPojoList() {
            final int fieldChilds = formFieldsFilterLayout.getChildCount();
            // No rows gives null rather than an empty map, so callers must handle both.
            if (fieldChilds == 0) {
                return null;
            }
            final HashMap<String, SearchOperationPojo> valueList = new HashMap<>();

            for (int i = 0; i < fieldChilds; i++) { // iterates child at a time
                final View schemeField = formFieldsFilterLayout.getChildAt(i);
                SearchOperationPojo operationPojo = new SearchOperationPojo();

                final CustomSpinner operationsSpinner = schemeField.findViewById(R.id.search_filter_spn_field_operation);
                HashMap dataTag = (HashMap) schemeField.getTag();
                // The row's field key is the single key of its tag map, and the property is looked
                // up under that key.
                ModelSchemaProperty property = (ModelSchemaProperty) dataTag.get(dataTag.keySet().toArray()[0].toString());
                final EditText valueEditText = schemeField.findViewById(R.id.search_filter_form_et_field_value); // gets the editText inside the child
                final TextView dateText = schemeField.findViewById(R.id.search_filter_form_tv_field_date);

                // A row contributes an entry only when its edit text holds text. Rows with an
                // empty edit text are left out of the map.
                if ((valueEditText.getText() != null) && (!valueEditText.getText().toString().isEmpty())) {
                    operationPojo.setSearchValues(valueEditText.getText().toString());
                    // The field type comes from the description. "number" stays number; "integer",
                    // "rating" and "progress" become integer; "date" stays date; anything else
                    // becomes textfield. For example, a property described as "rating" gives
                    // "integer".
                    if (property.getDescription().equals("number")) {
                        operationPojo.setSearchFieldType("number");
                    } else if (property.getDescription().equals("integer") ||
                            property.getDescription().equals("rating") ||
                            property.getDescription().equals("progress")) {
                        operationPojo.setSearchFieldType("integer");
                    } else if (property.getDescription().equals("date")) {
                        operationPojo.setSearchFieldType("date");
                    } else {
                        operationPojo.setSearchFieldType("textfield");
                    }

                    if (property.getDescription().equals("phone")) {
                        operationPojo.setSearchFieldType("textfield");
                    }
                    // The operator is read from the row's spinner even when the spinner is hidden.
                    // A plain string row's spinner has no adapter, so its selected item is null
                    // and no operation is set.
                    if (operationsSpinner.getSelectedItem() != null) {

                        operationPojo.setSearchOperation(operationsSpinner.getSelectedItem().toString());
                    }
                    // For date rows with a picked date, the value is replaced by epoch
                    // milliseconds as text and the type becomes integer. Text that fails to parse
                    // leaves 0. Date-only rows are parsed with the day pattern, and the others
                    // with day and time.
                    if (dateText.getText() != null && !dateText.getText().toString().isEmpty()) {
                        if (property.getDescription().equals("date")) {
                            Long timeInMillis = 0L;
                            if (property.isDateOnly()) {
                                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                                try {
                                    timeInMillis = formatter.parse(dateText.getText().toString()).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.getDefault());

                                try {
                                    timeInMillis = formatter.parse(dateText.getText().toString()).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            operationPojo.setSearchValues(timeInMillis.toString());
                            operationPojo.setSearchFieldType("integer");
                        }
                    }
                    //putting into valueList hashtable. keyset.array()[0] list of field names
                    valueList.put(dataTag.keySet().toArray()[0].toString(), operationPojo);
                }
            }

            return valueList;
        }

        /**
         * Runs when the broadcast flag is set. It validates the date range and, when both dates
         * are present or both are missing, moves the host view pager to page 1 and closes the
         * dialog.
         */
        public void performFilteringBroadcast() {
            ArrayList<UUID> memberIds = new ArrayList<>();
            memberIds = getAllSelectedMembers();
            if (errorTextView != null) {
                errorTextView.setVisibility(View.GONE);
            }

            ArrayList<String> formNames = new ArrayList<>();
            formNames = getAllSelectedFormNames();

            ArrayList<String> chatTypes = new ArrayList<>();
            if (flagOfBroadCast) {
                // With the flag set, the chat types are always just "BROADCAST", whatever tokens
                // the type field holds.
                chatTypes.add("BROADCAST");
            } else {
                chatTypes = getAllSelectedTypes();
            }

            Date startDate = null, endDate = null;

            // Parses with Locale.US month names in the pattern dd MMM yyyy hh:mm a.
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
            try {
                startDate = formatter.parse(startDateTextView.getText().toString());
                endDate = formatter.parse(endDateTextView.getText().toString());
            } catch (ParseException ex) {
                ex.printStackTrace();
            }

            ArrayList<Long> times = new ArrayList<>();
            if (startDate != null) {
                times.add(startDate.getTime());
            }

            if (endDate != null) {
                times.add(endDate.getTime());
            }

            boolean valueExisted = false;
            // valueExisted is true when neither date parsed, meaning no range was given, and the
            // error appears only when exactly one date parsed. Because one try covers both, an
            // unparsable start leaves both null, and that case passes the check as well.
            valueExisted = startDate == null && endDate == null;

            if (!valueExisted && times.size() < 2) {
                errorTextView.setText(R.string.please_enter_both_start_and_end_date);
                errorTextView.setVisibility(View.VISIBLE);

            } else {
                // Page 1 of the host's mViewPager is selected before the dialog is dismissed.
                activityChatScreen.mViewPager.setCurrentItem(1);
                this.dismiss();
            }

        }

        /**
         * Uses the same date validation and navigation as the broadcast path. It runs when the
         * forms flag is set.
         */
        public void performFilteringForms() {
            ArrayList<UUID> memberIds = new ArrayList<>();
            memberIds = getAllSelectedMembers();
            if (errorTextView != null) {
                errorTextView.setVisibility(View.GONE);
            }

            ArrayList<String> formNames = new ArrayList<>();
            // onStart calls this only with the flag set, so on that path the fixed list of names
            // is used instead of the form tokens.
            if (flagOfForms) {
                // fixed set of form names used when filtering forms
                formNames.add("My payment form");
                formNames.add("Order");
                formNames.add("Bill");
            } else {
                formNames = getAllSelectedFormNames();
            }


            ArrayList<String> chatTypes = new ArrayList<>();
            chatTypes = getAllSelectedTypes();


            Date startDate = null, endDate = null;

            // Uses the same fixed-locale pattern as the broadcast path, so a value that parses in
            // one also parses in the other.
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);

            try {
                startDate = formatter.parse(startDateTextView.getText().toString());
                endDate = formatter.parse(endDateTextView.getText().toString());

            } catch (ParseException ex) {
                ex.printStackTrace();
            }


            ArrayList<Long> times = new ArrayList<>();
            if (startDate != null) {
                times.add(startDate.getTime());
            }

            if (endDate != null) {
                times.add(endDate.getTime());
            }

            boolean valueExisted = false;
            valueExisted = startDate == null && endDate == null;

            if (!valueExisted && times.size() < 2) {
                errorTextView.setText(R.string.please_enter_both_start_and_end_date);
                errorTextView.setVisibility(View.VISIBLE);

            } else {
                activityChatScreen.mViewPager.setCurrentItem(1);
                this.dismiss();
            }

        }


        /**
         * Returns the names of all the selected forms in {@link FilterDialogFragment}
         *
         * @return arrayList of form names
         */
        public ArrayList<String> getAllSelectedFormNames() {
            // Reads the names from the form tokens in token order. An empty selection gives an
            // empty list.
            List<ModelForm> selectedForms = formTokenField.getObjects();
            ArrayList<String> selectedFormNames = new ArrayList<>();
            for (ModelForm form : selectedForms) {
                selectedFormNames.add(form.getName());
            }

            return selectedFormNames;
        }


        /**
         * Returns the ids of all the selected forms in {@link FilterDialogFragment}
         *
         * @return arrayList of form ids as strings
         */
        public ArrayList<String> getAllSelectedFormIds() {
            List<ModelForm> selectedForms = formTokenField.getObjects();
            ArrayList<String> selectedFormIds = new ArrayList<>();
            for (ModelForm form : selectedForms) {
                // Each id is converted with toString, so getFormId must be non-null for every
                // selected form.
                selectedFormIds.add(form.getFormId().toString());
            }

            return selectedFormIds;
        }


        /**
         * Returns arrayList of Ids of all the selected group members in {@link FilterDialogFragment}
         *
         * @return arrayList of UUID
         */
        public ArrayList<UUID> getAllSelectedMembers() {
            // Returns user ids in token order, read directly from the tokens rather than from
            // groupMemberIds.
            List<ModelGroupMember> selectedMembers = groupMemberTokenField.getObjects();
            ArrayList<UUID> selectedMembersId = new ArrayList();
            for (ModelGroupMember member : selectedMembers) {
                selectedMembersId.add(member.getUserId());
            }
            return selectedMembersId;
        }

        /**
         * Return arrayList of selected chat types in {@link FilterDialogFragment}
         *
         * @return arrayList of selected chats
         */
        public ArrayList<String> getAllSelectedTypes() {
            // Copies the tokens into a new list, so callers can change it without touching the
            // field's own list.
            List<String> selectedTypes = chatTypeTokenField.getObjects();
            ArrayList<String> selectedTypesList = new ArrayList<>();
            for (String text : selectedTypes) {
                selectedTypesList.add(text);
            }
            return selectedTypesList;
        }


        /**
         * Hiding the form row also hides the status and priority rows and removes the picked forms
         * from both the object list and the text. No form stays selected while its row is hidden.
         */
        private void showFormNamesLayout(boolean show) {
            formNameTextView.setVisibility(show ? View.VISIBLE : View.GONE);
            formsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            if (!show) {
                showStatusLayout(false);
                showPriorityLayout(false);
                formTokenField.getObjects().clear();
                formTokenField.getText().clear();
            }
        }

        /**
         * Every call resets selectedPriorities to null, including calls that show the row.
         */
        private void showPriorityLayout(boolean show) {
            priorityTextView.setVisibility(show ? View.VISIBLE : View.GONE);
            priorityLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            selectedPriorities = null;

        }

        /**
         * Every call resets selectedStatus to null, whether the row is shown or hidden.
         */
        private void showStatusLayout(boolean show) {
            statusTextView.setVisibility(show ? View.VISIBLE : View.GONE);
            statusLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            selectedStatus = null;
        }


        private void showAdvancedSearchLayout(boolean show) {
            advancedSearchLayout.setVisibility((show ? View.VISIBLE : View.GONE));
        }

        private void showTypesLayout(boolean visible) {
            chatTypesLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            typeTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Both date texts are emptied on every call, so switching away from "Custom" and back
         * starts with empty dates. The keyboard is hidden when the dates appear, because they are
         * filled by pickers.
         */
        private void showDateRangeLayout(boolean visible) {
            startDateLabelTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            startDateTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            startDateTextView.setText("");

            endDateLabelTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            endDateTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
            endDateTextView.setText("");

            if (visible) {
                showKeyBoard(false);
            }
        }

        /**
         * Saves the current search criteria selected by the User
         */
        @Deprecated
        public void saveSearchCriteria() {
            // Each key is always written, with "" or null standing for an empty choice, so a save
            // overwrites every criterion from a previous one.
            if (!searchEditText.getText().toString().isEmpty()) {
                savedSearchCriteria.put(SEARCH_TEXT, searchEditText.getText().toString());
            } else {
                savedSearchCriteria.put(SEARCH_TEXT, "");
            }


            if (chatTypeTokenField.getObjects() != null && chatTypeTokenField.getObjects().size() > 0) {
                // Token objects are stored as they are. The ObjectMapper writes the forms as JSON
                // objects, which renderSavedSearchCriteria converts back to ModelForm.
                savedSearchCriteria.put(CHAT_TYPES, chatTypeTokenField.getObjects());
            } else {
                savedSearchCriteria.put(CHAT_TYPES, null);
            }

            if (formTokenField.getObjects() != null && formTokenField.getObjects().size() > 0) {
                savedSearchCriteria.put(FORMS, (Object) formTokenField.getObjects());
            } else {
                savedSearchCriteria.put(FORMS, null);
            }

            // Field rows are stored twice: their values keyed by field name, and their tag maps in
            // row order. Together these allow both the schema and the entered value of each row to
            // be rebuilt.
            if (formFieldsFilterLayout.getChildCount() > 0) {
                savedSearchCriteria.put(FORM_FIELDS_WITH_VALUE, getSearchOperationPojoList());
                List<HashMap> fieldsSchemaList = new ArrayList<>();
                for (int i = 0; i < formFieldsFilterLayout.getChildCount(); i++) {
                    fieldsSchemaList.add((HashMap) formFieldsFilterLayout.getChildAt(i).getTag());
                }
                savedSearchCriteria.put(FORM_FIELDS_WITH_SCHEMA, fieldsSchemaList);

            } else {
                savedSearchCriteria.put(FORM_FIELDS_WITH_VALUE, null);
                savedSearchCriteria.put(FORM_FIELDS_WITH_SCHEMA, null);
            }


            if (selectedPriorities != null && selectedPriorities.size() > 0) {
                savedSearchCriteria.put(PRIORITY, selectedPriorities);
            } else {
                savedSearchCriteria.put(PRIORITY, "");
            }


            if (selectedStatus != null && selectedStatus.size() > 0) {
                savedSearchCriteria.put(STATUS, selectedStatus);
            } else {
                savedSearchCriteria.put(STATUS, "");
            }

            if (!startDateTextView.getText().toString().isEmpty()) {
                savedSearchCriteria.put(START_DATE, startDateTextView.getText().toString());
            } else {
                savedSearchCriteria.put(START_DATE, "");
            }

            if (!endDateTextView.getText().toString().isEmpty()) {
                savedSearchCriteria.put(END_DATE, endDateTextView.getText().toString());
            } else {
                savedSearchCriteria.put(END_DATE, "");
            }

            // The whole map is written as one JSON string. If serialisation fails,
            // saveChatFilterCriteria is not called and a failure toast is shown instead.
            Preferences preferences = ApplicationFile.getInstance().getPreferences();
            try {
                preferences.saveChatFilterCriteria(ApplicationFile.getInstance().getObjectMapper()
                        .writeValueAsString(savedSearchCriteria));
                UtilitiesView.showToastWithString(getString(R.string.selected_criteria_is_saved));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
                UtilitiesView.showToastWithString(getString(R.string.selected_criteria_could_not_be_saved));
            }
        }

        /**
         * Renders Filter fields Values with the saved filter criteria
         */
        @Deprecated
        private void renderSavedSearchCriteria() {


            final String savedValue = ApplicationFile.getInstance().getPreferences().getSavedChatFilterCriteria();
            // An empty stored string means nothing was saved. getSavedChatFilterCriteria must not
            // return null here.
            if (savedValue.isEmpty()) {
                return;
            }
            try {
                // A parse failure leaves the field null, and the check below returns, so the
                // dialog stays in its default state.
                savedSearchCriteria = null;
                savedSearchCriteria = ApplicationFile.getInstance().getObjectMapper()
                        .readValue(savedValue, HashMap.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (savedSearchCriteria == null) {
                return;
            }


            if (savedSearchCriteria.get(SEARCH_TEXT) != null && !savedSearchCriteria.get(SEARCH_TEXT).toString().isEmpty()) {
                searchEditText.setText(savedSearchCriteria.get(SEARCH_TEXT).toString());
            }

            // Restored chat types make the type row visible even while advanced mode is off.
            if (savedSearchCriteria.get(CHAT_TYPES) != null) {
                List<String> types = (List<String>) savedSearchCriteria.get(CHAT_TYPES);
                for (String type : types) {
                    chatTypeTokenField.addObject(type);
                }
                showTypesLayout(true);
            }

            if (savedSearchCriteria.get(FORMS) != null) {
                // The forms come back from JSON as generic maps and are converted to ModelForm.
                // With exactly one form, its field list is rendered, just as it is after a live
                // pick.
                List<ModelForm> forms = ApplicationFile.getInstance().getObjectMapper()
                        .convertValue(savedSearchCriteria.get(FORMS),
                                ApplicationFile.getInstance().getObjectMapper().getTypeFactory()
                                        .constructCollectionType(List.class, ModelForm.class));
                for (ModelForm form : forms) {
                    formTokenField.addObject(form);
                }
                if (forms != null && forms.size() == 1) {
                    showFormFieldsDropDownList(forms.get(0), true);
                }

                showFormNamesLayout(true);

            }

            // Rows are rebuilt in their saved order from each tag map. Each entered value is taken
            // from the values map under the same field name.
            if (savedSearchCriteria.get(FORM_FIELDS_WITH_SCHEMA) != null) {
                HashMap<String, SearchOperationPojo> formFields = ApplicationFile.getInstance()
                        .getObjectMapper().convertValue(savedSearchCriteria.get(FORM_FIELDS_WITH_VALUE),
                                ApplicationFile.getInstance().getObjectMapper().getTypeFactory()
                                        .constructMapType(HashMap.class, String.class, SearchOperationPojo.class));

                List<HashMap>  fieldSchema = ApplicationFile.getInstance()
                        .getObjectMapper().convertValue(savedSearchCriteria.get(FORM_FIELDS_WITH_SCHEMA),
                                ApplicationFile.getInstance().getObjectMapper().getTypeFactory()
                                        .constructCollectionType(List.class, HashMap.class));

                for (int i = 0; i < fieldSchema.size(); i++) {
                    HashMap<String, ModelSchemaProperty> mapData= ApplicationFile.getInstance()
                            .getObjectMapper().convertValue(fieldSchema.get(i),
                                    ApplicationFile.getInstance().getObjectMapper().getTypeFactory()
                                            .constructMapType(HashMap.class, String.class, ModelSchemaProperty.class));
                    // Each tag map holds one entry, so its first key is the field name written by
                    // generateSelectedFieldLayout.
                    String fieldName = mapData.keySet().toArray()[0].toString();
                    ModelSchemaProperty schemaProperty = mapData.get(fieldName);
                    generateSelectedFieldLayout(formFieldsFilterLayout, schemaProperty,
                            fieldName, formFields.get(fieldName).getSearchValues());
                }
            }


            if (savedSearchCriteria.get(PRIORITY) != null) {
                selectedPriorities = (ArrayList<String>) savedSearchCriteria.get(PRIORITY);
                for (String priority : selectedPriorities) {
                    priorityTokenField.addObject(priority);
                }
                showPriorityLayout(true);
            }

            if (savedSearchCriteria.get(STATUS) != null) {
                selectedStatus = (ArrayList<String>) savedSearchCriteria.get(STATUS);
                for (String status : selectedStatus) {
                    statusTokenField.addObject(status);
                }
                showStatusLayout(true);
            }

            // Dates are shown as the saved display text and coloured dark grey so they look like
            // filled values.
            if (savedSearchCriteria.get(START_DATE) != null && !savedSearchCriteria.get(START_DATE).toString().isEmpty()) {
                startDateTextView.setText(savedSearchCriteria.get(START_DATE).toString());
                startDateTextView.setTextColor(Color.DKGRAY);
            }
            if (savedSearchCriteria.get(END_DATE) != null && !savedSearchCriteria.get(END_DATE).toString().isEmpty()) {
                endDateTextView.setText(savedSearchCriteria.get(END_DATE).toString());
                endDateTextView.setTextColor(Color.DKGRAY);
            }
        }


        /**
         * @param isOpen true= openKeyboard
         *               false =Close keyboard
         */
        private void showKeyBoard(boolean isOpen) {

            // getActivity must be non-null, so this works only while the fragment is attached.
            InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (isOpen) {
                // Opening toggles the soft input with a forced show. Closing uses the window token
                // of the search options button, which belongs to the dialog's window even while
                // the button is hidden.
                keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY);
            } else {
                keyboard.hideSoftInputFromWindow(searchOptionTextView.getWindowToken(), 0);
            }
        }

        /**
         * Shows a multi selection list of all the group members; the picked members are added
         * as tokens and their ids are remembered in groupMemberIds.
         */
        private void setClickListenerOnGroupMembersLayout() {
            groupMemberTokenField.setVisibility(View.VISIBLE);
            // Assigns the field list here, whereas onCreateView uses a local list of its own.
            modelGroupMembers = (ArrayList<ModelGroupMember>) ORMQueries.getAllGroupMembers(modelGroupId);
            groupMemberTokenField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    groupMemberTokenField.requestFocus();
                    SpinnerFragment.showMultiSelectionList(modelGroupMembers,
                            (ArrayList<ModelGroupMember>) ((ArrayList<ModelGroupMember>) groupMemberTokenField.getObjects()).clone(),
                            "Select members to filter", "", new CallBackMultiSelectSpinner() {
                                @Override
                                public void selectedItems(ArrayList selectedItems) {
                                    groupMemberTokenField.clear();
                                    // Tokens are rebuilt from the picked members, and each
                                    // member's user id is added to groupMemberIds when it is not
                                    // already there.
                                    for (ModelGroupMember item : (ArrayList<ModelGroupMember>) selectedItems) {
                                        groupMemberTokenField.addObject(item);
                                        if (!groupMemberIds.contains(item.getUserId())) {
                                            groupMemberIds.add(item.getUserId());
                                        }

                                    }
                                }

                            });

                }
            });
        }
    }
