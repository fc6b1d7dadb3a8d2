/*
 * Lets fragment components offer every activity-level accessor plus those FragmentModule.Exposes
 * declares.
 */
package com.callevik.android.di.component.fragment;

import com.callevik.android.di.component.activity.ActivityComponentExposes;
import com.callevik.android.di.module.FragmentModule;

public interface FragmentComponentExposes extends ActivityComponentExposes, FragmentModule.Exposes {

}
