package com.callevik.android.utils.rx;

import io.reactivex.Scheduler;

/**
 * Provide the different types of schedulers.
 */
public interface SchedulerProvider {
  /**
   * Lets callers pick schedulers without hard-coding concrete ones.
   */
  Scheduler ui();

  Scheduler computation();

  Scheduler io();
}
