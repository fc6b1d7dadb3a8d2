/*
 * Fragment that only inflates the fragment_adani_tile layout into its container, with no state or
 * logic of its own; its empty public constructor lets the system recreate it.
 */
package com.callevik.android.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.callevik.android.R;

public class AdaniTileActivityFragment extends Fragment {

    public AdaniTileActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adani_tile, container, false);
    }
}
