/*
 * Fills and clears the rating bar field of a RatingFormField by id lookup in a source view, under
 * ButterKnife's Unbinder contract.
 */
package com.callevik.android.ui.form.fields;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.callevik.android.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class RatingFormField_ViewBinding implements Unbinder {
    private RatingFormField target;

    @UiThread
    public RatingFormField_ViewBinding(RatingFormField target) {
        // The field itself is the view that is searched.
        this(target, target);
    }

    @UiThread
    public RatingFormField_ViewBinding(RatingFormField target, View source) {
        this.target = target;

        // Leaves the field null if the id is not found.
        target.mMaterialRatingBar = Utils.findOptionalViewAsType(source, R.id.ratingBar, "field 'mMaterialRatingBar'", MaterialRatingBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RatingFormField target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMaterialRatingBar = null;
    }
}
