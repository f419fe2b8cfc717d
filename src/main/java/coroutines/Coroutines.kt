package coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch as launchIn

object Coroutines {
    /** Runs block in the view model's scope; the last argument is the default-arguments mask of the call. */
    @JvmStatic
    fun launch(scope: ViewModel, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit, mask: Int): Job =
        scope.viewModelScope.launchIn(context, block = block)
}
