/*
 * Connects CreateTaskActivity to its layout. The constructor looks up the previous, create and
 * next buttons and the step label in the source view, stores them in the activity's fields, and
 * routes each button's click to an activity method; unbind undoes all of this. The binding keeps
 * its own reference to each clickable view so that unbind can still remove their listeners after
 * clearing the activity's fields. Construct it after the content view is set, and call unbind at
 * most once.
 */
package com.callevik.android;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreateTaskActivity_ViewBinding implements Unbinder {
    private CreateTaskActivity target;

    private View prevButtonView;

    private View createTaskButtonView;

    private View nextButtonView;

    @UiThread
    public CreateTaskActivity_ViewBinding(CreateTaskActivity target) {
        // With no source given, the window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateTaskActivity_ViewBinding(final CreateTaskActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the source, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.prevButton, "field 'prevButton' and method 'onPrevButton'");
        target.prevButton = Utils.castView(view, R.id.prevButton, "field 'prevButton'", ImageButton.class);
        prevButtonView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the first has been
        // handled, so a quick double tap calls onPrevButton once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrevButton();
            }
        });
        target.selectedStepTextView = Utils.findRequiredViewAsType(source, R.id.selectedStepTextView, "field 'selectedStepTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.createTaskButton, "field 'createTaskButton' and method 'onCreateTaskClick'");
        target.createTaskButton = Utils.castView(view, R.id.createTaskButton, "field 'createTaskButton'", Button.class);
        createTaskButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateTaskClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onNextButtonClick'");
        target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", ImageButton.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextButtonClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateTaskActivity target = this.target;
        // A second unbind throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.prevButton = null;
        target.selectedStepTextView = null;
        target.createTaskButton = null;
        target.nextButton = null;

        // Listeners are removed through the saved views, because the activity's button fields were
        // set to null just above.
        prevButtonView.setOnClickListener(null);
        prevButtonView = null;
        createTaskButtonView.setOnClickListener(null);
        createTaskButtonView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
