/*
 * Adapts ReportModule.navigationNode to Dagger's Factory. Each get call looks the node up again by
 * the module's id and may return null when none matches.
 */
package com.callevik.android.di.module.report;

import androidx.annotation.Nullable;

import com.callevik.android.models.NavigationNode;

import dagger.internal.Factory;

public final class ReportModule_NavigationNodeFactory implements Factory<NavigationNode> {
  private final ReportModule module;

  public ReportModule_NavigationNodeFactory(ReportModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public NavigationNode get() {
    return module.navigationNode();
  }

  /**
   * Static alternative to the constructor that binds a new factory to the given module.
   */
  public static ReportModule_NavigationNodeFactory create(ReportModule module) {
    return new ReportModule_NavigationNodeFactory(module);
  }
}
