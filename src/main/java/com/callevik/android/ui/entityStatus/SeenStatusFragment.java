/*
 * Same shape as the open status fragment, but it shows the presenter's seenList and unSeenList.
 * onCreateView inflates read_status_fragment, binds the views, wires each list into its own
 * RecyclerView through EachStatusCommonAdapter, and appends each list's size to its heading text.
 * The fields keep the presenter's own list objects, not copies.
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

public class SeenStatusFragment extends Fragment {

    @BindView(R.id.read_recycler_view)
    RecyclerView readRecyclerView;

    @BindView(R.id.unread_recycler_view)
    RecyclerView unreadRecyclerView;

    @BindView(R.id.not_Yet_Seen_TextView)
    TextView notYetSeenTextView;

    @BindView(R.id.seen_TextView)
    TextView seenTextView;

    /**
     * Starts empty, but onCreateView replaces it with the presenter's seenList, discarding
     * anything set earlier through setSeenDataSource.
     */
    public ArrayList<EntityInfo> seenDataSource = new ArrayList<>();

    /**
     * Raw ArrayList accessor, so callers lose the EntityInfo element type and must cast.
     */
    public ArrayList getSeenDataSource() {
        return seenDataSource;
    }

    /**
     * Accepts any raw ArrayList with no element check, and a value set before onCreateView is
     * overwritten there.
     */
    public void setSeenDataSource(ArrayList seenDataSource) {
        this.seenDataSource = seenDataSource;
    }

    /**
     * Null until onCreateView runs.
     */
    public ArrayList<ModelGroupMember> unReadDataSource;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.read_status_fragment, container, false );

        // Must run before the view fields are touched, because they are null until bound.
        ButterKnife.bind(this, view);

        // The host must be an EntityStatusActivity, and seenList and unSeenList must be ArrayList
        // instances, or these casts throw at runtime.
        seenDataSource = (ArrayList<EntityInfo>) ((EntityStatusActivity) getActivity()).entityStatusPresenter.seenList;
        unReadDataSource = (ArrayList<ModelGroupMember>) ((EntityStatusActivity) getActivity()).entityStatusPresenter.unSeenList;

        readRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        unreadRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        EachStatusCommonAdapter entityStatusHeaderAdapter = new EachStatusCommonAdapter(getContext() , seenDataSource);
        readRecyclerView.setAdapter(entityStatusHeaderAdapter);

        EachStatusCommonAdapter unreadEntityStatusHeaderAdapter = new EachStatusCommonAdapter(getContext(), unReadDataSource);
        unreadRecyclerView.setAdapter(unreadEntityStatusHeaderAdapter);

        // The count is appended to the layout's heading text: "X: " with 2 entries gives "X: 2".
        // Calling this again on the same view would append a second count.
        seenTextView.setText(seenTextView.getText().toString()+ seenDataSource.size());
        notYetSeenTextView.setText(notYetSeenTextView.getText().toString() + unReadDataSource.size());
        return view;
    }
}
