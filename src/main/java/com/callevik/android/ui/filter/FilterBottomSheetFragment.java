package com.callevik.android.ui.filter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.callevik.android.ActivityChatScreen;
import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.adapters.CommonSpinnerAdapter;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.ModelForm;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.ui.filter.model.BaseFilterModel;
import com.callevik.android.ui.filter.model.FilterColumnModel;
import com.callevik.android.widgets.CustomLinearLayoutManager;
import com.callevik.android.widgets.EmptyRecyclerView;
import com.callevik.android.widgets.customsnaphelper.MultiSnapHelper;
import com.callevik.android.widgets.customsnaphelper.SnapGravity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * FilterBottomSheetDialog This fragment gives the UI of the BottomSheet view where we can able to
 * do some search based on the question and their answers based on that we can filter the chat
 */
public class FilterBottomSheetFragment extends BaseFragment implements IFilterView {

    private static final String TAG = "FilterBottomSheetFragment";

    /**
     * Spinner position reported back when the user never changes the form.
     */
    public static final int INITIAL_FORM_INDEX = 0;
    private static final String BASE_FILTER_MODEL_KEY = "base_filter_model_key";
    private static final String ACTIVITY_WIDTH_KEY = "activity_width_key";
    /**
     * Adapter position of the root filter column. Deeper columns follow it.
     */
    private static final int PARENT_INDEX = 0;

    @Inject
    FilterPresenter<IFilterView> mFilterPresenter;

    @Inject
    FilterColumnAdapter mFilterColumnAdapter;

    //views
    @BindView(R.id.recycler_view_filter_column)
    EmptyRecyclerView mRecyclerViewFilterColumn;

    @BindView(R.id.spinner_parent)
    AppCompatSpinner mSpinnerParent;

    /**
     * Stays null until onCreateView, which is why the smooth scroller checks it before snapping.
     */
    private MultiSnapHelper multiSnapHelper = null;

    //  variables
    private List<Object> mSpinnerItemList = new ArrayList<>();

    /**
     * Starts as the list from the arguments. A spinner selection refills this same instance rather
     * than replacing it.
     */
    ArrayList<BaseFilterModel> baseFilterModels;

    private Object selectedSpinnerItem = null;

    private int mSelectedSpinnerItemPosition = INITIAL_FORM_INDEX;

    /**
     * Set only by showFilterBottomSheetDialog and never stored in the arguments. A recreated
     * fragment has it null, and then apply and clear neither call back nor dismiss.
     */
    private ICallBackSelectedObjects iCallBackSelectedObjects;

    private int activityWidthInPx;

    public interface ICallBackSelectedObjects {
        void selectedItems(int selectedSpinnerItemPosition, ArrayList<BaseFilterModel> selectedFilterColumnModelList, boolean isClearFilterRequest);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreateDialog runs before onCreateView, so the arguments read here are ready when the
        // adapter and the root column are built.
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
        dialog.setOnShowListener(dialogInterfaces -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterfaces;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            // Forces the sheet fully open on show instead of its collapsed peek height.
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        baseFilterModels = new ArrayList<>();
        Bundle bundle = getArguments();
        // If reading fails, the defaults stay: an empty list and a width of 0.
        try {
            if (bundle != null) {

                baseFilterModels = (ArrayList<BaseFilterModel>) bundle.getSerializable(BASE_FILTER_MODEL_KEY);
                activityWidthInPx = bundle.getInt(ACTIVITY_WIDTH_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_filter, container, false);
        ButterKnife.bind(this, view);

        //initialize the spinner with data
        setUpSpinner();

        // initialize the MultiSnapHelper instance
        multiSnapHelper = getMultiSnapHelper(getContext());

        // getMultiSnapHelper never returns null, so this check is only a guard.
        if (multiSnapHelper != null)
            multiSnapHelper.attachToRecyclerView(mRecyclerViewFilterColumn);

        mRecyclerViewFilterColumn.setLayoutManager(new CustomLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The adapter gets the width before any column is added.
        mFilterColumnAdapter.setActivityWidthInPx(activityWidthInPx);
        mRecyclerViewFilterColumn.setAdapter(mFilterColumnAdapter);

        // disable default recyclerview animation
        disableDefaultRecyclerViewAnimation(mRecyclerViewFilterColumn);

        //setting the initial adapter format form of the _ parent filter model
        FilterColumnModel filterColumnModel = new FilterColumnModel(PARENT_INDEX, baseFilterModels);
        // Root column built from the arguments. The first spinner selection replaces it with the
        // chosen form's columns.
        mFilterColumnAdapter.addFilterColumnModel(filterColumnModel.getPosition(), filterColumnModel);
        return view;
    }

    private void setUpSpinner() {
        // The foreground context must be ActivityChatScreen; otherwise the cast throws
        // ClassCastException. getForms must also return an ArrayList for the adapter cast below.
        ActivityChatScreen activityChatScreen = (ActivityChatScreen) ApplicationFile.getInstance().getForeGroundContext();
        List<ModelForm> modelForms = ORMQueries.getForms(activityChatScreen.modelGroup.getGroupId());

        CommonSpinnerAdapter commonSpinnerAdapter = new CommonSpinnerAdapter((ArrayList<ModelForm>) modelForms, activityChatScreen);
        mSpinnerParent.setAdapter(commonSpinnerAdapter);
        mSpinnerParent.setSelected(true);
        mSpinnerParent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Kept so apply and clear can report which form the filters belong to.
                mSelectedSpinnerItemPosition = position;

                ArrayList<BaseFilterModel> baseFilterModels = activityChatScreen.getChatListFragment().getBaseFilterModelMain(modelForms.get(position));

                // replace the filter columns with the ones of the selected form
                FilterBottomSheetFragment.this.baseFilterModels.clear();
                FilterBottomSheetFragment.this.baseFilterModels.addAll(baseFilterModels);
                FilterColumnModel filterColumnModel = new FilterColumnModel(PARENT_INDEX, FilterBottomSheetFragment.this.baseFilterModels);
                // All columns are removed first so child columns of the previous form do not
                // remain after the root is replaced.
                mFilterColumnAdapter.removeAllFilterColumnModel();
                mFilterColumnAdapter.setFilterColumnModel(filterColumnModel.getPosition(), filterColumnModel);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ApplicationFile.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Opens the form dropdown right after the sheet is built, so a form is picked
                // before any filtering.
                mSpinnerParent.performClick();
            }
        });
    }

    private void disableDefaultRecyclerViewAnimation(@NonNull RecyclerView recyclerView) {
        // Turns off the change cross-fade so updated columns redraw in place. A null or
        // non-SimpleItemAnimator animator throws, and the exception is only printed.
        try {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismiss the dialog when the fragment is paused
     */
    @Override
    public void onPause() {
        super.onPause();
        // The sheet never outlives a pause; leaving the screen discards unapplied choices.
        dismiss();
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    /**
     * On apply click callback method
     *
     * @param view view
     */
    @OnClick(R.id.button_apply)
    public void onApplyButtonClick(View view) {
        //callback to caller for selected filter options
        if (iCallBackSelectedObjects != null) {
            // Only filters with an answer are sent, and only from the root column list; if none
            // are answered the list is empty.
            iCallBackSelectedObjects.selectedItems(mSelectedSpinnerItemPosition, getOnlyAnswerFilterColumnModeList(), false);
            dismiss();
        }
    }

    /**
     * On clear click callback method
     *
     * @param view view
     */
    @OnClick(R.id.button_clear)
    public void onClearButtonClick(View view) {
        //callback to caller for clear the applied filter options
        if (iCallBackSelectedObjects != null) {
            // Clearing sends an empty list with the clear flag set, still tagged with the current
            // form position.
            iCallBackSelectedObjects.selectedItems(mSelectedSpinnerItemPosition, new ArrayList<>(), true);
            dismiss();
        }
    }

    /**
     * Get multi snap helper object
     * <p>
     * This is needed to attaching to the recyclerview it helps to scroll smoothly to the position of
     * the recyclerview
     *
     * @param context context
     * @return the multi snap helper object
     */
    private MultiSnapHelper getMultiSnapHelper(Context context) {

        // initialize the MultiSnapHelper instance
        return new MultiSnapHelper(SnapGravity.START, 1, new LinearSmoothScroller(context) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {

                // if multi snap helper is null, then we won't be able to calculate the effective position
                if (multiSnapHelper == null)
                    return;

                try {
                    // calculate distance to be travelled by the RecyclerView
                    final int[] snapDistances = multiSnapHelper.calculateDistanceToFinalSnap(getLayoutManager(), targetView);

                    // distance to be travelled along x-axis
                    final int dx = snapDistances[0];

                    // distance to be travelled along y-axis
                    final int dy = snapDistances[1];

                    // calculate the time taken to reach the destination
                    final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));

                    // if the time is greater than 0 then scroll the RecyclerView, otherwise, do not scroll
                    if (time > 0) {
                        action.update(dx, dy, time, mDecelerateInterpolator);
                    }

                } catch (Exception e) {
                    // there is a possibility of an exception being thrown, so just catch it
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {

                // decide the scroll speed here
                return 100f / (displayMetrics.densityDpi);
            }
        });
    }

    /**
     * Get the selected answers from the filter column
     *
     * @return filter columns models
     */
    private ArrayList<BaseFilterModel> getOnlyAnswerFilterColumnModeList() {
        ArrayList<BaseFilterModel> answerAddedFilterColumnModeList = new ArrayList<>();
        for (BaseFilterModel baseFilterModel : mFilterColumnAdapter.getParentFilterColumnModeList()) {
            if (baseFilterModel.isAnswerAdded())
                answerAddedFilterColumnModeList.add(baseFilterModel);
        }

        return answerAddedFilterColumnModeList;
    }


    /**
     * Show filter bottom sheet dialog
     *
     * @param activity   activity
     * @param baseFilterModels   filter models to show
     * @param activityWidthInPx   width of the activity
     * @param iCallBackSelectedObjects interface for the callback
     */

    public static void showFilterBottomSheetDialog(AppCompatActivity activity,ArrayList<BaseFilterModel> baseFilterModels, int activityWidthInPx , ICallBackSelectedObjects iCallBackSelectedObjects) {
        FilterBottomSheetFragment filterBottomSheetFragment = new FilterBottomSheetFragment();
        // The callback lives only in this instance and is not restored if the fragment is
        // recreated.
        filterBottomSheetFragment.iCallBackSelectedObjects = iCallBackSelectedObjects;

        Bundle bundle = new Bundle();
        // The list goes in as a Serializable, so its elements must be serializable once the
        // arguments are saved.
        bundle.putSerializable(BASE_FILTER_MODEL_KEY, baseFilterModels);
        bundle.putInt(ACTIVITY_WIDTH_KEY, activityWidthInPx);
        filterBottomSheetFragment.setArguments(bundle);
        filterBottomSheetFragment.show(activity.getSupportFragmentManager(), "FilterBottomSheetFragment");
    }

}
