package audiofiles

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The four pages of mode 0 (audio files) or mode 1 (saved files), see [AudioListFragment]. */
open class SavedFilesPagerAdapter(
    fm: FragmentManager, lifecycle: Lifecycle, private val search: EditText, private val mode: Int
) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount() = 4

    override fun createFragment(position: Int): Fragment = AudioListFragment.newInstance(mode, position, search)
}
