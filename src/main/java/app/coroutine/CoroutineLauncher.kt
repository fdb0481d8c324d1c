@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.coroutine

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

object CoroutineLauncher {
    /**
     * Runs [block] directly in the current thread and resumes [completion] with its result unless it suspends.
     */
    @JvmStatic
    fun <R, T> startCoroutine(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        // Results and errors are delivered through this wrapper, never through completion
        // directly.
        val safe: Continuation<T> = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            // The value from updateThreadContext is handed back to restoreThreadContext in the
            // finally block, so it is restored even when block throws.
            updateThreadContext(context, null).let { oldValue ->
                try {
                    (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, safe)
                } finally {
                    restoreThreadContext(context, oldValue)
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
    fun <T, R> startUndispatched(scope: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
        val result = try {
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, scope)
        } catch (e: Throwable) {
            // Thrown exceptions are wrapped so they pass through the same state check as a normal
            // result.
            CompletedExceptionally(e)
        }
        if (result !== COROUTINE_SUSPENDED) {
            val state = scope.makeCompletingOnce(result)
            // The COMPLETING_WAITING_CHILDREN state also ends in COROUTINE_SUSPENDED below.
            if (state !== COMPLETING_WAITING_CHILDREN) {
                if (state is CompletedExceptionally) {
                    // A wrapped failure is rethrown to the caller, not resumed.
                    throw state.cause
                } else {
                    return state.unboxState()
                }
            }
        }
        return COROUTINE_SUSPENDED
    }
}
