/*
 * Loads one page's list on the IO dispatcher, then builds an AudioAdapter and filters it with the
 * search field's current text. The mode and page arguments combine into one number that picks both
 * the source in load and the adapter kind. The fragment is itself the field's TextWatcher: it is
 * added in onViewCreated and removed in onDestroyView.
 */
package audiofiles

import adapters.AudioAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melsavik.girl.voice.changer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l9.RecordingsStore
import storage.AudioStorage

/**
 * One page of the audio pagers. Mode 0 (audio files): 0 recordings, 1 music, 2 album (folders),
 * 3 artist. Mode 1 (saved files): 0 all, 1 changed voice, 2 text to audio, 3 recorded voice.
 * The list follows the shared search field as the user types.
 */
class AudioListFragment : Fragment(R.layout.fragment_audio_list), TextWatcher {

    /**
     * Set by newInstance and not kept in the arguments, so it is null after the system re-creates
     * the page.
     */
    private var search: EditText? = null
    private var adapter: AudioAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Mode 1, page 2 gives 6 (text to audio files), and mode 0, page 3 gives 3 (artists).
        val page = requireArguments().getInt("mode") * 4 + requireArguments().getInt("page")
        val activity = requireActivity()
        // A page the system re-creates has lost its field: it takes the screen's own
        search = search ?: activity.findViewById(R.id.search_file_edt)
        search?.addTextChangedListener(this)
        val rv = view.findViewById<RecyclerView>(R.id.data_rv)
        rv.layoutManager = LinearLayoutManager(activity)
        // Tied to the view's lifecycle, so the load is cancelled if the view is destroyed before
        // it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            val items = withContext(Dispatchers.IO) { load(activity, page) }
            // Only the values 2 and 3 give FOLDER or ARTIST, and those occur only in mode 0; every
            // saved-files page opens its rows as files.
            adapter = AudioAdapter(items, activity, when (page) {
                2 -> AudioAdapter.FOLDER
                3 -> AudioAdapter.ARTIST
                else -> AudioAdapter.FILE
            })
            rv.adapter = adapter
            // Applies any text already typed, so a page created mid-search starts filtered and its
            // empty view is correct.
            afterTextChanged(search?.text)
        }
    }

    private fun load(context: Context, page: Int): List<AudioItem> = when (page) {
        0 -> AudioStore.files(context, RecordingsStore.folder)
        1 -> AudioStore.music(context)
        2 -> AudioStore.folders(context)
        3 -> AudioStore.artists(context)
        // Merges the three folders into one list, sorted newest first.
        4 -> AudioStore.files(context, RecordingsStore.directory, AudioStorage.directory, RecordingsStore.folder)
        5 -> AudioStore.files(context, RecordingsStore.directory)
        6 -> AudioStore.files(context, AudioStorage.directory)
        else -> AudioStore.files(context, RecordingsStore.folder)
    }

    override fun onDestroyView() {
        // The field belongs to the activity and outlives this view, so the watcher must be removed
        // to stop callbacks to a page without a view.
        search?.removeTextChangedListener(this)
        super.onDestroyView()
    }

    override fun afterTextChanged(s: Editable?) {
        // Does nothing until the load has finished; text typed before then is applied when the
        // adapter is set.
        val adapter = adapter ?: return
        adapter.filter(s?.toString().orEmpty())
        view?.findViewById<View>(R.id.empty)?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    companion object {
        @JvmStatic
        fun newInstance(mode: Int, page: Int, search: EditText?) = AudioListFragment().apply {
            arguments = Bundle().apply { putInt("mode", mode); putInt("page", page) }
            this.search = search
        }
    }
}
