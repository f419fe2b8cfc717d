package clicks

import com.melsavik.girl.voice.changer.musicfile.fragments.ArtistFolder
import listeners.BackButtonListener

/** ArtistFolder's back button. */
class ActionClickListener(activity: ArtistFolder) : BackButtonListener(0, activity)
