package app.concurrent;

import android.os.Process;

public final class PriorityRunnable implements Runnable {
    public final Runnable delegate;

    // The priority argument is ignored; the task always runs at the default priority.
    public PriorityRunnable(Runnable delegate, int priority) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        // Resets the running thread to default priority on every run, undoing earlier changes.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        delegate.run();
    }
}
