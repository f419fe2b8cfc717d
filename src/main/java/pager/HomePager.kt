/*
 * Wires the home ViewPager2: the shared saved-files pager adapter receives the search field, and
 * each settled page calls the matching HomeActivity tab function.
 */
package pager

import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import audiofiles.SavedFilesPagerAdapter
import com.melsavik.girl.voice.changer.musicfile.HomeActivity

class HomePagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, search: EditText) :
    SavedFilesPagerAdapter(fm, lifecycle, search, 0)

/** Selects the tab of the page the pager settles on (pages 0-3 = recording, music, album, artist). */
open class HomePageChangeCallback(private val tabs: Array<() -> Unit>) : ViewPager2.OnPageChangeCallback() {
    constructor(activity: HomeActivity) : this(arrayOf(
        activity::selectRecordingTab, activity::selectMusicTab, activity::selectAlbumTab, activity::selectArtistTab
    ))

    override fun onPageSelected(position: Int) {
        // Positions outside the array are ignored instead of throwing, so a fifth page selects no
        // tab.
        tabs.getOrNull(position)?.invoke()
    }
}
