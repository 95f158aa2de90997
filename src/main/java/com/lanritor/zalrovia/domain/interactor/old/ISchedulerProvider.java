/*
 * Supplies RxJava schedulers for I/O work, the UI thread and new threads.
 */
package com.lanritor.zalrovia.domain.interactor.old;

import io.reactivex.Scheduler;

public interface ISchedulerProvider {

    Scheduler getIOThread();

    Scheduler getUIThread();

    Scheduler getNewThread();

}
