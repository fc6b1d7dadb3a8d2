package com.callevik.android.ui.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.callevik.android.di.component.ComponentFactory;
import com.callevik.android.di.component.fragment.FragmentComponent;

/**
 * Fragment counterpart of DaggerActivity: builds its component on the host activity's component
 * and injects the subclass while onCreate runs. A DialogFragment, so subclasses can also be shown
 * as dialogs.
 */
public abstract class DaggerFragment extends DialogFragment implements IView {
    private FragmentComponent mFragmentComponent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(getFragmentComponent());
    }

    /**
     * The host activity must be a DaggerActivity.
     */
    public FragmentComponent getFragmentComponent() {
        if (mFragmentComponent == null) {
            mFragmentComponent = ComponentFactory.createFragmentComponent(this,
                    ((DaggerActivity) getActivity()).getActivityComponent());
        }
        return mFragmentComponent;
    }

    protected abstract void inject(FragmentComponent fragmentComponent);
}
