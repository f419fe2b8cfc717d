package observers

import adapters.ArtistAdapter
import adapters.ArtistFolderAdapter
import adapters.AudioAdapter
import adapters.AudioFolderAdapter
import android.app.Activity
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import audiofiles.AudioItem
import com.melsavik.girl.voice.changer.musicfile.fragments.ArtistFolder
import com.melsavik.girl.voice.changer.musicfile.fragments.ArtistFolderFiles
import com.melsavik.girl.voice.changer.musicfile.fragments.AudioFolder
import com.melsavik.girl.voice.changer.musicfile.fragments.AudioFolderFiles
import databinding.ActivityFolderBinding

/**
 * Shows a loaded file list on a folder screen (20 AudioFolderFiles, 19 ArtistFolderFiles, and the
 * twins AudioFolder, ArtistFolder): hides the progress bar, shows `empty` when there is nothing,
 * and gives the list its adapter, which the screen keeps for its search.
 */
open class FolderObserver(selector: Int, private val activity: Activity) : Observer<List<AudioItem>> {
    override fun onChanged(list: List<AudioItem>) {
        val binding: ActivityFolderBinding
        val adapter: AudioAdapter
        when (val a = activity) {
            is AudioFolderFiles -> { binding = a.binding; adapter = AudioFolderAdapter(list, a).also { a.adapter = it } }
            is ArtistFolderFiles -> { binding = a.binding; adapter = ArtistFolderAdapter(list, a).also { a.adapter = it } }
            is AudioFolder -> { binding = a.binding; adapter = AudioAdapter(list, a).also { a.adapter = it } }
            else -> { a as ArtistFolder; binding = a.binding; adapter = ArtistAdapter(list, a).also { a.adapter = it } }
        }
        binding.progressBar.visibility = View.GONE
        binding.empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.dataRv.layoutManager = LinearLayoutManager(activity)
        binding.dataRv.adapter = adapter
    }
}

class ArtistListObserver(activity: ArtistFolder) : FolderObserver(19, activity)
