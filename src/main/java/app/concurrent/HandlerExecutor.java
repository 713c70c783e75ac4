package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} that is backed by a {@link Handler}.
 */
public class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public final void execute(Runnable runnable) {
        // Runs each task later on the looper's thread, in posting order; post's result is ignored.
        handler.post(runnable);
    }
}
