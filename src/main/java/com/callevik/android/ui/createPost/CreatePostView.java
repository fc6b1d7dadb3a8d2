/*
 * View contract extending IView with a single finishActivity callback.
 */
package com.callevik.android.ui.createPost;

import com.callevik.android.ui.base.IView;

public interface CreatePostView extends IView {

    void finishActivity();

}
