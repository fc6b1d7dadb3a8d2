/*
 * Callbacks that each gallery page fragment receives from the adapter. They let a page reach the
 * presenter, report clicks and player views, and toggle status-bar and open visibility.
 */
package com.callevik.android.ui.media;

import com.google.android.exoplayer2.ui.PlayerView;
import com.callevik.android.models.MediaAnswer;

public interface ContentClickListener {

    void playerView(PlayerView playerView);

    boolean viewClicked(MediaAnswer mediaAnswer);

    GalleryInFullScreenPresenter getPresenter();

    void setVisiblityOfOpen(boolean boolGL);

    void setStatusBarVisiblity();
    public void setMediaAnswer(MediaAnswer mediaAnswer);

}
