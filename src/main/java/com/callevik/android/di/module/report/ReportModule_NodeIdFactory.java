/*
 * Adapts ReportModule.nodeId to Dagger's Factory and enforces that the id is never null. Both get
 * and the static proxy apply the same check.
 */
package com.callevik.android.di.module.report;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.UUID;

public final class ReportModule_NodeIdFactory implements Factory<UUID> {
  private final ReportModule module;

  public ReportModule_NodeIdFactory(ReportModule module) {
    this.module = module;
  }

  @Override
  public UUID get() {
    // nodeId has no Nullable mark, so a null id fails here at once with a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(module.nodeId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ReportModule_NodeIdFactory create(ReportModule module) {
    return new ReportModule_NodeIdFactory(module);
  }

  /**
   * Applies the same null check to a module passed in, without building a factory.
   */
  public static UUID proxyNodeId(ReportModule instance) {
    return Preconditions.checkNotNull(instance.nodeId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
