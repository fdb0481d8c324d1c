package app.coroutine

import ga.k1_2
import ga.v_2
import kotlinx.coroutines.internal.s_2
import kotlinx.coroutines.internal.x_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import t9.g_2

object CoroutineLauncher {
    /**
     * Runs [block] directly in the current thread and resumes [completion] with its result unless it suspends.
     */
    @JvmStatic
    fun <R, T> startCoroutine(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        // Results and errors are delivered through this wrapper, never through completion
        // directly.
        val safe: Continuation<T> = g_2.a(completion)
        val result = try {
            val context = completion.context
            // The value from x_2.c is handed back to x_2.a in the finally block, so it is restored
            // even when block throws.
            x_2.c(context, null).let { oldValue ->
                try {
                    (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, safe)
                } finally {
                    x_2.a(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            // Exceptions thrown before the first suspension go to the continuation, not to the
            // caller.
            safe.resumeWithException(e)
            return
        }
        // A suspended block resumes safe by itself later, so resuming here as well would resume
        // twice.
        if (result === COROUTINE_SUSPENDED) return
        safe.resume(result as T)
    }

    /**
     * Runs [block] directly with [scope] as its continuation and returns the final state,
     * or [COROUTINE_SUSPENDED] when it has not completed yet.
     */
    @JvmStatic
    fun <T, R> startUndispatched(scope: s_2<T>, receiver: R, block: suspend R.() -> T): Any? {
        val result = try {
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, scope)
        } catch (e: Throwable) {
            // Thrown exceptions are wrapped so they pass through the same state check as a normal
            // result.
            v_2(e)
        }
        if (result !== COROUTINE_SUSPENDED) {
            val state = com.mivitia.miui.R(result)
            // The k1_2.b state also ends in COROUTINE_SUSPENDED below.
            if (state !== k1_2.b) {
                if (state is v_2) {
                    // A wrapped failure is rethrown to the caller, not resumed.
                    throw state.a
                } else {
                    return k1_2.h(state)
                }
            }
        }
        return COROUTINE_SUSPENDED
    }
}
