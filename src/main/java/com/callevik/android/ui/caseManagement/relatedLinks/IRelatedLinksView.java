/*
 * Callbacks a related-links screen receives from its presenter: progress on and off, a failure, or
 * the finished list of links.
 */
package com.callevik.android.ui.caseManagement.relatedLinks;

import com.callevik.android.models.RelatedLink;
import com.callevik.android.ui.base.IView;

import java.util.List;

public interface IRelatedLinksView extends IView {
    void showProgress();

    void hideProgress();

    void showError(Throwable error);

    void showResult(List<RelatedLink> relatedLinkList);
}
