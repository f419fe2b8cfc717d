package adapters

import android.app.Activity
import audiofiles.AudioItem

/** An artist's audio files; the same rows as [AudioAdapter]. */
open class ArtistAdapter(items: List<AudioItem>, activity: Activity) : AudioAdapter(items, activity) {
    class ArtistFilter(adapter: ArtistAdapter) : AudioFilter(adapter)
}

class ArtistFolderAdapter(items: List<AudioItem>, activity: Activity) : ArtistAdapter(items, activity)
