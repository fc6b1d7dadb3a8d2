/*
 * Holds the data binding for a tag layout that has no binding variables. It maps the layout's
 * views into the fields of the base binding and tracks one dirty flag. The public constructor has
 * mapBindings fill a 9-slot array: slot 0 is the root layout and slots 1 to 8 come from
 * sViewsWithIds. The private constructor passes those views to the superclass, attaches the
 * binding to the root and schedules a first rebind. Executing a rebind only clears the flags.
 */
package com.callevik.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callevik.android.R;

public class TagLayoutBindingImpl extends TagLayoutBinding {

	@Nullable
	private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;

	static {
		// Each view id maps to its slot in the array that mapBindings fills; slot 0 is kept for
		// the root layout, which is why the array size passed is 9.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.scrollView1, 1);
		sViewsWithIds.put(R.id.tagEditText, 2);
		sViewsWithIds.put(R.id.passwordSwitch, 3);
		sViewsWithIds.put(R.id.empOnlySwitch, 4);
		sViewsWithIds.put(R.id.passWordEditText, 5);
		sViewsWithIds.put(R.id.confirmPasswordEditText, 6);
		sViewsWithIds.put(R.id.cancelButton, 7);
		sViewsWithIds.put(R.id.okButton, 8);
	}

	/**
	 * Starts with every bit set so hasPendingBindings reports work before the first pass;
	 * invalidateAll narrows it to bit 0.
	 */
	private long mDirtyFlags = -1L;

	public TagLayoutBindingImpl(
			@Nullable
					androidx.databinding.DataBindingComponent bindingComponent,
			@NonNull
					View root) {
		this(
				bindingComponent,
				root,
				mapBindings(
						bindingComponent,
						root,
						9,
						sIncludes,
						sViewsWithIds));
	}

	private TagLayoutBindingImpl(
			androidx.databinding.DataBindingComponent bindingComponent,
			View root,
			Object[] bindings) {
		// The indices here must match sViewsWithIds, or a cast fails or a field gets the wrong
		// view. The 0 is the count of observed fields, which agrees with onFieldChange always
		// returning false.
		super(
				bindingComponent,
				root,
				0,
				(android.widget.Button) bindings[7],
				(android.widget.EditText) bindings[6],
				(androidx.appcompat.widget.SwitchCompat) bindings[4],
				(android.widget.Button) bindings[8],
				(android.widget.EditText) bindings[5],
				(androidx.appcompat.widget.SwitchCompat) bindings[3],
				(android.widget.RelativeLayout) bindings[0],
				(android.widget.ScrollView) bindings[1],
				(android.widget.EditText) bindings[2]);
		relLayout.setTag(null);
		// Stores this binding on the root view so it can be found from that view later.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// The lock guards the flags because hasPendingBindings and executeBindings read the
			// same field.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		// Every variable id is reported as handled, though nothing is stored.
		return true;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Reads and resets the flags under one lock, so hasPendingBindings returns false after
			// a pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}
}
