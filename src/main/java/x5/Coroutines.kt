package x5

import kotlinx.coroutines.CoroutineScope

object Coroutines {
    @JvmStatic
    fun <T> runBlocking(block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking(block = block)
}
