package audiofiles

import com.melsavik.girl.voice.changer.musicfile.AudioFilesActivity

/** Runs after the interstitial (or at once without one): 0 closes the screen, 1-4 show tab and page 0-3. */
class AudioFilesAdCallback(private val activity: AudioFilesActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> activity.finish()
            1 -> activity.showRecordingTab()
            2 -> activity.showMusicTab()
            3 -> activity.showAlbumTab()
            4 -> activity.showArtistTab()
        }
        if (action > 0) activity.getBinding().viewPager.currentItem = action - 1
    }
}
