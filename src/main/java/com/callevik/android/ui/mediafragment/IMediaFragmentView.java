/*
 * View contract the media presenter drives: show a loaded media list and toggle progress.
 */
package com.callevik.android.ui.mediafragment;

import com.callevik.android.models.ModelMedia;
import com.callevik.android.ui.base.IView;

import java.util.List;

public interface IMediaFragmentView extends IView {
    void showMediaListFromDb(List<ModelMedia> mediaListFromDb);
    void showProgress();
    void hideProgress();
}
