/*
 * Builds a list dialog around an ArrayAdapter and reports taps back to the caller. The static
 * helpers create the fragment and store the callbacks, adapter, title and flags in its fields.
 * They then attach it to the foreground activity, either through show guarded by isFinishing, or
 * through showFragment's transaction. onCreateView reads those fields once to pick a mode: in
 * single-select a tap dismisses the dialog and reports one position, and in multi-select taps
 * toggle items until the done button returns the selection. When search is enabled, each text
 * change goes to onQueryTextChange, which filters the adapter.
 */
package com.callevik.android.Fragments;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.callevik.android.ApplicationFile;
import com.callevik.android.Interfaces.CallBackMultiSelectSpinner;
import com.callevik.android.Networking.CallBackSpinner;
import com.callevik.android.R;
import com.callevik.android.CallevikActivity;
import com.callevik.android.adapters.CommonSpinnerAdapter;
import com.callevik.android.adapters.CommonSpinnerAdapterForSearchAbleForm;
import com.callevik.android.adapters.MultiSelectionAdapter;
import com.callevik.android.tools.UtilitiesArray;
import com.callevik.android.tools.UtilitiesView;
import com.callevik.android.ui.PollInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing the options of an ArrayAdapter, with optional search and multi-select. The static
 * helpers attach it to the foreground activity, which must be a CallevikActivity or the cast
 * throws. A single-item tap goes to callBackSpinner or, when that is null, to the foreground
 * activity's onSpinnerItemClick.
 */
public class SpinnerFragment extends DialogFragment implements SearchView.OnQueryTextListener {
    CallBackSpinner callBackSpinner;
    public static final String SELECT_FORM = "Select form";
    public static final String SELECT_FORM_INSIGHTS = "Select form for insights";
    public static final String SELECT_ADMIN = "Select admin to call";
    public static final String OPTIONS_LIST = "Option list";

    ArrayAdapter arrayAdapter;

    TextView titleTextView;
    SearchView searchView;
    /**
     * This defaults to false, so helpers that never call setIsSearchable hide the search box.
     */
    boolean isSearchable;
    String title;
    String type;

    public TextView textViewToShowSelectedItem;
    ListView listView;
    TextView noResultFound;
    RelativeLayout mRelativeLayoutFooter;
    private Button multiSelectionDone;
    Button mButtonSelectDeSelectAll;
    /**
     * Only showMultiSelectionList sets this. It decides the wiring in onCreateView and the adapter
     * cast in onQueryTextChange, so in that mode the adapter must be a MultiSelectionAdapter.
     */
    boolean isMultiSelectionEnabled;
    CallBackMultiSelectSpinner callBackMultiSelectSpinner;
    /**
     * Records which way the select-all button acts on its next press. onCreateView seeds it from
     * the adapter.
     */
    private boolean isAllSelected = false;


    /**
     * The title argument goes into type through setType, and no fragment title is set, so the
     * header stays hidden.
     */
    public static void showOptionsList(ArrayList arrayList, String title, String type) {
        SpinnerFragment spinnerFragment = new SpinnerFragment();
        showOptionsList(spinnerFragment, arrayList, title, type);
    }


    public static void showMultiSelectionList(ArrayList arrayList, ArrayList selectedIndexes, String title, String fragmentTitle, CallBackMultiSelectSpinner callBackMultiSelectSpinner) {
        SpinnerFragment spinnerFragment = new SpinnerFragment();
        spinnerFragment.callBackMultiSelectSpinner = callBackMultiSelectSpinner;
        spinnerFragment.isMultiSelectionEnabled = true;
        spinnerFragment.setType(fragmentTitle);
        spinnerFragment.setFragmentTitle(title);
        // Unlike showFragment, this path calls show, which commits normally, and it skips showing
        // when the foreground activity is finishing.
        FragmentManager fm = ((CallevikActivity) ApplicationFile.getInstance().getForeGroundContext()).getFragmentManager();
        spinnerFragment.setArrayAdapter(new MultiSelectionAdapter(arrayList, selectedIndexes, ApplicationFile.getInstance().getForeGroundContext()));
        spinnerFragment.setIsSearchable(true);
        if (!((Activity) ApplicationFile.getInstance().getForeGroundContext()).isFinishing()) {
            spinnerFragment.show(fm, "spinnerFragment");
        }
    }

    /**
     * arrayList must be an ArrayList at runtime because of the cast below. No callback is set and
     * multi-select stays off, so a tap goes to the foreground activity's onSpinnerItemClick.
     */
    public static void showVotersInfoList(List arrayList, String fragmenttitle) {
        SpinnerFragment spinnerFragment = new SpinnerFragment();

        spinnerFragment.setFragmentTitle(fragmenttitle);

        FragmentManager fm = ((CallevikActivity) ApplicationFile.getInstance().getForeGroundContext()).getFragmentManager();
        spinnerFragment.setArrayAdapter(new PollInfoAdapter((ArrayList) arrayList, ApplicationFile.getInstance().getForeGroundContext()));
        spinnerFragment.setIsSearchable(true);
        if (!((Activity) ApplicationFile.getInstance().getForeGroundContext()).isFinishing()) {
            spinnerFragment.show(fm, "spinnerFragment");
        }

    }


    /**
     * This works like the other overload, except that no fragment title is set. When
     * UtilitiesArray.notBlank rejects the list, fragmentMessage is shown as a toast instead of the
     * dialog.
     */
    public static void showMultiSelectionList(ArrayList arrayList, ArrayList selectedIndexes, String title, String fragmentTitle, CallBackMultiSelectSpinner callBackMultiSelectSpinner, String fragmentMessage) {
        SpinnerFragment spinnerFragment = new SpinnerFragment();
        spinnerFragment.callBackMultiSelectSpinner = callBackMultiSelectSpinner;
        spinnerFragment.isMultiSelectionEnabled = true;
        spinnerFragment.setType(fragmentTitle);

        if (!UtilitiesArray.notBlank(arrayList)) {
            UtilitiesView.showToastWithString(fragmentMessage);
        } else {
            FragmentManager fm = ((CallevikActivity) ApplicationFile.getInstance().getForeGroundContext()).getFragmentManager();
            spinnerFragment.setArrayAdapter(new MultiSelectionAdapter(arrayList, selectedIndexes, ApplicationFile.getInstance().getForeGroundContext()));
            spinnerFragment.setIsSearchable(true);
            if (!((Activity) ApplicationFile.getInstance().getForeGroundContext()).isFinishing()) {
                spinnerFragment.show(fm, "spinnerFragment");
            }
        }
    }


    /**
     * arrayList is wrapped in a CommonSpinnerAdapter. That adapter type turns on the
     * filtered-position mapping in the single-select tap handler and the adapter's own filtering
     * during search.
     */
    public static void showOptionsList(SpinnerFragment spinnerFragment, ArrayList arrayList, String title, String type) {

        spinnerFragment.setType(title);
        Context context = ApplicationFile.getInstance().getForeGroundContext();
        CommonSpinnerAdapter commonSpinnerAdapter = new CommonSpinnerAdapter(arrayList, context);

        showFragment(context, spinnerFragment, commonSpinnerAdapter);


    }


    /**
     * Same flow with CommonSpinnerAdapterForSearchAbleForm. It only gets the position mapping and
     * adapter-side filtering if the instanceof checks see it as a CommonSpinnerAdapter.
     */
    public static void showOptionsListForSearchableForm(SpinnerFragment spinnerFragment, ArrayList arrayList, String title, String type) {

        spinnerFragment.setType(title);
        Context context = ApplicationFile.getInstance().getForeGroundContext();
        CommonSpinnerAdapterForSearchAbleForm commonSpinnerAdapter = new CommonSpinnerAdapterForSearchAbleForm(arrayList, context);

        showFragment(context, spinnerFragment, commonSpinnerAdapter);


    }


    /**
     * Takes the context as an argument instead of using the foreground one. It still has to be a
     * CallevikActivity for showFragment.
     */
    public static void showOptionsList(Context context, SpinnerFragment spinnerFragment, ArrayList arrayList, String title, String type) {
        spinnerFragment.setType(title);
        CommonSpinnerAdapter commonSpinnerAdapter = new CommonSpinnerAdapter(arrayList, context);
        showFragment(context, spinnerFragment, commonSpinnerAdapter);
    }


    /**
     * The title is stored as type, and showFragment sets the given adapter on the fragment.
     */
    public static void showOptionsList(SpinnerFragment spinnerFragment, ArrayAdapter arrayAdapter, String title, String type) {
        spinnerFragment.setType(title);
        Context context = ApplicationFile.getInstance().getForeGroundContext();

        showFragment(context, spinnerFragment, arrayAdapter);
    }


    /**
     * The context must be a CallevikActivity. commitAllowingStateLoss avoids an exception when the
     * activity has already saved its state, but then the dialog may not be restored.
     */
    public static void showFragment(Context context, SpinnerFragment spinnerFragment, ArrayAdapter arrayAdapter) {
        FragmentManager fm = ((CallevikActivity) context).getFragmentManager();
        spinnerFragment.setArrayAdapter(arrayAdapter);
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is added with no container id, so it appears only as its dialog. Every
        // helper uses the same tag.
        ft.add(spinnerFragment, "spinnerFragment");
        ft.commitAllowingStateLoss();
    }


    /**
     * type becomes an empty string and no fragment title is set, so the header is hidden.
     */
    public static void showOptionsList(CommonSpinnerAdapter commonSpinnerAdapter, String title, CallBackSpinner callBackSpinner) {
        SpinnerFragment spinnerFragment = new SpinnerFragment();
        spinnerFragment.callBackSpinner = callBackSpinner;
        spinnerFragment.setType("");
        showFragment(ApplicationFile.getInstance().getForeGroundContext(), spinnerFragment, commonSpinnerAdapter);
    }

    /**
     * The callback is stored before delegating, so the tap handler in onCreateView reports to it
     * instead of to the activity.
     */
    public static void showOptionsList(ArrayList arrayList, String title, String type, CallBackSpinner callBackSpinner) {
        SpinnerFragment spinnerFragment = new SpinnerFragment();
        spinnerFragment.callBackSpinner = callBackSpinner;

        showOptionsList(spinnerFragment, arrayList, title, type);


    }

    public static void showOptionsList(ArrayAdapter arrayAdapter, String title, String type, CallBackSpinner callBackSpinner) {
        SpinnerFragment spinnerFragment = new SpinnerFragment();
        spinnerFragment.callBackSpinner = callBackSpinner;
        spinnerFragment.arrayAdapter = arrayAdapter;
        showOptionsList(spinnerFragment, arrayAdapter, title, type);


    }


    /**
     * Like the four-argument overload but with a search flag. Because the adapter is a
     * CommonSpinnerAdapter, typing goes to that adapter's filterList and refreshList.
     */
    public static void showOptionsList(ArrayList arrayList, String title, String type, CallBackSpinner callBackSpinner, boolean isSearchable) {
        SpinnerFragment spinnerFragment = new SpinnerFragment();
        spinnerFragment.callBackSpinner = callBackSpinner;
        spinnerFragment.setIsSearchable(isSearchable);
        showOptionsList(spinnerFragment, arrayList, title, type);


    }

    /**
     * Same as the overload above, but with the form adapter.
     */
    public static void showOptionsListSearchableForm(ArrayList arrayList, String title, String type, CallBackSpinner callBackSpinner, boolean isSearchable) {
        SpinnerFragment spinnerFragment = new SpinnerFragment();
        spinnerFragment.callBackSpinner = callBackSpinner;
        spinnerFragment.setIsSearchable(isSearchable);
        showOptionsListForSearchableForm(spinnerFragment, arrayList, title, type);


    }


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
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_list_view, container, false);
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        mRelativeLayoutFooter = (RelativeLayout) view.findViewById(R.id.footer_relative_layout);
        multiSelectionDone = (Button) view.findViewById(R.id.doneButtonSpinnerFragment);
        mButtonSelectDeSelectAll = (Button) view.findViewById(R.id.select_deselect_all_button);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        // The submit button is disabled because filtering already runs on every text change.
        if (isSearchable) {
            searchView.setOnQueryTextListener(this);
            searchView.setSubmitButtonEnabled(false);

        } else {
            searchView.setVisibility(View.GONE);
        }

        // A null title hides the header, which is the case for helpers that only call setType.
        if (title == null) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }

        // The list is held in this local variable, and the click listeners below read it to reach
        // the adapter.
        ListView listView = (ListView) view.findViewById(R.id.simpleListView);
        noResultFound = (TextView) view.findViewById(R.id.noResultFound);

        // In multi-select a tap only toggles the item, and nothing is reported until the done
        // button is pressed.
        if (isMultiSelectionEnabled) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ((MultiSelectionAdapter) listView.getAdapter()).selectView(i);
                }
            });
            multiSelectionDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback gets the selected items.
                    // callBackMultiSelectSpinner must be non-null here, and both
                    // showMultiSelectionList overloads set it.
                    dismiss();
                    callBackMultiSelectSpinner.selectedItems((ArrayList) ((MultiSelectionAdapter) listView.getAdapter()).getSelectedItems());
                }
            });
            mButtonSelectDeSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The first press after opening selects all, unless the adapter reported
                        // every item already selected; in that case it deselects all.
                        if (isAllSelected) {
                            ((MultiSelectionAdapter) listView.getAdapter()).deselectAll();
                            isAllSelected = false;
                        } else {
                            ((MultiSelectionAdapter) listView.getAdapter()).selectAll();
                            isAllSelected = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mRelativeLayoutFooter.setVisibility(View.VISIBLE);

        } else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, final View view, int i, final long l) {
                    dismiss();
                    final int finalPosition;
                    // map the position in the filtered list back to the full selection list
                    if (arrayAdapter instanceof CommonSpinnerAdapter) {
                        // Example: with a selection list of [A, B, C] and a search source list of
                        // [C], tapping row 0 gives object C and finalPosition 2. indexOf returns
                        // the first equal item, or -1 if the object is not in the selection list.
                        Object o = ((CommonSpinnerAdapter) arrayAdapter).getSearchSourceList().get(i);
                        finalPosition = ((CommonSpinnerAdapter) arrayAdapter).getSelectionList().indexOf(o);
                    } else {
                        finalPosition = i;
                    }


                    // The report runs inside a Runnable given to runOnMainThread, after the dialog
                    // was dismissed. Its last argument is this fragment.
                    ApplicationFile.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {

                            if (callBackSpinner != null) {
                                callBackSpinner.onclick(adapterView, view, finalPosition, l, SpinnerFragment.this);


                            } else {
                                ((CallevikActivity) ApplicationFile.getInstance().getForeGroundContext()).onSpinnerItemClick(adapterView, view, finalPosition, l, SpinnerFragment.this);
                            }

                        }
                    });


                }
            });
            // Single-select has no footer, and clearing the listeners keeps the hidden buttons
            // from acting.
            mRelativeLayoutFooter.setVisibility(View.GONE);
            multiSelectionDone.setOnClickListener(null);
            mButtonSelectDeSelectAll.setOnClickListener(null);
        }
        // The list's tag holds the fragment title, which may be null.
        listView.setTag(getTitle());
        if (arrayAdapter != null) {
            listView.setAdapter(arrayAdapter);
            // Only a MultiSelectionAdapter can report isAllSelected. Any other adapter throws
            // ClassCastException here, which is caught and leaves isAllSelected unchanged.
            try {
                this.isAllSelected = ((MultiSelectionAdapter) listView.getAdapter()).isAllSelected();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A multi-select list with more than six items is capped at half the window height.
            // For example, 7 items in a 1600-pixel window give an 800-pixel list.
            if (isMultiSelectionEnabled && arrayAdapter.getCount() > 6) {
                listView.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        UtilitiesView.getWindowHeight(ApplicationFile.getInstance().getForeGroundContext())/2));
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    public void setFragmentTitle(String title) {
        this.title = title;
    }

    public Boolean getIsSearchable() {
        return isSearchable;
    }

    public void setIsSearchable(Boolean isSearchable) {
        this.isSearchable = isSearchable;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Non-empty text filters the list, and cleared text restores the full list. An adapter that is
     * not a CommonSpinnerAdapter is filtered by the hosting CallevikActivity, so that host must be
     * one.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        // Multi-select mode assumes a MultiSelectionAdapter, and any other adapter throws
        // ClassCastException here.
        if (isMultiSelectionEnabled) {

            if (!newText.equals("")) {
                ((MultiSelectionAdapter) arrayAdapter).filterList(newText);
            } else {
                ((MultiSelectionAdapter) arrayAdapter).refreshList();
            }

        } else {
            if (arrayAdapter instanceof CommonSpinnerAdapter) {
                if (!newText.equals("")) {
                    ((CommonSpinnerAdapter) arrayAdapter).filterList(newText);
                } else {
                    ((CommonSpinnerAdapter) arrayAdapter).refreshList();
                }
            } else if (!newText.equals("")) {
                ((CallevikActivity) getActivity()).filterList(newText, arrayAdapter);
            } else {
                ((CallevikActivity) getActivity()).refreshList(arrayAdapter);
            }
        }

        // This is checked after filtering, so the no-result text follows the filtered count. A
        // query that matches nothing gives a count of 0 and shows the text.
        if (arrayAdapter.getCount() == 0) {
            noResultFound.setVisibility(View.VISIBLE);
        } else {
            noResultFound.setVisibility(View.GONE);
        }

        // Returning false lets SearchView also run its default action, such as showing
        // suggestions.
        return false;
    }


    public String getTitle() {
        return title;
    }

    public ListView getListView() {
        return listView;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayAdapter getArrayAdapter() {
        return arrayAdapter;
    }

    public void setArrayAdapter(ArrayAdapter arrayAdapter) {
        this.arrayAdapter = arrayAdapter;
    }

}
