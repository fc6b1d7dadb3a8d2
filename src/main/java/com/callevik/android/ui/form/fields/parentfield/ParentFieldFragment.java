/*
 * Renders one level of a schema-driven form. It reads its arguments from the bundle, resolves a
 * ModelSchemaProperty and builds FormField views for that schema's ordered child keys inside
 * linearLayoutAddingContainer, seeding each field from the answer map held by the
 * ParentFieldInterface. Field edits come back through onFormFieldValueChanged, which writes into
 * that shared map with the static path helpers setValueFromAnswerFor and getValueFromAnswerFor,
 * pushes the value into the presenter's script engine, reruns predicate logic and saves a draft.
 * Predicate callbacks (show, mandatory, calculation, copy, validation, option filter, access
 * matrix) evaluate conditions in a JSContext and then update both the views and the answer map.
 * The fragment also drives master data search and sync banners through EventBus events and a
 * background job, and asks for fused location updates so a reverse-geocoded address is available
 * to fields.
 */
package com.callevik.android.ui.form.fields.parentfield;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.callevik.android.AccessMatrix;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.AdapterMasterDataList;
import com.callevik.android.ApplicationFile;
import com.callevik.android.ArrayFormField;
import com.callevik.android.Events.EventFormMasterDataFromServerIsRendered;
import com.callevik.android.Events.EventRefreshFormAnswerField;
import com.callevik.android.Events.FormValidationEvent;
import com.callevik.android.Fields.RecyclerTouchListener;
import com.callevik.android.Jackson.SPResult;
import com.callevik.android.Jobs.FetchFormMasterDataFromServerJob;
import com.callevik.android.Networking.CallBackIncludingNetworkFailure;
import com.callevik.android.Networking.RetrofitFactory;
import com.callevik.android.Networking.ServiceInterfaceFormApi;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.Action;
import com.callevik.android.models.MasterDataPojo;
import com.callevik.android.models.MediaAnswer;
import com.callevik.android.models.ModelChat;
import com.callevik.android.models.ModelCompanyUserProfile;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelFormAnswerSummary;
import com.callevik.android.models.ModelGroupMember;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.NavigationNode;
import com.callevik.android.models.Predicate;
import com.callevik.android.models.VersionIdAndAnswerModel;
import com.callevik.android.tools.UtilitiesApplication;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesString;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.types.AppConstants;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.ui.form.ParentFieldInterface;
import com.callevik.android.ui.form.SubmitFormActivity;
import com.callevik.android.ui.form.SubmitFormPresenter;
import com.callevik.android.ui.form.fields.FormField;
import com.callevik.android.ui.form.fields.FormFieldInterface;
import com.callevik.android.ui.form.fields.ParentFormField;
import com.callevik.android.ui.form.fields.SectionFormField;
import com.callevik.android.ui.form.helper.FieldHelperInterface;
import com.callevik.android.ui.reports.ReportDataActivity;
import com.callevik.android.utils.CommonUtility;
import com.callevik.android.utils.LoggerUtils;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;
import com.callevik.android.validators.form.FormAnswerValidator;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.liquidplayer.javascript.JSContext;
import org.liquidplayer.javascript.JSValue;

import retrofit2.Call;

/**
 * Implements FormFieldInterface because it passes itself to every FormField it creates and
 * receives their value changes in onFormFieldValueChanged; LocationListener lets the fused
 * location callback hand results to onLocationChanged.
 */
public class ParentFieldFragment extends BaseFragment implements IParentFieldView,
        FormFieldInterface,
        View.OnClickListener, LocationListener {

    /**
     * <p><b>String TAG= "ParentFieldFragment" </b></p>
     */
    public static final String TAG = "ParentFieldFragment";

    private static final long UPDATE_INTERVAL = 50L;
    private static final long FASTEST_INTERVAL = 10L;
    /**
     * Static, so one search key is shared by every instance of this fragment; it is read and
     * written only through the static accessors near the end of the class.
     */
    public static String searchByKeyInMasterData;
    public static Long MAX = Long.MAX_VALUE;
    /**
     * Page size for master data reads from the local database; a page that comes back with exactly
     * this many rows makes dataBaseCallOnBackGroundThreadAndNotifyAdapter ask for another page.
     */
    public static int MASTER_PAGINATION_LIMIT = 20000;
    /**
     * Request code that onActivityResult matches to take the speech-to-text branch, which appends
     * the recognised text to the current field.
     */
    private static final int VOICE_RECOGNITION_REQUEST_CODE_SPEECH_TO_TEXT = 11102;

    /**
     * <p><b>1.Position of this particular field in recyclerview</b></p>
     * <p><b>position of field owner fragment</b>
     */
    private int position;

    /**
     * <p><b>2.Rendering mode like read only and editable</b></p>
     */
    public String parentRenderMode = "editable";


    /**
     * <p><b>3.this field provides information about schema Property
     * That will be used to inflate respective child field</b></p>
     */
    public ModelSchemaProperty tempModelSchemaProperty = null;
    /**
     * Composite key that getModelSchemaProperty uses to look the schema up when
     * tempModelSchemaProperty is null; it comes from the bundle in getDataFromBundle.
     */
    private String modelSchemaPropertyFieldCompositeKey;

    /**
     * <p><b>id used to fetch form using form dao</b></p>
     */
    private String formId;

    /**
     * <p><b>id of the group</b></p>
     */
    public String groupId;

    /**
     * <p><b>Group member details of the logged in user</b></p>
     */
    private ModelGroupMember modelGroupMemberLoggedInUser;

    /**
     * <p><b>Action of this form fragment</b><br/>
     * for form which is opened in edit mode using action</p>
     */
    private Action action;

    /**
     * <p><b>Object mapper used to read and convert json models</b></p>
     */
    @Inject
    ObjectMapper objectMapper;


    /**
     * <p><b>main container of form fragment that contains all the field</b>
     * or possible roots elements in cases or properties section</p>
     */
    public LinearLayout linearLayoutAddingContainer;

    /**
     * <p><b>nested scrollView that is used to auto scroll to respective error field</b></p>
     */
    public NestedScrollView scrollView;

    /**
     * <p><b>Recycler view used for showing master data search result in case of master is configured</b></p>
     */
    public RecyclerView recyclerViewMasterData;

    /**
     * Banner holding the master data sync status; made visible in
     * setUpSearchFunctionalityFromMaster and recoloured by showSyncing, showSyncComplete and
     * showErrorOnFailure.
     */
    public RelativeLayout syncTextContainerRelativeLayout;

    /**
     * Bar above the form that is hidden while the master data list is shown and made visible again
     * in hidingAndShowView.
     */
    public LinearLayout linearLayoutSearchSyncContainer;

    /**
     * <p><b>TextView field that is used to showing text for syncing in case of master is configured
     * means data master data is fetched from server</b></p>
     */
    TextView progressTextView;

    /**
     * Shows the page-level sync status text and is the tap target that restarts the master data
     * job through onClick.
     */
    TextView textViewSync;

    ProgressBar progressBar;

    /**
     * <p><b>Parent field interface object used to get data or info related to form that initiated parentField</b></p>
     */
    private ParentFieldInterface mParentFieldInterface;

    /**
     * <p><b>Master data pojo that is used to hold one row of master data when master picking is done<b/></p>
     */
    private MasterDataPojo masterDataPojo;

    /**
     * <p><b>Set when a validation error is present inside a section</b></p>
     */
    private boolean errorPresentInsideSection = false;


    /**
     * <p><b>Hold master data list that is retrieved from master</b></p>
     */
    public ArrayList masterDataArrayList;

    /**
     * <p><b>List of all searchable properties list that points to FormField TAG,it is used for filtering</b></p>
     */
    public ArrayList<String> searchableCompositeKeys = new ArrayList<>();

    /**
     * <p><b>List of all searchable properties list that are used for filtering</b></p>
     */
    private ArrayList<String> arrayListForSearchableKeys = new ArrayList<>();


    /**
     * <p><b>Presenter used to handle ui business logic</b></p>
     * <p>mvp-android arch</p>
     */
    @Inject
    public ParentFieldPresenter<IParentFieldView> parentFieldPresenter;

    /**
     * Form loaded by formId in onCreateView; it stays null when no form has that id, so
     * doRenderInForeGround and the validator setup check it before use.
     */
    @Nullable
    private ModelForm modelForm;

    /**
     * Main-looper handler created in onCreate; postOnMainThread silently drops runnables while it
     * is still null.
     */
    private Handler mHandler = null;

    /**
     * Root of the inflated layout; onCreateView detaches any earlier root from its parent and then
     * inflates a new one, so every view creation rebuilds all fields.
     */
    public View _rootView = null;
    private LocationRequest mLocationRequest;
    private LocationSettingsRequest.Builder builder;
    /**
     * Kept so onStop can remove exactly the callback that startLocationUpdates registered; when
     * location permission is missing no new callback is created and the field keeps its previous
     * value.
     */
    private LocationCallback mLocationCallback;
    /**
     * Last location that passed the mock-provider check in onLocationChanged; getLastLocation and
     * getLocation both return it.
     */
    private Location mLocation;
    /**
     * Built once in setUpGoogleApiClient and disconnected and cleared in onDestroy, so the next
     * onStart after a destroy builds a new client.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Written from the background task in getAddressFromLocation, so a reader on the main thread
     * may see the address of an earlier location until the lookup finishes.
     */
    private String mAddress;

    /**
     * Resolves the ParentFieldInterface from the host only when none has been set yet, so an
     * interface supplied through updateParentFieldInterface or setmParentFieldInterface before
     * attach is kept.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that implements the interface is used directly; chat and report screens instead
        // expose a search filter fragment that plays this role.
        if (getParentFieldInterface() == null) {
            if (context instanceof ParentFieldInterface) {
                mParentFieldInterface = (ParentFieldInterface) context;
            } else if (context instanceof ActivityChatScreen) {
                mParentFieldInterface = ((ActivityChatScreen) context).getmSearchFilterFragment();
            } else if (context instanceof ReportDataActivity) {
                mParentFieldInterface = ((ReportDataActivity) context).searchFilterFragment;
            } else {
                // Any other host fails fast at attach time, because rendering and predicate
                // handling read the form answer through this interface.
                throw new RuntimeException(context.toString() + " must implement ParentFieldInterface");
            }
        }
    }

    /**
     * Replaces the interface unconditionally; it has the same effect as setmParentFieldInterface.
     */
    public void updateParentFieldInterface(ParentFieldInterface _parentFieldInterface) {
        mParentFieldInterface = _parentFieldInterface;
    }

    /**
     * lifecycle callback didCreate and create handler
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Handler bound to the main looper so postOnMainThread can move work to the UI thread from
        // any thread.
        mHandler = new Handler(Looper.getMainLooper());
        // Bundle values are read here, before onCreateView, which needs formId, the render mode,
        // the schema and the action they fill in; getDataFromBundle parses JSON with the injected
        // objectMapper.
        getDataFromBundle(getArguments());

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registers for the sync, validation and refresh events handled by the onEventMainThread
        // methods; onStop unregisters, so events are only handled between onStart and onStop.
        EventBus.getDefault().register(this);
        // Replays the last sync event kept statically by the master data job so a newly started
        // page shows the current banner state; the replay is skipped while that event still
        // reports syncing.
        if (It.isNotNull(FetchFormMasterDataFromServerJob.eventFormMasterDataFromServerIsRenderedStatic)) {
            if (It.isFalse(FetchFormMasterDataFromServerJob.eventFormMasterDataFromServerIsRenderedStatic.isSyncing()))
                EventBus.getDefault().post(FetchFormMasterDataFromServerJob.eventFormMasterDataFromServerIsRenderedStatic);
        }
        if (getContext() != null && getParentFieldInterface() != null) {
            // Tells the host which page fragment is current so the host can reach this fragment's
            // views and answer handling.
            getParentFieldInterface().setParentFieldFragment(this);

            if (getParentFieldInterface() != null && getParentFieldInterface().getBreadCrumbView() != null) {
                String scrollKey = getParentFieldInterface().getScrollViewCompositeKey();
                // When a validation error was flagged inside a section, validation is rerun for
                // this page's schema instead of scrolling; otherwise the page scrolls to the key
                // the host stored, if any.
                if (isErrorPresentInsideSection()) {
                    if (It.isNotNull(getParentFieldInterface().getFormAnswerValidator()))
                        getParentFieldInterface().getFormAnswerValidator().getValidationStatus(getModelSchemaProperty(), getParentFieldInterface());
                } else {
                    if (scrollKey != null && !scrollKey.isEmpty())
                        scrollToView(scrollKey);
                }
            }
        }

        // Both calls run on every start: the client is built only once, while startLocationUpdates
        // registers a new callback each time, which onStop removes again.
        setUpGoogleApiClient();
        startLocationUpdates();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Must pair with the register call in onStart; unregistering here also means events posted
        // while the fragment is stopped are not delivered to it.
        EventBus.getDefault().unregister(this);
        // Updates are removed whenever a callback was registered.
        removeLocationUpdates(getContext(), mLocationCallback);
    }

    @Override
    public void onDestroy() {
        // Disconnects and clears the location client built in setUpGoogleApiClient so a later
        // start builds a fresh one.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
        }
        super.onDestroy();
    }

    /**
     * used build google api client for location accuracy
     */
    private void setUpGoogleApiClient() {

        // Builds and connects the client only when none exists, so repeated onStart calls reuse a
        // single client.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                    .addApi(LocationServices.API)
                    .build();
            mGoogleApiClient.connect();
        }
    }

    /**
     * start updates for location changes
     */
    private void startLocationUpdates() {
        // Create the location request to start receiving updates
        mLocationRequest = createLocationRequest();

        // Create LocationSettingsRequest object using location request
        builder = new LocationSettingsRequest.Builder();
        // The request built here carries high accuracy priority and the intervals from
        // createLocationRequest into the settings check.
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(getContext());
        // The task returned by the settings check is not kept, so its outcome has no effect on
        // whether updates are requested below.
        settingsClient.checkLocationSettings(locationSettingsRequest);

        // Returns before registering when neither fine nor coarse location permission is granted;
        // no updates arrive and onLocationChanged is never called from here.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                .PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            return;
        }

        // The callback is stored in mLocationCallback inside the call so onStop removes the same
        // instance; results are delivered on the looper of the calling thread, which is the main
        // thread when called from onStart.
        LocationServices.getFusedLocationProviderClient(getContext()).requestLocationUpdates(mLocationRequest, mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                onLocationChanged(locationResult.getLastLocation());
            }
        }, Looper.myLooper());

    }

    /**
     * this method will be called once location changes occur
     * based on lat and long getting address using geocoder
     *
     * @param location
     */
    @Override
    public void onLocationChanged(Location location) {

        // Below API 18 every location is ignored, because the mock-provider check relies on
        // isFromMockProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Mock locations only raise a toast; they are neither stored in mLocation nor
            // geocoded, so the last real location stays in place.
            if (It.isTrue(location.isFromMockProvider())) {
                showToast(getString(R.string.please_disable_your_mock_location));
            } else {
                setLocation(location);
                getAddressFromLocation(location.getLatitude(), location.getLongitude());
            }
        }
    }


    /**
     * used to fetch address from lat and long on async task
     *
     * @param latitude  double
     * @param longitude double
     */
    private void getAddressFromLocation(double latitude, double longitude) {

        // Without internet the lookup is skipped and mAddress keeps whatever it held before.
        if (!UtilitiesApplication.checkIfInternetAvailable()) {
            return;
        }

        // The task is added to the presenter's CompositeDisposable; the geocoder runs in
        // doInBackground and its result is stored with setAddress from that callback.
        parentFieldPresenter.getCompositeDisposable().add(new RxAsyncTask<>().execute(new RxAsyncTask.RxAsyncTaskApi() {
            @Override
            public void doInBackground() {
                String result = fetchAddressByGoogleApi(latitude, longitude);
                setAddress(result);
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
            }

            @Override
            public void onError(Throwable throwable) {
                // Failures, including the IOException that fetchAddressByGoogleApi rethrows
                // unchecked, are only printed, leaving mAddress unchanged.
                throwable.printStackTrace();
            }
        }));

    }


    /**
     * fetch address based on lat and long data
     *
     * @param lat  double
     * @param lang double
     */
    private String fetchAddressByGoogleApi(double lat, double lang) {
        // Returns the first address line of the first match, or "" when there is no match. An
        // IOException from the lookup is rethrown unchecked.
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Asks the platform geocoder for at most one result for these coordinates.
            addresses = geocoder.getFromLocation(lat, lang, 1);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            // Only the first address line of the first result is returned; other lines and results
            // are dropped.
            return address.getAddressLine(0);
        }
        return "";
    }

    /**
     * Call remove Location update call
     *
     * @param context          context for this method
     * @param locationCallback locationcallback object
     */
    private void removeLocationUpdates(Context context, LocationCallback locationCallback) {

        // Either argument may be null, for example when the fragment is detached or updates were
        // never requested for lack of permission; both cases return without touching the location
        // client.
        if (context == null) {
            return;
        }
        if (locationCallback == null) {
            return;
        }

        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);

    }

    /**
     * set up location request field with values
     */
    private LocationRequest createLocationRequest() {

        // 1. create object of request
        LocationRequest mLocationRequest = LocationRequest.create();

        // 2. set priority
        mLocationRequest.setPriority(
                LocationRequest.PRIORITY_HIGH_ACCURACY);

        // 3. set intervals
        mLocationRequest.setInterval(50000L);

        // Intervals are in milliseconds: updates roughly every 50 seconds and never faster than
        // every 10 seconds.
        mLocationRequest.setFastestInterval(10000L);

        return mLocationRequest;

    }

    /**
     * Inflates a new layout, binds its views, loads the form, sets up master search when the
     * schema has a master id, seeds the script engine with the current answer and renders the
     * child fields; afterwards it re-enables predicates, applies them once in editable mode and
     * installs a FormAnswerValidator on the host.
     */
    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // An earlier root view is removed from its old parent and discarded, so the block below
        // always inflates again and every field is rebuilt from the current answer.
        if (_rootView != null) {

            //Remove from parent before returning since the device may not allow the same view to have two parents
            ViewGroup parent = (ViewGroup) _rootView.getParent();
            if (parent != null) {
                parent.removeView(_rootView);
            }
            _rootView = null;
        }

        if (_rootView == null) {

            // Inflated with attachToRoot false; the fragment framework attaches the returned view
            // to the container.
            _rootView = inflater.inflate(R.layout.fragment_common, container, false);
            linearLayoutAddingContainer = (LinearLayout) _rootView.findViewById(R.id.linear_layout_adding_container);
            scrollView = (NestedScrollView) _rootView.findViewById(R.id.scroll_view_adding_container);
            recyclerViewMasterData = (RecyclerView) _rootView.findViewById(R.id.recycler_view_master_data);
            progressTextView = (TextView) _rootView.findViewById(R.id.text_view_progress);
            linearLayoutSearchSyncContainer = (LinearLayout) _rootView.findViewById(R.id.linear_layout_search_sync_container);
            syncTextContainerRelativeLayout = (RelativeLayout) _rootView.findViewById(R.id.linear_layout_sync_text_view_container);
            textViewSync = (TextView) _rootView.findViewById(R.id.text_view_sync);
            progressBar = (ProgressBar) _rootView.findViewById(R.id.progressbar);

            // Null when no stored form matches formId; later uses of modelForm check for null
            // first.
            modelForm = parentFieldPresenter.fetchFormWithId(formId);


            // Master search and the sync banner are only set up for a schema that names a master
            // data source.
            if (getModelSchemaProperty() != null && getModelSchemaProperty().getMasterId() != null) {
                setUpSearchFunctionalityFromMaster(getModelSchemaProperty());
                setUpMasterRecylerView();
                // The first banner update passes completeDataRecived false and isSyncing true, so
                // handleSync reaches showSyncing; the empty count leaves the progress text
                // unchanged.
                handleSync(false, getModelSchemaProperty(), true, "", "");
            }

            String renderMode = getRenderMode();
            if (getParentFieldInterface() != null) {
                // Predicate running is turned off while fields are created and their initial
                // values set, then turned back on at the end from isFormHavingPredicates.
                getParentFieldInterface().setAllowRunningPredicateLogin(false);
            }

            ModelFormAnswer modelFormAnswer = null;
            if (It.isNotNull(getParentFieldInterface())) {
                modelFormAnswer = getParentFieldInterface().getModelFormAnswer();
            }

            if (modelFormAnswer.getAnswer() != null) {
                // The engine receives the whole current answer map before any field is rendered,
                // so predicate scripts can read existing values.
                parentFieldPresenter.initialiseEngine((HashMap) modelFormAnswer.getAnswer());
            }

            // Renders the children of this page's schema into the main container using the page
            // render mode.
            doRenderInForeGround(getModelSchemaProperty(), linearLayoutAddingContainer, renderMode);


        }

        if (getParentFieldInterface() != null) {
            // doRenderInForeGround sets isFormHavingPredicates when the page schema or any child
            // has predicates, so predicate running is re-enabled only for forms that declare them.
            getParentFieldInterface().setAllowRunningPredicateLogin(getParentFieldInterface().isFormHavingPredicates());
        }

        // In editable mode all predicates for this page are applied once against the current
        // answer, so visibility, mandatory flags and calculated values match the loaded data.
        if (isEditableMode()) {
            ModelFormAnswer modelFormAnswer = null;
            if (It.isNotNull(getParentFieldInterface())) {
                modelFormAnswer = getParentFieldInterface().getModelFormAnswer();
            }
            if (It.isNotNull(modelFormAnswer)) {
                parentFieldPresenter.applyPredicateFormLogic(getModelSchemaProperty(), getModelSchemaProperty(), (HashMap) modelFormAnswer.getAnswer());
            }
        }

        if (modelForm != null && getParentFieldInterface() != null) {
            // A validator is created from the presenter's JSContext and the form's workflow id,
            // priorities and statuses, and replaces the host's validator each time the view is
            // created.
            getParentFieldInterface().setFormAnswerValidator(FormAnswerValidator.getInstance(parentFieldPresenter.getJsContext()).setWorkFlowInfo(modelForm.getWorkflowId(), modelForm.getPriorities(), modelForm.getStatuses()));
        }

        return _rootView;
    }

    /**
     * Resolves key to its rendered field and hands off to scrollAndAnimate. For keys not of the
     * "a#i.b" form, the field's index in the container picks the row two places further, one place
     * near the end, or none at the last row; that row is passed as the scroll target, which
     * scrollAndAnimate only uses for keys holding "#". With 5 ordered keys and the field at index
     * 1, the chosen row is index 3.
     */
    @Override
    public void scrollToView(String key) {
        ParentFormField parentFormField = getParentFormFieldWithTagFromView(key , linearLayoutAddingContainer );
        // Returns without scrolling when no rendered field carries this key or its array prefix.
        if(parentFormField == null)
            return;
        ModelSchemaProperty modelSchemaProperty = getModelSchemaProperty();
        int index = getCurrentViewIndex( key , linearLayoutAddingContainer );
        // keys holding both an array index and a nested field are animated on the field itself
        if( ! containsBothHashAndDot( key )) {
            // Index -1 means the tagged view is not a FormField wrapper, and then nothing is
            // scrolled or animated.
            if( index != -1) {
                // get the next visible element now
                int nextIndex = getNextIndex( key , index, modelSchemaProperty.getOrder().size());
                if( nextIndex != -1 ) {
                    ParentFormField nextParentFormField = getParentFormFieldWithPositionFromView(nextIndex, linearLayoutAddingContainer);
                    // Falls back to the field itself when the chosen row is hidden or is neither a
                    // FormField nor a ParentFormField.
                    if( nextParentFormField != null && nextParentFormField.getVisibility() == View.VISIBLE) {
                            scrollAndAnimate( key ,  nextParentFormField ,  parentFormField);
                    } else {
                        scrollAndAnimate( key ,  parentFormField , parentFormField );
                    }
                } else {
                    scrollAndAnimate( key ,  parentFormField , parentFormField );
                }

            }
        } else {
            scrollAndAnimate( key ,  parentFormField , parentFormField );
        }
    }

    /**
     * Example with listSize 5: indexes 0 to 2 give index plus 2, index 3 gives 4, index 4 gives
     * -1; the key argument is not consulted.
     */
    private int getNextIndex( String key , int currentIndex , int listSize ) {

        if( currentIndex < listSize - 2 ) {
            return currentIndex + 2;
        } else if( currentIndex < listSize - 1 ) {
            return currentIndex + 1;
        } else {
            return -1;
        }
    }

    /**
     * Resets the first TextView of every breadcrumb child to the overlay colour and then
     * highlights the given breadcrumb in the accent colour; each child is expected to be a
     * LinearLayout with a TextView at position 0.
     */
    private void handleBreadCrumColor(TextView breadCrumbField, LinearLayout breadCrumbContainer) {
        for (int i = 0; i < breadCrumbContainer.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) breadCrumbContainer.getChildAt(i);
            TextView textView = (TextView) linearLayout.getChildAt(0);
            textView.setTextColor(getResources().getColor(R.color.black_overlay));
        }
        breadCrumbField.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Reads the answer stored under key to decide whether the section looks filled or empty, then
     * scrolls and shakes the matching title.
     */
    private void scrollAndAnimate( String key , ParentFormField parentFormField , ParentFormField mainParentFormField ) {
        if( getParentFieldInterface() != null ) {
            // The whole key, including any "#" index, is used for the lookup, so for "items#2" the
            // value is the array element at index 2.
            Object value = getValueFromAnswerFor(key, (HashMap) getParentFieldInterface().getModelFormAnswer().getAnswer());

            // For array keys the scroll goes to parentFormField, which may be the row after the
            // field, and the item at the parsed index is then given focus inside the array's
            // RecyclerView.
            if( containsHash( key )) {
                UtilitiesView.scrollToView(scrollView , parentFormField );
                // animate for specific index of array
                int position = getPositionOfObjectInArray(key);
                if (position != -1) {
                    try {
                        // Assumes the field resolved for the array tag is an ArrayFormField; a
                        // wrong type or an index past the item list throws and is only printed, so
                        // nothing is animated.
                        View arrayItem = (View) ((ArrayFormField) parentFormField).getmArrayListFormFields().get(position);
                        ((ArrayFormField) parentFormField).mRecycleViewArrayObjects.requestChildFocus(arrayItem, arrayItem);
                        animateArraySectionText(key, mainParentFormField, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // if object is not array but section, scroll to it and animate
                UtilitiesView.scrollToView(scrollView , mainParentFormField );
                // Non-array sections are scrolled to directly and their "tap to" title is
                // recoloured from the value and shaken.
                changeSectionTitleColor(mainParentFormField,value);
                animateTextView((TextView) mainParentFormField.findViewById(R.id.tapToSeeSection));

            }
        }
    }

    /**
     * Index after "#": "items#3" and "items#3.x" give 3. A key without "#" throws ArrayIndexOutOfBoundsException,
     * and a non-numeric index throws NumberFormatException.
     */
    private int getPositionOfObjectInArray( String key ) {
        String string[] = key.split("\\#");
        int position = Integer.valueOf(string[1].split("\\.")[0]);
        return position;
    }

    /**
     * Treats the section as filled when value is a non-empty HashMap per
     * SubmitFormPresenter.isEmptyAnswer or an ArrayList with items; null and any other type count
     * as empty.
     */
    private void changeSectionTitleColor( ParentFormField sectionParentFormField , Object value) {

        boolean isSectionValueEmpty = true;
        TextView textView = (TextView) sectionParentFormField.findViewById(R.id.tapToSeeSection);

        // handle inner color and title
        if( It.isNotNull(value)){
            // A HashMap answer uses the presenter's emptiness rule, while a list only checks
            // whether it has elements.
            if(value instanceof HashMap) {
                isSectionValueEmpty = SubmitFormPresenter.isEmptyAnswer((HashMap) value);
            } else if( value instanceof ArrayList) {
                isSectionValueEmpty = It.isEmptyList((List)value);
            }
        }


        // Filled sections show "tap to see" with the check mark in accent colour; empty sections
        // show "tap to fill" with the entry sign in overlay colour.
        if( It.isFalse(isSectionValueEmpty)){
            // tap to see section
            textView.setText(R.string.tap_to_see);
            sectionParentFormField.findViewById(R.id.check).setVisibility(View.VISIBLE);
            sectionParentFormField.findViewById(R.id.enter_sign).setVisibility(View.GONE);
            textView.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            // tap to fill section
            textView.setText(R.string.tap_to_fill);
            sectionParentFormField.findViewById(R.id.check).setVisibility(View.GONE);
            sectionParentFormField.findViewById(R.id.enter_sign).setVisibility(View.VISIBLE);
            textView.setTextColor(getResources().getColor(R.color.black_overlay));
        }

    }

    private boolean containsBothHashAndDot(String key) {
        return ( containsHash(key) && containsDot(key));
    }


    /**
     * Finds the item row at the "#" index of key inside the array field and applies the title
     * colour and shake to that row's child field rather than to the array as a whole.
     */
    private void animateArraySectionText( String key , ParentFormField mParentField , Object value ){
        ArrayFormField arrayFormField = (ArrayFormField)mParentField;
        int arrayPosition = getPositionOfObjectInArray( key );
        FormField formField = arrayFormField.getmArrayListFormFields().get(arrayPosition);
        // From here on the parameter points at the item row's child field, which is the view whose
        // title gets recoloured.
        mParentField = formField.childFormField;

        changeSectionTitleColor( mParentField , value );
        animateTextView( (TextView)mParentField.findViewById(R.id.tapToSeeSection ));
    }

    /**
     * A null TextView is skipped, since the section layout may not contain the tapToSeeSection
     * view.
     */
    private void animateTextView(TextView mTextView ) {
        if( mTextView != null ) {
            // The current colour is captured before switching to blue so the animation listener
            // can restore it when the shake ends.
            int color = mTextView.getCurrentTextColor();
            mTextView.setTextColor(getResources().getColor(R.color.Blue));
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
            mTextView.startAnimation(shake);
            setAnimationListener(mTextView, shake, color);
        }
    }

    /**
     * Restores the saved colour in onAnimationEnd; the start and repeat callbacks do nothing.
     */
    private void setAnimationListener( final TextView textView , Animation animation , final int color ) {
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // restore the previous text color
                if( textView != null ) {
                    textView.setTextColor(color);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }


    /**
     * Returns the container index of the FormField for key, or -1 when no FormField carries the
     * tag, because indexOfChild finds no match for null.
     */
    private int getCurrentViewIndex(String key, LinearLayout layout) {
        FormField formField = getFormFieldWithTagFromView( key , layout );
        return layout.indexOfChild(formField);
    }

    /**
     * For keys with "#" the lookup uses the part before "#", so "items#3.x" resolves to the view
     * tagged "items"; a FormField wrapper yields its childFormField and any other tagged view is
     * cast to ParentFormField.
     */
    private ParentFormField getParentFormFieldWithTagFromView( String key ,  LinearLayout layout ) {
        // This lookup runs before the "#" check, but its result is only used for keys without "#".
        View view = layout.findViewWithTag(key);

        if( containsHash( key )) {
            return getParentFormFieldWithTagFromView( getArrayFieldTagOrIndex( key , false ) , layout );
        } else {
            if( view != null ) {
                if ( view instanceof FormField ) {
                    FormField formfield = (FormField)view;
                    return formfield.childFormField;
                } else {
                    return (ParentFormField)view;
                }
            }
        }
        return null;
    }

    /**
     * Same "#" handling as getParentFormFieldWithTagFromView, but returns the FormField wrapper
     * itself, or null when the tagged view is some other type or is missing.
     */
    private FormField getFormFieldWithTagFromView( String key ,  LinearLayout layout ) {
        View view = layout.findViewWithTag(key);
        if( containsHash( key )) {
            return getFormFieldWithTagFromView(getArrayFieldTagOrIndex(key, false), layout);
        }
        if (view != null) {
            if (view instanceof FormField) {
                return (FormField) view;
            }
        }
        return null;
    }

    /**
     * Example with "items#3.x": true gives "3.x" and false gives "items"; a key without "#" gives
     * itself for false and throws ArrayIndexOutOfBoundsException for true.
     */
    public String getArrayFieldTagOrIndex( String key , boolean indexOrTag) {
        String string[] = key.split("\\#");
        if( indexOrTag ) {
            return string[1];
        } else {
            return string[0];
        }
    }


    /**
     * getChildAt returns null for an index outside the container, and that case, like any view
     * that is neither a FormField nor a ParentFormField, yields null.
     */
    private ParentFormField getParentFormFieldWithPositionFromView( int position ,  LinearLayout layout ) {
        View view = layout.getChildAt(position);
        if ( view instanceof FormField ) {
            FormField formfield = (FormField)view;
            return formfield.childFormField;
        } else if( view instanceof ParentFormField ) {
            return (ParentFormField)view;
        }
        return null;
    }


    /**
     * Rewrites property in place for a form opened through an action: only keys the action lists
     * stay in the order (every key when editFull), listed children get their AccessMatrix from the
     * action, the required list is rebuilt, and sections are walked recursively. Unlisted keys
     * survive only when a parent matrix exists, and they inherit it when they have none of their
     * own.
     */
    private void modifyModelSchemaProperty( ModelSchemaProperty property , Set<String> keys , String parentKey , Map answer , boolean editFull , AccessMatrix parentMatrix ){
        // Locks on the fragment so two calls cannot interleave while the order and required lists
        // are being replaced.
        synchronized ( this ) {
            List<String> sortedOrder = new ArrayList<>();
            List<String> requiredFields = new ArrayList<>();
            if (property != null && It.isNotEmptyList(property.getOrder())) {
                if (property.getDescription().equals("form") || property.getDescription().equals("section")) {
                    for (String key : property.getOrder()) {
                        // Dotted path of the child, for example parentKey "sec" and key "name"
                        // give "sec.name"; at the top level the key is used alone.
                        String field = It.isNotEmpty(parentKey) ? (parentKey + "." + key) : key;
                        if (editFull || keys.contains(field)) {
                            sortedOrder.add(key);

                            if (answer != null && answer.containsKey(field)) {

                                try {
                                    // The matrix comes from the map stored under the child's path
                                    // in the action's fields; a conversion failure is printed and
                                    // the key stays in the order without a matrix.
                                    HashMap map = (HashMap) (action.getFields().get(field));
                                    AccessMatrix accessMatrix = objectMapper.convertValue(map, AccessMatrix.class);

                                    if (accessMatrix != null) {
                                        if (property.getProperties() != null && property.getProperties().get(key) != null) {
                                            if (property.getProperties().get(key).getDescription() != null) {
                                                property.getProperties().get(key).setAccessMatrix(accessMatrix);
                                                if (accessMatrix.isMandatory() != null) {
                                                    if (accessMatrix.isMandatory()) {
                                                        requiredFields.add(key);
                                                    }
                                                } else {
                                                    if (property.getRequired() != null && property.getRequired().contains(key)) {
                                                        requiredFields.add(key);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            // string_list fields are never descended into; sections are, and array
                            // sections recurse into their items after the "section" description is
                            // copied onto the items schema so the description check at the start
                            // of the recursion passes.
                            if (property.getProperties() != null && property.getProperties().get(key) != null) {
                                if (property.getProperties().get(key).getDescription() != null) {
                                    if (It.isFalse("string_list".equalsIgnoreCase(property.getProperties().get(key).getDescription()))) {
                                        if ("section".equalsIgnoreCase(property.getProperties().get(key).getDescription())) {
                                            if (property.getProperties().get(key).getType().equals("array")) {
                                                property.getProperties().get(key).getItems().setDescription(property.getProperties().get(key).getDescription());
                                                // The child's own matrix is handed down as
                                                // parentMatrix, so unlisted descendants inherit it.
                                                modifyModelSchemaProperty(property.getProperties().get(key).getItems(), keys, field, answer, editFull, property.getProperties().get(key).getAccessMatrix());
                                            } else {
                                                modifyModelSchemaProperty(property.getProperties().get(key), keys, field, answer, editFull, property.getProperties().get(key).getAccessMatrix());
                                            }
                                        }
                                    }

                                }

                            }
                        } else { // if not matching and not edit full then simply check applied accessMatrix of parent and set to children
                            // Without a parent matrix an unlisted key is dropped from the order
                            // and is not rendered.
                            if (parentMatrix != null) {
                                if (property.getProperties() != null) {
                                    if (It.isNotNull(property.getProperties().get(key))) {
                                        sortedOrder.add(key);
                                        if (It.isNull(property.getProperties().get(key).getAccessMatrix())) {
                                            property.getProperties().get(key).setAccessMatrix(parentMatrix);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The existing order list is cleared and refilled rather than replaced, so
                    // every holder of that list object sees the filtered order.
                    property.getOrder().clear();
                    property.getOrder().addAll(sortedOrder);
                    // Required now holds only listed keys whose matrix marks them mandatory, or,
                    // when the matrix leaves mandatory unset, keys the schema already required;
                    // keys without a matrix drop out.
                    property.setRequired(new ArrayList<>(requiredFields));

                }
            }
        }
    }

    /**
     * <p><b>Renders the child fields of the given schema property into the given layout</p>
     *
     * @param modelSchemaProperty property holds information to create view
     * @param renderMode          mode of field
     */
    public void doRenderInForeGround(@NonNull ModelSchemaProperty modelSchemaProperty, LinearLayout mainLinearLayout, String renderMode) {

        // A null schema is logged and thrown, so callers get an exception instead of an empty
        // page.
        if (It.isNull(modelSchemaProperty)) {
            String message = "ModelSchemaProperty is Null for form id " + (It.isNotNull(modelForm) ? modelForm.getFormId() : "");
            RuntimeException runtimeException = new RuntimeException(message);
            LoggerUtils.logException(runtimeException);
            throw runtimeException;
        }


        // Action-based filtering is applied only at the form root and not in read-only view mode;
        // nested sections are handled by the recursion inside modifyModelSchemaProperty.
        if (action != null && action.getFields() != null) {
            // check in model schema property which is present and which is not, and sort according to that
            if (modelSchemaProperty.getDescription().equals("form") && isFormOpenedInViewMode() == false) {
                modifyModelSchemaProperty(modelSchemaProperty, action.getFields().keySet(), null, action.getFields(), action.isEditFullForm(), null);
            }
        }

        ModelSchemaProperty modelSchemaPropertyParent = modelSchemaProperty;

        // The root gets an empty composite key so child keys concatenate without a "null" prefix:
        // "" plus "city" gives "city".
        if (modelSchemaProperty.getFieldCompositeKey() == null) {
            modelSchemaProperty.setFieldCompositeKey("");
        }

        // An array schema keeps its fields under items, so iteration switches to the items schema
        // when the property has no order of its own.
        if (modelSchemaPropertyParent.getOrder() == null) {
            modelSchemaPropertyParent = modelSchemaProperty.getItems();
        }

        // company profile of the form's company, used for user profile driven fields
        ModelCompanyUserProfile modelCompanyUserProfile = null;
        if (getParentFieldInterface() != null && getParentFieldInterface().getModelForm() != null && getParentFieldInterface().getModelForm().getCompanyId() != null) {
            // The company profile is fetched once per render and used only for fields marked as
            // user-profile driven.
            modelCompanyUserProfile = ORMQueries.getCompanyProfile(getParentFieldInterface().getModelForm().getCompanyId());
        }

        // A section page with predicates of its own marks the form as having predicates, which
        // later re-enables predicate running in onCreateView.
        if( modelSchemaPropertyParent.getDescription().equals("section") && It.isNotEmptyList(modelSchemaPropertyParent.getPredicates())){
            if ( getParentFieldInterface() != null ) {
                getParentFieldInterface().setFormHavingPredicates(true);
            }
        }

        // For each key in order: name the child, build its composite key, mark it required,
        // collect searchable keys, resolve its value, apply linked answers, profile defaults and
        // the access matrix, then decide whether and how to add it.
        for (String key : modelSchemaPropertyParent.getOrder()) {

            // Each key starts from a separate copy of the render mode, so changes made for one
            // field by linked answers or the matrix do not carry over to the next.
            String mode = new String(renderMode);

            // Any non-empty key passes this test; an empty key passes only when it maps to a
            // non-null property, and a key missing from properties is skipped by the null check
            // below.
            if (It.isNotEmpty(key) || (modelSchemaPropertyParent.getProperties() != null && modelSchemaPropertyParent.getProperties().containsKey(key) && modelSchemaPropertyParent.getProperties().get(key) != null)) {
                ModelSchemaProperty modelSchemaPropertyChild = modelSchemaPropertyParent.getProperties().get(key);
                if (modelSchemaPropertyChild == null)
                    continue;

                modelSchemaPropertyChild.setFieldName(key);
                // Under a section the parent key plus "." is prefixed, so section "addr" and child
                // "city" give "addr.city"; at the form root with key "" the child key is just
                // "city".
                String composite = modelSchemaPropertyParent.getDescription().equals("section") ? modelSchemaPropertyParent.getFieldCompositeKey() + "." : modelSchemaPropertyParent.getFieldCompositeKey();
                // Guarantees a required list, because the access matrix step below may append to
                // it.
                if (It.isNull(modelSchemaPropertyParent.getRequired())) {
                    modelSchemaPropertyParent.setRequired(new ArrayList<String>());
                }

                //0.check for model schema predicate if form having predicate and set for form
                if(  It.isNotEmptyList(modelSchemaPropertyChild.getPredicates())){
                    if ( getParentFieldInterface() != null ) {
                        getParentFieldInterface().setFormHavingPredicates(true);
                    }
                }

                // for field composite key
                modelSchemaPropertyChild.setFieldCompositeKey(composite + modelSchemaPropertyChild.getFieldName());

                // 1. check if field is mandatory field or not
                if (modelSchemaPropertyParent.getRequired().contains(key)) {
                    modelSchemaPropertyChild.setRequiredField(true);
                }


                // 3. create searchable composite keys using fields properties
                generateSearchableCompositeKeys(searchableCompositeKeys, modelSchemaPropertyChild, modelSchemaPropertyParent);


                // 4. calculate value
                VersionIdAndAnswerModel versionIdAndAnswerModel = null;
                // When the host has a version id, values come from that stored version's answer
                // instead of the live answer.
                if (getParentFieldInterface() != null && getParentFieldInterface().getVersionId() != null) {
                    versionIdAndAnswerModel = getParentFieldInterface().fetchVersionIdAndAnswerModelForVersionId(getParentFieldInterface().getVersionId());
                }

                Object value = null;
                if (versionIdAndAnswerModel != null) {
                    value = getValueFromAnswerFor(modelSchemaPropertyChild.getFieldCompositeKey(), (HashMap) versionIdAndAnswerModel.getAnswer());
                } else {
                    if (getParentFieldInterface() != null && It.isNotNull(getParentFieldInterface().getModelFormAnswer())) {
                        value = getValueFromAnswerFor(modelSchemaPropertyChild.getFieldCompositeKey(), (HashMap) getParentFieldInterface().getModelFormAnswer().getAnswer());
                    }
                }


                // For array fields the item count of the default answer is recorded as the initial
                // count; that value is expected to be a list.
                if (It.isNotNull(modelSchemaPropertyChild.getType()) && It.isSame(modelSchemaPropertyChild.getType(), "array")) {

                    if (It.isNotNull(getParentFieldInterface()) && It.isNotNull(getParentFieldInterface().getDefaultModelFormAnswer())) {
                        Object defaultAnswer = getValueFromAnswerFor(modelSchemaPropertyChild.getFieldCompositeKey(), (HashMap) getParentFieldInterface().getDefaultModelFormAnswer().getAnswer());
                        if (It.isNotNull(defaultAnswer)) {
                            modelSchemaPropertyChild.setInitialArrayAnswerCount(((ArrayList) defaultAnswer).size());
                        }
                    }
                }

                // getting answer from linked part of that page
                if (It.isNotNull(getParentFieldInterface()) && getParentFieldInterface().getModelFormAnswerForLinked() != null) {
                    // Linked answers are keyed by the plain key, not the composite key; a present
                    // key renders read only with the linked value, and an absent key is forced
                    // editable even if the page mode was read only.
                    if (getParentFieldInterface().getModelFormAnswerForLinked().getAnswer().containsKey(key)) {
                        value = getParentFieldInterface().getModelFormAnswerForLinked().getAnswer().get(key);
                        mode = "read_only";
                    } else {
                        mode = "editable";
                    }
                }


                if (modelSchemaPropertyParent.getRequired().contains(key)) {
                    modelSchemaPropertyChild.setRequiredField(true);
                }

                // The child's own matrix, which modifyModelSchemaProperty or an earlier predicate
                // may have set.
                AccessMatrix accessMatrix = modelSchemaPropertyChild.getAccessMatrix();
                // 2.check if field is user origin field
                if (modelSchemaPropertyChild.getUserProfileDriven() == true && modelCompanyUserProfile != null && modelCompanyUserProfile.getProfile() != null && value == null) {
                    // The profile value is used only when no answer exists yet, and it is also
                    // written into the live answer map so it gets saved.
                    value = modelCompanyUserProfile.getProfile().get(modelSchemaPropertyChild.getUserProfileKey());
                    setValueFromAnswerFor(modelSchemaPropertyChild.getFieldCompositeKey(), value, (HashMap) getParentFieldInterface().getModelFormAnswer().getAnswer(), false);
                }

                // The host can override the matrix for its parent composite key.
                if (getParentFieldInterface().isParentCompositeKey(modelSchemaPropertyChild.getFieldCompositeKey())) {
                    accessMatrix = getParentFieldInterface().getParentKeyAccessMatrix();
                }


                FormFieldComponents formFieldComponents = new FormFieldComponents(modelSchemaPropertyChild, value, mode, accessMatrix);

                // this code check if form is opened for view only and value is null then do not add the field
                if (isFormOpenedInViewMode()) {
                    // In read-only view mode only fields with a value, labels and reports are
                    // added, and the matrix and mode handling below is skipped for every field.
                    if (formFieldComponents.value != null || "label".equalsIgnoreCase(modelSchemaPropertyChild.getDescription()) || "report".equalsIgnoreCase(modelSchemaPropertyChild.getDescription())) {
                        addFormFieldToView(formFieldComponents, mainLinearLayout);
                    }
                    continue;
                }

                if (accessMatrix != null) {
                    // A mandatory flag in the matrix overrides the child's required state; true
                    // also appends the key to the parent's required list.
                    if (accessMatrix.isMandatory() != null) {
                        modelSchemaPropertyChild.setRequiredField(accessMatrix.isMandatory());
                        if (accessMatrix.isMandatory()) {
                            modelSchemaPropertyParent.getRequired().add(key);
                        }
                    }

                    // The matrix's default answer applies only when there is no value, and is
                    // stored in the answer map as well as shown.
                    if (accessMatrix.getAnswer() != null &&
                            It.isNotNull(getParentFieldInterface()) &&
                            value == null) {
                        formFieldComponents.value = accessMatrix.getAnswer();
                        setValueFromAnswerFor(modelSchemaPropertyChild.getFieldCompositeKey(), formFieldComponents.value, (HashMap) getParentFieldInterface().getModelFormAnswer().getAnswer(), false);
                    }

                    // A readOnly flag in the matrix decides this field's mode, overriding the
                    // choice made from linked answers.
                    if (accessMatrix.isReadOnly() != null) {
                        if (accessMatrix.isReadOnly()) {
                            mode = "read_only";
                        } else {
                            mode = "editable";
                        }
                        formFieldComponents.renderMode = mode;
                    }

                }

                // checking if question is only view or can see only question
                if (mode.equals("read_only") && formFieldComponents.value == null) {

                    // Each of the three branches adds the field, so a read-only field without a
                    // value is shown whatever its matrix says.
                    if (formFieldComponents.accessMatrix != null && (formFieldComponents.accessMatrix.isAppendOnly() == true || "VISIBLE".equalsIgnoreCase(formFieldComponents.accessMatrix.getVisibility()))) {
                        addFormFieldToView(formFieldComponents, mainLinearLayout);
                    } else if (modelSchemaPropertyParent.getAccessMatrix() != null && (modelSchemaPropertyParent.getAccessMatrix().isAppendOnly() == true ||
                            "VISIBLE".equalsIgnoreCase(modelSchemaPropertyParent.getAccessMatrix().getVisibility()))) {
                        addFormFieldToView(formFieldComponents, mainLinearLayout);
                    } else {
                        addFormFieldToView(formFieldComponents, mainLinearLayout);
                    }
                } else if (mode.equals("read_only") && formFieldComponents.value != null && formFieldComponents.value instanceof HashMap) {
                    // A read-only map value is added only when SubmitFormPresenter.isHashMapEmpty
                    // reports it as non-empty, so an empty section is left out.
                    if (SubmitFormPresenter.isHashMapEmpty((HashMap) formFieldComponents.value) == false) {
                        addFormFieldToView(formFieldComponents, mainLinearLayout);
                    }
                } else {
                    // Editable fields, and read-only fields holding a non-map value, are always
                    // added.
                    addFormFieldToView(formFieldComponents, mainLinearLayout);
                }
            }
        }

        // At the form root without a workflow, priority and status pickers are appended after the
        // schema fields, keyed "priority*" and "status*", which onFormFieldValueChanged stores on
        // the answer object instead of in the answer map.
        if (getParentFieldInterface() != null && modelSchemaProperty.getDescription().equals("form")) {
            if( modelForm == null ) {
                // Without a loaded form there are no priorities or statuses to show.
                return;
            }
            if (modelForm.getWorkflowId() == null) {
                if (modelForm.getPriorities() != null) {
                    ModelSchemaProperty modelSchemaProperty1 = new ModelSchemaProperty();
                    modelSchemaProperty1.setDescription("string_list");
                    modelSchemaProperty1.setType("string");
                    modelSchemaProperty1.setTitle(getString(R.string.priority_caps));
                    modelSchemaProperty1.setRequiredField(true);
                    modelSchemaProperty1.setEnumList(modelForm.getPriorities());
                    modelSchemaProperty1.setFieldCompositeKey("priority*");
                    FormField formField = new FormField(modelSchemaProperty1,
                            getParentFieldInterface().getModelFormAnswer().getPriority(),
                            renderMode, getParentFieldFragment(), getContext());
                    mainLinearLayout.addView(formField);
                }
                if (modelForm.getStatuses() != null) {
                    ModelSchemaProperty modelSchemaProperty1 = new ModelSchemaProperty();
                    modelSchemaProperty1.setDescription("string_list");
                    modelSchemaProperty1.setType("string");
                    modelSchemaProperty1.setTitle(getString(R.string.status_caps));
                    modelSchemaProperty1.setRequiredField(true);
                    modelSchemaProperty1.setEnumList(modelForm.getStatuses());
                    modelSchemaProperty1.setFieldCompositeKey("status*");
                    FormField formField = new FormField(modelSchemaProperty1,
                            getParentFieldInterface().getModelFormAnswer().getStatus(),
                            renderMode, getParentFieldFragment(), getContext());

                    mainLinearLayout.addView(formField);
                }
            }
        }
    }

    private boolean isFormOpenedInViewMode() {
        return "read_only".equalsIgnoreCase(parentRenderMode);
    }

    /**
     * Builds a FormField from the collected components and, on an editable page, applies the
     * matrix visibility before adding it to the layout.
     */
    private void addFormFieldToView(FormFieldComponents formFieldComponents, LinearLayout mainLinearLayout) {
        boolean formExists = false;
        try {
            if (getParentFieldInterface() != null) {
                // When the answer has a non-empty list under the top-level key "d", a field whose
                // composite key contains "#" plus the last index plus ".ca" is forced editable;
                // with 3 items the check string is "#2.ca".
                Object o = getValueFromAnswerFor("d", (HashMap) getParentFieldInterface().getModelFormAnswer().getAnswer());
                if (o instanceof ArrayList) {
                    if (It.isNotEmptyList((ArrayList) o)) {
                        int size = ((ArrayList) o).size();
                        String compositeKeyCheck = "#" + (size - 1) + ".ca";
                        if (formFieldComponents.modelSchemaProperty.getFieldCompositeKey().contains(compositeKeyCheck)) {
                            formExists = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors during that check are printed and the field keeps its own render mode.
            e.printStackTrace();
        }
        FormField formField = new FormField(formFieldComponents.modelSchemaProperty,
                formFieldComponents.value,
                formExists ? "editable" : formFieldComponents.renderMode, getParentFieldFragment(), getContext());

        // Matrix visibility is applied only when the page itself is editable.
        if (formFieldComponents.accessMatrix != null && "editable".equalsIgnoreCase(parentRenderMode)) {
            AccessMatrix accessMatrix = formFieldComponents.accessMatrix;
            if (accessMatrix.getVisibility() != null) {
                // "VISIBLE" and "INVISIBLE" are matched ignoring case, "GONE" exactly; "INVISIBLE"
                // hides the field but keeps its answer, while "GONE" also clears it from the view
                // and the answer map.
                if (accessMatrix.getVisibility().equalsIgnoreCase("VISIBLE")) {
                    formField.setVisibility(View.VISIBLE);
                } else if (accessMatrix.getVisibility().equalsIgnoreCase("INVISIBLE")) {
                    formField.setVisibility(View.GONE);
                } else if (accessMatrix.getVisibility().equals("GONE")) {
                    formField.setValue(null);
                    if (It.isNotNull(getParentFieldInterface()) && It.isNotNull(getParentFieldInterface().getModelFormAnswer()) && It.isNotNull(getParentFieldInterface().getModelFormAnswer().getAnswer()))
                        setValueFromAnswerFor(formFieldComponents.modelSchemaProperty.getFieldCompositeKey(), null, (HashMap) getParentFieldInterface().getModelFormAnswer().getAnswer(), false);
                    formField.setVisibility(View.GONE);
                }
            }
        }


        // Hidden fields are still added, so predicates can find them later by tag and show them
        // again.
        mainLinearLayout.addView(formField);
    }

    @Override
    protected void inject(FragmentComponent activityComponent) {
        activityComponent.inject(this);
    }

    public void setmParentFieldInterface(ParentFieldInterface mParentFieldInterface) {
        this.mParentFieldInterface = mParentFieldInterface;
    }

    @Override
    public ParentFieldInterface getParentFieldInterface() {
        return mParentFieldInterface;
    }

    public Location getLastLocation() {
        return mLocation;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String addresss) {
        mAddress = addresss;
    }

    /**
     * Works like getAddressFromLocation, but hands the address and coordinates to helperInterface
     * from doInBackground instead of storing them; without internet the helper is never called.
     */
    public void getAddressAsync(final double lat , final double lang , final FieldHelperInterface helperInterface) {

        if (!UtilitiesApplication.checkIfInternetAvailable()) {
            return;
        }

        parentFieldPresenter.getCompositeDisposable().add(new RxAsyncTask<>().execute(new RxAsyncTask.RxAsyncTaskApi() {
            @Override
            public void doInBackground() {
                String result = fetchAddressByGoogleApi(lat, lang);
                helperInterface.setAddressLocation(result , lat , lang);
            }

            @Override
            public void onPostExecute() {
                super.onPostExecute();
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * Initialize report dialog
     *
     * @param navigationNode
     */
    public void openReportDialog(NavigationNode navigationNode) {
        getParentFieldInterface().openReportDialog(navigationNode);
    }

    private boolean isEditableMode() {
        return "editable".equalsIgnoreCase(parentRenderMode);
    }

    /**
     * Does nothing for a page that is not editable or has no host interface; otherwise shows the
     * sync banner, starts the master data job for this schema and wires search and row taps.
     */
    private synchronized void setUpSearchFunctionalityFromMaster(ModelSchemaProperty modelSchemaProperty) {
        if (modelSchemaProperty != null && modelSchemaProperty.getMasterId() != null) {

            // Read-only pages never start a master data sync.
            if (isEditableMode() == false)
                return;

            if (It.isNull(getParentFieldInterface())) {
                return;
            }

            syncTextContainerRelativeLayout.setVisibility(View.VISIBLE);
            FetchFormMasterDataFromServerJob.startFormMasterDataService(ApplicationFile.getInstance(), getParentFieldInterface().getModelForm(), modelSchemaProperty, false);
            searchFunctionalityForMasterData(modelSchemaProperty);
        }
    }


    /**
     * Defaults the searchable keys to the full order, collects titles once, and attaches a row tap
     * handler that fills the form from the chosen master row.
     */
    public void searchFunctionalityForMasterData(ModelSchemaProperty modelSchemaProperty) {

        // A schema without searchable keys makes every ordered key searchable.
        if (modelSchemaProperty.getSearchableKeys() == null) {
            modelSchemaProperty.setSearchableKeys(modelSchemaProperty.getOrder());
        }

        // Titles are collected only once per fragment because the list is kept across calls; entry
        // i is the title of the i-th key in order, for as many entries as there are searchable
        // keys.
        if (arrayListForSearchableKeys.size() == 0) {
            for (int i = 0; i < modelSchemaProperty.getSearchableKeys().size(); i++) {
                arrayListForSearchableKeys.add(getTitle(i, modelSchemaProperty));
            }
        }

        // Each tap finds the parent of the adapter's schema by the composite key up to its last
        // dot and fills either that section's read-mode item container or the whole page with the
        // chosen row.
        recyclerViewMasterData.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerViewMasterData, new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ModelSchemaProperty _modelSchemaProperty = ((AdapterMasterDataList) recyclerViewMasterData.getAdapter()).getModelSchemaProperty();
                ArrayList _filterList = ((AdapterMasterDataList) recyclerViewMasterData.getAdapter()).getFilterList();
                LinearLayout _linearLayoutAddingContainer = null;
                FormField _parentFormField = null;
                // For "sec.master" the parent id is "sec"; a key without a dot leaves the id
                // empty.
                int index = _modelSchemaProperty.getFieldCompositeKey().lastIndexOf(".");
                String parentId = "";
                if (index != -1) {
                    parentId = _modelSchemaProperty.getFieldCompositeKey().substring(0, index);
                }
                // If the tagged view is a section, the fill targets that section's container; any
                // other result falls back to the page container.
                _parentFormField = (FormField) linearLayoutAddingContainer.findViewWithTag(parentId);

                if (_parentFormField != null && _parentFormField.modelSchemaProperty.getDescription().equals("section")) {
                    _linearLayoutAddingContainer = ((SectionFormField) _parentFormField.childFormField).sectionItemContainerForReadMode;
                } else {
                    _linearLayoutAddingContainer = linearLayoutAddingContainer;
                }

                masterDataPojo = (MasterDataPojo) _filterList.get(position);
                parentFieldPresenter.fillTheFormUsingMasterData(masterDataPojo, _linearLayoutAddingContainer, _parentFormField);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // The sync text doubles as a retry button handled in onClick.
        textViewSync.setOnClickListener(this);
    }

    /**
     * Adds the child's composite key once for every searchable key of the parent equal to the
     * child's column key; the list is a field, so keys accumulate across renders.
     */
    private void generateSearchableCompositeKeys(ArrayList searchableCompositeKeys, ModelSchemaProperty modelSchemaPropertyChild, ModelSchemaProperty modelSchemaPropertyParent) {

        if (modelSchemaPropertyParent.getSearchableKeys() != null) {

            for (String searchableKey : modelSchemaPropertyParent.getSearchableKeys()) {

                if (modelSchemaPropertyChild.getColumnKey() != null && searchableKey.equals(modelSchemaPropertyChild.getColumnKey())) {

                    searchableCompositeKeys.add(modelSchemaPropertyChild.getFieldCompositeKey());
                }
            }

        }
    }

    @NonNull
    @Override
    public String getRenderMode() {
        return parentRenderMode;
    }


    /**
     * it will return the title of the Object At index i
     *
     * @param i                    position of key
     * @param modelSchemaProperty_ Property that is in json form and pointing to child object to be populated
     * @return title of the item at index i
     */
    private String getTitle(int i, ModelSchemaProperty modelSchemaProperty_) {

        //get key at index i
        String key = modelSchemaProperty_.getOrder().get(i);

        ModelSchemaProperty modelSchemaPropertyChild = new ModelSchemaProperty();
        if (modelSchemaProperty_.getProperties().get(key) != null) {
            //get ChildObject for this key
            modelSchemaPropertyChild = modelSchemaProperty_.getProperties().get(key);
        }

        return It.isNotNull(modelSchemaPropertyChild) ? modelSchemaPropertyChild.getTitle() : "";
    }

    /**
     * Retrieve and set all data for view
     * that has come from bundle
     *
     * @param bundle Bundle
     */
    private void getDataFromBundle(Bundle bundle) {
        // A missing bundle leaves every field at its default, including the "editable" render
        // mode.
        if (It.isNotNull(bundle)) {
            //retrieving position from bundle
            this.position = bundle.getInt("index", 0);
            //retrieving renderMode
            this.parentRenderMode = It.isNotEmpty(bundle.getString("renderMode")) ? bundle.getString("renderMode") : "editable";

            // A schema serialized into the bundle takes precedence in getModelSchemaProperty; when
            // absent, the schema is looked up by composite key.
            this.tempModelSchemaProperty = (ModelSchemaProperty) bundle.getSerializable("modelSchemaProperty");

            this.modelSchemaPropertyFieldCompositeKey = bundle.getString("modelSchemaPropertyFieldCompositeKey");
            this.formId = bundle.getString("formId");

            //group id
            this.groupId = bundle.getString("group_id");

            try {
                // A missing or unparsable member is printed and leaves the logged-in member null.
                this.modelGroupMemberLoggedInUser = objectMapper.readValue(bundle.getString("modelGroupMemberLoggedInUser", ""), ModelGroupMember.class);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // An action is parsed only when the bundle carries a non-empty string; its presence
            // turns on action-based filtering in doRenderInForeGround.
            if (It.isNotEmpty(bundle.getString("action"))) {
                try {
                    this.action = objectMapper.readValue(bundle.getString("action"), Action.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Each call adds another divider decoration, so it is meant to run once per newly inflated
     * list, as onCreateView does.
     */
    public void setUpMasterRecylerView() {
        recyclerViewMasterData.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewMasterData.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    /**
     * Keeps the first occurrence of each value in its original order, changing and returning the
     * same list: [b, a, b, c] becomes [b, a, c].
     */
    private static ArrayList removeDuplicateValues(ArrayList inputList) {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        linkedHashSet.addAll(inputList);
        inputList.clear();
        inputList.addAll(linkedHashSet);
        return inputList;
    }

    /**
     * Replaces the field's options with the deduplicated list, then clears a selection that is no
     * longer among the options.
     */
    private void updateFieldEnumList(ArrayList masterFilteredArrayList, ParentFormField mFormfield) {
        //remove duplicate value using LinkedHashSet, as HashSet does not preserve the order of elements
        removeDuplicateValues(masterFilteredArrayList);
        mFormfield.getModelSchemaProperty().setEnumList(masterFilteredArrayList);

        // For array fields the value is cleared when any selected item is missing: options [x, y]
        // with value [x, z] give null.
        if(mFormfield.getModelSchemaProperty().getType().equals("array")) {
            LinkedHashSet linkedHashSet = new LinkedHashSet(masterFilteredArrayList);
            if (UtilitiesArray.notBlank((ArrayList<String>)mFormfield.getValue()) && !linkedHashSet.containsAll(new LinkedHashSet<>( (ArrayList<String>)mFormfield.getValue()))) {
                if (mFormfield != null) {
                    mFormfield.setValue(null);
                }
            }
        }
        
        // For string fields the value is cleared unless the options contain it; a null value is
        // set to null again.
        if(mFormfield.getModelSchemaProperty().getType().equals("string")) {
            if (!masterFilteredArrayList.contains((String)mFormfield.getValue())) {
                if (mFormfield != null) {
                    mFormfield.setValue(null);
                }
            }
        }

    }

    /**
     * Takes the "data" map of each master row and sets that list as the field's answer: rows
     * [{data: {a: 1}}] give [{a: 1}].
     */
    private void updateFieldAnswer(ArrayList<Object> masterDataAnswer, ParentFormField mFormfield) {
        ArrayList<Object> masterFilteredArrayList = new ArrayList<>();
        for (int i = 0; i < masterDataAnswer.size(); i++) {
            LinkedHashMap linkedHashMap = (LinkedHashMap) masterDataAnswer.get(i);
            LinkedHashMap singleMasterData = (LinkedHashMap) linkedHashMap.get("data");
            masterFilteredArrayList.add(singleMasterData);
        }

        //set the answer to array formfield
        if (mFormfield != null) {
            mFormfield.setValue(masterFilteredArrayList);
        }

        // The value is read back after setting; if the field then holds something not equal to the
        // extracted rows, it is cleared.
        if( UtilitiesArray.notBlank((ArrayList<String>)mFormfield.getValue()) && !masterFilteredArrayList.equals(mFormfield.getValue())) {
            if (mFormfield != null) {
                mFormfield.setValue(null);
            }
        }
    }

    //this method will return arrayList which wil be used to set as enum for that field
    private ArrayList<Object> getUpdatedEnumListFromFilterMap(HashMap<String, Object> filterMap, Object fieldValueObject) {
        ArrayList<Object> masterFilteredArrayList = new ArrayList<>();
        ArrayList<Object> columnKeyList = null;
        if (fieldValueObject instanceof String) {
            columnKeyList = new ArrayList<>();
            columnKeyList.add(fieldValueObject);
        } else {
            columnKeyList = (ArrayList<Object>) fieldValueObject;
        }
        ArrayList<Object> masterAnswerStringList = columnKeyList;
        if (masterAnswerStringList != null) {
            for (Object answerString : masterAnswerStringList) {
                ArrayList<Object> tempArrayList = (ArrayList) filterMap.get(answerString);
                if (tempArrayList != null) {
                    for (Object objectItem : tempArrayList) {
                        masterFilteredArrayList.add(objectItem);
                    }
                }
            }
        }
        return masterFilteredArrayList;
    }

    /**
     * A null source value sends no request, leaving the field's options as they were.
     */
    private void receiveUpdatedEnumListFromMaster(HashMap actionConfig, ModelSchemaProperty modelSchemaPropertyOfParent, String columnKey, ParentFormField deriveEnumListParentFormField, Object fieldValueObject) {
        // call api and get master data for answer of a particular field
        if (fieldValueObject != null) {
            apiCallToGetMasterDataAndUpdateFieldEnumList(actionConfig, modelSchemaPropertyOfParent, columnKey, getMasterAnswerString(fieldValueObject), getParentFieldInterface(), deriveEnumListParentFormField);
        }
    }


    /**
     * Uses the field's own schema when it names a master id; otherwise uses the schema of the view
     * tagged with the composite key up to the last dot, and returns null when the key has no dot.
     */
    private ModelSchemaProperty getParentModelSchemaProperty(ParentFormField formField) {
        ModelSchemaProperty modelSchemaPropertyOfParent = null;
        if (formField.modelSchemaProperty.getMasterId() != null) {
            modelSchemaPropertyOfParent = formField.modelSchemaProperty;
        } else {
            int index = formField.modelSchemaProperty.getFieldCompositeKey().lastIndexOf(".");
            String parentId = "";
            if (index != -1) {
                parentId = formField.modelSchemaProperty.getFieldCompositeKey().substring(0, index);
                ParentFormField parentParentFormField = (ParentFormField) linearLayoutAddingContainer.findViewWithTag(parentId);
                modelSchemaPropertyOfParent = parentParentFormField.modelSchemaProperty;
            }
        }
        return modelSchemaPropertyOfParent;
    }

    /**
     * Returns one entry per row, taken from the row's "data" map under columnKeyMaster, keeping
     * nulls and order.
     */
    private ArrayList<Object> filterMasterDataBasedOnColumnKey(Object masterDataList, String columnKeyMaster) {
        ArrayList<Object> masterDataFilteredArrayList = new ArrayList<>();
        ArrayList<HashMap<String, Object>> masterDataItemList = (ArrayList<HashMap<String, Object>>) masterDataList;
        for (HashMap<String, Object> dataItem : masterDataItemList) {
            HashMap<String, Object> fieldsMap = (HashMap<String, Object>) dataItem.get("data");
            Object valueForField = fieldsMap.get(columnKeyMaster);
            masterDataFilteredArrayList.add(valueForField);
        }
        return masterDataFilteredArrayList;
    }


    /**
     * Requests master rows whose columnKeyMaster matches sourceAnswerString and, on success,
     * either fills a section field's answer or replaces a field's options with the column values.
     */
    private void apiCallToGetMasterDataAndUpdateFieldEnumList(HashMap actioConfig, ModelSchemaProperty modelSchemaProperty, String columnKeyMaster, String sourceAnswerString, ParentFieldInterface parentFieldInterface, ParentFormField deriveEnumListParentFormField) {
        ArrayList<Object> masterFilteredArrayList = new ArrayList<>();

        ServiceInterfaceFormApi serviceInterfaceFormApi = RetrofitFactory.getInstance().create(ServiceInterfaceFormApi.class);

        ArrayList<String> answerValues = (ArrayList<String>) actioConfig.get("answer");

        Call<SPResult> submitTaskCall = null;
        if (modelSchemaProperty != null && modelSchemaProperty.getMasterId() != null) {

            String optionLabel = "string";
            // The source answer is stored before the request so shouldApiCallRunToUpdateEnumList
            // will not repeat the same request for an unchanged value.
            deriveEnumListParentFormField.getModelSchemaProperty().setSourceAnswer(sourceAnswerString);

            Integer indexValue = null;
            String base64Answer = null;

            HashMap optionFilterConfig = (HashMap) actioConfig.get("optionFilterConfig");
            if (optionFilterConfig != null) {
                try {
                    // When additional filters are configured, the whole live answer is sent as
                    // Base64 JSON, and for keys inside arrays the engine's current $i is sent as
                    // the index.
                    if (It.isNotEmptyList((ArrayList) optionFilterConfig.get("additionalFilterConfig"))) {
                        JSValue indexValueObject;
                        if (modelSchemaProperty.getFieldCompositeKey().contains("#")) {
                            // $i is read from the presenter's JSContext, which holds the array
                            // index of the predicate currently being evaluated.
                            indexValueObject = parentFieldPresenter.getJsContext().evaluateScript("$i");
                            if (indexValueObject != null) {
                                indexValue = Integer.parseInt(indexValueObject.toString());
                            }
                        }
                        Map answerMapForCsa = parentFieldInterface.getModelFormAnswer().getAnswer();
                        String base64createSubmitJsonAnswer = objectMapper.writeValueAsString(answerMapForCsa);
                        base64Answer = UtilitiesString.getBase64String(base64createSubmitJsonAnswer);
                    }
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

            }


            submitTaskCall = serviceInterfaceFormApi.getFormMasterDataByAnswer(
                    parentFieldInterface.getModelForm().getCompanyId(),
                    modelSchemaProperty.getMasterId(),
                    parentFieldInterface.getModelForm().getGroupId(),
                    parentFieldInterface.getModelForm().getFormId(),
                    columnKeyMaster, sourceAnswerString, optionLabel, base64Answer, indexValue
            );
        }

        // Both failure callbacks are empty, so a failed request leaves the field's options and
        // answer unchanged.
        RetrofitFactory.handleRequest(submitTaskCall, getString(R.string.fetching_data_from_master), new CallBackIncludingNetworkFailure() {
            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onSuccess(SPResult SPResult) {


                ArrayList<Object> arrayList = (ArrayList<Object>) SPResult.getResponse();
                // Section fields receive rows as their answer. For array sections this happens
                // only when autoPopulateAnswer is true, and a missing flag counts as false. Other fields
                // receive the column values as options.
                if (deriveEnumListParentFormField.getModelSchemaProperty().getDescription().equals("section")) {

                    if ("array".equalsIgnoreCase(deriveEnumListParentFormField.getModelSchemaProperty().getType())) {
                        HashMap optionFilterConfig = (HashMap) actioConfig.get("optionFilterConfig");
                        if (It.isNotNull(optionFilterConfig)) {

                            if (Boolean.TRUE.equals(optionFilterConfig.get("autoPopulateAnswer"))) {
                                updateFieldAnswer(arrayList, deriveEnumListParentFormField);
                            }
                        }

                    } else {
                        updateFieldAnswer(arrayList, deriveEnumListParentFormField);
                    }
                } else {
                    // Non-section fields get the column values of the rows as options,
                    // deduplicated in updateFieldEnumList.
                    masterFilteredArrayList.addAll(filterMasterDataBasedOnColumnKey(arrayList, deriveEnumListParentFormField.getModelSchemaProperty().getColumnKey()));
                    updateFieldEnumList(masterFilteredArrayList, deriveEnumListParentFormField);
                }
            }

            @Override
            public void onFailure(SPResult SPResult) {
            }
        });
    }

    /**
     * A string passes through unchanged. A list becomes a query fragment: ["a", "b"] gives
     * "&value=a&value=b".
     */
    private String getMasterAnswerString(Object fieldValueObject) {
        String fieldValue = "";
        if (fieldValueObject instanceof ArrayList) {
            for (String fieldValueObjectString : (ArrayList<String>) fieldValueObject) {
                fieldValue = fieldValue + "&" + "value=" + fieldValueObjectString;
            }
        } else {
            fieldValue = (String) fieldValueObject;
        }
        return fieldValue;
    }

    // used for getting parent from composite key
    private ParentFormField getChildParentFormField(String fieldCompositeKey) {
        // Looks up the view tagged with the first path segment: "sec.name" resolves to "sec", and
        // a key without a dot resolves to itself.
        String[] childKey = fieldCompositeKey.split("\\.");
        ParentFormField parentFormField = ((ParentFormField) linearLayoutAddingContainer.findViewWithTag(childKey[0]));
        return parentFormField;
    }

    /**
     * <p><b>Hides master data list and shows the form container</b></p>
     */
    @Override
    public void hidingAndShowView() {
        recyclerViewMasterData.setVisibility(View.GONE);
        linearLayoutSearchSyncContainer.setVisibility(View.VISIBLE);
        linearLayoutAddingContainer.setVisibility(View.VISIBLE);
    }


    public void setRenderMode(String mode) {
        this.parentRenderMode = mode;
    }

    /**
     * Resolution order: the schema from the bundle, then a cached schema for the composite key,
     * then a search under the cached "form_key" root, then a search in the form's own schema.
     */
    @Nullable
    public ModelSchemaProperty getModelSchemaProperty() {
        // A schema passed in the bundle always wins over every lookup.
        if (tempModelSchemaProperty != null)
            return tempModelSchemaProperty;

        // ApplicationFile caches schemas by composite key, which avoids walking the whole tree.
        ModelSchemaProperty modelSchemaProperty = ApplicationFile.getInstance().getModelSchemaProperty(modelSchemaPropertyFieldCompositeKey);

        if (It.isNotNull(modelSchemaProperty))
            return modelSchemaProperty;

        // The search below may rewrite composite keys and array structures inside this shared root
        // schema.
        ModelSchemaProperty rootProperty = ApplicationFile.getInstance().getModelSchemaProperty("form_key");

        modelSchemaProperty = getModelSchemaPropertyFromParent(rootProperty, modelSchemaPropertyFieldCompositeKey, null);
        if (It.isNotNull(modelSchemaProperty))
            return modelSchemaProperty;

        // Last resort parses the loaded form's schema, so it needs modelForm, which onCreateView
        // loads.
        ModelSchemaProperty otherModelSchemaProperty = ApplicationFile.getInstance().getObjectMapper().convertValue(modelForm.getSchema(), ModelSchemaProperty.class);
        modelSchemaProperty = getModelSchemaPropertyFromParent(otherModelSchemaProperty, modelSchemaPropertyFieldCompositeKey, null);
        return modelSchemaProperty;
    }


    /**
     * Depth-first search through sections only, assigning composite keys on the way; it mutates
     * the schemas it visits, and for array sections it tries each existing answer index (or 0 when
     * there are none), copying items' properties and order onto the section. For target
     * "items#1.sub" where items has 2 answers, index 0 keys the section "items#0" and fails, and
     * index 1 keys it "items#1" so "items#1.sub" can match.
     */
    @Nullable
    private ModelSchemaProperty getModelSchemaPropertyFromParent(ModelSchemaProperty rootProperty, String compositeKey, String parentKey) {
        ModelSchemaProperty returningModelSchemaProperty = null;
        if (It.isNull(rootProperty)) return returningModelSchemaProperty;
        // An empty key or "form_key" means the root itself.
        if (It.isEmpty(compositeKey) || "form_key".equalsIgnoreCase(compositeKey)) return rootProperty;
        if (compositeKey.equalsIgnoreCase(rootProperty.getFieldCompositeKey()))
            return rootProperty;

        ModelSchemaProperty modelSchemaPropertyStart = rootProperty;
        // An array schema has its fields under items, so the walk starts from the items schema.
        if (modelSchemaPropertyStart.getOrder() == null) {
            modelSchemaPropertyStart = modelSchemaPropertyStart.getItems();
        }

        if (It.isNotEmptyList(modelSchemaPropertyStart.getOrder()) == false)
            return null;

        for (String key : modelSchemaPropertyStart.getOrder()) {

            // Only children described as "section" are examined, so a plain field key never
            // matches here.
            if (It.isSame(modelSchemaPropertyStart.getProperties().get(key).getDescription(), "section")) {

                if (It.isNotEmpty(parentKey)) {
                    // A section "b" under parent key "a" gets the key "a.b".
                    modelSchemaPropertyStart.getProperties().get(key).setFieldCompositeKey(parentKey + "." + key);
                } else {
                    modelSchemaPropertyStart.getProperties().get(key).setFieldCompositeKey(key);
                }

                if (compositeKey.equalsIgnoreCase(modelSchemaPropertyStart.getProperties().get(key).getFieldCompositeKey())) {
                    return modelSchemaPropertyStart.getProperties().get(key);
                }

                if ( It.isNotNull(modelSchemaPropertyStart.getProperties().get(key).getType()) &&  modelSchemaPropertyStart.getProperties().get(key).getType().equals("array")) {
                    // The "section" description is copied onto the items schema so recursion into
                    // the items sees them as a section.
                    modelSchemaPropertyStart.getProperties().get(key).getItems().setDescription(modelSchemaPropertyStart.getProperties().get(key).getDescription());

                    ModelSchemaProperty modelSchemaProeprtyInner = null;
                    modelSchemaProeprtyInner = getModelSchemaPropertyFromParent(modelSchemaPropertyStart.getProperties().get(key), compositeKey, modelSchemaPropertyStart.getProperties().get(key).getFieldCompositeKey());
                    if (modelSchemaProeprtyInner != null) {
                        return modelSchemaProeprtyInner;
                    }

                    // The number of stored answers for the array decides how many indexes are
                    // tried.
                    ArrayList items = (ArrayList) getValueFromAnswerFor(modelSchemaPropertyStart.getProperties().get(key).getFieldCompositeKey(), (HashMap) mParentFieldInterface.getModelFormAnswer().getAnswer());
                    if( UtilitiesArray.notBlank(items)) {
                        String compositeKeyCheck = modelSchemaPropertyStart.getProperties().get(key).getFieldCompositeKey();
                        for (int i = 0; i < items.size(); i++) {

                            // The section's composite key is overwritten on each pass and keeps
                            // the last index tried when nothing matches.
                            modelSchemaPropertyStart.getProperties().get(key).setFieldCompositeKey(compositeKeyCheck + "#" + i);

                            for (String itemSchema : modelSchemaPropertyStart.getProperties().get(key).getItems().getProperties().keySet()) {
                                ModelSchemaProperty itemProperty = modelSchemaPropertyStart.getProperties().get(key).getItems().getProperties().get(itemSchema);
                                if (It.isNotNull(itemProperty)) {
                                    itemProperty.setFieldCompositeKey(modelSchemaPropertyStart.getProperties().get(key).getFieldCompositeKey() + "." + itemSchema);
                                }
                            }

                            // The section takes its items' properties and order so the recursive
                            // call walks the item fields under the indexed key.
                            modelSchemaPropertyStart.getProperties().get(key).setProperties(modelSchemaPropertyStart.getProperties().get(key).getItems().getProperties());
                            modelSchemaPropertyStart.getProperties().get(key).setOrder(modelSchemaPropertyStart.getProperties().get(key).getItems().getOrder());

                            modelSchemaProeprtyInner = getModelSchemaPropertyFromParent(modelSchemaPropertyStart.getProperties().get(key), compositeKey, modelSchemaPropertyStart.getProperties().get(key).getFieldCompositeKey());
                            if (modelSchemaProeprtyInner != null) {
                                return modelSchemaProeprtyInner;
                            }
                        }
                    } else {
                        // With no stored items only index 0 is tried, matching the single empty
                        // row an array shows by default.
                        String compositeKeyCheck = modelSchemaPropertyStart.getProperties().get(key).getFieldCompositeKey();
                        modelSchemaPropertyStart.getProperties().get(key).setFieldCompositeKey(compositeKeyCheck + "#" + 0);

                        for (String itemSchema : modelSchemaPropertyStart.getProperties().get(key).getItems().getProperties().keySet()) {
                            ModelSchemaProperty itemProperty = modelSchemaPropertyStart.getProperties().get(key).getItems().getProperties().get(itemSchema);
                            if (It.isNotNull(itemProperty)) {
                                itemProperty.setFieldCompositeKey(modelSchemaPropertyStart.getProperties().get(key).getFieldCompositeKey() + "." + itemSchema);
                            }
                        }

                        modelSchemaPropertyStart.getProperties().get(key).setProperties(modelSchemaPropertyStart.getProperties().get(key).getItems().getProperties());
                        modelSchemaPropertyStart.getProperties().get(key).setOrder(modelSchemaPropertyStart.getProperties().get(key).getItems().getOrder());

                        modelSchemaProeprtyInner = getModelSchemaPropertyFromParent(modelSchemaPropertyStart.getProperties().get(key), compositeKey, modelSchemaPropertyStart.getProperties().get(key).getFieldCompositeKey());
                        if (modelSchemaProeprtyInner != null) {
                            return modelSchemaProeprtyInner;
                        }
                    }
                    // Array sections are fully handled above and are not searched again by the
                    // generic recursion below.
                    continue;
                }

                ModelSchemaProperty modelSchemaProeprtyInner = getModelSchemaPropertyFromParent(modelSchemaPropertyStart.getProperties().get(key), compositeKey, modelSchemaPropertyStart.getProperties().get(key).getFieldCompositeKey());
                if (modelSchemaProeprtyInner != null) {
                    return modelSchemaProeprtyInner;
                }
            }
        }
        return null;

    }

    /**
     * Writes into the live answer map held by the host; returns false without touching anything
     * when no host interface is set.
     */
    public synchronized boolean setValueFromAnswerFor(@NonNull String key, Object value, boolean isArrayItem) {
        if (mParentFieldInterface != null) {
            return setValueFromAnswerFor(key, value, (HashMap) mParentFieldInterface.getModelFormAnswer().getAnswer(), isArrayItem);
        } else {
            return false;
        }
    }

    /**
     * Writes value at a path, creating missing maps and lists; null removes. "a" is a key, "a.b" a
     * nested map, "a#2" a list element and "a#2.b" a key inside a list item; the earlier of "#"
     * and "." decides which step comes first. For "items#1.qty" with items holding one map, index
     * 1 equals the size, so a new map is appended and qty is set inside it. Returns true only for
     * a leaf write; parse and cast errors are printed and give false.
     */
    public synchronized static boolean setValueFromAnswerFor(@NonNull String key, Object value, HashMap<Object, Object> answerMap, boolean isArrayItem) {
        boolean isSucess = false;
        if (key == null || key.isEmpty()) return false;
        if (answerMap == null) return false;

        try {
            // Leaf case: null removes the key so an empty answer leaves no entry, otherwise the
            // key is overwritten.
            if (containsHash(key) == false && containsDot(key) == false) {
                if (value == null) {
                    if (answerMap.containsKey(key)) {
                        answerMap.remove(key);
                    }
                } else {
                    answerMap.put(key, value);
                }
                isSucess = true;
            } else if (containsHash(key) && containsDot(key)) {
                int ia = key.indexOf("#");
                int id = key.indexOf(".");
                // The dot comes first, as in "sec.items#2.x": descend into map "sec", creating it
                // if missing, and continue with "items#2.x".
                if (id < ia) {
                    // hash after dot
                    String innerObject = key.substring(0, id);
                    HashMap<Object, Object> temphashMap = (HashMap<Object, Object>) answerMap.get(innerObject);
                    //check for null then assign new if null
                    if (temphashMap == null) {
                        temphashMap = new HashMap<Object, Object>();
                        answerMap.put(innerObject, temphashMap);
                    }
                    key = key.substring(id + 1, key.length());
                    return setValueFromAnswerFor(key, value, temphashMap, isArrayItem);
                } else {
                    // dot after hash
                    String innerObject = key.substring(0, ia);
                    // The index is the text between "#" and the first dot, so "items#12.x" gives
                    // 12.
                    int index = Integer.parseInt(key.substring(ia + 1, id));
                    ArrayList outerArrayList = (ArrayList) answerMap.get(innerObject);
                    if (outerArrayList == null) {
                        outerArrayList = new ArrayList();
                        answerMap.put(innerObject, outerArrayList);
                    }
                    // checking for new values
                    if (index == outerArrayList.size()) {
                        outerArrayList.add(new HashMap<Object, Object>());
                    }


                    if (index < outerArrayList.size()) {
                        // A null slot inside the list is replaced by a new map before writing into
                        // it.
                        if (outerArrayList.get(index) != null) {
                            key = key.substring(id + 1, key.length());
                            return setValueFromAnswerFor(key, value, (HashMap<Object, Object>) outerArrayList.get(index), isArrayItem);
                        } else {
                            HashMap<Object, Object> temphashMap = new HashMap<Object, Object>();
                            outerArrayList.set(index, temphashMap);
                            key = key.substring(id + 1, key.length());
                            return setValueFromAnswerFor(key, value, temphashMap, isArrayItem);
                        }
                    }
                }
            } else if (containsHash(key)) {
                // Element case "a#i": a non-null value replaces slot i or is appended at the end
                // when i is past the list, so "a#5" on a list of 2 lands at index 2.
                int ia = key.indexOf("#");
                String innerObject = key.substring(0, ia);
                int index = Integer.parseInt(key.substring(ia + 1, key.length()));
                ArrayList outerArrayList = (ArrayList) answerMap.get(innerObject);
                if (outerArrayList == null) {
                    outerArrayList = new ArrayList();
                    answerMap.put(innerObject, outerArrayList);
                }
                // With a value the element is set or appended; the size check keeps set from
                // throwing for an index at or past the end.
                if (value != null) {
                    if (index < outerArrayList.size()) {
                        outerArrayList.set(index, value);
                    } else {
                        outerArrayList.add(value);
                    }
                } else {
                    // A null value removes the element when isArrayItem is set, shifting later
                    // items down, and otherwise nulls the slot; an index past the end changes
                    // nothing.
                    if (index < outerArrayList.size()) {
                        if (isArrayItem) {
                            outerArrayList.remove(index);
                        } else {
                            outerArrayList.set(index, value);
                        }
                    }
                }
                answerMap.put(innerObject, outerArrayList);
                isSucess = true;
            } else if (containsDot(key)) {
                int id = key.indexOf(".");
                String innerObject = key.substring(0, id);
                HashMap<Object, Object> temphashMap = (HashMap<Object, Object>) answerMap.get(innerObject);
                //check for null then assign new if null
                if (temphashMap == null) {
                    temphashMap = new HashMap<Object, Object>();
                    answerMap.put(innerObject, temphashMap);
                }
                key = key.substring(id + 1, key.length());
                return setValueFromAnswerFor(key, value, temphashMap, isArrayItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isSucess;
    }


    /**
     * Read counterpart of setValueFromAnswerFor using the same path rules; it never creates
     * anything and returns null for any missing map, list or index. With {items: [{qty: 5}]},
     * "items#0.qty" gives 5 and "items#1.qty" gives null; parse and cast errors are printed and
     * also give null.
     */
    public synchronized static Object getValueFromAnswerFor(String key, HashMap answerMap) {
        Object value = null;
        if (key == null || key.isEmpty()) return null;
        if (answerMap == null) return null;

        try {
            //if fieldComposite key has no "#" or "." then we can assign fieldCompositKey as key
            if (containsHash(key) == false && containsDot(key) == false) {
                if (answerMap.containsKey(key))
                    value = answerMap.get(key);
            } else if (containsHash(key) && containsDot(key)) {
                int ia = key.indexOf("#");
                int id = key.indexOf(".");
                if (id < ia) {
                    // hash after dot
                    String innerObject = key.substring(0, id);
                    HashMap temphashMap = null;
                    if (answerMap.containsKey(innerObject)) {
                        temphashMap = (HashMap) answerMap.get(innerObject);
                    }
                    if (temphashMap != null) {
                        key = key.substring(id + 1, key.length());
                        value = getValueFromAnswerFor(key, temphashMap);
                    }
                } else {
                    // dot after hash
                    String innerObject = key.substring(0, ia);
                    int index = Integer.parseInt(key.substring(ia + 1, id));
                    ArrayList outerArrayList = null;
                    if (answerMap.containsKey(innerObject)) {
                        outerArrayList = (ArrayList) answerMap.get(innerObject);
                    }
                    // An empty list or an index at or past its size yields null without
                    // descending.
                    if ((outerArrayList != null && outerArrayList.isEmpty() == false)) {
                        if (index < outerArrayList.size()) {
                            key = key.substring(id + 1, key.length());
                            value = getValueFromAnswerFor(key, (HashMap) outerArrayList.get(index));
                        }
                    }
                }
            } else if (containsHash(key)) {
                int ia = key.indexOf("#");
                String innerObject = key.substring(0, ia);
                int index = Integer.parseInt(key.substring(ia + 1, key.length()));
                ArrayList outerArrayList = null;
                if (answerMap.containsKey(innerObject)) {
                    outerArrayList = (ArrayList) answerMap.get(innerObject);
                }
                // Element read "a#i" returns the raw element, which may itself be a map.
                if (outerArrayList != null && outerArrayList.isEmpty() == false && index < outerArrayList.size()) {
                    value = outerArrayList.get(index);
                }
            } else if (containsDot(key)) {
                int id = key.indexOf(".");
                String innerObject = key.substring(0, id);
                HashMap temphashMap = null;
                if (answerMap.containsKey(innerObject)) {
                    temphashMap = (HashMap) answerMap.get(innerObject);
                }
                if (temphashMap != null) {
                    key = key.substring(id + 1, key.length());
                    value = getValueFromAnswerFor(key, temphashMap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * "#" marks a list index in composite keys; "." marks nesting into a map.
     */
    public static boolean containsHash(String key) {
        return key.contains("#");
    }

    public static boolean containsDot(String key) {
        return key.contains(".");
    }

    public int getPosition() {
        return position;
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread, so the banner
     * views can be changed directly here.
     */
    public void onEventMainThread(EventFormMasterDataFromServerIsRendered eventFormMasterDataFromServerIsRendered) {
        handleSync(eventFormMasterDataFromServerIsRendered.isCompleteDataReceived(), eventFormMasterDataFromServerIsRendered.getModelSchemaProperty(), eventFormMasterDataFromServerIsRendered.isSyncing(), eventFormMasterDataFromServerIsRendered.getTotalCount(), eventFormMasterDataFromServerIsRendered.getErrorMessage());
    }

    /**
     * Shows or clears the validation error on the field named by the event, scrolling to it when
     * invalid, then forwards the key to the breadcrumb handlers.
     */
    public void onEventMainThread(FormValidationEvent formValidationEvent) {
        if (It.isNull(formValidationEvent.getFieldCompositeKey()) || It.isNull(formValidationEvent.getValidationObject()))
            return;
        // Looks for the exact composite key first and falls back to the view tagged with the key's
        // first segment.
        ParentFormField formField = (ParentFormField) linearLayoutAddingContainer.findViewWithTag(formValidationEvent.getFieldCompositeKey());
        if (formField == null) {
            formField = getChildParentFormField(formValidationEvent.getFieldCompositeKey());
        }
        if (formField != null) {
            if (!formValidationEvent.getValidationObject().getValid()) {
                UtilitiesView.scrollToView(scrollView , formField );
                ((FormField) formField).setErrorMessage(formValidationEvent.getValidationObject().getValidationStatus(), true);
            } else {
                ((FormField) formField).setErrorMessage("", false);
            }
        }
        // Any key containing "status" or "priority" anywhere takes the status and priority branch.
        if (formValidationEvent.getFieldCompositeKey().contains("status") || formValidationEvent.getFieldCompositeKey().contains("priority")) {
            showErrorInBreadCrumbForStatusAndPriority();
        } else {
            showErrorInBreadCrumb(formValidationEvent.getFieldCompositeKey());
        }
    }

    /**
     * Reloads the stored answer for the host's default answer id and updates the chat summary;
     * when the event's answer id matches, the new field value goes into the view tagged with the
     * event's key, or into the live answer under the host's current composite key when no such
     * view exists.
     */
    public void onEventMainThread(EventRefreshFormAnswerField eventRefreshFormAnswerField) {

        ModelFormAnswer modelFormAnswer = null;
        // Without a default answer on the host nothing is reloaded and the id comparison below is
        // skipped.
        if (getParentFieldInterface().getStaticDefaultModelFormAnswer() != null) {
            modelFormAnswer = ORMQueries.getModelFormAnswerWithId(getParentFieldInterface().getStaticDefaultModelFormAnswer().getAnswerId());

            if (modelFormAnswer != null) {
                // update the chat summary for this answer
                updateModelChatSummaryText(eventRefreshFormAnswerField, modelFormAnswer);
            }
        }

        if (modelFormAnswer == null) {
            // Falls back to the in-memory default answer when the database has no row for that id.
            modelFormAnswer = getParentFieldInterface().getStaticDefaultModelFormAnswer();
        }

        // check if event based on same model form answer
        if (eventRefreshFormAnswerField.getModelFormAnswer() != null &&
                modelFormAnswer != null &&
                eventRefreshFormAnswerField.getModelFormAnswer().getAnswerId().equals(modelFormAnswer.getAnswerId())) {

            // A FormField wrapper receives the value on its child field; any other result,
            // including no view, goes to the branch below.
            if (linearLayoutAddingContainer.findViewWithTag(eventRefreshFormAnswerField.getFieldKey()) instanceof FormField) {
                FormField formField = (FormField) linearLayoutAddingContainer.findViewWithTag(eventRefreshFormAnswerField.getFieldKey());
                if (formField != null) {
                    formField.childFormField.setValue(CommonUtility.cloneObject(eventRefreshFormAnswerField.getFieldAnswer(), eventRefreshFormAnswerField.getFieldAnswer().getClass()));
                } else {
                    getParentFieldFragment().setValueFromAnswerFor(getParentFieldInterface().getCompositeKey(), CommonUtility.cloneObject(eventRefreshFormAnswerField.getFieldAnswer(), eventRefreshFormAnswerField.getFieldAnswer().getClass()), false);
                }
            } else {
                ParentFormField parentFormField = (ParentFormField) linearLayoutAddingContainer.findViewWithTag(eventRefreshFormAnswerField.getFieldKey());
                if (parentFormField != null) {
                    parentFormField.setValue(CommonUtility.cloneObject(eventRefreshFormAnswerField.getFieldAnswer(), eventRefreshFormAnswerField.getFieldAnswer().getClass()));
                } else {
                    getParentFieldFragment().setValueFromAnswerFor(getParentFieldInterface().getCompositeKey(), CommonUtility.cloneObject(eventRefreshFormAnswerField.getFieldAnswer(), eventRefreshFormAnswerField.getFieldAnswer().getClass()), false);
                }
            }
        }


    }

    /**
     * Replaces the first field value in the chat's JSON summary with the answer's current media
     * object when both refer to the same URL, then saves the chat; any other combination leaves
     * the chat untouched.
     */
    public void updateModelChatSummaryText(EventRefreshFormAnswerField eventRefreshFormAnswerField, ModelFormAnswer modelFormAnswer) {

        // get model chat with model form answer id
        ModelChat modelChat = ORMQueries.getChatWithId(modelFormAnswer.getAnswerId());
        if (modelChat != null) {

            //get model for summary text
            try {
                ModelFormAnswerSummary modelFormAnswerSummary = objectMapper.readValue(modelChat.getText(), ModelFormAnswerSummary.class);
                MediaAnswer answer1 = null, answer2 = null;
                if (modelFormAnswerSummary.getFirstFieldValue() != null) {
                    if (modelFormAnswerSummary.getFirstFieldValue() instanceof MediaAnswer) {
                        answer1 = ((MediaAnswer) modelFormAnswerSummary.getFirstFieldValue());
                    } else if (modelFormAnswerSummary.getFirstFieldValue() instanceof LinkedHashMap) {
                        // Jackson reads an untyped value as a LinkedHashMap, which is converted
                        // back to a MediaAnswer for the URL comparison.
                        answer1 = objectMapper.convertValue(modelFormAnswerSummary.getFirstFieldValue(), MediaAnswer.class);
                    }
                }
                Object parentFormFieldValue = modelFormAnswer.getAnswerByKey(eventRefreshFormAnswerField.getFieldKey());
                if (parentFormFieldValue instanceof MediaAnswer) {
                    answer2 = (MediaAnswer) parentFormFieldValue;
                }
                // Both media objects must exist and share a non-null URL before the summary is
                // rewritten.
                if (answer1 != null && answer2 != null && answer1.getUrl() != null && answer1.getUrl().equals(answer2.getUrl())) {
                    modelFormAnswerSummary.setFirstFieldValue(answer2);

                    modelChat.setText(objectMapper.writeValueAsString(modelFormAnswerSummary));

                    try {
                        ORMQueries.getChatDao().createOrUpdate(modelChat);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        // A failed save is printed and reported, and the chat keeps its old
                        // summary in the database.
                        UtilitiesApplication.sendExceptionToFabric(e);
                    }

                }
            } catch (IOException e) {
               LoggerUtils.logException(e);
            }
        }
    }

    /**
     * Routes a sync update: a form root whose form id matches this page updates the page banner, a
     * section with the "newPage" layout also uses the page banner, and other sections update the
     * banner inside their own section field; anything else is ignored.
     */
    public void handleSync(boolean completeDataRecived, ModelSchemaProperty modelSchemaProperty, boolean isSyncing, String totalCount, String errorMessage) {
        if (It.isSame(modelSchemaProperty.getDescription(), "form") &&
                It.isNotNull(getModelSchemaProperty()) &&
                It.isSame(modelSchemaProperty.getFormId(), getModelSchemaProperty().getFormId())) {
            handleSyncForForm(completeDataRecived, isSyncing, totalCount, errorMessage);
        } else if (It.isSame(modelSchemaProperty.getDescription(), "section") && It.isSame(modelSchemaProperty.getLayout(), "newPage")) {
            handleSyncForSectionWithNewPageLayout(completeDataRecived, isSyncing, totalCount, errorMessage);
        } else if (It.isSame(modelSchemaProperty.getDescription(), "section")) {
            handleSyncForSection(completeDataRecived, modelSchemaProperty.getFieldCompositeKey(), isSyncing, totalCount, errorMessage);
        }
    }

    /**
     * Maps the two flags to banner states: neither set means failure, syncing without complete
     * data means in progress, complete without syncing means done; both set changes nothing.
     */
    public void handleSyncForForm(boolean completeDataRecived, boolean isSyncing, String totalCount, String errorMessage) {
        // in case if complete data is not received which means sync is going on or some network failure occurred
        if (It.isFalse(completeDataRecived) && It.isFalse(isSyncing)) {
            // showing error for some failure of network issue
            showErrorOnFailure(isNetworkConnected(), textViewSync, syncTextContainerRelativeLayout, progressTextView, errorMessage);
        } else if (It.isFalse(completeDataRecived) && It.isTrue(isSyncing)) {
            // showing still syncing message
            showSyncing(textViewSync, syncTextContainerRelativeLayout, progressTextView, totalCount);
        } else if (It.isTrue(completeDataRecived) && It.isFalse(isSyncing)) {
            // showing synced message
            showSyncComplete(textViewSync, syncTextContainerRelativeLayout, progressTextView);
        }
    }

    public void handleSyncForSectionWithNewPageLayout(boolean completeDataRecived, boolean isSyncing, String totalCount, String errorMessage) {
        // in case if complete data is not received which means sync is going on or some network failure occurred
        if (It.isFalse(completeDataRecived) && It.isFalse(isSyncing)) {
            // showing error for some failure of network issue
            showErrorOnFailure(isNetworkConnected(), textViewSync, syncTextContainerRelativeLayout, progressTextView, errorMessage);
        } else if (It.isFalse(completeDataRecived) && It.isTrue(isSyncing)) {
            // showing still syncing message
            showSyncing(textViewSync, syncTextContainerRelativeLayout, progressTextView, totalCount);
        } else if (It.isTrue(completeDataRecived) && It.isFalse(isSyncing)) {
            // showing synced message
            showSyncComplete(textViewSync, syncTextContainerRelativeLayout, progressTextView);
        }
    }

    /**
     * Updates the sync banner inside the section field tagged with the composite key; when no such
     * field is rendered nothing happens.
     */
    public void handleSyncForSection(boolean completeDataRecived, String fieldCompositeKey, boolean isSyncing, String totalCount, String errorMessage) {

        FormField formField = (FormField) linearLayoutAddingContainer.findViewWithTag(fieldCompositeKey);

        if (It.isNotNull(formField)) {
            SectionFormField sectionFormField = (SectionFormField) formField.childFormField;

            if (It.isNotNull(formField)) {

                RelativeLayout syncTextContainerRelativeLayout = sectionFormField.syncContainerRelativeLayout;
                TextView textViewSync = (TextView) sectionFormField.findViewById(R.id.text_view_sync);
                TextView progressTextView = (TextView) sectionFormField.findViewById(R.id.text_view_progress);

                // in case if complete data is not received which means sync is going on or some network failure occurred
                if (It.isFalse(completeDataRecived) && It.isFalse(isSyncing)) {
                    // showing error for some failure of network issue
                    showErrorOnFailure(isNetworkConnected(), textViewSync, syncTextContainerRelativeLayout, progressTextView, errorMessage);
                } else if (It.isFalse(completeDataRecived) && It.isTrue(isSyncing)) {
                    // showing still syncing message
                    showSyncing(textViewSync, syncTextContainerRelativeLayout, progressTextView, totalCount);
                } else if (It.isTrue(completeDataRecived) && It.isFalse(isSyncing)) {
                    // showing synced message
                    showSyncComplete(textViewSync, syncTextContainerRelativeLayout, progressTextView);
                }
            }
        }
    }


    /**
     * Single entry point for field edits: routes the value to the answer object or answer map,
     * mirrors it into the engine, reruns predicates for the page and saves a draft.
     */
    @Override
    public void onFormFieldValueChanged(ModelSchemaProperty modelSchemaProperty, Object value, boolean isArrayItem) {

        String compositeKey = modelSchemaProperty.getFieldCompositeKey();
        linearLayoutAddingContainer.findViewWithTag(compositeKey);

        if (mParentFieldInterface == null)
            return;

        // checking field is priority or status field
        if (modelSchemaProperty.getFieldCompositeKey().equals("priority*")) {
            if (value != null) {
                mParentFieldInterface.getModelFormAnswer().setPriority(value.toString());
            } else {
                mParentFieldInterface.getModelFormAnswer().setPriority(null);
            }

        } else if (modelSchemaProperty.getFieldCompositeKey().equals("status*")) {
            if (value != null) {
                mParentFieldInterface.getModelFormAnswer().setStatus(value.toString());
            } else {
                mParentFieldInterface.getModelFormAnswer().setStatus(null);
            }
        } else if (modelSchemaProperty.getFieldCompositeKey() != null) {
            // The map and the engine get the same value so predicate scripts see the edit
            // immediately.
            setValueFromAnswerFor(modelSchemaProperty.getFieldCompositeKey(), value, (HashMap) mParentFieldInterface.getModelFormAnswer().getAnswer(), isArrayItem);
            parentFieldPresenter.putValueInEngine(modelSchemaProperty.getFieldCompositeKey(), value, (HashMap) mParentFieldInterface.getModelFormAnswer().getAnswer(), isArrayItem);
        }
        // Predicates are rerun for the whole page after every edit, so a change can show, hide,
        // recalculate or clear other fields before the draft is saved.
        parentFieldPresenter.applyPredicateFormLogic(getModelSchemaProperty(), modelSchemaProperty, (HashMap) mParentFieldInterface.getModelFormAnswer().getAnswer());

        // The draft is saved after predicates ran, so values they changed are included.
        mParentFieldInterface.createDraft();
    }

    /**
     * Each banner method returns when the fragment has no activity, is not added or has no
     * context, because sync events can arrive after the fragment left its screen.
     */
    @Override
    public void showErrorOnFailure(boolean isNetwrokAvailable, TextView textViewSync, RelativeLayout syncTextContainerRelativeLayout, TextView progressTextView, String errorMessage) {
        if (getActivity() == null)
            return;

        if (isAdded() == false)
            return;

        if (getContext() == null)
            return;

        progressTextView.setVisibility(View.GONE);
        // Offline failures show a fixed retry text; online failures show the message carried by
        // the sync event; both use the red background.
        if (It.isFalse(isNetwrokAvailable)) {
            textViewSync.setText("No network, tap to sync");
            if (getContext().getResources() != null) {
                syncTextContainerRelativeLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.holo_red_light));
            }
        } else {
            textViewSync.setText(errorMessage);
            if (getContext().getResources() != null) {
                syncTextContainerRelativeLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.holo_red_light));
            }
        }
    }

    @Override
    public void showSyncComplete(TextView textViewSync, RelativeLayout syncTextContainerRelativeLayout, TextView progressTextView) {
        if (getActivity() == null)
            return;

        if (isAdded() == false)
            return;

        if (getContext() == null)
            return;

        textViewSync.setText("Sync complete");
        progressTextView.setVisibility(View.GONE);
        if (getContext().getResources() != null) {
            syncTextContainerRelativeLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.holo_green_light));
        }
    }

    /**
     * Shows the remaining count followed by the "left" string when a count is given, otherwise
     * keeps the previous progress text.
     */
    @Override
    public void showSyncing(TextView textViewSync, RelativeLayout syncTextContainerRelativeLayout, TextView progressTextView, String totalCount) {
        if (getActivity() == null)
            return;

        if (isAdded() == false)
            return;

        if (getContext() == null)
            return;

        progressTextView.setVisibility(View.VISIBLE);
        if (It.isNotEmpty(totalCount))
            progressTextView.setText(totalCount + " " + getString(R.string.left));
        textViewSync.setText(R.string.syncing);

        if (getContext().getResources() != null) {
            syncTextContainerRelativeLayout.setBackgroundColor(getContext().getResources().getColor(android.R.color.holo_orange_dark));
        }
    }


    /**
     * Only asks the existing adapter to redraw; the adapter reads rows from its own list.
     */
    @Override
    public void addMasterDataPoJoResults(ModelSchemaProperty modelSchemaProperty, ArrayList mArrayList) {
        if (recyclerViewMasterData.getAdapter() != null) {
            recyclerViewMasterData.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Sets a new access matrix on a field when its predicate condition holds and the config
     * carries "accessMatrix", applies it to the view and refreshes the array row the field belongs
     * to.
     */
    @Override
    public void performLogicForApplyAccessMatrixPredicate(JSContext jsContext, String conditionKey, Predicate predicate, ModelSchemaProperty modelSchemaProperty) {
        if (isFragmentDetatched())
            return;
        if (parentFieldPresenter == null)
            return;

        ParentFormField formField = null;

        try {
            formField = (ParentFormField) linearLayoutAddingContainer.findViewWithTag(modelSchemaProperty.getFieldCompositeKey());

            ArrayList<Predicate> predicateList = modelSchemaProperty.getPredicates();
            // Any SHOW predicate on the same field that evaluates false ends processing, so a
            // hidden field keeps its current matrix.
            if (It.isNotEmptyList(predicateList)) {
                for (Predicate predicate_ : predicateList) {
                    if (predicate_.getAction().equals("SHOW")) {
                        Boolean conditionBoolean = false;
                        JSValue conditionValue = null;
                        conditionValue = jsContext.evaluateScript(predicate_.getCondition());
                        if (conditionValue != null) {
                            // Only a script result whose text is "true", ignoring case, counts as
                            // true; a numeric 1 becomes "1" and counts as false.
                            conditionBoolean = Boolean.parseBoolean(conditionValue.toString());
                        }

                        if (It.isFalse(conditionBoolean)) {
                            return;
                        }
                    }
                }
            }


            JSValue conditionValue = jsContext.evaluateScript(predicate.getCondition());
            Boolean conditionBoolean = false;
            if (conditionValue != null) {
                conditionBoolean = Boolean.parseBoolean(conditionValue.toString());
            }

            HashMap actionConfig = predicate.getActionConfig();

            if (conditionBoolean && actionConfig != null && actionConfig.containsKey("accessMatrix")) {
                HashMap hashMap = (HashMap) actionConfig.get("accessMatrix");
                // The matrix map from the predicate config is converted with the application's
                // objectMapperOriginal.
                AccessMatrix accessMatrix = ApplicationFile.getInstance().objectMapperOriginal.convertValue(hashMap, AccessMatrix.class);

                modelSchemaProperty.setAccessMatrix(accessMatrix);
                if (It.isNotNull(formField)) {
                    formField.applyAccessMatrix(modelSchemaProperty.getAccessMatrix());
                    if (containsBothHashAndDot(modelSchemaProperty.getFieldCompositeKey())) {
                        int ia = modelSchemaProperty.getFieldCompositeKey().indexOf("#");
                        int id = modelSchemaProperty.getFieldCompositeKey().indexOf(".");
                        // For a dot-first key such as "sec.items#2", the array is tagged
                        // "sec.items" and row 2 is redrawn read only or editable per the matrix;
                        // hash-first keys with a dot redraw no row.
                        if (id < ia) {
                            String string = getArrayFieldTagOrIndex(modelSchemaProperty.getFieldCompositeKey(), false);
                            int i = Integer.valueOf(getArrayFieldTagOrIndex(modelSchemaProperty.getFieldCompositeKey(), true));
                            FormField formField1 = (FormField) linearLayoutAddingContainer.findViewWithTag(string);
                            if (It.isNotNull(formField1)) {
                                try {
                                    ((ArrayFormField) formField1.childFormField).refreshItem(i, It.isNotNull(accessMatrix.isReadOnly()) && accessMatrix.isReadOnly() ? "read_only" : "editable");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else if (containsHash(modelSchemaProperty.getFieldCompositeKey())) {
                        String string = getArrayFieldTagOrIndex(modelSchemaProperty.getFieldCompositeKey(), false);
                        int i = Integer.valueOf(getArrayFieldTagOrIndex(modelSchemaProperty.getFieldCompositeKey(), true));
                        FormField formField1 = (FormField) linearLayoutAddingContainer.findViewWithTag(string);
                        if (It.isNotNull(formField1)) {
                            try {
                                ((ArrayFormField) formField1.childFormField).refreshItem(i, It.isNotNull(accessMatrix.isReadOnly()) && accessMatrix.isReadOnly() ? "read_only" : "editable");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                modelSchemaProperty.setAccessMatrix(modelSchemaProperty.getAccessMatrix());
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception marks the field as misconfigured instead of failing the whole
            // predicate run.
            if (formField != null)
                ((FormField) formField).setErrorMessage(getString(R.string.text_misconfigured_field_please_contact_admin), true);
        }
    }

    /**
     * When the condition holds it optionally toggles mandatory, shows the field and fills the
     * matrix default when the field is empty; when it fails it drops the field from required,
     * removes the top-level conditionKey entry from the answer and hides and clears the field, or
     * clears its path when no view exists.
     */
    @Override
    public void performLogicForShowPredicate(JSContext jsContext, String conditionKey, Predicate predicate, ModelSchemaProperty modelSchemaProperty) {

        if (isFragmentDetatched())
            return;
        if (parentFieldPresenter == null)
            return;

        ParentFormField formField = null;

        try {

            formField = (ParentFormField) linearLayoutAddingContainer.findViewWithTag(modelSchemaProperty.getFieldCompositeKey());
            JSValue conditionValue = jsContext.evaluateScript(predicate.getCondition());
            Boolean conditionBoolean = false;
            if (conditionValue != null) {
                conditionBoolean = Boolean.parseBoolean(conditionValue.toString());
            }

            if (conditionBoolean) {

                // in case of mandatory is given
                HashMap actionConfig = predicate.getActionConfig();
                if (actionConfig != null && actionConfig.containsKey("mandatory")) {
                    // Only a Boolean true in the config matches; the string "true" takes the
                    // non-mandatory branch.
                    if (actionConfig.get("mandatory").equals(true)) {
                        if (formField != null)
                            ((FormField) formField).setMandatoryIconVisibility(true);
                        // The page schema's required list holds plain field names, not composite
                        // keys.
                        if (!getModelSchemaProperty().getRequired().contains(modelSchemaProperty.getFieldName()))
                            getModelSchemaProperty().getRequired().add(modelSchemaProperty.getFieldName());
                    } else {
                        if (formField != null)
                            ((FormField) formField).setMandatoryIconVisibility(false);
                        getModelSchemaProperty().getRequired().remove(modelSchemaProperty.getFieldName());
                    }
                }

                if (formField != null) {
                    if (formField != null) {
                        formField.setVisibility(View.VISIBLE);

                        if (It.isNull(formField.getValue()) && It.isNotNull(modelSchemaProperty.getAccessMatrix()) && It.isNotNull(modelSchemaProperty.getAccessMatrix().getAnswer())) {
                            formField.setValue(modelSchemaProperty.getAccessMatrix().getAnswer());
                        }
                    }
                } else {
                    // With no rendered view, the matrix default answer is written straight into
                    // the answer map by composite key.
                    if (It.isNotNull(modelSchemaProperty.getAccessMatrix()) && It.isNotNull(modelSchemaProperty.getAccessMatrix().getAnswer())) {
                        getParentFieldFragment().setValueFromAnswerFor(modelSchemaProperty.getFieldCompositeKey(), modelSchemaProperty.getAccessMatrix().getAnswer(), false);
                    }
                }

            } else {

                // A hidden field cannot block submission, so it leaves the required list.
                if (getModelSchemaProperty().getRequired().contains(modelSchemaProperty.getFieldName()))
                    getModelSchemaProperty().getRequired().remove(modelSchemaProperty.getFieldName());
                // Only a top-level entry named conditionKey is removed here; nested paths are
                // cleared through the view or setValueFromAnswerFor below.
                if (mParentFieldInterface.getModelFormAnswer().getAnswer().containsKey(conditionKey))
                    mParentFieldInterface.getModelFormAnswer().getAnswer().remove(conditionKey);

                if (formField != null) {
                    if (formField != null) {
                        formField.setVisibility(View.GONE);
                        formField.setValue(null);
                    }
                } else {
                    getParentFieldFragment().setValueFromAnswerFor(modelSchemaProperty.getFieldCompositeKey(), null, false);
                }
            }

            if (formField != null)
                ((FormField) formField).setErrorMessage("", false);


        } catch (Exception e) {
            e.printStackTrace();
            if (formField != null)
                ((FormField) formField).setErrorMessage(getString(R.string.text_misconfigured_field_please_contact_admin), true);
        }

    }

    /**
     * Toggles the mandatory icon and the field name in the page schema's required list from the
     * predicate condition, after the same SHOW gate as the other predicate handlers.
     */
    @Override
    public void performLogicForMakeMandatoryPredicate(JSContext jsContext, String conditionKey, Predicate predicate, ModelSchemaProperty modelSchemaProperty) {
        // check if form fragment and parent field fragment is detached and return
        if (isFragmentDetatched())
            return;

        if (parentFieldPresenter == null)
            return;

        // get formfield for condition and schema property
        ParentFormField formField = null;

        try {
            formField = (ParentFormField) linearLayoutAddingContainer.findViewWithTag(modelSchemaProperty.getFieldCompositeKey());

            ArrayList<Predicate> predicateList = modelSchemaProperty.getPredicates();
            if (It.isNotEmptyList(predicateList)) {
                for (Predicate predicate_ : predicateList) {
                    if (predicate_.getAction().equals("SHOW")) {
                        Boolean conditionBoolean = false;
                        JSValue conditionValue = null;
                        conditionValue = jsContext.evaluateScript(predicate_.getCondition());
                        if (conditionValue != null) {
                            conditionBoolean = Boolean.parseBoolean(conditionValue.toString());
                        }

                        if (It.isFalse(conditionBoolean)) {
                            return;
                        }
                    }
                }
            }


            // based on condition
            JSValue conditionValue = jsContext.evaluateScript(predicate.getCondition());
            Boolean conditionBoolean = false;
            if (conditionValue != null) {
                conditionBoolean = Boolean.parseBoolean(conditionValue.toString());
            }

            if (conditionBoolean) {
                if (formField != null)
                    ((FormField) formField).setMandatoryIconVisibility(true);

                // Also flags the page schema itself as required when any field becomes mandatory;
                // the false branch clears that flag.
                getModelSchemaProperty().setRequiredField(true);
                if (!getModelSchemaProperty().getRequired().contains(modelSchemaProperty.getFieldName())) {
                    getModelSchemaProperty().getRequired().add(modelSchemaProperty.getFieldName());
                    getModelSchemaProperty().setRequiredField(true);
                }
            } else {
                if (formField != null)
                    ((FormField) formField).setMandatoryIconVisibility(false);

                getModelSchemaProperty().getRequired().remove(modelSchemaProperty.getFieldName());
                getModelSchemaProperty().setRequiredField(false);
            }

            if (formField != null)
                ((FormField) formField).setErrorMessage("", false);

        } catch (Exception e) {
            e.printStackTrace();
            if (formField != null)
                ((FormField) formField).setErrorMessage(getString(R.string.text_misconfigured_field_please_contact_admin), true);
        }

    }

    /**
     * Runs the runnable on the main thread through mHandler, or drops it before onCreate has
     * created the handler.
     */
    @Override
    public void postOnMainThread(Runnable runnable) {
        if (It.isNotNull(mHandler)) {
            mHandler.post(runnable);
        }
    }

    /**
     * Evaluates the predicate's formula and stores the result in the field, converted according to
     * the field's description; "undefined" and "NaN" results clear the field instead.
     */
    @Override
    public void performLogicFormCalcPredicate(JSContext jsContext, String conditionKey, Predicate predicate, ModelSchemaProperty modelSchemaProperty, HashMap parentHashMap) {

        if (isFragmentDetatched())
            return;

        if (parentFieldPresenter == null)
            return;

        ParentFormField formField = null;
        try {

            formField = (ParentFormField) linearLayoutAddingContainer.findViewWithTag(modelSchemaProperty.getFieldCompositeKey());
            ArrayList<Predicate> predicateList = modelSchemaProperty.getPredicates();
            if (It.isNotEmptyList(predicateList)) {
                for (Predicate predicate_ : predicateList) {
                    if (predicate_.getAction().equals("SHOW")) {
                        Boolean conditionBoolean = false;
                        JSValue conditionValue = null;
                        conditionValue = jsContext.evaluateScript(predicate_.getCondition());
                        if (conditionValue != null) {
                            conditionBoolean = Boolean.parseBoolean(conditionValue.toString());
                        }

                        if (It.isFalse(conditionBoolean)) {
                            return;
                        }
                    }
                }
            }


            HashMap actionConfig = predicate.getActionConfig();
            // The formula is read from actionConfig as a string and evaluated in the same
            // JSContext as the conditions.
            JSValue valueScript = jsContext.evaluateScript((String) actionConfig.get("formula"));
            // A result of "undefined" or "NaN" clears the field.
            if (valueScript != null && It.isNotSame(valueScript.toString(), "undefined") && It.isNotSame(valueScript.toString(), "NaN")) {
                Object finalResult = null;
                // Text, email, radio and string_list fields keep the script result as a string.
                if ("textfield".equalsIgnoreCase(modelSchemaProperty.getDescription()) ||
                        "email".equalsIgnoreCase(modelSchemaProperty.getDescription()) ||
                        "radio".equalsIgnoreCase(modelSchemaProperty.getDescription()) ||
                        "string_list".equalsIgnoreCase(modelSchemaProperty.getDescription())) {
                    finalResult = valueScript.toString();
                } else if ("timestamp".equalsIgnoreCase(modelSchemaProperty.getDescription())) {
                    finalResult = Long.parseLong(valueScript.toString());
                } else {
                    // Other fields get a number rounded to at most three decimals using
                    // Locale.ROOT, so 2/3 becomes 0.667 and 5 becomes 5.0 regardless of device
                    // locale.
                    double decimalValue = Double.parseDouble(valueScript.toString());
                    finalResult = Double.parseDouble(new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(decimalValue));
                }
                if (formField != null) {
                    if (formField != null) {
                        formField.setValue(finalResult);
                    }
                } else {
                    // Without a view the result is written into parentHashMap under the plain
                    // field name, since that map is the object enclosing the field.
                    setValueFromAnswerFor(modelSchemaProperty.getFieldName(), finalResult, parentHashMap, false);
                }

            } else {

                if (formField != null) {
                    if (formField != null) {
                        formField.setValue(null);
                    }
                } else {
                    setValueFromAnswerFor(modelSchemaProperty.getFieldName(), null, parentHashMap, false);
                }
            }

            if (formField != null)
                ((FormField) formField).setErrorMessage("", false);

        } catch (Exception e) {
            e.printStackTrace();
            if (formField != null)
                ((FormField) formField).setErrorMessage(getString(R.string.text_misconfigured_field_please_contact_admin), true);
        }

    }

    /**
     * Recomputes the options of the target field from the answer at the configured source field,
     * either from a local filterMap or from the master data server, after the same SHOW gate as
     * the other handlers.
     */
    @Override
    public void performLogicForOptionFilerPredicate(JSContext jsContext, String conditionKey, Predicate predicate, ModelSchemaProperty modelSchemaProperty, HashMap parentHashMap) {
        if (isFragmentDetatched())
            return;

        if (parentFieldPresenter == null)
            return;

        // get formfield for condition and schema property
        ParentFormField formField = null;

        try {
            formField = (ParentFormField) linearLayoutAddingContainer.findViewWithTag(modelSchemaProperty.getFieldCompositeKey());

            ArrayList<Predicate> predicateList = modelSchemaProperty.getPredicates();
            if (It.isNotEmptyList(predicateList)) {
                for (Predicate predicate_ : predicateList) {
                    if (predicate_.getAction().equals("SHOW")) {
                        Boolean conditionBoolean = false;
                        JSValue conditionValue = null;
                        conditionValue = jsContext.evaluateScript(predicate_.getCondition());
                        if (conditionValue != null) {
                            conditionBoolean = Boolean.parseBoolean(conditionValue.toString());
                        }

                        if (It.isFalse(conditionBoolean)) {
                            return;
                        }
                    }
                }
            }

            if (It.isNotNull(formField)) {
                // The source field path comes from the predicate config and may contain $i and $j
                // placeholders.
                String conditionField = (String) predicate.getActionConfig().get("field");
                HashMap<String, Object> extractFieldValueMap = (HashMap<String, Object>) predicate.getActionConfig().get("filterMap");

                // replace all indexes in predicate condition with appropriate values
                if (conditionField.contains("$i")) {
                    // Placeholders are replaced with the engine's current indexes, so
                    // "items#$i.type" with $i set to 1 becomes "items#1.type".
                    conditionField = conditionField.replace("$i", "" + jsContext.evaluateScript("$i"));
                }

                if (conditionField.contains("$j")) {
                    conditionField = conditionField.replace("$j", "" + jsContext.evaluateScript("$j"));
                }

                // get key answer
                Object fieldValueObject = getValueFromAnswerFor(conditionField, (HashMap) getParentFieldInterface().getModelFormAnswer().getAnswer());

                // A local filterMap needs no network request; otherwise the server is asked for
                // the options.
                if (It.isNotNull(extractFieldValueMap)) {
                    // receive local data or map to calculate enum list
                    ArrayList<Object> masterDataFilteredArrayList = getUpdatedEnumListFromFilterMap(extractFieldValueMap, fieldValueObject);
                    updateFieldEnumList(masterDataFilteredArrayList, formField);
                } else {
                    // only when the field value changed, call api and get master data and update formfield enum list
                    if (shouldApiCallRunToUpdateEnumList(fieldValueObject, formField)) {
                        ParentFormField deriveEnumListParentFormField = (ParentFormField) linearLayoutAddingContainer.findViewWithTag(conditionField);
                        ModelSchemaProperty modelSchemaPropertyOfParent = getParentModelSchemaProperty(deriveEnumListParentFormField);
                        String columnKeyMaster = deriveEnumListParentFormField.getModelSchemaProperty().getColumnKey();
                        receiveUpdatedEnumListFromMaster(predicate.getActionConfig(), modelSchemaPropertyOfParent, columnKeyMaster, formField, fieldValueObject);
                    }
                }
            }
            if (formField != null) {
                ((FormField) formField).setErrorMessage("", false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (formField != null)
                ((FormField) formField).setErrorMessage(getString(R.string.text_misconfigured_field_please_contact_admin), true);
        }

    }

    /**
     * Example: a stored source answer "A" with value "A" skips the request, while value [A, B]
     * gives "&value=A&value=B", which differs and triggers it.
     */
    private boolean shouldApiCallRunToUpdateEnumList(Object fieldValue, ParentFormField formField) {
        return It.isNotNull(fieldValue) && It.isSame(getRenderMode(), "editable") &&
                It.isTrue(It.isNull(formField.getModelSchemaProperty().getSourceAnswer()) ||
                        It.isNotSame(formField.getModelSchemaProperty().getSourceAnswer(), getMasterAnswerString(fieldValue)));
    }

    /**
     * Copies the answer found at the configured source path in parentHashMap into the target field
     * when the condition holds, or clears the field when it does not; a field without a rendered
     * view is left untouched in both cases.
     */
    @Override
    public void performLogicFormCopyPredicate(JSContext jsContext, String conditionKey, Predicate predicate, ModelSchemaProperty modelSchemaProperty, HashMap parentHashMap) {

        if (isFragmentDetatched())
            return;

        if (parentFieldPresenter == null)
            return;
        ParentFormField formField = null;
        try {

            formField = (ParentFormField) linearLayoutAddingContainer.findViewWithTag(modelSchemaProperty.getFieldCompositeKey());
            ArrayList<Predicate> predicateList = modelSchemaProperty.getPredicates();
            if (It.isNotEmptyList(predicateList)) {
                for (Predicate predicate_ : predicateList) {
                    if (predicate_.getAction().equals("SHOW")) {
                        Boolean conditionBoolean = false;
                        JSValue conditionValue = null;
                        conditionValue = jsContext.evaluateScript(predicate_.getCondition());
                        if (conditionValue != null) {
                            conditionBoolean = Boolean.parseBoolean(conditionValue.toString());
                        }

                        if (It.isFalse(conditionBoolean)) {
                            return;
                        }
                    }
                }
            }


            // A predicate without a condition copies unconditionally.
            boolean conditionBoolean = true;

            if (predicate.getCondition() != null) {
                JSValue conditionValue = jsContext.evaluateScript(predicate.getCondition());
                if (conditionValue != null) {
                    conditionBoolean = Boolean.parseBoolean(conditionValue.toString());
                }
            }

            if (formField != null && conditionBoolean) {
                HashMap actionConfig = predicate.getActionConfig();

                Object value_ = getValueFromAnswerFor((String) actionConfig.get("field"), parentHashMap);
                // convertValue turns the source value into plain maps, lists and scalars, so the
                // target does not hold the very object stored at the source path.
                Object value = objectMapper.convertValue(value_, Object.class);

                // remove the previous value for that field first, then set the new value
                setValueFromAnswerFor(formField.getModelSchemaProperty().getFieldCompositeKey(), null, (HashMap) mParentFieldInterface.getModelFormAnswer().getAnswer(), false);

                setValueFromAnswerFor(formField.getModelSchemaProperty().getFieldCompositeKey(), value, (HashMap) mParentFieldInterface.getModelFormAnswer().getAnswer(), false);

                if (formField != null) {
                    formField.setValue(value);
                }
            } else {
                // A false condition clears the field's value in its view.
                if (formField != null)
                    formField.setValue(null);
            }

            if (formField != null)
                ((FormField) formField).setErrorMessage("", false);

        } catch (Exception e) {
            e.printStackTrace();
            if (formField != null)
                ((FormField) formField).setErrorMessage(getString(R.string.text_misconfigured_field_please_contact_admin), true);
        }
    }

    /**
     * Shows the configured errorMessage on the field when the condition fails and clears it when
     * the condition holds.
     */
    @Override
    public void performLogicFormValidatePredicate(JSContext jsContext, String conditionKey, Predicate predicate, final ModelSchemaProperty modelSchemaProperty, HashMap parentHashMap) {
        if (isFragmentDetatched())
            return;

        if (parentFieldPresenter == null)
            return;
        ParentFormField formField = null;
        try {

            formField = (ParentFormField) linearLayoutAddingContainer.findViewWithTag(modelSchemaProperty.getFieldCompositeKey());
            ArrayList<Predicate> predicateList = modelSchemaProperty.getPredicates();
            if (It.isNotEmptyList(predicateList)) {
                for (Predicate predicate_ : predicateList) {
                    if (predicate_.getAction().equals("SHOW")) {
                        Boolean conditionBoolean = false;
                        JSValue conditionValue = null;
                        conditionValue = jsContext.evaluateScript(predicate_.getCondition());
                        if (conditionValue != null) {
                            conditionBoolean = Boolean.parseBoolean(conditionValue.toString());
                        }

                        if (It.isFalse(conditionBoolean)) {
                            return;
                        }
                    }
                }
            }

            // A predicate without a condition counts as failed, so its error message is shown.
            boolean conditionBoolean = false;

            if (predicate.getCondition() != null) {
                JSValue conditionValue = jsContext.evaluateScript(predicate.getCondition());
                if (conditionValue != null) {
                    conditionBoolean = Boolean.parseBoolean(conditionValue.toString());
                }
            }

            if (conditionBoolean) {
                if (formField != null) {
                    ((FormField) formField).setErrorMessage("", false);
                }
            } else {
                HashMap actionConfig = predicate.getActionConfig();
                String errorMessage = (String) actionConfig.get("errorMessage");
                if (formField != null)
                    ((FormField) formField).setErrorMessage(errorMessage, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (formField != null)
                ((FormField) formField).setErrorMessage(getString(R.string.text_misconfigured_field_please_contact_admin), true);
        }
    }


    @Override
    public boolean allowRunningPredicateLogic() {
        if (It.isNotNull(mParentFieldInterface)) {
            return mParentFieldInterface.allowRunningPredicateLogic();
        }
        return false;
    }


    /**
     * Tapping the sync text restarts the master data job for this page's form and schema.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.text_view_sync) {
            FetchFormMasterDataFromServerJob.startFormMasterDataService(ApplicationFile.getInstance(), modelForm, getModelSchemaProperty(), false);
        }
    }


    public static ParentFieldFragment getInstance() {
        ParentFieldFragment fragment = new ParentFieldFragment();
        return fragment;
    }

    /**
     * Switches the page to the master data list: hides breadcrumbs, shows search with the column
     * name as hint, shows the list and hides the form, then loads rows page by page from the
     * database; the progress dialog is dismissed after the last page.
     */
    public void getMasterDataListFromDbAndShowingSearchBar(Context context_, final ParentFieldFragment parentFieldFragment, ModelSchemaProperty modelSchemaProperty) {
        RetrofitFactory.showProgressDialog(getString(R.string.fetching_data));
        if (mParentFieldInterface != null && mParentFieldInterface.getBreadCrumbView() != null && mParentFieldInterface.getBreadCrumbView().getVisibility() == View.VISIBLE)
            mParentFieldInterface.getBreadCrumbView().setVisibility(View.GONE);
        mParentFieldInterface.showSearch();
        mParentFieldInterface.setSearchHint(modelSchemaProperty.getColumnName());
        parentFieldFragment.recyclerViewMasterData.setVisibility(View.VISIBLE);
        parentFieldFragment.linearLayoutSearchSyncContainer.setVisibility(View.GONE);
        parentFieldFragment.linearLayoutAddingContainer.setVisibility(View.GONE);
        // A fresh list for every opening, so rows from an earlier search are not mixed in; the
        // adapter created next is built on this list.
        masterDataArrayList = new ArrayList<>();

        createMasterApaterAndSetRecyclerView(modelSchemaProperty, parentFieldFragment);

        dataBaseCallOnBackGroundThreadAndNotifyAdapter(modelSchemaProperty, parentFieldFragment);

    }

    /**
     * Resolves the parent schema on the calling thread, reads one page of master rows on the io
     * scheduler and appends it on the ui scheduler, then calls itself while pages come back full.
     */
    private void dataBaseCallOnBackGroundThreadAndNotifyAdapter(final ModelSchemaProperty modelSchemaPropertyForiginal, final ParentFieldFragment _parentFieldFragment) {

        parentFieldPresenter.getCompositeDisposable().add(Observable.just(getParentModelSchemaProperty(modelSchemaPropertyForiginal, _parentFieldFragment)).flatMap(new Function<ModelSchemaProperty, ObservableSource<ArrayList>>() {
            @Override
            public ObservableSource<ArrayList> apply(ModelSchemaProperty modelSchemaProperty) throws Exception {
                // The first page uses the current time; later pages use the updatedOn of the last
                // loaded row, so each query continues where the previous page ended.
                long afterTime = It.isNotNull(getMasterDataArrayList()) && getMasterDataArrayList().size() > 0 ? ((MasterDataPojo) getMasterDataArrayList().get(getMasterDataArrayList().size() - 1)).getUpdatedOn() : System.currentTimeMillis();

                ArrayList<MasterDataPojo> masterDataPojoArrayList = (ArrayList<MasterDataPojo>) ORMQueries.getMasterDatasByIdBeforeTime(modelSchemaProperty.getMasterId(), MASTER_PAGINATION_LIMIT, afterTime);
                // A null result becomes an empty list, so the subscriber sees an empty page, stops
                // paging and dismisses the progress dialog.
                return Observable.just(masterDataPojoArrayList == null ? new ArrayList() : masterDataPojoArrayList);
            }
        }).subscribeOn(parentFieldPresenter.getSchedulerProvider().io()).observeOn(parentFieldPresenter.getSchedulerProvider().ui()).subscribe(new Consumer<ArrayList>() {
            @Override
            public void accept(ArrayList list) throws Exception {
                setMasterDataArrayList(list);
                ((AdapterMasterDataList) _parentFieldFragment.recyclerViewMasterData.getAdapter()).setFilterList(getMasterDataArrayList());

                // a full page means more rows may be left, so load the next page
                if (It.isNotEmptyList(list) && list.size() == MASTER_PAGINATION_LIMIT) {
                    dataBaseCallOnBackGroundThreadAndNotifyAdapter(modelSchemaPropertyForiginal, _parentFieldFragment);
                } else {
                    UtilitiesApplication.dismissProgressBar();
                }
            }
        }));

    }

    /**
     * The adapter is built on the same masterDataArrayList that later pages are appended to.
     */
    private void createMasterApaterAndSetRecyclerView(ModelSchemaProperty modelSchemaProperty, ParentFieldFragment parentFieldFragment) {

        AdapterMasterDataList adapterMasterDataList = new AdapterMasterDataList(getContext(), getMasterDataArrayList(), modelSchemaProperty);
        adapterMasterDataList.setModelSchemaProperty(modelSchemaProperty);
        parentFieldFragment.recyclerViewMasterData.setAdapter(adapterMasterDataList);
    }

    /**
     * Returns the schema of the view tagged with the composite key up to its last dot, falling
     * back to the page schema when there is no dot or no such view: "sec.col" gives the schema of
     * the field tagged "sec".
     */
    private ModelSchemaProperty getParentModelSchemaProperty(ModelSchemaProperty modelSchemaProperty, ParentFieldFragment _parentFieldFragment) {

        ModelSchemaProperty modelSchemaProperty1st = null;

        int index = modelSchemaProperty.getFieldCompositeKey().lastIndexOf(".");
        String parentId = "";
        if (index != -1) {
            parentId = modelSchemaProperty.getFieldCompositeKey().substring(0, index);
            FormField _parentFormField = (FormField) _parentFieldFragment.linearLayoutAddingContainer.findViewWithTag(parentId);
            modelSchemaProperty1st = _parentFormField != null ? _parentFormField.getModelSchemaProperty() : _parentFieldFragment.getModelSchemaProperty();
        } else {
            modelSchemaProperty1st = _parentFieldFragment.getModelSchemaProperty();
        }
        return modelSchemaProperty1st;
    }


    public ArrayList getMasterDataArrayList() {
        return masterDataArrayList;
    }

    /**
     * Appends rather than replaces, so each database page adds to the rows already shown; the list
     * must have been created first.
     */
    public void setMasterDataArrayList(ArrayList masterDataArrayList) {
        this.masterDataArrayList.addAll(masterDataArrayList);
    }

    public void clearMasterDataArrayList() {
        this.masterDataArrayList.clear();
    }

    public static String getSearchByKeyInMasterData() {
        return searchByKeyInMasterData;
    }

    public static void setSearchByKeyInMasterData(String _searchByKeyInMasterData) {
        searchByKeyInMasterData = _searchByKeyInMasterData;
    }

    public ModelForm getModelForm() {
        return modelForm;
    }

    public boolean isErrorPresentInsideSection() {
        return errorPresentInsideSection;
    }

    public void setErrorPresentInsideSection(boolean errorPresentInsideSection) {
        this.errorPresentInsideSection = errorPresentInsideSection;
    }

    /**
     * Predicate callbacks may arrive after the fragment left its activity; true means no activity
     * or not added.
     */
    private boolean isFragmentDetatched() {
        if (getActivity() == null)
            return true;

        if (isAdded() == false)
            return true;

        return false;
    }

    /**
     * Returns this fragment; used where an explicit ParentFieldFragment reference is passed to
     * fields and helpers.
     */
    private ParentFieldFragment getParentFieldFragment() {
        return this;
    }

    private void showErrorInBreadCrumb(String fieldCompositeKey) {

    }

    private void showErrorInBreadCrumbForStatusAndPriority() {

    }

    @Override
    public void applyAccessMatrix(AccessMatrix accessMatrix) {

    }

    @Override
    public void commonInitializer() {

    }

    @Override
    public void renderWithRespectToMode(boolean isReadOnly) {

    }

    @Override
    public void initializeFormFieldInReadOnlyMode() {

    }

    @Override
    public void initializeFormFieldInEditMode() {

    }

    @Override
    public void updateFormFieldInEditMode() {

    }

    @Override
    public void updateFormFieldInReadOnlyMode() {

    }

    @Override
    public boolean isSameValue(Object value1, Object value2) {
        return false;
    }

    /**
     * Returns the same value as getLastLocation, set by onLocationChanged or by callers of
     * setLocation.
     */
    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location mLocation) {
        this.mLocation = mLocation;
    }

    /**
     * Handles speech-to-text and rich text results, both aimed at the field whose composite key
     * the host currently holds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE_SPEECH_TO_TEXT) {
            if (data != null) {
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                if (It.isNotEmptyList(matches)) {
                    // The target view is found by the host's current composite key, which names
                    // the field that started the request.
                    ParentFormField mFormfield = (ParentFormField) getParentFieldFragment()
                            .linearLayoutAddingContainer
                            .findViewWithTag(getParentFieldFragment().getParentFieldInterface().getCompositeKey());

                    // The existing answer is read as a String, so this branch expects a text
                    // field.
                    String answerInEngine = (String) getValueFromAnswerFor(getParentFieldInterface().getCompositeKey(), (HashMap) getParentFieldFragment().getParentFieldInterface().getModelFormAnswer().getAnswer());

                    String modifiedAnswer = "";

                    // creating final text
                    if (It.isNotEmpty(answerInEngine)) {
                        // The first match is appended after a space: existing "hello" and match
                        // "world" give "hello world".
                        modifiedAnswer = answerInEngine + " " + matches.get(0);
                    } else {
                        modifiedAnswer = matches.get(0);
                    }

                    if (mFormfield != null) {
                        mFormfield.setValue(modifiedAnswer);
                    } else {
                        // setting value in engine and hash
                        setValueFromAnswerFor(getParentFieldInterface().getCompositeKey(), modifiedAnswer, false);
                    }
                } else {
                    showToast(R.string.text_please_try_again);
                }

            }

        } else if (requestCode == AppConstants.REQUEST_RICHTEXTFIELD) {
            captureRichText(data);
        }
    }

    /**
     * Takes the "richvalue" extra and sets it on the current field, or writes it into the answer
     * map when that field has no rendered view; a null intent is ignored.
     */
    private void captureRichText(Intent data) {
        if (data == null) {
            return;
        }
        String text = data.getStringExtra("richvalue");

        ParentFormField mFormfield = (ParentFormField) getParentFieldFragment()
                .linearLayoutAddingContainer
                .findViewWithTag(getParentFieldFragment().getParentFieldInterface().getCompositeKey());

        if (mFormfield != null) {
            mFormfield.setValue(text);
        } else {
            // setting value in engine and hash
            setValueFromAnswerFor(getParentFieldInterface().getCompositeKey(), text, false);
        }

    }

    /**
     * Mutable bundle of one field's render inputs; doRenderInForeGround may change value and
     * renderMode after construction, and addFormFieldToView reads the final values.
     */
    class FormFieldComponents {
        public ModelSchemaProperty modelSchemaProperty;
        public Object value;
        public String renderMode;
        public AccessMatrix accessMatrix;

        public FormFieldComponents(ModelSchemaProperty modelSchemaProperty, Object value, String renderMode, AccessMatrix accessMatrix) {
            this.modelSchemaProperty = modelSchemaProperty;
            this.value = value;
            this.renderMode = renderMode;
            this.accessMatrix = accessMatrix;
        }
    }


}
