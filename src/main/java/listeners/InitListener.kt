/*
 * Completion callback for the mobile ads SDK's initialization; all it does is write a debug log.
 */
package listeners

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Logs that the ads SDK is ready. */
class InitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        // Logs under the tag AppVoice. The per-adapter states carried in status are not read.
        Log.d("AppVoice", "Mobile ads initialized")
    }
}
