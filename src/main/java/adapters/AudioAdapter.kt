/*
 * Shows AudioItem rows in a RecyclerView and starts a screen for the tapped row. The full list
 * stays in items, while shown holds the current filtered view. Both filter and AudioFilter replace
 * shown and redraw. The screen a tap starts depends only on kind, which is fixed at construction.
 */
package adapters

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import audiofiles.AudioItem
import com.melsavik.girl.voice.changer.HomeScreenActivity
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.musicfile.fragments.ArtistFolderFiles
import com.melsavik.girl.voice.changer.musicfile.fragments.AudioFolderFiles
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity

/**
 * Rows of audio files, folders or artists ([kind]); a tap opens the file in EffectActivity, the
 * folder in AudioFolderFiles or the artist in ArtistFolderFiles. [filter] keeps the rows whose
 * name holds the query, ignoring case.
 */
open class AudioAdapter @JvmOverloads constructor(
    private val items: List<AudioItem>, private val activity: Activity, private val kind: Int = FILE
) : RecyclerView.Adapter<AudioAdapter.Holder>() {

    /**
     * Starts as the full list. The count and the binding both read this list, so adapter positions
     * refer to the filtered rows, not to items.
     */
    private var shown = items

    /**
     * Looks up the two text views once per inflated row, so rebinding a recycled row does not
     * search its views again.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.item_name)
        val detail: TextView = view.findViewById(R.id.item_detail)
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.audio_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = shown[position]
        holder.name.text = item.name
        holder.detail.text = item.detail
        // The listener is set again on every bind, so a recycled row opens the item it shows now
        // and not the one it showed before.
        holder.itemView.setOnClickListener { activity.startActivity(open(item)) }
    }

    /**
     * For ARTIST both extras carry the artist name, because an artist row has no folder path. Any
     * kind other than FOLDER or ARTIST, including an unknown value, opens the file.
     */
    private fun open(item: AudioItem): Intent = when (kind) {
        FOLDER -> Intent(activity, AudioFolderFiles::class.java)
            .putExtra("folderRoot", item.path).putExtra("folderName", item.name).putExtra("type", 0)
        ARTIST -> Intent(activity, ArtistFolderFiles::class.java)
            .putExtra("folderRoot", item.name).putExtra("folderName", item.name)
        else -> {
            HomeScreenActivity.isFileListMode = true // a file chosen from a list is kept when EffectActivity closes
            Intent(activity, EffectActivity::class.java).putExtra("KEY_PATH_AUDIO", item.path)
        }
    }

    fun filter(query: String) = show(matching(query))

    /**
     * Case-insensitive substring match on the name. A null or empty query matches every item, and
     * "voc" matches "My Voice".
     */
    private fun matching(query: CharSequence?) = items.filter { it.name.contains(query ?: "", true) }

    /**
     * Swaps the whole list and redraws every row, so rows get no per-item change animations.
     */
    private fun show(list: List<AudioItem>) {
        shown = list
        notifyDataSetChanged()
    }

    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
     * thread, so shown is only replaced on the UI thread.
     */
    open class AudioFilter(private val adapter: AudioAdapter) : Filter() {
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { values = adapter.matching(constraint) }

        /**
         * The cast holds because performFiltering always stores a List<AudioItem> in values.
         */
        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) =
            adapter.show(results.values as List<AudioItem>)
    }

    /**
     * Values of kind; FILE is the default when no kind is passed.
     */
    companion object {
        const val FILE = 0
        const val FOLDER = 1
        const val ARTIST = 2
    }
}

/**
 * Passes no kind, so its rows always open as files.
 */
class AudioFolderAdapter(items: List<AudioItem>, activity: Activity) : AudioAdapter(items, activity)
