/*
 * Holds the binding for a layout with no variables, as a holder of view references. The static
 * table gives each view id a slot in an array, and mapBindings fills those slots from the inflated
 * tree. The private constructor then casts each slot to its widget type and passes it to the
 * ActivityFormQueryCardViewBinding fields. The dirty-flag methods keep the usual rebind cycle, but
 * executeBindings writes nothing to any view.
 */
package com.callevik.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callevik.android.R;

public class ActivityFormQueryCardViewBindingImpl extends ActivityFormQueryCardViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id a slot; slot 0 is kept for the root, so ids use 1 through 25. For
        // example, card_view_bar_chart gets slot 13, and the constructor passes bindings[13] on as
        // a BarChart.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_form_card_view, 1);
        sViewsWithIds.put(R.id.card_view_layout_chart, 2);
        sViewsWithIds.put(R.id.card_view_txt_query_name, 3);
        sViewsWithIds.put(R.id.card_view_btn_view_option, 4);
        sViewsWithIds.put(R.id.activity_form_car_view_separtor, 5);
        sViewsWithIds.put(R.id.form_query_basic_ops, 6);
        sViewsWithIds.put(R.id.form_query_iv_aggregate_dimensions, 7);
        sViewsWithIds.put(R.id.form_query_iv_pivot_dimensions, 8);
        sViewsWithIds.put(R.id.form_query_share_chart, 9);
        sViewsWithIds.put(R.id.form_query_spn_chart_type, 10);
        sViewsWithIds.put(R.id.form_query_ll_render_chart, 11);
        sViewsWithIds.put(R.id.card_view_line_chart, 12);
        sViewsWithIds.put(R.id.card_view_bar_chart, 13);
        sViewsWithIds.put(R.id.card_view_pie_chart, 14);
        sViewsWithIds.put(R.id.table_header, 15);
        sViewsWithIds.put(R.id.form_query_hsv_tabular_chart, 16);
        sViewsWithIds.put(R.id.form_query_tabular_chart, 17);
        sViewsWithIds.put(R.id.card_view_hdr_min, 18);
        sViewsWithIds.put(R.id.card_view_txt_min, 19);
        sViewsWithIds.put(R.id.card_view_hdr_avg, 20);
        sViewsWithIds.put(R.id.card_view_txt_avg, 21);
        sViewsWithIds.put(R.id.card_view_hdr_max, 22);
        sViewsWithIds.put(R.id.card_view_txt_max, 23);
        sViewsWithIds.put(R.id.card_view_hdr_total, 24);
        sViewsWithIds.put(R.id.card_view_txt_total, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFormQueryCardViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 26 sizes the array for slots 0 to 25, one more than the highest slot in the
        // table; an id mapped past 25 would need a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityFormQueryCardViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order, so slot 5 comes first;
        // swapping two lines of the same type still compiles but points a field at the wrong view.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.github.mikephil.charting.charts.BarChart) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[2]
            , (com.github.mikephil.charting.charts.LineChart) bindings[12]
            , (com.github.mikephil.charting.charts.PieChart) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.HorizontalScrollView) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (com.callevik.android.spinners.CustomSpinner) bindings[10]
            , (android.widget.TableLayout) bindings[17]
            , (android.widget.TableLayout) bindings[15]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag the root carried so mapBindings could find it.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from that view.
        setRootTag(root);
        // Runs after every field is assigned and replaces the all-ones starting flags with 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
            // Returns true for any variable id without storing anything, since nothing is bound.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 under the lock makes hasPendingBindings false again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
