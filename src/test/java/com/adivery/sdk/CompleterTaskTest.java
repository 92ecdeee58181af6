/*
 * Tests CompleterTask through a subclass that records its calls. The tests expect cancelTask to
 * run the task once and answer false, and propagateException to hand the failure and its source to
 * tryPropagate. A child whose next is set must fail its parent with the same throwable before the
 * parent is asked to pass it on.
 */
package com.adivery.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class CompleterTaskTest {
  /** A caller's task, recording what CompleterTask calls of it. */
  static class RecordingTask extends CompleterTask<String> {
    int runs;
    final List<Object> propagated = new ArrayList<>();

    @Override public void runTask() {
      runs++;
    }

    @Override public boolean tryPropagate(Throwable failure, CompleterTask<?> source) {
      propagated.add(failure);
      propagated.add(source);
      return true;
    }
  }

  @Test
  public void subclassLoadsCancelsByRunningAndPropagatesUpTheChain() {
    RecordingTask task = new RecordingTask();

    assertFalse(task.cancelTask());
    assertEquals(1, task.runs);

    Throwable failure = new IllegalStateException("failed");
    task.propagateException(failure);
    assertEquals(List.of(failure, task), task.propagated);

    // A child's failure fails its parent, which is then asked to pass it on in turn.
    RecordingTask parent = new RecordingTask();
    RecordingTask child = new RecordingTask();
    child.next = parent;
    child.propagateException(failure);
    assertEquals(Integer.MIN_VALUE, parent.status);
    assertSame(failure, parent.exception);
    assertEquals(List.of(failure, child), parent.propagated);
  }

  @Test
  public void tryFailFailsOnlyATaskNotYetDone() {
    RecordingTask task = new RecordingTask();
    Throwable first = new RuntimeException("first");

    // The first tryFail sets status to MIN_VALUE, which is negative. The second call therefore
    // finds the task done, keeps the first throwable and answers MIN_VALUE again.
    assertEquals(Integer.MIN_VALUE, task.tryFail(first));
    assertEquals(Integer.MIN_VALUE, task.tryFail(new RuntimeException("second")));
    assertSame(first, task.exception);
  }
}
