/*
 * Adapts ReportModule.currentReport to Dagger's Factory, so the graph can obtain the current
 * ReportData. Every get call reruns the module's query and may yield null.
 */
package com.callevik.android.di.module.report;

import androidx.annotation.Nullable;

import com.callevik.android.models.ReportData;

import dagger.internal.Factory;

public final class ReportModule_CurrentReportFactory implements Factory<ReportData> {
  private final ReportModule module;

  public ReportModule_CurrentReportFactory(ReportModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public ReportData get() {
    return module.currentReport();
  }

  /**
   * Static alternative to the constructor that binds a new factory to the given module.
   */
  public static ReportModule_CurrentReportFactory create(ReportModule module) {
    return new ReportModule_CurrentReportFactory(module);
  }
}
