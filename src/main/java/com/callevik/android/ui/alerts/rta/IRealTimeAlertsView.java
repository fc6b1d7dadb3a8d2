/*
 * Marker view contract for the real-time alert screen, adding nothing beyond IView.
 */
package com.callevik.android.ui.alerts.rta;

import com.callevik.android.ui.base.IView;

public interface IRealTimeAlertsView extends IView {

}
