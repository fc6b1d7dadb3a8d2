/*
 * Shows the forms linked to a case answer as a list with counts. Before the fragment resumes, the
 * host must give it the child schema identifiers and a RelatedLinksFragmentInterface. On every
 * resume it reloads the answer from the database by the host's answer id and asks the presenter
 * for links. Results come back through the IRelatedLinksView callbacks, which show progress, an
 * error snackbar or the refreshed adapter list. Tapping a row passes that link's schema identifier
 * and name back to the host.
 */
package com.callevik.android.ui.caseManagement.relatedLinks;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.di.component.fragment.FragmentComponent;
import com.callevik.android.models.AnswerIdentifier;
import com.callevik.android.models.FormSchemaIdentifier;
import com.callevik.android.models.ModelFormAnswer;
import com.callevik.android.models.ModelSchemaProperty;
import com.callevik.android.models.RelatedLink;
import com.callevik.android.ui.base.BaseFragment;
import com.callevik.android.widgets.CustomLinearLayoutManager;
import com.callevik.android.widgets.EmptyRecyclerView;
import com.callevik.android.widgets.breadCrumb.BreadCrumbView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RelatedLinksFragment extends BaseFragment implements IRelatedLinksView {
    public static final String TAG = "RelatedLinksFragment";
    @Inject
    RelatedLinksPresenter<IRelatedLinksView> mRelatedLinksPresenter;
    @BindView(R.id.relatedLinkRecyclerView)
    EmptyRecyclerView mRelatedLinkRecyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    private RelatedLinksAdapter mRelatedLinksAdapter;
    /**
     * Copied from the setter's list and passed to the presenter on every resume, so it must be set
     * before onResume.
     */
    private List<FormSchemaIdentifier> mChildSchemaIdentifier;
    private List<AnswerIdentifier> mChildAnswerIdentifiers;
    /**
     * Host callbacks; onResume and row clicks both dereference this, so it must be set before the
     * fragment resumes.
     */
    private RelatedLinksFragmentInterface mRelatedLinksFragmentInterface;

    public RelatedLinksFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_related_links, container, false);
        // Binding must come before setUpRecyclerView, which uses the bound recycler view.
        ButterKnife.bind(this, fragmentView);
        setUpRecyclerView();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host object only supplies the id; the answer itself is read fresh from the database
        // so its child answer identifiers reflect what is stored at resume time.
        ModelFormAnswer modelFormAnswer = ORMQueries.getModelFormAnswerWithId(mRelatedLinksFragmentInterface.getModelFormAnswer().getAnswerId());
        mRelatedLinksPresenter.getRelatedLinks(mChildSchemaIdentifier, modelFormAnswer.getChildAnswerIdentifiers());
    }

    @Override
    protected void inject(FragmentComponent fragmentComponent) {
        fragmentComponent.inject(this);
    }

    private void setUpRecyclerView() {
        mRelatedLinkRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        mRelatedLinkRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Position-based lookup works because the holder sets this listener on its whole row view.
        mRelatedLinksAdapter = new RelatedLinksAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mRelatedLinkRecyclerView.getChildAdapterPosition(v);

                // NO_POSITION means the tapped view no longer maps to an adapter item, for example
                // while the list is changing, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                RelatedLink relatedLink = mRelatedLinksAdapter.getObjectList().get(position);
                mRelatedLinksFragmentInterface.showRelatedLinkFormSubmissions(relatedLink.getFormSchemaIdentifier(), relatedLink.getName());
            }
        });
        // Sets the title, image and empty subtext the list uses for its empty state.
        mRelatedLinkRecyclerView.setEmptyViewWithWithTitleAndSubTextAndImage(R.string.text_no_related_links, R.drawable.ic_empty_contact_screen, R.string.empty_string);
        mRelatedLinkRecyclerView.setAdapter(mRelatedLinksAdapter);
    }

    public void setChildAnswerIdentifiers(ArrayList<AnswerIdentifier> childAnswerIdentifiers) {
        // Copied, so later changes to the caller's list do not reach the fragment; a null argument
        // throws from the ArrayList constructor.
        mChildAnswerIdentifiers = new ArrayList<>(childAnswerIdentifiers);
    }

    public void setChildSchemaIdentifier(ArrayList<FormSchemaIdentifier> childSchemaIdentifier) {
        // Same copying rule as the answer identifiers; this list is what onResume sends to the
        // presenter.
        mChildSchemaIdentifier = new ArrayList<>(childSchemaIdentifier);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showResult(List<RelatedLink> relatedLinkList) {
        // Replaces the adapter's items with the presenter's result.
        mRelatedLinksAdapter.refreshList(relatedLinkList);
    }

    public void setRelatedLinksFragmentInterface(RelatedLinksFragmentInterface relatedLinksFragmentInterface) {
        mRelatedLinksFragmentInterface = relatedLinksFragmentInterface;
    }

    @Override
    public void showError(Throwable error) {
        // The throwable itself is not shown; the user sees one generic message for every failure.
        showSnackBar(R.string.some_error_occurred);
    }

    /**
     * Implemented by the host screen; showRelatedLinkFormSubmissions is the only way a tapped link
     * leaves this fragment.
     */
    public interface RelatedLinksFragmentInterface {
        BreadCrumbView getBreadCrumbView();

        ModelFormAnswer getModelFormAnswer();

        ModelSchemaProperty getModelSchemaProperty();

        void showRelatedLinkFormSubmissions(FormSchemaIdentifier formSchemaIdentifier, String formName);
    }
}
