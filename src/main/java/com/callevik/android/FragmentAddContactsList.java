/*
 * Lists the device's contacts through a CursorLoader and a SimpleCursorAdapter that shows each
 * display name. In onAttach the hosting activity becomes the listener when it implements
 * OnContactsInteractionListener, and taps and new searches are reported to it. A search term kept
 * in a field decides, in onCreateLoader, whether the loader queries all contacts or the filter
 * URI. setSearchQuery restarts the loader so that choice is made again.
 */
package com.callevik.android;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

/**
 * The device's contacts (those with a phone number), by display name, for ActivityContactsList.
 * A tap hands the contact's lookup URI to the host, which invites that number; setSearchQuery
 * narrows the list to names matching the query.
 */
public class FragmentAddContactsList extends ListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int CONTACTS_LOADER = 1;
    /**
     * _ID and LOOKUP_KEY are needed on a tap to build the lookup URI; the display name is the only
     * column shown.
     */
    private static final String[] PROJECTION = {Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME_PRIMARY};
    /**
     * Leaves out rows with an empty name, contacts outside visible groups and contacts without a
     * phone number.
     */
    private static final String SELECTION = Contacts.DISPLAY_NAME_PRIMARY + "<>'' AND " + Contacts.IN_VISIBLE_GROUP + "=1 AND " + Contacts.HAS_PHONE_NUMBER + "=1";

    private OnContactsInteractionListener mOnContactSelectedListener;
    private SimpleCursorAdapter mAdapter;
    private String mSearchTerm;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnContactsInteractionListener) {
            // A host that does not implement the interface leaves the listener null, so taps and
            // searches then report nothing.
            mOnContactSelectedListener = (OnContactsInteractionListener) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter starts with no cursor and receives one in onLoadFinished; the display name
        // goes into the row's single text view.
        mAdapter = new SimpleCursorAdapter(requireContext(), android.R.layout.simple_list_item_1, null,
                new String[]{Contacts.DISPLAY_NAME_PRIMARY}, new int[]{android.R.id.text1}, 0);
        setListAdapter(mAdapter);
        // initLoader reuses an existing loader with this id, for example after a configuration
        // change, instead of querying again.
        LoaderManager.getInstance(this).initLoader(CONTACTS_LOADER, null, this);
    }

    @Override
    public void onListItemClick(@NonNull ListView listView, @NonNull View view, int position, long id) {
        Cursor cursor = mAdapter.getCursor();
        // The cursor is moved to the tapped row so the id and lookup key are read from that
        // contact.
        if (cursor != null && cursor.moveToPosition(position) && mOnContactSelectedListener != null) {
            Uri uri = Contacts.getLookupUri(cursor.getLong(cursor.getColumnIndexOrThrow(Contacts._ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(Contacts.LOOKUP_KEY)));
            mOnContactSelectedListener.onContactSelected(uri);
        }
    }

    /**
     * Restarts the query with the new filter; an empty query lists every contact again.
     */
    public void setSearchQuery(String query) {
        // An empty or null query becomes null, which onCreateLoader treats as no filter.
        mSearchTerm = TextUtils.isEmpty(query) ? null : query;
        if (mOnContactSelectedListener != null) {
            mOnContactSelectedListener.onSelectionCleared();
        }
        // Before onActivityCreated there is no adapter and no loader yet, so the term is only kept
        // and used by the first query.
        if (mAdapter != null) {
            LoaderManager.getInstance(this).restartLoader(CONTACTS_LOADER, null, this);
        }
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // For example, the query "ann" gives CONTENT_FILTER_URI with "ann" appended, encoded so
        // spaces and slashes stay in one path segment; with no term, CONTENT_URI is used.
        Uri contentUri = mSearchTerm == null ? Contacts.CONTENT_URI : Uri.withAppendedPath(Contacts.CONTENT_FILTER_URI, Uri.encode(mSearchTerm));
        // Sorted by the primary sort key, so the list follows the order of the contact names.
        return new CursorLoader(requireContext(), contentUri, PROJECTION, SELECTION, null, Contacts.SORT_KEY_PRIMARY);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // swapCursor does not close the old cursor, because the loader owns and closes the cursors
        // it delivers.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // The adapter drops its reference before the loader closes the cursor.
        mAdapter.swapCursor(null);
    }

    public interface OnContactsInteractionListener {
        /**
         * A contact was tapped; contactUri is its lookup URI.
         */
        void onContactSelected(Uri contactUri);

        /**
         * The list was reloaded (a new search), so no row is selected any more.
         */
        void onSelectionCleared();
    }
}
