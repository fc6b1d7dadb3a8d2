/*
 * Adapts ReportModule.reportDataList to Dagger's Factory, yielding every ReportData stored for the
 * module's node. Each get reruns the query and may return null.
 */
package com.callevik.android.di.module.report;

import androidx.annotation.Nullable;

import com.callevik.android.models.ReportData;

import dagger.internal.Factory;

import java.util.ArrayList;

public final class ReportModule_ReportDataListFactory implements Factory<ArrayList<ReportData>> {
  private final ReportModule module;

  public ReportModule_ReportDataListFactory(ReportModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public ArrayList<ReportData> get() {
    return module.reportDataList();
  }

  /**
   * Static alternative to the constructor that binds a new factory to the given module.
   */
  public static ReportModule_ReportDataListFactory create(ReportModule module) {
    return new ReportModule_ReportDataListFactory(module);
  }
}
