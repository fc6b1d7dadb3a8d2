package com.callevik.android.ui.media;

import com.callevik.android.ui.base.IView;

/**
 * View contract of the full-screen gallery screen.
 */
public interface IGalleryInFullScreenView extends IView {

}
