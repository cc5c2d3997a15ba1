/*
 * Keeps a table of named daily tasks and runs them on the main thread. register builds each task
 * by reflection from its class name and wraps it in a PeriodicRunnable that re-posts itself. It
 * stores the wrapper under the name and posts it. unregister removes the wrapper from both the
 * table and the handler queue. The table is guarded by its own lock, and onDestroy cancels every
 * pending run.
 */
package com.lenovo.gamecenter.platform.service.schedule;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.lenovo.gamecenter.platform.service.GCService;
import com.lenovo.gamecenter.platform.service.IGCService;
import com.lenovo.gamecenter.platform.service.aidl.ISchedualService$Stub;

import java.util.HashMap;

/**
 * The schedule sub-service. Other sub-services register a periodic task with the event
 * "IScheduleService.REGISTER" (extra "SCHEDULE_NAME": a Runnable class with a (GCService)
 * constructor) and drop it with "IScheduleService.UNREGISTER". A task runs at once, then once
 * every SCHEDULE_PERIOD. initFirstLaunch sends the first-launch event.
 */
public class GCScheduleService extends ISchedualService$Stub implements IGCService {

    private static final String TAG = "GCScheduleService";

    static final String ACTION_REGISTER = "IScheduleService.REGISTER";
    static final String ACTION_UNREGISTER = "IScheduleService.UNREGISTER";
    static final String EXTRA_SCHEDULE_NAME = "SCHEDULE_NAME";
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long SCHEDULE_PERIOD = 24L * 60 * 60 * 1000;

    private final GCService mService;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a task's class name to its PeriodicRunnable wrapper; the wrapper, not the inner task,
     * is what the handler holds, so it is the object removeCallbacks must be given.
     */
    private final HashMap<String, Runnable> mTasks = new HashMap<String, Runnable>();

    public GCScheduleService(GCService service) {
        mService = service;
    }

    @Override
    public void onCreate() {
        // Both actions must be listened for here, or register and unregister events never reach
        // onReceiveEvent.
        mService.registerEventListener(ACTION_REGISTER, this);
        mService.registerEventListener(ACTION_UNREGISTER, this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        synchronized (mTasks) {
            for (Runnable r : mTasks.values()) {
                mHandler.removeCallbacks(r);
            }
            mTasks.clear();
        }
    }

    @Override
    public void onReceiveAction(Intent action) {
    }

    @Override
    public void onReceiveEvent(IGCService sender, Intent action) {
        String name = action.getStringExtra(EXTRA_SCHEDULE_NAME);
        // An event without a name is ignored for both actions.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (ACTION_REGISTER.equals(action.getAction())) {
            register(name);
        } else if (ACTION_UNREGISTER.equals(action.getAction())) {
            unregister(name);
        }
    }

    private void register(String name) {
        synchronized (mTasks) {
            // A duplicate registration is ignored, so a task already scheduled is not posted a
            // second time.
            if (mTasks.containsKey(name)) {
                return;
            }
            // Any failure, such as an unknown class, no (GCService) constructor or a class that is
            // not a Runnable, is logged and nothing is stored, so a later register of the same
            // name tries again.
            try {
                Runnable task = (Runnable) Class.forName(name).getConstructor(GCService.class)
                        .newInstance(mService);
                Runnable periodic = new PeriodicRunnable(mHandler, task, SCHEDULE_PERIOD);
                mTasks.put(name, periodic);
                mHandler.post(periodic);
            } catch (Exception e) {
                Log.e(TAG, "can not schedule " + name, e);
            }
        }
    }

    private void unregister(String name) {
        synchronized (mTasks) {
            Runnable periodic = mTasks.remove(name);
            if (periodic != null) {
                mHandler.removeCallbacks(periodic);
            }
        }
    }

    @Override
    public void onEventSent(Intent action) {
    }

    @Override
    public long needKeepService() {
        return 0;
    }

    @Override
    public void initFirstLaunch() {
        mService.sendEvent(this, new Intent("com.lenovo.gamecenter.first.launch"));
    }

    /** Runs the task, then posts itself again after the period. */
    static class PeriodicRunnable implements Runnable {
        final Handler handler;
        final Runnable task;
        final long period;

        PeriodicRunnable(Handler handler, Runnable task, long period) {
            this.handler = handler;
            this.task = task;
            this.period = period;
        }

        @Override
        public void run() {
            task.run();
            // Posting after the run means the next run starts a full period after this one ends.
            handler.postDelayed(this, period);
        }
    }
}
