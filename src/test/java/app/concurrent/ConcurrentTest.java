/*
 * Checks two concurrency helpers. HandlerExecutor must run posted tasks on its looper's thread in
 * the order they were given. NamedThreadFactory must give new threads its name and refuse a null
 * name.
 */
package app.concurrent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConcurrentTest {
  @Test
  public void handlerExecutorRunsTasksOnLooperThreadInOrder() throws Exception {
    HandlerThread thread = new HandlerThread("looper");
    thread.start();
    // Tasks append from the looper thread while the test thread reads, so a thread-safe list is
    // used.
    List<String> ran = new CopyOnWriteArrayList<>();
    // One count per task; the wait at 401 is bounded so a stalled looper fails the test instead of
    // hanging it.
    CountDownLatch done = new CountDownLatch(2);
    HandlerExecutor executor = new HandlerExecutor(thread.getLooper());

    for (String task : List.of("first", "second")) {
      executor.execute(() -> {
        ran.add(task + "@" + Thread.currentThread().getName());
        done.countDown();
      });
    }

    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertEquals(List.of("first@looper", "second@looper"), ran);
    // Stops the looper so its thread can end.
    thread.quit();
  }

  @Test
  public void namedThreadFactoryNamesThreadsAndRunsTasks() throws Exception {
    List<String> ran = new CopyOnWriteArrayList<>();
    Thread thread = new NamedThreadFactory("worker").newThread(() -> ran.add(Thread.currentThread().getName()));

    thread.start();
    // If the thread has not finished within the timeout, the list is still empty and the assertion
    // below fails.
    thread.join(5000);

    assertEquals(List.of("worker"), ran);
    assertThrows(NullPointerException.class, () -> new NamedThreadFactory(null));
  }
}
