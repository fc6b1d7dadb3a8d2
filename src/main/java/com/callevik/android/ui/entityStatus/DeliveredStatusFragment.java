/*
 * Shows the delivered tab as two lists: entries counted as delivered, and group members still
 * missing from them, with each heading followed by its count. The data comes straight from the
 * host EntityStatusActivity's presenter, not from the argument Bundle. So the fragment needs that
 * host, and it must be created after the presenter has split its lists. ButterKnife binds the
 * views before any of them is touched.
 */
package com.callevik.android.ui.entityStatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.models.EntityInfo;
import com.callevik.android.models.ModelGroupMember;

import java.util.ArrayList;

public  class DeliveredStatusFragment extends Fragment {

    @BindView(R.id.delivered_recycler_view)
    public RecyclerView deliveredRecyclerView;
    @BindView(R.id.undeliverd_recycler_view)
    public RecyclerView undeliveredRecyclerView;

    @BindView(R.id.not_yet_delivered_textView)
    public TextView notYetDeliveredTextView;
    @BindView(R.id.delivered_textView)
    public TextView deliveredTextView;

    public ArrayList<EntityInfo> deliveredDataSource;
    public ArrayList<ModelGroupMember> undeliveredDataSource;

    public static DeliveredStatusFragment newInstance(String content) {
        DeliveredStatusFragment fragment = new DeliveredStatusFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.delivered_status_fragment, container, false);
        // This must run before the lines below, which use the bound RecyclerViews and TextViews;
        // without it they would be null.
        ButterKnife.bind(this, v);

        getArguments();
        // Casting the host means that any other host activity throws ClassCastException; the
        // fragment shares the presenter's list objects.
        deliveredDataSource = (ArrayList<EntityInfo>) ((EntityStatusActivity) getActivity()).entityStatusPresenter.deliveredList;
        undeliveredDataSource = (ArrayList<ModelGroupMember>) ((EntityStatusActivity) getActivity()).entityStatusPresenter.notDeliveredList;
        deliveredRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        undeliveredRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // One adapter class serves both lists and picks the row type per element.
        EachStatusCommonAdapter adapter = new EachStatusCommonAdapter(getContext(), deliveredDataSource);
        deliveredRecyclerView.setAdapter(adapter);

        EachStatusCommonAdapter adapter2 = new EachStatusCommonAdapter(getContext(), undeliveredDataSource);
        undeliveredRecyclerView.setAdapter(adapter2);

        // Appends the size to the heading text from the layout, so a heading H with 3 undelivered
        // members becomes H3.
        notYetDeliveredTextView.setText(notYetDeliveredTextView.getText().toString() + undeliveredDataSource.size());
        deliveredTextView.setText(deliveredTextView.getText().toString() + deliveredDataSource.size());
        return v;
    }
}
