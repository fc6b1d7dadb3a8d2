/*
 * Builds the related-link list for a case answer. getRelatedLinks wraps the work in an RxAsyncTask
 * whose disposable joins the presenter's composite. onPreExecute turns progress on, and
 * doInBackground turns each form schema identifier into a RelatedLink with its form name and the
 * number of matching answers. onPostExecute hides progress and delivers the list, while onError
 * hides progress and reports the failure. Both input lists travel into the task together as one
 * Pair.
 */
package com.callevik.android.ui.caseManagement.relatedLinks;

import androidx.core.util.Pair;

import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.AnswerIdentifier;
import com.callevik.android.models.FormSchemaIdentifier;
import com.callevik.android.models.ModelForm;
import com.callevik.android.models.RelatedLink;
import com.callevik.android.ui.base.BasePresenter;
import com.callevik.android.ui.base.IView;
import com.callevik.android.utils.code.It;
import com.callevik.android.utils.rx.SchedulerProvider;
import com.callevik.android.utils.rx.asynctask.RxAsyncTask;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RelatedLinksPresenter<V extends IRelatedLinksView> extends BasePresenter<V> {
    @Inject
    public RelatedLinksPresenter(IView iView, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(iView, schedulerProvider, compositeDisposable);
    }

    public void getRelatedLinks(List<FormSchemaIdentifier> formSchemaIdentifiers, List<AnswerIdentifier> answerIdentifiers) {
        // Adding the task to the composite ties its lifetime to whatever disposes that composite.
        getCompositeDisposable().add(new RxAsyncTask<Pair<List<FormSchemaIdentifier>, List<AnswerIdentifier>>, List<RelatedLink>>().execute(new RxAsyncTask.RxAsyncTaskInputOutputApi<Pair<List<FormSchemaIdentifier>, List<AnswerIdentifier>>, List<RelatedLink>>(new Pair<>(formSchemaIdentifiers, answerIdentifiers)) {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                getView().showProgress();
            }

            @Override
            public List<RelatedLink> doInBackground(Pair<List<FormSchemaIdentifier>, List<AnswerIdentifier>> listPairInput) {
                List<FormSchemaIdentifier> formSchemaIdentifierList = listPairInput.first;
                List<AnswerIdentifier> answerIdentifierList = listPairInput.second;
                List<RelatedLink> relatedLinkList = new ArrayList<>();
                // If the schema list fails the It check, the task returns an empty list instead of
                // throwing.
                if (It.isNotEmptyList(formSchemaIdentifierList)) {
                    for (FormSchemaIdentifier formSchemaIdentifier : formSchemaIdentifierList) {
                        RelatedLink relatedLink = new RelatedLink();
                        ModelForm modelForm = ORMQueries.getModelForm(formSchemaIdentifier.getFormSchemaId(), formSchemaIdentifier.getGroupId());
                        // A link whose form is not found is still added, with no name, schema
                        // identifier or count set.
                        if (It.isNotNull(modelForm)) {
                            relatedLink.setName(modelForm.getName());
                            relatedLink.setFormSchemaIdentifier(formSchemaIdentifier);

                            // Count the answers submitted against this form schema
                            if (It.isNotEmptyList(answerIdentifierList)) {
                                int count = 0;
                                for (AnswerIdentifier answerIdentifier : answerIdentifierList) {
                                    if (answerIdentifier.getFormSchemaId().equals(formSchemaIdentifier.getFormSchemaId())) {
                                        count ++;
                                    }
                                }
                                relatedLink.setCount(count);
                            }
                        }
                        // The result has one link per input identifier, in input order.
                        relatedLinkList.add(relatedLink);
                    }
                }
                return relatedLinkList;
            }

            @Override
            public void onPostExecute(List<RelatedLink> relatedLinkList) {
                super.onPostExecute(relatedLinkList);
                // Progress is hidden before the list is handed over, so the view shows the result
                // without a spinner on top.
                getView().hideProgress();
                getView().showResult(relatedLinkList);
            }

            @Override
            public void onError(Throwable error) {
                // Progress is hidden on failure too, so the spinner does not stay up after an
                // error.
                getView().hideProgress();
                getView().showError(error);
            }
        }));
    }
}
