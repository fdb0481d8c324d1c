/*
 * Checks MainHandler's two entry points. createHandler builds a handler on a given looper that
 * marks its messages asynchronous only when asked to. dispatcher runs coroutine work on the main
 * thread.
 */
package app.ui.handler;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainHandlerTest {

    /**
     * An asynchronous handler flags every message it enqueues, so sending one and reading
     * isAsynchronous shows which mode it has. The message is then removed so its empty callback
     * never runs.
     */
    private static boolean sendsAsync(Handler handler) {
        Message message = Message.obtain(handler, () -> { });
        handler.sendMessage(message);
        boolean async = message.isAsynchronous();
        handler.removeCallbacksAndMessages(null);
        return async;
    }

    @Test
    public void createsAnAsyncHandlerOnlyWhenAsked() {
        Handler async = MainHandler.createHandler(Looper.getMainLooper(), true);
        Handler plain = MainHandler.createHandler(Looper.getMainLooper(), false);

        assertSame(Looper.getMainLooper(), async.getLooper());
        assertTrue(sendsAsync(async));
        assertFalse(sendsAsync(plain));
    }

    @Test
    public void dispatcherRunsWorkOnTheMainLooper() {
        Thread[] ranOn = new Thread[1];

        MainHandler.dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> ranOn[0] = Thread.currentThread());
        // Robolectric's main looper holds posted work until it is idled, so without this call the
        // block would not run.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }
}
