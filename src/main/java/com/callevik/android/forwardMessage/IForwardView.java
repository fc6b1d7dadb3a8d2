/*
 * Forward screen view contract that adds nothing to IView; it bounds the view type in
 * ForwardPresenter_Factory.
 */
package com.callevik.android.forwardMessage;

import com.callevik.android.ui.base.IView;

public interface IForwardView extends IView {

}
