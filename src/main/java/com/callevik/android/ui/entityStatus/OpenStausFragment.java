/*
 * Shows two lists taken from the presenter of the hosting EntityStatusActivity: its openedList and
 * notOpenedList. onCreateView inflates the layout, binds the views with ButterKnife, reads both
 * lists, gives each RecyclerView a vertical LinearLayoutManager and an EachStatusCommonAdapter,
 * and appends each list's size to its heading. The fields hold the presenter's own list objects,
 * because a cast does not copy them.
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

public class OpenStausFragment extends Fragment {

    @BindView(R.id.open_recycler_view)
    RecyclerView openRecyclerView;

    public ArrayList<EntityInfo> openedDataSource = new ArrayList<>();
    /**
     * Null until onCreateView assigns it.
     */
    public ArrayList<ModelGroupMember> unOpenDataSource;

    @BindView(R.id.not_open_recycler_view)
    RecyclerView notOpenRecyclerView;

    @BindView(R.id.opened_TextView)
    TextView openedTextView;

    @BindView(R.id.not_yet_opened_textView)
    TextView notYetOpenedTextView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.open_status_fragment, container, false );
        // Binding must come first, because the RecyclerView and TextView fields stay null until
        // ButterKnife sets them.
        ButterKnife.bind(this, view);
        // The host must be an EntityStatusActivity, or this throws ClassCastException. The cast to
        // ArrayList also fails at runtime if the presenter holds another List type.
        openedDataSource = (ArrayList<EntityInfo>) ((EntityStatusActivity) getActivity()).entityStatusPresenter.openedList;
        unOpenDataSource = (ArrayList<ModelGroupMember>) ((EntityStatusActivity) getActivity()).entityStatusPresenter.notOpenedList;

        openRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        notOpenRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        EachStatusCommonAdapter entityStatusHeaderAdapter = new EachStatusCommonAdapter(getContext() , openedDataSource);
        openRecyclerView.setAdapter(entityStatusHeaderAdapter);

        // The same adapter class takes both the EntityInfo list and the ModelGroupMember list.
        EachStatusCommonAdapter unopenedEntityStatusHeaderAdapter = new EachStatusCommonAdapter(getContext(), unOpenDataSource);
        notOpenRecyclerView.setAdapter(unopenedEntityStatusHeaderAdapter);

        // Appends the count to the heading's current text: a heading reading "X: " with 3 entries
        // becomes "X: 3". Running this twice on the same view would append the count twice.
        openedTextView.setText(openedTextView.getText().toString()+ openedDataSource.size());
        notYetOpenedTextView.setText(notYetOpenedTextView.getText().toString() + unOpenDataSource.size());

        return view;
    }
}
