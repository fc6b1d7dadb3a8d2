/*
 * Gathers small UI helpers for toasts, the soft keyboard, dp conversion, screen and status bar
 * sizes, status bar colour, margins, snackbars, and sizing or scrolling lists. Most are static and
 * take the Context or View they act on, while the instance methods use the Context given to the
 * constructor. Only the toast helpers switch thread, posting through the application instance to
 * its main thread.
 */
package com.callevik.android.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.callevik.android.ApplicationFile;

public class UtilitiesView {

    /**
     * Must be an Activity for closeKeyboard, whose cast otherwise throws ClassCastException.
     */
    private Context context;

    public UtilitiesView(Context context) {
        this.context = context;
    }

    /**
     * Posted to the main thread, so it can be called from any thread.
     */
    public static void showToastWithString(final String message) {
        ApplicationFile.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ApplicationFile.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToastWithId(int stringId) {
        // The string resource is resolved on the calling thread; only the toast itself is posted.
        showToastWithString(ApplicationFile.getInstance().getString(stringId));
    }

    public static int convertDpToPixel(float dp, Context context) {
        // Rounds to the nearest pixel: 11 dp at density 1.5 is 16.5, giving 17.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public int convertDipToPix(int dp) {
        return convertDpToPixel(dp, context);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 sets neither hide-only-implicit nor hide-not-always; the view only supplies its
        // window's token, so any attached view of that window will do.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void hideKeyboard(View view) {
        hideKeyboard(context, view);
    }

    public void openKeyboard(View view) {
        // showSoftInput acts on the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void openKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles rather than shows, so if the keyboard is already up this call can hide it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Hides the keyboard of the activity this was built with, whichever view has the focus.
     */
    public void closeKeyboard() {
        View focused = ((Activity) context).getCurrentFocus();
        if (focused != null) {
            hideKeyboard(context, focused);
        }
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the platform dimension up by name; getIdentifier gives 0 when it does not exist,
        // and 0 is then returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void setWindowStatusColor(Activity activity, int colorId) {
        // setStatusBarColor exists from API 21; on older versions nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
        }
    }

    public static Snackbar getSnackBar(View view, String message, int duration) {
        // Not shown yet; the caller must call show().
        return Snackbar.make(view, message, duration);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Throws ClassCastException unless the view's layout params support margins; all values
        // are in pixels.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    /**
     * Makes a ListView inside a scrolling parent as tall as all its rows, so it does not scroll on
     * its own.
     */
    public static void setListViewHeightBasedOnItems(ListView listView, boolean includeDividers) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Before layout the width is 0, so rows are measured with no width limit.
        int rowWidth = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
        int widthSpec = rowWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(rowWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // With no convertView, the adapter builds a new row for each position.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        if (includeDividers && adapter.getCount() > 0) {
            // n rows have n-1 dividers: 3 rows of 48 px, 2 px dividers and 8 px padding top and
            // bottom give 144 + 4 + 16 = 164 px.
            totalHeight += listView.getDividerHeight() * (adapter.getCount() - 1);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Sizes the list to its item count times the cell height and lays out the views around it again.
     */
    public static void setListViewHeightBasedOnItems(RecyclerView recyclerView, View container, View cardView, int cellHeight) {
        if (recyclerView.getAdapter() == null) {
            return;
        }
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // No padding is added: 5 items with cellHeight 60 px give exactly 300 px.
        params.height = recyclerView.getAdapter().getItemCount() * cellHeight;
        recyclerView.setLayoutParams(params);
        // The surrounding views lay out again so they follow the new height.
        cardView.requestLayout();
        container.requestLayout();
    }

    /**
     * Scrolls so that the top of view, a descendant of the scroll view, is at the top.
     */
    public static void scrollToView(final NestedScrollView scrollView, final View view) {
        // Posted so positions are read after any pending layout pass.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                int top = 0;
                View current = view;
                while (current != null && current != scrollView) {
                    // Each getTop is relative to its parent, so the sum is the offset inside the
                    // scroll view: a view 40 px into a layout that sits at 120 px gives 160.
                    top += current.getTop();
                    current = current.getParent() instanceof View ? (View) current.getParent() : null;
                }
                scrollView.smoothScrollTo(0, top);
            }
        });
    }
}
