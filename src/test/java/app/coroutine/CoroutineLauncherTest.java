/*
 * Drives CoroutineLauncher's two entry points with plain Java lambdas in place of suspend blocks;
 * each lambda takes its receiver and a Continuation. startCoroutine must run the block at once on
 * the caller's thread, then hand its value, its exception or a later resume to the completion.
 * startUndispatched must return the value or the suspended marker directly, and throw a failure.
 */
package app.coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutineLauncherTest {

    /** Records what the coroutine was resumed with. */
    static final class Completion implements Continuation<Object> {
        Object result;
        Thread thread;

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            // Kotlin's Result is an inline class, so a success arrives as the bare value and a
            // failure as a Result.Failure.
            this.result = result;
            this.thread = Thread.currentThread();
        }
    }

    @Test
    public void startCoroutineRunsTheBlockAtOnceAndResumesWithItsResult() {
        Completion completion = new Completion();

        CoroutineLauncher.startCoroutine((String receiver, Continuation<Object> c) -> receiver + "!",
                "done", completion);

        assertEquals("done!", completion.result);
        // The same thread proves the block ran inside the call and was not dispatched elsewhere.
        assertSame(Thread.currentThread(), completion.thread);
    }

    @Test
    public void startCoroutineResumesWithTheBlocksException() {
        Completion completion = new Completion();
        IllegalStateException failure = new IllegalStateException("boom");

        CoroutineLauncher.startCoroutine((Object receiver, Continuation<Object> c) -> {
            throw failure;
        }, null, completion);

        // The thrown exception is caught and delivered to the completion instead of escaping
        // startCoroutine.
        assertSame(failure, ((Result.Failure) completion.result).exception);
    }

    @Test
    public void suspendedBlockResumesTheCompletionOnlyWhenItGoesOn() {
        Completion completion = new Completion();
        Continuation<Object>[] later = new Continuation[1];

        CoroutineLauncher.startCoroutine((Object receiver, Continuation<Object> c) -> {
            later[0] = c;
            // Returning the suspended marker means the block finishes later. The completion must
            // stay untouched until the stored continuation is resumed.
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }, null, completion);
        assertNull(completion.result);

        // Resuming the continuation the block received passes the value straight through to the
        // completion.
        later[0].resumeWith("late");
        assertEquals("late", completion.result);
    }

    @Test
    public void startUndispatchedReturnsTheResultOrSuspended() {
        ScopeCoroutine<Object> done = new ScopeCoroutine<>(EmptyCoroutineContext.INSTANCE, new Completion());
        ScopeCoroutine<Object> waiting = new ScopeCoroutine<>(EmptyCoroutineContext.INSTANCE, new Completion());
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();

        // The block's own value, 41 + 1 = 42, comes back from the call itself, and the scope
        // coroutine is marked completed.
        assertEquals(42, CoroutineLauncher.startUndispatched(done, 41,
                (Integer receiver, Continuation<Object> c) -> receiver + 1));
        assertSame(suspended, CoroutineLauncher.startUndispatched(waiting, null,
                (Object receiver, Continuation<Object> c) -> suspended));
        assertTrue(done.isCompleted());
    }

    @Test
    public void startUndispatchedRethrowsAFailure() {
        ScopeCoroutine<Object> scope = new ScopeCoroutine<>(EmptyCoroutineContext.INSTANCE, new Completion());
        IllegalStateException failure = new IllegalStateException("boom");

        // Unlike startCoroutine, a failure here is thrown to the caller, and it is the same
        // exception object.
        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> CoroutineLauncher.startUndispatched(scope, null, (Object receiver, Continuation<Object> c) -> {
                    throw failure;
                }));
        assertSame(failure, thrown);
    }
}
