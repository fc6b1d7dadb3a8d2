/*
 * Adapts ReportModule.navigationNodes to Dagger's Factory, yielding the child nodes whose parent
 * is the module's node. Each get reruns the query, and the result can be null.
 */
package com.callevik.android.di.module.report;

import androidx.annotation.Nullable;

import com.callevik.android.models.NavigationNode;

import dagger.internal.Factory;

import java.util.ArrayList;

public final class ReportModule_NavigationNodesFactory implements Factory<ArrayList<NavigationNode>> {
  private final ReportModule module;

  public ReportModule_NavigationNodesFactory(ReportModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public ArrayList<NavigationNode> get() {
    return module.navigationNodes();
  }

  /**
   * Static alternative to the constructor that binds a new factory to the given module.
   */
  public static ReportModule_NavigationNodesFactory create(ReportModule module) {
    return new ReportModule_NavigationNodesFactory(module);
  }
}
