/*
 * Holds one shared single-thread scheduler; schedule runs a task on the given executor after a
 * delay in milliseconds.
 */
package com.ironsource.environment.tasks;

import java.util.concurrent.*;

public class TaskScheduler {
  public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

  public static void schedule(ScheduledExecutorService executor, Runnable task, long delayMillis, int priority) {
    executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
  }
}
