/*
 * Concrete binding for search_dialog: its public constructor walks the inflated tree once, placing
 * each view whose id is in a static id-to-slot table into an array, then hands those slots to the
 * parent constructor so each public field points at its widget. Slot 0 holds the root, which has
 * no id entry. A single dirty bit is set by invalidateAll and cleared by executeBindings. Because
 * no variables or observable fields are bound, executing bindings only resets that bit and changes
 * no view.
 */
package com.callevik.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callevik.android.R;

public class SearchDialogBindingImpl extends SearchDialogBinding {

    /**
     * No included layouts are mapped, so mapBindings gets null for includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slots run from 1 to 33, leaving slot 0
     * for the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView1, 1);
        sViewsWithIds.put(R.id.errorMsgTextView, 2);
        sViewsWithIds.put(R.id.searchTextView, 3);
        sViewsWithIds.put(R.id.searchEditText, 4);
        sViewsWithIds.put(R.id.statusContainer, 5);
        sViewsWithIds.put(R.id.search_dialog_tv_status, 6);
        sViewsWithIds.put(R.id.search_dialog_rl_status, 7);
        sViewsWithIds.put(R.id.search_dialog_tc_status, 8);
        sViewsWithIds.put(R.id.search_dialog_advanced_search_layout, 9);
        sViewsWithIds.put(R.id.typeTextView, 10);
        sViewsWithIds.put(R.id.search_dialog_rl_chat_type, 11);
        sViewsWithIds.put(R.id.typeTokenAutoCompleteTextView, 12);
        sViewsWithIds.put(R.id.formNameTextView, 13);
        sViewsWithIds.put(R.id.search_dialog_rl_forms, 14);
        sViewsWithIds.put(R.id.formTokenAutoCompleteTextView, 15);
        sViewsWithIds.put(R.id.search_dialog_layout_select_form_filters, 16);
        sViewsWithIds.put(R.id.search_dialog_spn_form_fields, 17);
        sViewsWithIds.put(R.id.search_dialog_tv_form_fields, 18);
        sViewsWithIds.put(R.id.search_dialog_form_fields_layout, 19);
        sViewsWithIds.put(R.id.search_dialog_custom_range, 20);
        sViewsWithIds.put(R.id.search_dialog_spn_range_option, 21);
        sViewsWithIds.put(R.id.search_dialog_tv_lbl_start_date, 22);
        sViewsWithIds.put(R.id.startDateTextView, 23);
        sViewsWithIds.put(R.id.search_dialog_tv_lbl_end_date, 24);
        sViewsWithIds.put(R.id.endDateTextView, 25);
        sViewsWithIds.put(R.id.search_dialog_tv_priority, 26);
        sViewsWithIds.put(R.id.search_dialog_rl_priority, 27);
        sViewsWithIds.put(R.id.search_dialog_tc_priority, 28);
        sViewsWithIds.put(R.id.userNameTextView, 29);
        sViewsWithIds.put(R.id.search_dialog_rl_group_members, 30);
        sViewsWithIds.put(R.id.userNameTokenAutoCompleteTextView, 31);
        sViewsWithIds.put(R.id.search_dialog_tv_search_options, 32);
        sViewsWithIds.put(R.id.filterButton, 33);
    }

    /**
     * Starts with every bit set so the binding counts as having pending work until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public SearchDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots = 33 id entries plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private SearchDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields because nothing observable is bound. The casts follow the parent's
        // parameter order, not slot order: for example the first widget argument is bindings[25],
        // which becomes endDateTextView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[33]
            , (android.widget.TextView) bindings[13]
            , (com.callevik.android.filters.TokenAutoCompleteFormTextView) bindings[15]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.callevik.android.spinners.CustomSpinner) bindings[17]
            , (com.callevik.android.spinners.CustomSpinner) bindings[21]
            , (com.callevik.android.filters.TokenAutoCompleteTypeTextView) bindings[28]
            , (com.callevik.android.filters.TokenAutoCompleteTypeTextView) bindings[8]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[26]
            , (android.widget.Button) bindings[32]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (com.callevik.android.filters.TokenAutoCompleteTypeTextView) bindings[12]
            , (android.widget.TextView) bindings[29]
            , (com.callevik.android.filters.TokenAutoCompleteUserTextView) bindings[31]
            );
        // Clears the root's tag before setRootTag stores this binding on the root, so later
        // lookups of that view return this instance rather than building another.
        this.relLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which invalidateAll, hasPendingBindings and executeBindings
        // all read or write.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so an invalidateAll that runs after
            // the clear sets the bit again and is not lost; the copy feeds no expressions here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
