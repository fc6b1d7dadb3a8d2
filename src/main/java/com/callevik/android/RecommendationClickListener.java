/*
 * Callbacks for recommendation and attach-document clicks, upload status changes, and retrying one
 * media item.
 */
package com.callevik.android;

import com.callevik.android.models.ModelMedia;

public interface RecommendationClickListener {

    void onRecommendationClicked();

    void onAttachDocumentClicked();

    void onUploadMediaStatusChanged();

    void onRetryButtonClicked(ModelMedia modelMedia);
}
