/*
 * Builds a search bar as the custom view of an ActionMode and passes query text, filter clicks and
 * open/close events to a SearchButtonCallbackInterface listener. onCreateActionMode inflates the
 * bar, decides whether the filter icon shows and configures the SearchView. onPrepareActionMode
 * reports onOpen and onDestroyActionMode reports onClose. Both query listeners store the latest
 * text in mQuery, which getQueryText returns. setFilterIconState uses the icon captured in
 * onCreateActionMode, so it must only be called after the mode has been created.
 */
package com.callevik.android.ui.chat.actionmodecallback;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.callevik.android.ActivityChatScreen;
import com.callevik.android.R;
import com.callevik.android.ui.chat.searchfilter.model.ChatSearchFilterModel;
import com.callevik.android.utils.code.It;

import java.lang.reflect.Field;

/**
 * Utility class to open expanded toolbar on click of search menu item
 */

public class SearchButtonCallback implements ActionMode.Callback {

    private Context mContext;
    /**
     * Latest text from either query listener, starting as an empty string; it keeps its value
     * after the mode is destroyed.
     */
    private String mQuery;
    private final SearchButtonCallbackInterface mSearchButtonCallbackInterface;
    private ImageView mFilterImageView;
    /**
     * Set to true once the keyboard has been shown after the first focus gain; nothing here resets
     * it, so later focus gains do not show the keyboard again.
     */
    private boolean isKeyboardOpenedFirstTime = false;

    public SearchButtonCallback(final Context context, final SearchButtonCallbackInterface searchButtonCallbackInterface) {
        mContext = context;
        mSearchButtonCallbackInterface = searchButtonCallbackInterface;
        mQuery = "";
        isKeyboardOpenedFirstTime = false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflated without a parent, so the SearchView's layout params are built by hand below.
        RelativeLayout customNav = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.search_mode_layout, null); // layout which contains your button.

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Keeps the search field to the left of the filter icon so the two do not overlap.
        params.addRule(RelativeLayout.LEFT_OF, R.id.filter_imageview);
        SearchView SearchView = (SearchView) customNav.findViewById(R.id.search_view);
        mFilterImageView = (ImageView) customNav.findViewById(R.id.filter_imageview);
        // The filter icon shows only when the context is an ActivityChatScreen whose modelGroup is
        // non-null and the device runs API 24 (N) or later; for any other context the layout's
        // default visibility stays.
        if (mContext instanceof ActivityChatScreen) {
            if (((ActivityChatScreen) mContext).modelGroup == null) {
                mFilterImageView.setVisibility(View.GONE);
            } else {
                mFilterImageView.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mFilterImageView.setVisibility(View.VISIBLE);
                } else {
                    mFilterImageView.setVisibility(View.GONE);
                }
            }
        }
        // Neutral tint, the same colour setFilterIconState uses when no filter is active.
        mFilterImageView.setColorFilter(ContextCompat.getColor(mContext, R.color.toolbarTextColor));
        mFilterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchButtonCallbackInterface.openFilterDialog();
            }
        });
        setUpSearchView(SearchView);
        SearchView.setLayoutParams(params);

        mode.setCustomView(customNav);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Android calls this after creation and again whenever the mode is invalidated, so onOpen
        // can fire more than once; returning false means the menu was not changed.
        mSearchButtonCallbackInterface.onOpen();
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // The mode adds no menu items, so no click is consumed.
        return false;
    }

    private void setUpSearchView(final SearchView searchView) {


        searchView.setQueryHint(mContext.getString(R.string.text_search_text));
        // Not iconified, so the text field is visible straight away instead of only a search icon.
        searchView.setIconifiedByDefault(false);

        //set background color
        searchView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.toolbarBackgroundColor));
        // set max width
        searchView.setMaxWidth(Integer.MAX_VALUE);


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submission still updates mQuery but is not forwarded to the listener.
                mQuery = query;
                if (!query.isEmpty()) {
                    mSearchButtonCallbackInterface.onQueryTextSubmit(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                mQuery = query;
                // Every change is forwarded, including the empty string after the field is
                // cleared; the listener's return value is ignored and true is always returned.
                mSearchButtonCallbackInterface.onQueryTextChange(query);
                return true;
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean b) {

                // b is the new focus state; the keyboard request runs 300 ms after the first focus
                // gain and targets whichever view inside the field then holds focus.
                if (b && !isKeyboardOpenedFirstTime) {

                    view.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showInputMethod(view.findFocus());
                            isKeyboardOpenedFirstTime = true;
                        }
                    }, 300);
                }
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Returning false leaves SearchView to apply its default close behaviour.
                return false;
            }
        });

        EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchText.setBackgroundColor(0);

        searchText.setTextColor(mContext.getResources().getColor(R.color.toolbarTextColor));
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        searchText.setHintTextColor(mContext.getResources().getColor(R.color.toolbarTextColor));

        // Casting requires mContext to be an Activity; any other Context throws ClassCastException
        // here.
        SearchManager searchManager = (SearchManager) ((Activity) mContext).getSystemService(Context.SEARCH_SERVICE);
        SearchableInfo searchableInfo = searchManager.getSearchableInfo(((Activity) mContext)
                .getComponentName());
        searchView.setSearchableInfo(searchableInfo);

        int imeOptions = searchView.getImeOptions();
        // OR-ing keeps the existing flags while adding a search action key and stopping the
        // keyboard from taking over the screen with a fullscreen extract editor.
        searchView.setImeOptions(imeOptions | EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);

        // Sets the cursor drawable through a private TextView field by reflection; any exception
        // is swallowed, which leaves the default cursor in place.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchText, R.drawable.cursor_white);
        } catch (Exception ignored) {
        }

        // Giving the field focus can fire the focus listener above, which schedules the first
        // keyboard show.
        searchText.requestFocus();

        // hide underline
        View underLine = searchView.findViewById(R.id.search_plate);
        underLine.setBackgroundColor(0);

        //set close button color
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        int closeButtonColor = ContextCompat.getColor(mContext, R.color.toolbarTextColor);
        closeButton.setColorFilter(closeButtonColor);


    }


    private void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard request is skipped if the input method service is unavailable.
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Called however the mode ends, so the listener always gets onClose after the mode closes.
        mSearchButtonCallbackInterface.onClose();
    }

    public String getQueryText() {
        return mQuery;
    }


    /**
     * Uses an orange tint when a non-null filter model passes the It.isFalse check on its isEmpty
     * result, and the neutral colour otherwise; it throws NullPointerException if called before
     * onCreateActionMode.
     */
    public void setFilterIconState(ChatSearchFilterModel chatSearchFilterModel) {
        if (chatSearchFilterModel != null && It.isFalse(chatSearchFilterModel.isEmpty())) {
            mFilterImageView.setColorFilter(ContextCompat.getColor(mContext, R.color.colorMaterialOrange));
        } else {
            mFilterImageView.setColorFilter(ContextCompat.getColor(mContext, R.color.toolbarTextColor));
        }
    }

    /**
     * The boolean results of the two query methods are not read by this class.
     */
    public interface SearchButtonCallbackInterface {
        boolean onQueryTextSubmit(final String queryText);

        boolean onQueryTextChange(final String queryText);

        void onOpen();

        void onClose();

        void openFilterDialog();
    }
}
