/*
 * A FolderObserver for AudioFolder, constructed with 20 and the activity.
 */
package callbacks

import com.melsavik.girl.voice.changer.musicfile.fragments.AudioFolder
import observers.FolderObserver

class AudioListObserver(activity: AudioFolder) : FolderObserver(20, activity)
