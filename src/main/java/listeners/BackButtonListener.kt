package listeners

import android.app.Activity
import android.view.View
import com.melsavik.girl.voice.changer.musicfile.fragments.AudioFolder

/** A folder screen's back button closes it (selector 6 AudioFolderFiles, 5 ArtistFolderFiles). */
open class BackButtonListener(selector: Int, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) = activity.finish()
}

class AudioBackClickListener(activity: AudioFolder) : BackButtonListener(0, activity)
