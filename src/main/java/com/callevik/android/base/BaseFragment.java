/*
 * Base for fragments that splits view creation into fixed steps. onCreateView inflates the
 * subclass layout, stores the host activity as context and passes the fragment arguments to
 * getValues. onViewCreated then runs initView, initData and initListener in that order.
 * showSnakbar shows a snackbar in the accent colour with white text.
 */
package com.callevik.android.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.callevik.android.R;

public abstract class BaseFragment extends Fragment {

    protected abstract int getContentView();

    protected abstract void getValues(Bundle savedInstanceState);

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();

    private View view;
    public Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself; the container only supplies layout params.
        view = inflater.inflate(getContentView(), container, false);
        // Unlike BaseActivity, context here is the host activity, not the application context; it
        // stays null until onCreateView runs, and showSnakbar needs it.
        context = getActivity();
        // getValues receives the fragment arguments, not savedInstanceState, despite the parameter
        // name in the abstract method.
        getValues(this.getArguments());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init all
        initView(view);
        initData();
        initListener();
    }

    public void showSnakbar(View view, String message, boolean showSnakbar) {
        Snackbar snakbar;
        // The flag only picks the duration: true gives LENGTH_LONG, false gives LENGTH_SHORT.
        if (showSnakbar)
            snakbar = Snackbar.make(view, message, BaseTransientBottomBar.LENGTH_LONG);
        else
            snakbar = Snackbar.make(view, message, BaseTransientBottomBar.LENGTH_SHORT);

        View snackbar_view = snakbar.getView();
        snackbar_view.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        // snackbar_text is the Material library's id for the message TextView inside the snackbar
        // layout.
        TextView textView = (TextView) snackbar_view.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.White));
        snakbar.show();
    }
}
