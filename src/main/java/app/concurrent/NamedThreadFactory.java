/*
 * Creates threads from the platform default factory, wrapping each task in PriorityRunnable and
 * renaming every thread to one fixed name, so all threads from one instance share that name.
 */
package app.concurrent;

import android.os.Process;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * {@link ThreadFactory} that gives every thread it creates the same name.
 */
public class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(String name) {
        // Rejects a null name at construction, so newThread never has to check it.
        Intrinsics.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(runnable, Process.THREAD_PRIORITY_DEFAULT);
        Thread result = defaultFactory.newThread(priorityRunnable);
        result.setName(name);
        return result;
    }
}
