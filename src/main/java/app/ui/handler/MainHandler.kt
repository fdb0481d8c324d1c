/*
 * Builds the main-thread coroutine dispatcher from a Handler made by createHandler. With lateInit
 * set, createHandler tries for a handler that posts asynchronous messages. On Android P and later
 * it uses Handler.createAsync, and before P the hidden three-argument constructor. It gives a
 * plain Handler when that constructor is absent. If building the handler throws, dispatcher is
 * null instead of failing initialization.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.ui.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.HandlerDispatcher

object MainHandler {
    /**
     * Made once when the object initializes, so callers must handle null.
     */
    @JvmField
    val dispatcher: HandlerDispatcher? =
        runCatching { HandlerContext(MainHandler.createHandler(Looper.getMainLooper(), true)) }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper, lateInit: Boolean): Handler {
        if (lateInit) {
            return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                createAsync.invoke(null, looper) as Handler
            } else {
                // Falls back to a plain handler when the async constructor is not available
                val constructor = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                } catch (ignored: NoSuchMethodException) {
                    return Handler(looper)
                }
                constructor.newInstance(looper, null, true)
            }
        } else {
            return Handler(looper)
        }
    }
}
