/*
 * Runs PriorityTask objects one at a time on a single worker thread, taking them from a priority
 * queue where a lower number runs first, so PRIORITY_URGENT (-16) goes before PRIORITY_NORMAL (0)
 * and PRIORITY_IDLE (16). Callers queue work with addTask or submit, and the started thread calls
 * execute on each task, which runs beforeRun, compute and onFinish in that order. NotifyingTask
 * builds on this: compute calls its TaskBase's produce, and onFinish posts a message so a
 * TaskListener receives the result on the main looper or on the looper from SharedLooperHolder.
 */
package com.norrinix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.norrinix.common.Device;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Daemon thread that runs queued tasks in priority order.
 */
public final class PriorityTaskDaemon extends Thread {
    /**
     * Read from a system property each time run starts; it gates the extra error-level trace lines
     * written by the notifying classes.
     */
    public static boolean debugLog = false;

    public static final String THREAD_NAME = "PriorityTaskDaemon";

    /**
     * Checked only at the top of the loop, so setting it neither stops a running task nor wakes a
     * thread blocked in take.
     */
    public boolean quitting = false;

    public static boolean isDebugLog() {
        return debugLog;
    }

    private boolean isQuitting() {
        return quitting;
    }

    public PriorityBlockingQueue taskQueue =
            new PriorityBlockingQueue(20, new Comparator<PriorityTaskDaemon.PriorityTask>() {
                @Override
                public int compare(PriorityTaskDaemon.PriorityTask lhs, PriorityTaskDaemon.PriorityTask rhs) {
                    // Subtraction is a safe ordering here because accepted priorities lie between
                    // -16 and 16; tasks with equal priority come out in no set order.
                    return lhs.getPriority() - rhs.getPriority();
                }
    });

    /**
     * add priority task to task daemon work list with urgent priority
     * @return true if submit succeeded. false otherwise.
     */
    public boolean submit(PriorityTask task) {
        // Overwrites the task's own priority, so a task passed here always runs as urgent,
        // whatever it was built with.
        PriorityTask.setPriorityOf(task, PriorityTask.PRIORITY_URGENT);
        return addTask(task);
    }

    /**
     * stop the work thread and wait for it to finish
     */
    public void shutdown() {
        quitting = true;
        // The sentinel wakes a thread blocked in take and is offered straight to the queue,
        // skipping addTask's checks; once the loop sees quitting it exits, so any tasks still
        // queued at that point never run.
        taskQueue.offer(new PriorityTask(PriorityTask.PRIORITY_IDLE) {
            @Override
            public Object compute() {
                return null;
            }
        });
        try {
            // Blocks until run returns; called from the worker thread itself, join would wait for
            // its own end forever.
            join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void requestQuit() {
        // Only sets the flag, so a thread waiting in take stays blocked until another task
        // arrives.
        quitting = true;
    }

    @Override
    public void run() {
        debugLog = Device.getBooleanProperty("debug.reaper.core.log", false);
        ReaperLog.debugLogTagged(THREAD_NAME, "work thread start running");
        PriorityTask task = null;
        while (!isQuitting()) {
            try {
                task = (PriorityTask) taskQueue.take();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // task is null only until the first take succeeds, so this skips the iteration when
            // nothing has been taken yet.
            if (task == null) {
                continue;
            }
            // Tasks run one at a time on this thread. A runtime exception from a task is caught
            // here so the thread keeps running.
            try {
                PriorityTask.execute(task);
            } catch (RuntimeException e) {
                // runInThread never reached its own reset, so running is cleared here to let
                // cancel and isRunning see the task as idle; onFinish is not called, so a
                // NotifyingTask that throws never notifies its listener.
                task.running = false;
                e.printStackTrace();
            }
        }
    }

    public PriorityTaskDaemon() {
        super(THREAD_NAME);
    }

    public boolean addTask(PriorityTask task) {
        if (task == null) {
            return false;
        }
        if (!task.isValid()) {
            return false;
        }
        // Read as (not urgent and below normal) or above idle: -16 and 0 through 16 are accepted,
        // while -5 or 17 are rejected and never queued.
        if (task.getPriority() != PriorityTask.PRIORITY_URGENT && task.getPriority() < PriorityTask.PRIORITY_NORMAL
                || task.getPriority() > PriorityTask.PRIORITY_IDLE) {
            return false;
        }
        taskQueue.offer(task);
        return true;
    }

    public void cancel(PriorityTask task) {
        // A running task has already left the queue, so nothing is removed; remove is also a no-op
        // for a task that is not queued.
        if (!task.isRunning()) {
            taskQueue.remove(task);
        }
    }

    public int taskCount() {
        return taskQueue.size();
    }

    /**
     * task execution timer.
     */
    public static class TaskTimer {
        /**
         * Both stamps use SystemClock.currentThreadTimeMillis, so elapsedMs counts the worker
         * thread's CPU time, not wall-clock time, and leaves out time spent blocked or sleeping.
         */
        public long startCpuMs = 0;
        public long endCpuMs = 0;
        public long elapsedMs = 0;

        public TaskTimer() {
            startCpuMs = SystemClock.currentThreadTimeMillis();
        }

        private void stampEnd() {
            endCpuMs = SystemClock.currentThreadTimeMillis();
            elapsedMs = endCpuMs - startCpuMs;
        }

        public static void stopTimer(TaskTimer timer) {
            timer.stampEnd();
        }
    }

    public static abstract class PriorityTask {

        public static final int PRIORITY_URGENT = -16;
        public static final int PRIORITY_NORMAL = 0;
        public static final int PRIORITY_IDLE = 16;

        public int order;
        public boolean running;

        /**
         * Read by the queue's comparator; changing it while the task is queued does not move the
         * task, because a priority queue orders an element only when it is inserted or removed.
         */
        public int priority;

        public int getPriority() {
            return priority;
        }

        public static int setPriorityOf(PriorityTask task, int priority) {
            return task.priority = priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public PriorityTask(int priority) {
            this.priority = priority;
            running = false;
        }

        public boolean isValid() {
            return true;
        }

        public void beforeRun() {
        }

        /**
         * beforeRun runs before running is set and running is cleared before onFinish, so both
         * hooks see the task as not running; the timer covers only compute.
         */
        private void runInThread() {
            beforeRun();
            running = true;

            TaskTimer timer = new TaskTimer();
            Object result = compute();
            TaskTimer.stopTimer(timer);

            running = false;
            onFinish(result, timer);
        }

        public boolean isRunning() {
            return running;
        }

        public void onFinish(Object result, TaskTimer timing) {
        }

        public abstract Object compute();

        public static void execute(PriorityTask task) {
            task.runInThread();
        }

    }

    public static abstract class TaskBase {
        /**
         * Back-reference set by attach in the NotifyingTask constructor; createTask below
         * dereferences it, so it throws a NullPointerException before any task is attached.
         */
        public NotifyingTask task = null;

        public NotifyingTask getTask() {
            return task;
        }

        public static NotifyingTask attach(TaskBase base, NotifyingTask task) {
            return base.task = task;
        }

        public NotifyingTask createTask(int priority, TaskBase callback, TaskListener listener) {
            return task.createTask(priority, callback, listener);
        }

        public abstract Object produce();
        public abstract void onComplete();
    }

    public static class NotifyHandler extends Handler {
        public static final int MSG_NOTIFY = 0x000000A1;
        public static final int MSG_RELEASE = 0x000000A2;

        public NotifyingTask task;
        public TaskListener listener;

        public NotifyHandler(Looper looper, NotifyingTask task,
                             TaskListener listener) {
            super(looper);
            this.task = task;
            this.listener = listener;
        }

        public TaskListener getListener() {
            return listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NOTIFY) {
                if (isDebugLog()) {
                    ReaperLog.errorTagged(THREAD_NAME, "handleMessage. mNotifyHandler MSG_NOTIFY: " + this + ", task: " + task);
                }
                // Runs on the handler's looper and reads the result and timing that onFinish
                // stored on the worker thread before sending this message; a null listener makes
                // this throw.
                listener.onTaskResult(task, NotifyingTask.resultOf(task), NotifyingTask.timingOf(task));
                listener.onNotified();
            }
        }
    }

    public static class NotifyingTask extends PriorityTask {

        public TaskBase callback;

        private TaskBase getCallback() {
            return callback;
        }

        public void setCallback(TaskBase callback) {
            this.callback = callback;
        }

        private Handler getNotifyHandler() {
            return notifyHandler;
        }

        private TaskListener getListener() {
            return notifyHandler.getListener();
        }

        public NotifyingTask createTask(int priority, TaskBase callback, TaskListener listener) {
            return new NotifyingTask(priority, callback, listener, notifyHandler.getLooper());
        }

        public Object result = null;
        public TaskTimer timing = null;
        public NotifyHandler notifyHandler;

        public static Object resultOf(NotifyingTask task) {
            return task.result;
        }

        public static TaskTimer timingOf(NotifyingTask task) {
            return task.timing;
        }

        public static NotifyHandler notifyHandlerOf(NotifyingTask task) {
            return task.notifyHandler;
        }

        public NotifyingTask(int priority, TaskBase callback, TaskListener listener, Looper looper) {
            super(priority);
            // Any looper other than the main one, including the null that Looper.myLooper returns
            // on a thread without a looper, is swapped for the SharedLooperHolder looper, so
            // listeners run only on the main thread or that shared thread.
            if (Looper.getMainLooper() != looper) {
                looper = SharedLooperHolder.get().getLooper();
                if (isDebugLog()) {
                    ReaperLog.errorTagged(THREAD_NAME, "create looper: " + looper + ", task: " + this);
                }
            } else {
                if (isDebugLog()) {
                    ReaperLog.errorTagged(THREAD_NAME, "looper: " + looper + ", task: " + this);
                }
            }
            notifyHandler = new NotifyHandler(looper, this, listener);
            if (isDebugLog()) {
                ReaperLog.errorTagged(THREAD_NAME, "mNotifyHandler: " + notifyHandler + ", threadId: " + notifyHandler.getLooper().getThread().getId());
            }
            this.callback = callback;
            // Points the callback back at this task, replacing any earlier link, so the callback's
            // createTask then builds tasks from this one.
            TaskBase.attach(callback, this);
        }

        @Override
        public void beforeRun() {
            super.beforeRun();
        }

        public NotifyingTask(int priority, TaskBase callback, TaskListener listener) {
            this(priority, callback, listener, Looper.myLooper());
        }

        public NotifyingTask(NotifyingTask task) {
            // Builds a fresh task with the same priority, callback, listener and looper; because
            // the constructor calls attach, the callback's back-reference moves to the copy.
            this(task.getPriority(), task.getCallback(), task.getListener(), task.getNotifyHandler().getLooper());
        }

        @Override
        public boolean isValid() {
            super.isValid();
            // Validity depends only on the handler having a looper; the base result is ignored.
            return notifyHandler.getLooper() != null;
        }

        @Override
        public Object compute() {
            return callback != null ? callback.produce() : null;
        }

        @Override
        public void onFinish(Object result, TaskTimer timing) {
            // Runs on the worker thread: onComplete runs there first, then result and timing are
            // stored before the message is sent, so handleMessage reads this run's values.
            super.onFinish(result, timing);
            if (callback != null) {
                callback.onComplete();
            }
            this.result = result;
            this.timing  = timing;
            if (isDebugLog()) {
                ReaperLog.errorTagged(THREAD_NAME, "onFinishInThread. mNotifyHandler: " + notifyHandler + ", task: " + this);
            }
            notifyHandler.sendEmptyMessage(NotifyHandler.MSG_NOTIFY);
            if (isDebugLog()) {
                ReaperLog.errorTagged(THREAD_NAME, "onFinishInThread. send Message MSG_NOTIFY");
            }
        }
    }

    public static interface TaskListener {

        /**
         * called after {@link PriorityTaskDaemon.TaskBase#produce()} and {@link PriorityTaskDaemon.TaskBase#onComplete()} are executed.
         */
        public void onNotified();

        /**
         * called when task returns value via task
         * {@link PriorityTaskDaemon.TaskBase#produce()},
         * and before {@link PriorityTaskDaemon.TaskListener#onNotified()}.
         */
        public void onTaskResult(NotifyingTask task, Object result, TaskTimer timing);
    }
}
