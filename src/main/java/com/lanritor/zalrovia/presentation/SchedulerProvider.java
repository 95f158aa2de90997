/*
 * Implements ISchedulerProvider with standard RxJava and RxAndroid schedulers, one for each thread
 * role.
 */
package com.lanritor.zalrovia.presentation;

import com.lanritor.zalrovia.domain.interactor.old.ISchedulerProvider;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerProvider implements ISchedulerProvider {
    @Override
    public Scheduler getNewThread() {
        // newThread starts a fresh thread for each worker, unlike io, which reuses a cached pool.
        return Schedulers.newThread();
    }

    @Override
    public Scheduler getUIThread() {
        // Work scheduled here is posted to the Android main looper, where views may be touched.
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler getIOThread() {
        return Schedulers.io();
    }
}
