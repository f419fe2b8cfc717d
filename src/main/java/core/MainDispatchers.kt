package core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object MainDispatchers {
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Main
}
