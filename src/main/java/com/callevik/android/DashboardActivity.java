/*
 * Runs a dashboard that lists a group's form answers for one chosen form, limited to a date range,
 * a set of fields and, for forms that have statuses, a set of statuses, with text search and
 * sorting. The group id, an optional form id and a title come from the launching Intent, and the
 * group's forms are read from the local database. Choosing a form (from the list, the Intent or
 * the form id saved in preferences) fills the schema-derived field lists and default selections.
 * Applying the drawer's filters fetches answers into data, copies them into dataToAdapter, and
 * shows them either in a status-paged ViewPager or in a single RecyclerView. Search and sorting
 * rewrite dataToAdapter from data, onStop saves the current selection on the stored form, and
 * onResume restores it when nothing is shown yet.
 */
package com.callevik.android;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.navigation.NavigationView;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Interfaces.CallBackMultiSelectSpinner;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.CallBackSuccessAndFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.Networking.ServiceInterfaceLoginApi;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.databinding.ActivityDashboardBinding;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.utils.code.It;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

public class DashboardActivity extends CallevikActivity implements NavigationView.OnNavigationItemSelectedListener, androidx.appcompat.widget.SearchView.OnQueryTextListener {
    /**
     * Reused in receiveFieldNames to turn each raw schema property map into a ModelSchemaProperty.
     */
    ObjectMapper objectMapper;
    ActionBarDrawerToggle toggle;
    /**
     * Toolbar title from the Intent's "TITLE" extra; stays empty when the extra is absent.
     */
    String title = "";
    ModelForm modelForm;
    /**
     * Form whose answers are fetched; set from the Intent, from a list pick or from the id saved
     * in preferences, and written back to preferences in onStop.
     */
    UUID formId;
    UUID groupId;
    ModelGroup modelGroup;
    /**
     * Forms of the current group as read from the database; its order matches formNames, so a
     * spinner position indexes both.
     */
    ArrayList<ModelForm> formsList;
    ArrayList<String> formNames;
    ArrayList<String> statusesToDisplayed;
    /**
     * Titles of the fields shown for each answer; their positions map to keys and schema entries
     * through getKeysForSelectedFields.
     */
    ArrayList<String> selectedFields;
    ArrayList<String> multiSelectedStatuses;
    Context context;
    ViewPagerAdapter viewPagerAdapter;
    ActivityDashboardBinding binding;
    FragmentManager fragmentManager;
    /**
     * Every answer returned by the last fetch, each a map whose "answer" entry maps field keys to
     * values; search and sort always start from this list.
     */
    ArrayList<HashMap> data;
    /**
     * What is on screen: data after search filtering or sorting. Both adapter kinds are built
     * around this list instance, so it is cleared and refilled rather than replaced.
     */
    ArrayList<HashMap> dataToAdapter;
    SearchView searchView;
    AdapterFilterForms adapterFilterForms;
    /**
     * sortingKey, sortingFieldNames and sortingModelSchemaProperty are parallel lists filled by
     * receiveFieldNamesForSorting, so one index from sortingFieldNames picks the matching key and
     * schema entry.
     */
    ArrayList<String> sortingKey;
    ArrayList<String> sortingFieldNames;
    /**
     * Title of the field chosen for sorting; null until one is picked, in which case every indexOf
     * lookup returns -1 and no sort is run.
     */
    String sortByItem;
    /**
     * Either "Up" or "Down"; reset to "Up" whenever a form is set up or restored.
     */
    String sortingDirection = "Up";
    AdapterToDisplaySelectedItems adapterToDisplaySelectedFields;
    AdapterToDisplaySelectedItems adapterToDisplaySelectedStatuses;
    ServiceInterfaceLoginApi serviceInterfaceLoginApi;
    ServiceInterfaceFormApi serviceInterfaceFormApi;
    ArrayList<ModelSchemaProperty> sortingModelSchemaProperty;
    ArrayList<String> order;
    /**
     * fieldNames, keys and modelSchemaProperties are parallel lists built from the schema's
     * "order", so one index gives a field's title, key and schema.
     */
    ArrayList<String> fieldNames;
    ArrayList<ModelSchemaProperty> modelSchemaProperties;
    ArrayList<String> keys;
    ArrayList<String> selectedKeys;
    ArrayList<ModelSchemaProperty> selectedModelSchemaProperty;
    /**
     * startDate and endDate are epoch milliseconds sent with the answers request and saved on the
     * form in onStop.
     */
    Long startDate;
    Long endDate;
    /**
     * Statuses declared by the chosen form, or null when it has none; null selects the
     * RecyclerView display, non-null the status-paged ViewPager.
     */
    ArrayList<String> status;
    /**
     * Retry menu item, assigned in onCreateOptionsMenu before its click listener is attached.
     */
    MenuItem retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All list fields are created before any setup step below, because
        // receive_Intent_FormsList, receiveFormNames and the adapters add to or wrap them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);
        formNames = new ArrayList<>();
        objectMapper = new ObjectMapper();
        statusesToDisplayed = new ArrayList<>();
        selectedFields = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        viewPagerAdapter = new ViewPagerAdapter(fragmentManager);
        data = new ArrayList<>();
        dataToAdapter = new ArrayList<>();
        sortingKey = new ArrayList<>();
        sortingFieldNames = new ArrayList<>();
        multiSelectedStatuses = new ArrayList<>();
        sortingModelSchemaProperty = new ArrayList<>();
        order = new ArrayList<>();
        fieldNames = new ArrayList<>();
        modelSchemaProperties = new ArrayList<>();
        keys = new ArrayList<>();
        // The drawer toggle uses binding.toolbar and binding.drawerLayout, so it needs the binding
        // set just above.
        setUpDrawerLayout();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Must run before the forms list is checked just below, since it loads formsList from the
        // database.
        receive_Intent_FormsList();
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle(title);
        // The filtering menu is shown only when the group has at least one stored form.
        if (formsList.size() != 0) {
            binding.formFilteringHamburgerMenu.setVisibility(View.VISIBLE);
        } else {
            binding.formFilteringHamburgerMenu.setVisibility(View.GONE);
        }
        receiveFormNames();
        binding.statusSpinnerLinearLayout.setVisibility(View.GONE);
        binding.textViewFormName.setVisibility(View.GONE);
        // Both selection adapters wrap the lists created above; later code clears and refills
        // these lists and calls refreshList to update them.
        adapterToDisplaySelectedFields = new AdapterToDisplaySelectedItems(this, selectedFields, false);
        binding.selectedFieldsRecyclerView.setAdapter(adapterToDisplaySelectedFields);
        binding.selectedFieldsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapterToDisplaySelectedStatuses = new AdapterToDisplaySelectedItems(this, multiSelectedStatuses, false);
        binding.selectedStatusesRecyclerView.setAdapter(adapterToDisplaySelectedStatuses);
        binding.selectedStatusesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only a form id that differs from the one saved in preferences is set up here; otherwise
        // setData, run from onResume right after onCreate, restores the saved form and its
        // selections.
        if (formId != null && !formId.toString().equals(ApplicationFile.getInstance().getPreferences().getFormId())) {
            setUpDashboardDefaultConfigWithGivenFormId();
            Log.d("formId", "oncreate" + ApplicationFile.getInstance().getPreferences().getFormId());
        }
    }

    @Override
    protected void inject(@NonNull ActivityComponent activityComponent) {
        // Hands the activity to the dependency component for injection; the log line only records
        // the stored form id at this point.
        activityComponent.inject(this);
        Log.d("formId", "inject" + ApplicationFile.getInstance().getPreferences().getFormId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("formId", "onpause" + ApplicationFile.getInstance().getPreferences().getFormId());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stores the chosen form id in preferences and its selections on the stored form, so
        // setData can restore them when the activity comes back.
        savingSelectedConfiguration();
        Log.d("formId", "onstop" + ApplicationFile.getInstance().getPreferences().getFormId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the saved form only if one is stored in preferences and no answers are shown
        // yet.
        setData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search and retry items; the SearchView reports each text change to
        // onQueryTextChange.
        getMenuInflater().inflate(R.menu.filter_forms_menu, menu);
        MenuItem item = menu.findItem(R.id.search);
        retry = menu.findItem(R.id.retry);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        // Needs retry, which was looked up just above.
        setRetryButtonClickListener();
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Drawer items trigger no action apart from closing the drawer.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as the selected one.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens on
        // every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // With no fetched answers there is nothing to filter, and dataToAdapter is left untouched.
        if (data.size() > 0) {
            if (newText.isEmpty()) {
                dataToAdapter.clear();
                // An empty query restores the full list: if a sort field is chosen,
                // sortFormAnswers reorders data and copies all of it into dataToAdapter; otherwise
                // data is copied as is.
                int index = sortingFieldNames.indexOf(sortByItem);
                if (index != -1) {
                    sortFormAnswers(sortingKey.get(index), sortingModelSchemaProperty.get(index).getDescription(), sortingDirection);
                    if (status != null)
                        binding.filterFormViewPager.getAdapter().notifyDataSetChanged();
                    else
                        adapterFilterForms.refreshList();
                } else {
                    dataToAdapter.addAll(data);
                    if (status != null)
                        binding.filterFormViewPager.getAdapter().notifyDataSetChanged();
                    else
                        adapterFilterForms.refreshList();
                }
            } else {
                // Matching is a case-insensitive substring test on the whole map's text, so keys,
                // nested values and map punctuation can match too; typing "answer" matches every
                // entry. The matches keep data's current order, and the status check chooses which
                // display is refreshed.
                if (status != null) {
                    newText = newText.toLowerCase();
                    dataToAdapter.clear();
                    for (HashMap hashMap : data) {
                        if (hashMap.toString().toLowerCase().contains(newText)) {
                            dataToAdapter.add(hashMap);
                        }
                    }
                    binding.filterFormViewPager.getAdapter().notifyDataSetChanged();
                } else {
                    newText = newText.toLowerCase();
                    dataToAdapter.clear();
                    for (HashMap hashMap : data) {
                        if (hashMap.toString().toLowerCase().contains(newText)) {
                            dataToAdapter.add(hashMap);
                        }
                    }
                    adapterFilterForms.refreshList();
                }
            }
        }
        return false;
    }

    public void openSortBottomSheetDialog(View view) {
        // The sheet lists only sortable selected fields, those kept by
        // receiveFieldNamesForSorting.
        FragmentBottomSheetDialog bottomSheet = new FragmentBottomSheetDialog(sortingFieldNames);
        bottomSheet.show(getSupportFragmentManager(),
                bottomSheet.getTag());
    }

    public void sortingUpDown(View view) {
        // Without a chosen sort field the tap does nothing, and the direction and arrow icon stay
        // as they are.
        int index = sortingFieldNames.indexOf(sortByItem);
        if (index != -1) {
            // Flips the direction, re-sorts, and sets the arrow icon to the new direction.
            if (sortingDirection.equals("Up")) {
                sortingDirection = "Down";
                sortFormAnswers(sortingKey.get(index), sortingModelSchemaProperty.get(index).getDescription(), sortingDirection);
                binding.sortUpDown.setImageResource(R.drawable.ic_arrow_downward_black_24dp);
            } else {
                sortingDirection = "Up";
                sortFormAnswers(sortingKey.get(index), sortingModelSchemaProperty.get(index).getDescription(), sortingDirection);
                binding.sortUpDown.setImageResource(R.drawable.ic_arrow_upward_black_24dp);
            }
        }
    }

    public void displayFormNames(View view) {
        // Lets the user pick a form by name; position i indexes both formNames and formsList
        // because both come from formsList in the same order.
        SpinnerFragment.showOptionsList(formNames, "", "", new CallBackSpinner() {
            @Override
            public void onclick(AdapterView<?> adapterView, View view, int i, long l, SpinnerFragment bottomSheetDialog) {
                // Clearing the stored form id means a later setData has no saved form to restore,
                // so this pick wins over the previous one.
                ApplicationFile.getInstance().getPreferences().setFormId("");
                if (ApplicationFile.getInstance().getPreferences().getFormId().isEmpty()) {
                    binding.textViewFormName.setVisibility(View.VISIBLE);
                    binding.textViewFormName.setText(formNames.get(i));
                    modelForm = formsList.get(i);
                    modelGroup = ORMQueries.getGroupById(groupId);
                    binding.statusSpinnerLinearLayout.setVisibility(View.GONE);
                    // Drops every selection and sort setting of the previous form before the new
                    // schema is read, since receiveFieldNames and defaultSelectedFields only
                    // append.
                    selectedFields.clear();
                    multiSelectedStatuses.clear();
                    order = new ArrayList<>();
                    fieldNames.clear();
                    modelSchemaProperties.clear();
                    sortingFieldNames.clear();
                    sortingKey.clear();
                    sortingModelSchemaProperty.clear();
                    sortingDirection = "Up";
                    binding.sortUpDown.setImageResource(R.drawable.ic_arrow_upward_black_24dp);
                    binding.textViewSortByItem.setText(R.string.select_to_sort);
                    getSupportActionBar().setTitle(formNames.get(i));
                    // The form id used by the next fetch and saved in onStop.
                    formId = formsList.get(i).getFormId();
                    status = formsList.get(i).getStatuses();
                    if (status != null) {
                        binding.statusSpinnerLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.statusSpinnerLinearLayout.setVisibility(View.GONE);
                    }
                    // The schema's "order" list fixes the field order for the field lists and the
                    // display adapters.
                    order = (ArrayList<String>) modelForm.getSchema().get("order");
                    keys.clear();
                    // Fills the field lists and sets default field and status selections and a
                    // default date range; answers are fetched only when the filters are applied.
                    receiveFieldNames(order);
                    adapterToDisplaySelectedFields.refreshList();
                    adapterToDisplaySelectedStatuses.refreshList();
                }
            }
        });
    }

    public void receiveFieldNames(ArrayList<String> order) {
        // For each key in schema order, reads its entry under the schema's "properties" map;
        // entries that pass the It.isNotSame check against "array" are added at the same index to
        // fieldNames, keys and modelSchemaProperties.
        for (String s : order) {
            ModelSchemaProperty modelSchemaProperty = objectMapper.convertValue(((HashMap<String, Object>) modelForm.getSchema().get("properties")).get(s), ModelSchemaProperty.class);
            if (It.isNotSame(modelSchemaProperty.getType(), "array")) {
                fieldNames.add(modelSchemaProperty.getTitle());
                keys.add(s);
                modelSchemaProperties.add(modelSchemaProperty);
            }
        }
        // After the lists are built, picks the first fields and all statuses as the default
        // selection and sets the range to run from ten months ago until now.
        defaultSelectedFields();
        defaultEndTime();
        defaultStartTime();
    }

    /**
     * Turns the selected titles into keys and schema entries for the fetch and display; each title
     * must be present in fieldNames, and a repeated title resolves to its first position.
     */
    public void getKeysForSelectedFields() {
        selectedKeys = new ArrayList<>();
        selectedModelSchemaProperty = new ArrayList<>();
        for (String fieldName : selectedFields) {
            int index = fieldNames.indexOf(fieldName);
            selectedKeys.add(keys.get(index));
            selectedModelSchemaProperty.add(modelSchemaProperties.get(index));
        }
        // The sorting lists are rebuilt from the new selection, so they always follow the selected
        // fields.
        receiveFieldNamesForSorting();
    }

    /**
     * Sorts data in place and then copies all of it into dataToAdapter, so any search filter in
     * effect is dropped. "Up" sorts in ascending order, any other value in descending order.
     * Number fields compare by value, other fields as strings.
     */
    public void sortFormAnswers(String key, String description, String order) {
        // An empty data list is not sorted and dataToAdapter is left as it was.
        if (data.size() > 0) {
            //noinspection Convert2Diamond
            Collections.sort(data, new Comparator<HashMap>() {
                @Override
                public int compare(HashMap o1, HashMap o2) {
                    String x1 = "";
                    String x2 = "";
                    // A missing value sorts before a present one in either direction, and two
                    // missing values compare equal.
                    if (((HashMap) o1.get("answer")).get(key) == null)
                        return ((HashMap) o2.get("answer")).get(key) == null ? 0 : -1;
                    if (((HashMap) o2.get("answer")).get(key) == null)
                        return 1;
                    // For "date" fields the value is parsed as "dd MMM yyyy" in English and
                    // compared as the digit string of its epoch millis. If parsing fails, the
                    // value stays "".
                    if (description.equalsIgnoreCase("date")) {
                        String date = ((HashMap) o1.get("answer")).get(key).toString();
                        SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                        try {
                            Date mDate = format.parse(date);
                            x1 = Long.valueOf(mDate.getTime()).toString();
                            Log.d("", "");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String date2 = ((HashMap) o2.get("answer")).get(key).toString();
                        format = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                        try {
                            Date mDate = format.parse(date2);
                            x2 = Long.valueOf(mDate.getTime()).toString();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // For "number" fields both values are parsed as doubles: with "10" and
                        // "9", Double.compare gives 1, so "Up" puts 9 first, where string order
                        // would put "10" first. If either fails to parse, the comparison falls
                        // through to string order.
                        x1 = ((HashMap) o1.get("answer")).get(key).toString();
                        x2 = ((HashMap) o2.get("answer")).get(key).toString();
                        if (description.equals("number")) {
                            try {
                                int c = Double.compare(Double.parseDouble(x1), Double.parseDouble(x2));
                                return order.equals("Up") ? c : -c;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // String order in the requested direction; equal strings give 0, so
                    // Collections.sort, a stable sort, keeps their earlier relative order.
                    if (order.equals("Up")) {
                        if (x1.compareTo(x2) > 0)
                            return 1;
                        if (x1.compareTo(x2) < 0)
                            return -1;
                    } else {
                        if (x1.compareTo(x2) > 0)
                            return -1;
                        if (x1.compareTo(x2) < 0)
                            return 1;
                    }
                    return 0;
                }
            });
            // The sorted data replaces the shown list, and the status check decides which display
            // is told to redraw.
            dataToAdapter.clear();
            dataToAdapter.addAll(data);
            if (status != null) {
                binding.filterFormViewPager.getAdapter().notifyDataSetChanged();
            } else {
                adapterFilterForms.refreshList();
            }
        }
    }

    /**
     * Keeps only selected fields whose description is "textfield", "number", "date" or
     * "string_list"; with Name (textfield), Photo (other) and Age (number) selected,
     * sortingFieldNames becomes Name and Age at indexes 0 and 1.
     */
    public void receiveFieldNamesForSorting() {
        sortingFieldNames.clear();
        sortingModelSchemaProperty.clear();
        sortingKey.clear();
        for (int i = 0; i < selectedModelSchemaProperty.size(); i++) {
            // Index i is shared by selectedModelSchemaProperty, selectedKeys and selectedFields,
            // which getKeysForSelectedFields fills in the same order.
            if (selectedModelSchemaProperty.get(i).getDescription().equals("textfield")
                    || selectedModelSchemaProperty.get(i).getDescription().equals("number")
                    || selectedModelSchemaProperty.get(i).getDescription().equals("date")
                    || selectedModelSchemaProperty.get(i).getDescription().equals("string_list")) {
                sortingModelSchemaProperty.add(selectedModelSchemaProperty.get(i));
                sortingKey.add(selectedKeys.get(i));
                sortingFieldNames.add(selectedFields.get(i));
            }
        }
    }

    public void setUpAdapterForRecyclerView() {
        // A form with statuses is shown as one pager page per selected status, with the
        // RecyclerView hidden.
        if (status != null) {
            binding.filterFormRecyclerView.setVisibility(View.GONE);
            // Setting the same adapter again and notifying makes every page be rebuilt with the
            // new data; any chosen sort is then reapplied.
            binding.filterFormViewPager.setAdapter(viewPagerAdapter);
            binding.filterFormViewPager.getAdapter().notifyDataSetChanged();
            int index = sortingFieldNames.indexOf(sortByItem);
            if (index != -1) {
                sortFormAnswers(sortingKey.get(index), sortingModelSchemaProperty.get(index).getDescription(), sortingDirection);
                binding.filterFormViewPager.getAdapter().notifyDataSetChanged();
            }
        } else {
            // A form without statuses uses a new AdapterFilterForms on the shared lists, with the
            // pager's adapter removed.
            binding.filterFormViewPager.setAdapter(null);
            binding.filterFormRecyclerView.setVisibility(View.VISIBLE);
            adapterFilterForms = new AdapterFilterForms(this, dataToAdapter, selectedFields,
                    order, selectedKeys, selectedModelSchemaProperty, modelForm.isUpdatable());
            binding.filterFormRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            binding.filterFormRecyclerView.setAdapter(adapterFilterForms);
            // Reapplies the chosen sort, since new answers arrive in the server's order.
            int index = sortingFieldNames.indexOf(sortByItem);
            if (index != -1) {
                sortFormAnswers(sortingKey.get(index), sortingModelSchemaProperty.get(index).getDescription(), sortingDirection);
                adapterFilterForms.refreshList();
            }
        }
    }

    public void sortBySelectedItem(String sortByItem) {
        // Stores the chosen title for later re-sorts and shows it on the sort label.
        this.sortByItem = sortByItem;
        binding.textViewSortByItem.setText(sortByItem);
        int index = sortingFieldNames.indexOf(this.sortByItem);
        // Sorts with the current direction; the title is looked up in sortingFieldNames to get its
        // key and description.
        sortFormAnswers(sortingKey.get(index), sortingModelSchemaProperty.get(index).getDescription(), sortingDirection);
    }

    public String convertEpochTimeIntoDate(Long startTimeStamp) {
        // Formats as dd/MM/yyyy in the default time zone; the same pattern is parsed back by
        // convertDateIntoEpochTime.
        Date date = new Date(startTimeStamp);
        return new SimpleDateFormat("dd/MM/yyyy").format(date);
    }

    public void defaultSelectForm(UUID formId) {
        // Clears the stored form id, so setData does not restore an older saved form while this
        // one loads.
        ApplicationFile.getInstance().getPreferences().setFormId("");
        if (ApplicationFile.getInstance().getPreferences().getFormId().isEmpty()) {
            binding.textViewFormName.setVisibility(View.VISIBLE);
            // The form's schema is taken from the database when stored; otherwise it is downloaded
            // and saved before setup.
            modelForm = ORMQueries.getModelForm(formId, groupId);
            if (modelForm == null) {
                RetrofitFactory.handleRequest(serviceInterfaceFormApi.getFormDetails(groupId, formId), R.string.downloading_form_details, new CallBackSuccessAndFailure() {
                    @Override
                    public void onSuccess(SPResult result) {
                        UtilitiesApplication.dismissProgressBar();
                        modelForm = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelForm.class);
                        try {
                            ORMQueries.getFormDao().createOrUpdate(modelForm);
                            setUpForm();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(SPResult error) {
                        // When the download fails, the group's first stored form is shown instead;
                        // with no stored forms the screen shows a "form not found" message and
                        // closes.
                        if (formsList != null && !formsList.isEmpty()) {
                            modelForm = formsList.get(0);
                            setUpForm();
                        } else {
                            UtilitiesView.showToastWithString(ApplicationFile.getInstance().getApplicationContext().getString(R.string.form_not_found));
                            finish();
                        }
                    }
                });
            } else {
                setUpForm();
            }
        }
    }

    public void setUpForm() {
        // Resets the sort state, reads the statuses and schema fields of modelForm, then fetches
        // answers right away with the default selection and date range.
        modelGroup = ORMQueries.getGroupById(groupId);
        binding.textViewFormName.setText(modelForm.getName());
        binding.statusSpinnerLinearLayout.setVisibility(View.GONE);
        sortingDirection = "Up";
        binding.sortUpDown.setImageResource(R.drawable.ic_arrow_upward_black_24dp);
        binding.textViewSortByItem.setText(R.string.select_to_sort);
        getSupportActionBar().setTitle(modelForm.getName());
        status = modelForm.getStatuses();
        if (status != null) {
            binding.statusSpinnerLinearLayout.setVisibility(View.VISIBLE);
        } else {
            binding.statusSpinnerLinearLayout.setVisibility(View.GONE);
        }
        order = (ArrayList<String>) modelForm.getSchema().get("order");
        keys.clear();
        receiveFieldNames(order);
        adapterToDisplaySelectedFields.refreshList();
        adapterToDisplaySelectedStatuses.refreshList();
        // Must follow receiveFieldNames, which fills selectedFields and the field lists this step
        // maps into keys.
        getKeysForSelectedFields();
        getFormAnswers();
    }

    public void validationForSelectedItems() throws ParseException {
        // Both fields must hold dd/MM/yyyy text; a value that does not parse throws ParseException
        // to the caller.
        if (!binding.startDate.getText().toString().isEmpty()) {
            startDate = convertDateIntoEpochTime(binding.startDate.getText().toString());
            if (!binding.endDate.getText().toString().isEmpty()) {
                endDate = convertDateIntoEpochTime(binding.endDate.getText().toString());
                // The start must be strictly before the end; both parse to midnight, so picking
                // the same day for both is rejected.
                if (startDate < endDate) {
                    // Only a valid range rebuilds the selected keys, fetches answers and closes
                    // the drawer.
                    getKeysForSelectedFields();
                    getFormAnswers();
                    binding.drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    Toast.makeText(this, R.string.start_date_is_invalid, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, R.string.select_end_date, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, R.string.select_start_date, Toast.LENGTH_LONG).show();
        }
    }

    public void defaultEndTime() {
        // The end defaults to the current moment, shown as today's date.
        endDate = System.currentTimeMillis();
        String endingDate = convertEpochTimeIntoDate(endDate);
        binding.endDate.setText(endingDate);
    }

    public void defaultStartTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The start defaults to ten months before now, at the current time of day.
        calendar.add(Calendar.MONTH, -10);
        startDate = calendar.getTimeInMillis();
        String startingDate = convertEpochTimeIntoDate(startDate);
        binding.startDate.setText(startingDate);
    }

    public void setUpDrawerLayout() {
        // Closing the drawer applies its filters, so both the close gesture and the done button
        // run validationForSelectedItems.
        toggle = new ActionBarDrawerToggle(
                this, binding.drawerLayout, binding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                try {
                    validationForSelectedItems();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        };
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
    }

    public void receive_Intent_FormsList() {
        Intent intent = getIntent();
        // The "groupId" extra must be present; "formId" and "TITLE" are optional.
        groupId = UUID.fromString(intent.getStringExtra("groupId"));
        if (intent.getStringExtra("formId") != null)
            formId = UUID.fromString(intent.getStringExtra("formId"));
        if (intent.getStringExtra("TITLE") != null)
            title = intent.getStringExtra("TITLE");
        // Loads the group's stored forms; receiveFormNames and the form picker index this list.
        formsList = (ArrayList<ModelForm>) ORMQueries.getForms(groupId);
    }

    public void setUpDashboardDefaultConfigWithGivenFormId() {
        if (formId != null) {
            binding.formFilteringHamburgerMenu.setVisibility(View.VISIBLE);
            // Creates the form API service before defaultSelectForm, which uses it when the form
            // has to be downloaded.
            serviceInterfaceFormApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
            defaultSelectForm(formId);
        }
    }

    public void startDatepicker(View v) {
        datePickerMethod(binding.startDate);
    }

    public void endDatePicker(View v) {
        datePickerMethod(binding.endDate);
    }

    public void datePickerMethod(TextView textView) {
        // The dialog opens on today's date; the listener writes the chosen day into the given
        // field.
        Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Uses the dd/MM/yyyy pattern that convertDateIntoEpochTime parses back to
                // midnight of that day.
                String myFormat = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                textView.setText(sdf.format(myCalendar.getTime()));
            }
        };
        new DatePickerDialog(this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public Long convertDateIntoEpochTime(String date) throws ParseException {
        // Parses dd/MM/yyyy in the default time zone and locale and returns epoch milliseconds at
        // midnight; "05/03/2024"-style text is the only accepted shape.
        return new SimpleDateFormat("dd/MM/yyyy").parse(date).getTime();
    }

    public void getFormAnswers() {
        // If the end field shows today's date, the end is pushed to the current moment so answers
        // from earlier today are included.
        if (binding.endDate.getText().equals(getCurrentDate()))
            endDate = System.currentTimeMillis();
        serviceInterfaceLoginApi = RetrofitFactory.getInstance().create(ServiceInterfaceLoginApi.class);
        // Requests answers for the current group and form between startDate and endDate, showing
        // the "fetching forms" text while the call runs.
        RetrofitFactory.handleRequest(serviceInterfaceLoginApi.getFormAnswers(groupId, formId, startDate, endDate), getString(R.string.fetching_forms), new CallBackSuccess() {
            @SuppressWarnings("unchecked")
            @Override
            public void execute(SPResult result) {
                // The response replaces both lists, since data and dataToAdapter are shared with
                // the adapters; then the matching display is built.
                data.clear();
                dataToAdapter.clear();
                ArrayList<HashMap> response = (ArrayList) result.getResponse();
                data.addAll(response);
                dataToAdapter.addAll(data);
                setUpAdapterForRecyclerView();
            }
        });
    }

    public void doneWithAllTheSelection(View view) throws ParseException {
        // Same as closing the drawer: validates the date range and, if valid, fetches answers.
        validationForSelectedItems();
    }

    public void defaultSelectedFields() {
        // Selects every field when there are fewer than five, otherwise the first five in schema
        // order; with eight fields, the first five are chosen.
        if (fieldNames.size() < 5) {
            selectedFields.addAll(fieldNames);
            adapterToDisplaySelectedFields.refreshList();
        } else {
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                selectedFields.add(fieldNames.get(i));
            }
            adapterToDisplaySelectedFields.refreshList();
        }
        // All of the form's statuses are selected by default, giving one pager page per status.
        if (status != null) {
            multiSelectedStatuses.addAll(status);
            adapterToDisplaySelectedStatuses.refreshList();
        }
    }

    public void displayFields(View view) {
        // The dialog returns the user's chosen titles, which become the selected fields; the new
        // fields take effect when filters are applied.
        SpinnerFragment.showMultiSelectionList(fieldNames, selectedFields, "Select fields", "", new CallBackMultiSelectSpinner() {
            @Override
            public void selectedItems(ArrayList SelectedItems) {
                selectedFields = SelectedItems;
                adapterToDisplaySelectedFields.refreshList();
            }
        });
    }

    public void displayStatuses(View view) {
        // Only meaningful for forms with statuses; the chosen statuses decide which pager pages
        // exist after the next fetch.
        SpinnerFragment.showMultiSelectionList(status, multiSelectedStatuses, "Select Status", "", new CallBackMultiSelectSpinner() {
            @Override
            public void selectedItems(ArrayList SelectedItems) {
                multiSelectedStatuses = SelectedItems;
                adapterToDisplaySelectedStatuses.refreshList();
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            // The status at position i names the page's status; formId must be set, which holds
            // whenever answers were fetched.
            return new FormsFilteringByStatusFragment(formId.toString(), groupId.toString(), dataToAdapter, selectedFields, order,
                    multiSelectedStatuses.get(i), multiSelectedStatuses, selectedKeys, selectedModelSchemaProperty);
        }

        @Override
        public int getCount() {
            return multiSelectedStatuses.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes every page be recreated on notifyDataSetChanged, so
            // search, sort and new fetches show on each page.
            return POSITION_NONE;
        }

    }

    private void receiveFormNames() {
        // Keeps formNames in the same order as formsList, so a picked position indexes both.
        for (int i = 0; i < formsList.size(); i++) {
            formNames.add(formsList.get(i).getName());
        }
    }

    /**
     * Saves the current form id in preferences and writes the date range, selected fields and
     * non-empty status selection onto the stored form; nothing is saved when the form is not in
     * the database.
     */
    private void savingSelectedConfiguration() {
        if (formId != null) {
            ApplicationFile.getInstance().getPreferences().setFormId(formId.toString());
            ModelForm item = ORMQueries.getModelForm(formId, groupId);
            if (item != null) {
                if (startDate != null)
                    item.setStartTimestamp(startDate);
                if (endDate != null)
                    item.setEndTimestamp(endDate);
                if (selectedFields != null)
                    item.setSelectedFieldNamesForDashBoard(selectedFields);
                if (multiSelectedStatuses != null && multiSelectedStatuses.size() > 0)
                    item.setSelectedStatuses(multiSelectedStatuses);
                try {
                    ORMQueries.getFormDao().createOrUpdate(item);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Boolean getModelFormByApiCallAndStoreInDataBase(UUID groupId, UUID formId) {
        ServiceInterfaceFormApi serviceInterfaceFormApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        // The list lets the callbacks, which can only reach effectively final locals, report the
        // outcome to the code after the request.
        ArrayList<Boolean> resultArrayList = new ArrayList<>();
        RetrofitFactory.handleRequestSync(serviceInterfaceFormApi.getFormDetails(groupId, formId), R.string.downloading_form_details, new CallBackSuccessAndFailure() {
            @Override
            public void onSuccess(SPResult result) {
                // On success the form is stored and setData runs again, which now finds it in the
                // database and restores the dashboard.
                UtilitiesApplication.dismissProgressBar();
                ModelForm modelForm = ApplicationFile.getInstance().getObjectMapper().convertValue(result.getResponse(), ModelForm.class);
                try {
                    ORMQueries.getFormDao().createOrUpdate(modelForm);
                    resultArrayList.add(true);
                    setData();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(SPResult error) {
                UtilitiesView.showToastWithString(ApplicationFile.getInstance().getApplicationContext().getString(R.string.form_not_found));
                resultArrayList.add(false);
            }
        });
        // If no callback has added a result by this point, the method returns false.
        if (resultArrayList.size() == 0) {
            return false;
        } else {
            return resultArrayList.get(0);
        }
    }

    private String getCurrentDate() {
        // Today's date in dd/MM/yyyy, used by getFormAnswers to detect an end date of today.
        return convertEpochTimeIntoDate(System.currentTimeMillis());
    }

    private void setData() {
        Log.d("formId", "onresume" + ApplicationFile.getInstance().getPreferences().getFormId());
        // Runs only when preferences hold a form id and no answers are shown; the retry button
        // gets past the second check by giving dataToAdapter a new empty list.
        if (!ApplicationFile.getInstance().getPreferences().getFormId().isEmpty() && dataToAdapter.size() == 0) {
            formId = UUID.fromString(ApplicationFile.getInstance().getPreferences().getFormId());
            ModelForm item = ORMQueries.getModelForm(formId, groupId);
            if (item != null) {
                // Clears the previous state before refilling it from the stored form, since
                // receiveFieldNames and the adapters append to these lists.
                order.clear();
                formsList.clear();
                data.clear();
                dataToAdapter.clear();
                selectedFields.clear();
                fieldNames.clear();
                multiSelectedStatuses.clear();
                order = (ArrayList<String>) item.getSchema().get("order");
                formsList = (ArrayList<ModelForm>) ORMQueries.getForms(groupId);
                modelGroup = ORMQueries.getGroupById(groupId);
                modelForm = item;
                status = modelForm.getStatuses();
                // Sets up default selections and dates first; the values saved on the form then
                // override them where present.
                receiveFieldNames(order);
                // Saved selected fields replace the defaults, and their keys and sort lists are
                // rebuilt from them.
                if (item.getSelectedFieldNamesForDashBoard() != null) {
                    selectedFields.clear();
                    selectedFields.addAll(item.getSelectedFieldNamesForDashBoard());
                    getKeysForSelectedFields();
                    adapterToDisplaySelectedFields.refreshList();
                }
                if (item.getStartTimestamp() != null) {
                    startDate = item.getStartTimestamp();
                    String startDate = convertEpochTimeIntoDate(this.startDate);
                    binding.startDate.setText(startDate);
                }
                if (item.getEndTimestamp() != null) {
                    endDate = item.getEndTimestamp();
                    String endingDate = convertEpochTimeIntoDate(this.endDate);
                    binding.endDate.setText(endingDate);
                }
                if (item.getSelectedStatuses() != null) {
                    multiSelectedStatuses.clear();
                    multiSelectedStatuses.addAll(item.getSelectedStatuses());
                    adapterToDisplaySelectedStatuses.refreshList();
                }
                binding.textViewFormName.setVisibility(View.VISIBLE);
                binding.textViewFormName.setText(item.getName());
                // The status row is shown only if statuses were saved on the form.
                if (item.getSelectedStatuses() != null) {
                    binding.statusSpinnerLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.statusSpinnerLinearLayout.setVisibility(View.GONE);
                }
                sortingDirection = "Up";
                if (item.getStatuses() != null) {
                    // Answers are fetched only if a range and saved field choice exist, and also
                    // saved statuses when the form declares statuses; otherwise the user applies
                    // filters by hand.
                    if (startDate != null && endDate != null && item.getSelectedStatuses() != null && item.getSelectedFieldNamesForDashBoard() != null) {
                        getFormAnswers();
                    }
                } else {
                    if (startDate != null && endDate != null && item.getSelectedFieldNamesForDashBoard() != null) {
                        getFormAnswers();
                    }
                }
            } else {
                // A saved id with no stored form triggers a download; on success setData runs
                // again and restores the form.
                getModelFormByApiCallAndStoreInDataBase(groupId, formId);
            }
        }
    }

    private void setRetryButtonClickListener() {
        retry.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // A new empty list makes setData's size check pass, so it reloads the saved form
                // and fetches its answers again.
                dataToAdapter = new ArrayList<>();
                setData();
                return false;
            }
        });
    }
}
