/*
 * Shows the details of one tracker and lets a group member view and overlay its collected
 * locations on a map. onCreate reads the group and tracker from intent JSON and fills the
 * frequency, state switch, weekday row and start/end time views. An admin or super admin picks a
 * member through a SpinnerFragment and everyone picks a date. loadResults runs only once both a
 * member and a date are set, fetches tracker points and opens a MapFragment. Picking a form and a
 * data scope then fetches form answers and plots their location answers onto that map through
 * performOverLay.
 */
package com.callevik.android;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.callevik.android.Fragments.DatePickerFragment;
import com.callevik.android.Fragments.MapFragment;
import com.callevik.android.Fragments.SpinnerFragment;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Networking.CallBackSuccess;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.TrackerManager.TrackerUtilities;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.activity.ActivityComponent;
import com.callevik.android.enums.AccessRoleType;
import com.callevik.android.enums.TrackerState;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelGroup;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelOverlay;
import com.callevik.android.models.ModelSchema;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.ModelTracker;
import com.callevik.android.models.TrackerData;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.WeekDays;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ActivityTrackerInfo extends CallevikActivity {

    /**
     * Both labels are shown as the scope options and later matched with equals against the tapped
     * item's text, so the text is also the key that chooses the per-user or group-wide request.
     */
    public static final String YOUR_DATA = "Selected user form data";
    public static final String ALL_DATA = "All user's form data";
    Toolbar toolbar;

    ArrayAdapter<Integer> daysAdapter;
    /**
     * Values 1 to 7 back daysSpinner through daysAdapter.
     */
    Integer[] days = {1,2,3,4,5,6,7};
    private Calendar calendar;
    SimpleDateFormat dateFormat;
    TextView dataCollectionFrequenctButton;
    TextView submitfrequencyButton;
    private int year, month, day;
    public ModelGroup modelGroup;
    public ModelTracker modelTracker;
    TextView selectedMemberTextView;
    UUID selectedMemberUUID;
    Date startDate, endDate;
    ModelForm selectedModelForm;
    public String selectedMemberName;
    String selectedDateString;
    public SpinnerFragment spinnerFragment;
    MapFragment mapFragmentLarge;
    private String startTimeInMilliSec;
    private String endTimeInMilliSec;
    private DatePicker datePicker;
    String selectionOptionForFiltering;
    /**
     * Set when loadResults puts the map on screen and cleared by closeMapFragment; back and home
     * close the map first while it is set, and member picks are ignored during that time.
     */
    Boolean isMapFragmentOpen = false;

    /**
     * Wires every view from the intent's group and tracker, then decides from the user's group
     * role whether a member must be chosen before any data loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity_tracker_info);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        LinearLayout startTimeTextView = (LinearLayout) findViewById(R.id.startTimeTextLayout);
        TextView startTimetextInfo = (TextView) findViewById(R.id.startTimeTextView);
        TextView onDemandTextView = (TextView) findViewById(R.id.tracker_txt_on_demand);
        TextView startAMPMTextView = (TextView) findViewById(R.id.startTimeAMPM);
        TextView endAMPMTextView = (TextView) findViewById(R.id.endTimeAMPM);
        TextView endtimeInfo = (TextView) findViewById(R.id.endTimeTextView);
        selectedDateTextView = (TextView) findViewById(R.id.selectedDateTextView);
        datePickerLayout = (LinearLayout) findViewById(R.id.datePickerLayout);
        daysSpinner = (Spinner) findViewById(R.id.daysSpinner);
        selectedGroupMemberLayout = (LinearLayout) findViewById(R.id.selectedGroupMemberLayout);
        trackerSwitch = (Switch) findViewById(R.id.trackerSwitch);
        selectedDateTextView = (TextView) findViewById(R.id.selectedDateTextView);
        selectedMemberTextView = (TextView) findViewById(R.id.selectedGroupMemberTextView);
        LinearLayout imageViewLayout = (LinearLayout) findViewById(R.id.weeksLayout);
        // Each tap opens a new date picker dialog; the chosen date comes back through onDateSet.
        datePickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerFragment datepicker = new DatePickerFragment();
                datepicker.show(getFragmentManager(), "datePicker");
            }
        });

        RelativeLayout trackerSwitchView = (RelativeLayout) findViewById(R.id.trackerSwitchLayout);
        dataCollectionFrequenctButton = (TextView) findViewById(R.id.dataCollectedFrequencyBtn);
        submitfrequencyButton = (TextView) findViewById(R.id.submitFrequencyBtn);
        setSupportActionBar(toolbar);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        dateFormat = new SimpleDateFormat("yyyyMMdd");
        daysAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_list_item_1, days);
        daysSpinner.setAdapter(daysAdapter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both objects arrive as JSON strings under fixed extra keys and are parsed with the
        // inherited objectMapper; a parse failure is only printed.
        try {
            modelGroup = objectMapper.readValue(getIntent().getExtras().getString("bundleModelGroup"), ModelGroup.class);
            // The tracker tapped in the chat drawer comes in the intent.
            modelTracker = objectMapper.readValue(getIntent().getExtras().getString("bundleModelTracker"), ModelTracker.class);
            // The frequency value is shown as minutes, for example 15 becomes "Location tracked
            // every 15 minutes".
            dataCollectionFrequenctButton.setText("Location tracked every "+modelTracker.getFrequency()+" minutes");
            // A submit frequency of 0 means points are sent immediately, so the minutes wording is
            // used only for other values.
            if(modelTracker.getSubmitFrequency() == 0){
                submitfrequencyButton.setText(R.string.submitted_immediately);
            }
            else {
                submitfrequencyButton.setText("submitted every "+modelTracker.getSubmitFrequency()+" minutes");
            }
            // The stored state is a string compared with the enum's name, so only an exact "ON"
            // match shows the switch as checked.
            if(modelTracker.getTrackerState().equals(TrackerState.ON.toString())){
                trackerSwitch.setChecked(true);
                trackerSwitch.setText(R.string.tracker_state_on);
            }
            else{
                trackerSwitch.setChecked(false);
                trackerSwitch.setText(R.string.tracker_state_off);
            }
            // The switch row is visible only when the tracker allows manual switching.
            if(modelTracker.getEnableManualSwitch()){
                trackerSwitchView.setVisibility(View.VISIBLE);
            }else{
                trackerSwitchView.setVisibility(View.GONE);
            }
            // On-demand trackers have no schedule, so the switch, weekday row and start time are
            // hidden and the on-demand label is shown instead.
            if(modelTracker.isOnDemand()) {
                trackerSwitchView.setVisibility(View.GONE);
                imageViewLayout.setVisibility(View.GONE);
                startTimeTextView.setVisibility(View.GONE);
                onDemandTextView.setVisibility(View.VISIBLE);
                // Moves the frequency text to sit directly below the on-demand label, since the
                // views it normally sits next to are now gone.
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp1.addRule(RelativeLayout.BELOW, onDemandTextView.getId());
                // setTextAlignment exists only from API 17, so older devices keep the default
                // alignment.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    dataCollectionFrequenctButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                dataCollectionFrequenctButton.setLayoutParams(lp1);
            }
            getSupportActionBar().setTitle(modelTracker.getName());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Persists every switch change to the tracker; a change that the target role does not
        // allow is reverted.
        trackerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String targetRole;
                // The role rule applies only when the tracker targets exactly one role; a null or
                // multi-role target skips the check.
                if(modelTracker.getTarget() != null && modelTracker.getTarget().size()==1) {
                    targetRole = modelTracker.getTarget().get(0);
                    ModelGroupMember myMemberInfo = ORMQueries.getGroupMemberById(modelGroup.getGroupId(), preferences.getLoggedInUserId());
                    // An admin may not switch a tracker that targets users, and a non-admin may
                    // not switch one that targets admins; toggle puts the switch back to its
                    // previous state.
                    if(myMemberInfo.isAdmin() && targetRole.equals(AccessRoleType.USER.toString())|| (!myMemberInfo.isAdmin()&&targetRole.equals(AccessRoleType.ADMIN.toString()))){
                        UtilitiesView.showToastWithString("This tracker only targets "+targetRole.toLowerCase()+" and cannot be switched on for " + myMemberInfo.getRole().toLowerCase());
                        trackerSwitch.toggle();
                        return;
                    }
                }
                // Turning on saves the ON state without cancelling alarms and then schedules them;
                // turning off saves OFF and schedules nothing.
                if (b) {
                    modelTracker.setTrackerStateAndDontCancelAlarm(TrackerState.ON.toString());
                    modelTracker.save();
                    trackerSwitch.setText(R.string.tracker_state_on);
                    TrackerUtilities.scheduleAlarms(modelTracker);
                } else {
                    modelTracker.setTrackerStateAndDontCancelAlarm(TrackerState.OFF.toString());
                    modelTracker.save();
                    trackerSwitch.setText(R.string.tracker_state_off);
                }

            }
        });
        ArrayList<String> weekDays = modelTracker.getDayofweek();
        HashMap<Integer, String> stringArrayList = WeekDays.dayToWeekMap();
        // Draws all seven weekday circles in light gray first, using the first letter of each day
        // name from WeekDays keyed 1 to 7, so that days the tracker does not use remain visible.
        for(int index = 1; index <= 7; index++){
            View view = imageViewLayout.getChildAt(index-1);
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(stringArrayList.get(index).substring(0,1).toUpperCase(), Color.LTGRAY);
            ((ImageView)view).setImageDrawable(drawable);
        }
        // Each tracked day then redraws its circle in the accent colour; getWeekDayInt minus one
        // picks the child, so day 3 lands on the third circle.
        if(weekDays != null && weekDays.size()>0){
            for(int index = 0; index < weekDays.size(); index++) {
                String weekDay = weekDays.get(index);
                // The stored day strings must match WeekDays constant names, because valueOf
                // throws IllegalArgumentException for any other text.
                View view = imageViewLayout.getChildAt(WeekDays.valueOf(weekDay).getWeekDayInt()-1);
                TextDrawable drawable = TextDrawable.builder()
                        .buildRound(weekDay.substring(0,1).toUpperCase(), ContextCompat.getColor(this, R.color.colorAccent));
                ((ImageView)view).setImageDrawable(drawable);
            }
        }
        // Sets the raw start and end values first; the block below replaces them with the
        // formatted hh:mm text.
        if(modelTracker.getStarttime() != null){
            startTimetextInfo.setText(modelTracker.getStarttime());
        }
        endtimeInfo.setText(modelTracker.getEndtime());

        //Show selected member input only if current user is SUPERADMIN or ADMIN of provided group
        ModelGroupMember modelGroupMember = ORMQueries.getGroupMemberById(modelGroup.getGroupId(), preferences.getLoggedInUserId());
        // No membership row for the logged-in user means the user has left the group, so a toast
        // is shown and the screen closes.
        if(modelGroupMember != null) {
            // Admins and super admins get the member picker and must pick someone before data
            // loads.
            if (modelGroupMember.getRole().equals("SUPERADMIN") || modelGroupMember.getRole().equals("ADMIN")) {
                setUpAutoCompleteViewAndSpinner();
            } else {
                // Other roles skip member choice; setting memberSelected lets a date pick alone
                // trigger loadResults, which then falls back to the user's own id.
                selectedGroupMemberLayout.setVisibility(View.GONE);
                memberSelected = true;
            }
        }
        else{
            UtilitiesView.showToastWithId(R.string.no_longer_part_group);
            finish();
        }


        // Times are four-digit strings such as "0930": parsed with hhmm and rewritten as "09:30",
        // while the integer value 930 is below 1200 and gives AM.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("hhmm");
            SimpleDateFormat parsedSdf = new SimpleDateFormat("hh:mm");
            String timeValue = null;
            if(modelTracker.getStarttime() != null) {
                // With SimpleDateFormat's default lenient parsing, "1430" parses as 14 hours and
                // is shown as "02:30", and 1430 is at least 1200, so the label reads PM.
                timeValue = parsedSdf.format(sdf.parse(modelTracker.getStarttime()));
                startTimetextInfo.setText(timeValue);
                // AM or PM comes from the raw number, not from the parsed date, so 1200 and above
                // always read PM.
                int digit = Integer.parseInt(modelTracker.getStarttime());
                if( digit < 1200)
                    startAMPMTextView.setText("AM");
                else
                    startAMPMTextView.setText("PM");
            }

                // The end time is formatted without a null check, unlike the start time.
                timeValue = parsedSdf.format(sdf.parse(modelTracker.getEndtime()));
                endtimeInfo.setText(timeValue);

                int digit = Integer.parseInt(modelTracker.getEndtime());

                if( digit < 1200)
                    endAMPMTextView.setText("AM");
                else
                    endAMPMTextView.setText("PM");

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands this activity to the dependency component so the base activity's injected members are
     * filled in.
     */
    @Override
    protected void inject(ActivityComponent applicationComponent) {
        applicationComponent.inject(this);
    }


    /**
     * Shows the member row and makes each tap open a searchable picker listing the group's
     * members.
     */
    private void setUpAutoCompleteViewAndSpinner(){
        selectedGroupMemberLayout.setVisibility(View.VISIBLE);
        ArrayList<ModelGroupMember> modelGroupMembers = (ArrayList<ModelGroupMember>) ORMQueries.getAllGroupMembers(modelGroup.getGroupId());
        selectedGroupMemberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member list is read again on every tap, so the picker reflects the group's
                // current membership.
                ArrayList<ModelGroupMember> modelGroupMembers = (ArrayList<ModelGroupMember>) ORMQueries.getAllGroupMembers(modelGroup.getGroupId());
                ArrayAdapter<ModelGroupMember> arrayAdapter = new ArrayAdapter<ModelGroupMember>(ActivityTrackerInfo.this, android.R.layout.simple_list_item_1, modelGroupMembers);
                FragmentManager fragmentManager = getFragmentManager();
                // The new fragment is kept in a field; its taps come back through
                // onSpinnerItemClick, and its search text through filterList and refreshList.
                spinnerFragment = new SpinnerFragment();
                spinnerFragment.setIsSearchable(true);
                spinnerFragment.setArrayAdapter(arrayAdapter);
                spinnerFragment.setFragmentTitle("Select Group Member");
                spinnerFragment.show(fragmentManager, "spinnerFragment");
            }
        });
    }

    /**
     * Requests the chosen member's tracker points between the two millisecond strings and opens
     * the map when at least one point comes back.
     */
    private void loadResults(UUID selectedMemberUUID, String startTimeInMilliSec, String endTimeInMilliSec) {
        ServiceInterfaceFormApi serviceInterfaceFormApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
        UUID userId;
        // A null member id, as for non-admin users, falls back to the logged-in user.
        if(selectedMemberUUID == null)
            userId = preferences.getLoggedInUserId();
        else
            userId = selectedMemberUUID;

        // handleRequest runs the call under the given progress text and invokes execute only on
        // success.
        RetrofitFactory.handleRequest(serviceInterfaceFormApi.getTrackerData(modelGroup.getGroupId(), modelTracker.getTrackerId(), userId, startTimeInMilliSec, endTimeInMilliSec), getString(R.string.fetching_tracker_report), new CallBackSuccess() {
            @Override
            public void execute(SPResult response) {
                // The response body arrives as a list of generic maps and is converted into
                // TrackerData objects with Jackson's collection type.
                ArrayList<LinkedHashMap<String, ?>> dataAsMaps = (ArrayList<LinkedHashMap<String, ?>>) response.getResponse();
                List<TrackerData> trackerDatas = objectMapper.convertValue(dataAsMaps, objectMapper.getTypeFactory().constructCollectionType(List.class, TrackerData.class));
                //Comparator class is Used to sort TrackerData objects based on their deviceTime property
                Collections.sort(trackerDatas, new Comparator<TrackerData>() {
                    // Orders points by deviceTime parsed as a long, so "900" sorts before "1700"
                    // even though string comparison would put "1700" first.
                    @Override
                    public int compare(TrackerData trackerData, TrackerData t1) {
                        if(Long.parseLong(trackerData.getDeviceTime()) > Long.parseLong(t1.getDeviceTime())){
                            return 1;
                        }else if(Long.parseLong(t1.getDeviceTime()) > Long.parseLong(trackerData.getDeviceTime())){
                            return -1;
                        }else{
                            return 0;
                        }
                    }
                });
                // An empty result leaves the screen as it was and only shows a toast.
                if (trackerDatas.size() > 0) {

                    mapFragmentLarge = new MapFragment();
                    // The map fragment receives the support fragment manager and the full sorted
                    // list before it is attached.
                    mapFragmentLarge.setSupportFragmentManager(getSupportFragmentManager());
                    mapFragmentLarge.setAllTrackerDatas((ArrayList<TrackerData>) trackerDatas);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                    // The toolbar shows the selected member's name while the map is open;
                    // closeMapFragment restores the tracker name.
                    toolbar.setTitle(selectedMemberName);
                    fragmentTransaction.replace(R.id.trackerLayout, mapFragmentLarge);
                    // Replacing the tracker layout swaps the details for the map, and the flag
                    // routes later back presses to closing it.
                    isMapFragmentOpen = true;
                    fragmentTransaction.commit();


                } else {
                    UtilitiesView.showToastWithString("No Tracker Data Found");
                }
            }
        });
    }

    Date selectedDate;
    TextView selectedDateTextView;
    LinearLayout datePickerLayout;
    Spinner daysSpinner;
    LinearLayout selectedGroupMemberLayout;
    Switch trackerSwitch;
    /**
     * dateSet and memberSelected are the two gates for loadResults; whichever of onDateSet or a
     * member pick arrives second starts the request.
     */
    Boolean dateSet = false;
    Boolean memberSelected = false;

    /**
     * Turns the picked day into a start-of-day and end-of-day millisecond range and loads data if
     * a member is already chosen.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // The month is passed straight into Calendar, so it keeps Calendar's zero-based numbering.
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, day);
        c.set(Calendar.YEAR, year);
        selectedDate = c.getTime();
        // Moving to 00:00:00 and then adding 23 hours, 59 minutes and 59 seconds gives the range
        // from midnight to 23:59:59 of the same day.
        c.set(Calendar.HOUR_OF_DAY, 00);
        c.set(Calendar.MINUTE, 00);
        c.set(Calendar.SECOND, 00);
        startTimeInMilliSec = String.valueOf(c.getTimeInMillis());
        c.add(Calendar.HOUR_OF_DAY, 23);
        c.add(Calendar.MINUTE, 59);
        c.add(Calendar.SECOND, 59);
        endTimeInMilliSec = String.valueOf(c.getTimeInMillis());
        // Stores the date as year, month and day digits for other code, while the label uses the
        // day number and month name.
        selectedDateString = dateFormat.format(selectedDate);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM");
        selectedDateTextView.setText(dateFormat.format(selectedDate));
        dateSet = true;
        // Non-admins already have memberSelected set, so for them every date pick reloads at once.
        if(memberSelected){
            loadResults(selectedMemberUUID, startTimeInMilliSec, endTimeInMilliSec);
        }
    }

    /**
     * Back first closes an open map and returns to the tracker details; only a second press leaves
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if(isMapFragmentOpen){
            closeMapFragment();
        }
        else
            super.onBackPressed();
    }

    /**
     * Removes the map fragment, clears the flag and restores the tracker name as the title.
     */
    private void closeMapFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .remove(mapFragmentLarge)
                .commit();
        isMapFragmentOpen = false;
        toolbar.setTitle(modelTracker.getName());
    }

    /**
     * The toolbar's home arrow behaves like back: it closes the map if open, otherwise it finishes
     * the activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()){
            case android.R.id.home:
                if(isMapFragmentOpen){
                    closeMapFragment();
                }else {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Filters the picker by a case-insensitive substring of user names, so "AB" matches any name
     * containing "ab".
     */
    @Override
    public void filterList(String textField, ArrayAdapter arrayAdapter) {
        ArrayList<ModelGroupMember> modelGroupMembers = (ArrayList<ModelGroupMember>) ORMQueries.getAllGroupMembers(modelGroup.getGroupId());
        ArrayList<ModelGroupMember> filteredGroupMembers = new ArrayList<>();
        for(ModelGroupMember modelGroupMember:modelGroupMembers){
            if(modelGroupMember.getUserName().toLowerCase().contains(textField.toLowerCase())){
                filteredGroupMembers.add(modelGroupMember);
            }
        }
        // When nothing matches, the full member list is restored instead of showing an empty list.
        if(filteredGroupMembers.size()>0) {
            arrayAdapter.clear();
            arrayAdapter.addAll(filteredGroupMembers);
            arrayAdapter.notifyDataSetChanged();
        }else{
            refreshList(arrayAdapter);
        }
    }

    /**
     * Reloads every group member into the adapter, replacing whatever filter was applied.
     */
    @Override
    public void refreshList(ArrayAdapter arrayAdapter) {
        ArrayList<ModelGroupMember> modelGroupMembers = (ArrayList<ModelGroupMember>) ORMQueries.getAllGroupMembers(modelGroup.getGroupId());
        arrayAdapter.clear();
        arrayAdapter.addAll(modelGroupMembers);
        arrayAdapter.notifyDataSetChanged();
    }

    /**
     * Routes picker taps by item type: a group member, then a form, and otherwise the form data
     * scope option.
     */
    @Override
    public void onSpinnerItemClick(AdapterView<?> adapterView, View view, int position, long l, SpinnerFragment spinnerFragment) {
        // The picker is dismissed before any branch runs, so each tap closes it.
        spinnerFragment.dismiss();
        if((adapterView instanceof ListView) && (((ListView)adapterView).getAdapter().getItem(position) instanceof ModelGroupMember)) {
            // While the map is open a new member is ignored, so the data on screen stays tied to
            // one member.
            if(isMapFragmentOpen) {
                return;
            }
            ModelGroupMember modelGroupMember = (ModelGroupMember) ((ListView) adapterView).getAdapter().getItem(position);
            selectedMemberTextView.setText(modelGroupMember.getUserName());
            selectedMemberUUID = modelGroupMember.getUserId();
            selectedMemberName = modelGroupMember.getUserName();
            memberSelected = true;
            // Loads only when a date has also been chosen; otherwise onDateSet will load later.
            if(memberSelected && dateSet){
                loadResults(modelGroupMember.getUserId(), startTimeInMilliSec, endTimeInMilliSec);
            }
        }else if((adapterView instanceof ListView) && (((ListView)adapterView).getAdapter().getItem(position) instanceof ModelForm)){
            selectedModelForm = (ModelForm) ((ListView) adapterView).getAdapter().getItem(position);
            SpinnerFragment spinnerFragmentForm = new SpinnerFragment();
            ArrayList<String> options = new ArrayList<>();
            options.add(ALL_DATA);
            options.add(YOUR_DATA);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, options);
            spinnerFragmentForm.setArrayAdapter(arrayAdapter);
            spinnerFragmentForm.setIsSearchable(false);
            spinnerFragmentForm.setFragmentTitle("Select form data to overlay");
            spinnerFragmentForm.show(getFragmentManager(), "selectFormFragment");
            spinnerFragmentForm.setArrayAdapter(arrayAdapter);
        }else{
            // Any other item is treated as a scope option; its text is compared with ALL_DATA
            // below to choose the request.
            String selectedOption = ((ListView) adapterView).getAdapter().getItem(position).toString();

            // The range covers the whole selected day, 00:00:00.000 to 23:59:59.000, which relies
            // on a date having been picked first.
            startDate  = selectedDate;
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(startDate);
            cal1.set(Calendar.HOUR_OF_DAY, 0);
            cal1.set(Calendar.MINUTE, 0);
            cal1.set(Calendar.SECOND, 0);
            cal1.set(Calendar.MILLISECOND, 0);
            startDate = cal1.getTime();

            endDate = selectedDate;
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(endDate);
            cal2.set(Calendar.HOUR_OF_DAY, 23);
            cal2.set(Calendar.MINUTE, 59);
            cal2.set(Calendar.SECOND, 59);
            cal2.set(Calendar.MILLISECOND, 0);
            endDate = cal2.getTime();
            ServiceInterfaceFormApi serviceInterfaceFormApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);
            // All users' answers for the form in that range are requested for the group; the other
            // branch asks only for one user's.
            if(selectedOption.equals(ALL_DATA)){
                RetrofitFactory.handleRequest(serviceInterfaceFormApi.getFormAnswers(modelGroup.getGroupId(), selectedModelForm.getFormId(), startDate.getTime(), endDate.getTime()), getString(R.string.fetching_form_data), new CallBackSuccess() {
                    @Override
                    public void execute(SPResult response) {
                        ArrayList<LinkedHashMap<String,?>> modelFormAnswersUn = (ArrayList<LinkedHashMap<String, ?>>) response.getResponse();

                        ArrayList<ModelFormAnswer> modelFormAnswers = (ArrayList<ModelFormAnswer>) objectMapper.convertValue(modelFormAnswersUn, objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, ModelFormAnswer.class));
                        performOverLay(position, modelFormAnswers);
                    }
                });
            }else{
                // The per-user request uses the selected member, or the logged-in user when no
                // member was picked, sent as a UUID string.
                RetrofitFactory.handleRequest(serviceInterfaceFormApi.getFormAnswersForUser(modelGroup.getGroupId(), selectedModelForm.getFormId(), startDate.getTime(), endDate.getTime(), (selectedMemberUUID == null ? preferences.getLoggedInUserId() : selectedMemberUUID).toString()), getString(R.string.fetching_form_data), new CallBackSuccess() {
                    @Override
                    public void execute(SPResult response) {
                        ArrayList<LinkedHashMap<String,?>> modelFormAnswersUn = (ArrayList<LinkedHashMap<String, ?>>) response.getResponse();
                        ArrayList<ModelFormAnswer> modelFormAnswers = (ArrayList<ModelFormAnswer>) objectMapper.convertValue(modelFormAnswersUn, objectMapper.getTypeFactory().constructCollectionType(ArrayList.class, ModelFormAnswer.class));
                        performOverLay(position, modelFormAnswers);
                    }
                });
            }

        }
    }

    /**
     * Finds the form field that holds a location, reads its coordinates from every answer and
     * plots them on the open map.
     */
    public void performOverLay(int position, ArrayList<ModelFormAnswer> modelFormAnswers) {
        // Positions are numbered on from the tapped position, so with position 2 and three schema
        // properties they become 3, 4 and 5.
        int schemaposition = position;
        String field = null;
        // Each schema property is stamped with its position, field name and form id; when more
        // than one has the description "location", the last one in iteration order is used.
        ModelSchema modelSchema = objectMapper.convertValue(selectedModelForm.getSchema(), ModelSchema.class);
        for (Map.Entry<String, ModelSchemaProperty> entry : modelSchema.getProperties().entrySet()) {
            schemaposition++;
            String key = entry.getKey();
            ModelSchemaProperty modelSchemaProperty = entry.getValue();
            modelSchemaProperty.setPosition(schemaposition);
            modelSchemaProperty.setFieldName(key);
            modelSchemaProperty.setFormId(selectedModelForm.getFormId());
            if(key!=null && modelSchemaProperty.getDescription().equals("location")){
                field = key;
            }
        }
        // Answers without a value for the location field are skipped, so the overlay may contain
        // fewer entries than there are answers.
        ArrayList<ModelOverlay> modelOverlays = new ArrayList<>();
        for (ModelFormAnswer modelFormAnswerNew : modelFormAnswers) {
            // Each location answer is a map whose "lonlat" entry holds longitude first and
            // latitude second.
            LinkedHashMap<String, ?> lonlatUn = (LinkedHashMap<String, ?>) modelFormAnswerNew.getAnswer().get(field);
            if (lonlatUn != null) {
                Double latitude;
                Double longitude;
                // JSON-converted answers carry "lonlat" as a list; [18.0, 59.3] becomes latitude
                // 59.3 and longitude 18.0.
                if (lonlatUn.get("lonlat") instanceof ArrayList<?>) {
                    latitude = (Double) ((ArrayList<?>) lonlatUn.get("lonlat")).get(1);
                    longitude  = (Double) ((ArrayList<?>) lonlatUn.get("lonlat")).get(0);
                } else {
                    // Otherwise the value is read as a double array with the same
                    // longitude-then-latitude order.
                    latitude = ((double[]) lonlatUn.get("lonlat"))[1];

                    longitude = ((double[]) lonlatUn.get("lonlat"))[0];
                }
                LatLng latLng = new LatLng(latitude, longitude);
                ModelOverlay modelOverlay = new ModelOverlay();
                modelOverlay.latLng = latLng;
                modelOverlay.modelFormAnswer = modelFormAnswerNew;
                modelOverlays.add(modelOverlay);

            }
        }
        // Uses the map fragment created by loadResults, so a tracker map must be on screen before
        // any overlay.
        mapFragmentLarge.overlayWithLatlngs(modelOverlays);
    }


    public GoogleMap mMap;
}
