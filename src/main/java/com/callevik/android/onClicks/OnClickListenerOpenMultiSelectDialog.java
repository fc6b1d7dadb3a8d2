package com.callevik.android.onClicks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callevik.android.R;

import java.util.ArrayList;

/**
 * Shows a multi-choice dialog over the given options and, on OK, shows each chosen option as a tab
 * view in the given layout.
 */
public class OnClickListenerOpenMultiSelectDialog implements View.OnClickListener {

  ArrayList<Integer> mSelectedOptionIndexes = new ArrayList<>();
  Context context;
  String question;
  Button selectButton;
  LinearLayout linearLayoutSelectedMultiSelectOption;
  CharSequence[] options;
  /**
   * Holds the option texts accepted on the last OK so they are pre-checked next time; it starts
   * empty.
   */
  final ArrayList<String> preSelectedOptions;

  public OnClickListenerOpenMultiSelectDialog(
      Context context,
      String question,
      ArrayList<String> options,
      Button selectButton,
      LinearLayout linearLayoutSelectedMultiSelectOption) {
    this.context = context;
    this.question = question;
    this.selectButton = selectButton;
    // The options are copied into an array once, so later changes to the passed list do not appear
    // in the dialog.
    this.options = options.toArray(new CharSequence[options.size()]);
    this.preSelectedOptions = new ArrayList<>();
    this.linearLayoutSelectedMultiSelectOption = linearLayoutSelectedMultiSelectOption;
  }

  @Override
  public void onClick(View v) {

    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    // Without earlier accepted options every box starts unchecked.
    final boolean[] checkedItems = new boolean[options.length];
    if (preSelectedOptions.size() > 0) {
      for (int i = 0; i < options.length; i++) {
        checkedItems[i] = preSelectedOptions.contains(options[i]);
      }
    }
    // The selection starts from the boxes shown checked, so earlier toggles do not carry over.
    mSelectedOptionIndexes.clear();
    for (int i = 0; i < options.length; i++) {
      if (checkedItems[i]) {
        mSelectedOptionIndexes.add(i);
      }
    }
    // Set the dialog title
    builder
        .setTitle(question)
        // Specify the list array, the items to be selected by default,
        // and the listener through which to receive callbacks when items are selected
        .setMultiChoiceItems(
            options,
            checkedItems,
            new DialogInterface.OnMultiChoiceClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which, boolean isChecked) {

                // mSelectedOptionIndexes is reset from the checked boxes on each opening, so
                // toggles made before a cancel do not count at the next OK.
                if (isChecked) {
                  // Adds choice onto the selected collection
                  mSelectedOptionIndexes.add(which);
                  Log.d("logMultiSelect", "Added: " + String.valueOf(which));
                }
                else if (mSelectedOptionIndexes.contains(which)) {
                  // Removing the choice if on the unselected state
                  mSelectedOptionIndexes.remove(Integer.valueOf(which));
                  Log.d("logMultiSelect", "Removed: " + String.valueOf(which));
                }
                Log.i("logMultiSelect", "---");

                for (Integer option : mSelectedOptionIndexes) {
                  Log.i("logMultiSelect", String.valueOf(option));
                }
                Log.i("logMultiSelect", "---");
              }
            })
        .setPositiveButton(
            R.string.ok,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int id) {

                // On each OK the layout and preSelectedOptions are rebuilt from scratch.
                linearLayoutSelectedMultiSelectOption.removeAllViews();

                ArrayList<String> tempPreSelectedOptions = new ArrayList<>();

                // We remove all views added to holding layout already
                // and clear existing preSelectedOptions arrayList
                preSelectedOptions.clear();

                // Tabs follow the order in which options were checked, not list order; a text
                // already in the layout is skipped with a toast, so duplicate texts appear once.
                for (Integer selectedOptionIndex : mSelectedOptionIndexes) {
                  // 1. Prepare the view
                  TextView mTabItem =
                      (TextView)
                          View.inflate(context, R.layout.tab_item_multi_select, null);
                  mTabItem.setText(options[selectedOptionIndex]);
                  tempPreSelectedOptions.add(options[selectedOptionIndex].toString());

                 /*
                 Adding view only if:
                 1.The added views is less than the number of options
                 2.The view being added is not already added
                 */
                  if (linearLayoutSelectedMultiSelectOption.getChildCount()
                          < options.length
                      && !exitsInSelectedItems(mTabItem.getText().toString())) {

                    // 2. Attach the view
                    linearLayoutSelectedMultiSelectOption.addView(mTabItem);

                    // 3. Adding to the preSelectedOptions  so that the prechecked options are set
                    // to true next time
                    preSelectedOptions.add(mTabItem.getText().toString());
                  }

                  Log.i("logMultiSelect", "Adding option: " + options[selectedOptionIndex]);
                }
              }
            })
        .setNegativeButton(
            R.string.cancel,
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
              }
            });

    AlertDialog dialog = builder.create();
    dialog.show();
  }

  /**
   * Returns true and shows a toast when a child's text equals the string; every child of the
   * layout must be a TextView or the cast fails.
   */
  public Boolean exitsInSelectedItems(String string) {
    for (int holdingViewIndex = 0;
        holdingViewIndex < linearLayoutSelectedMultiSelectOption.getChildCount();
        holdingViewIndex++) {
      if (((TextView) linearLayoutSelectedMultiSelectOption.getChildAt(holdingViewIndex)).getText().equals(string)) {
        Toast.makeText(context, R.string.already_selected, Toast.LENGTH_SHORT).show();
        return true;
      }
    }
    return false;
  }
}
