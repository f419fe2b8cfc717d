package audiofiles

import android.content.Context
import android.provider.MediaStore
import android.text.format.DateUtils
import com.melsavik.girl.voice.changer.R
import java.io.File

/** One row of the audio lists: a file (path), a folder (path) or an artist (path = name). */
class AudioItem(@JvmField val name: String, @JvmField val path: String, @JvmField val detail: String)

/** Where the audio lists come from: the app's folders on disk, and MediaStore's audio table. */
object AudioStore {

    private class Track(val title: String, val path: String, val duration: Long, val artist: String) {
        fun item() = AudioItem(title, path, DateUtils.formatElapsedTime(duration / 1000))
    }

    /** Every audio file MediaStore knows (external volume). */
    private fun tracks(context: Context): List<Track> {
        val projection = arrayOf(
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ARTIST
        )
        val tracks = ArrayList<Track>()
        context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Audio.Media.TITLE
        )?.use {
            while (it.moveToNext()) {
                val path = it.getString(1) ?: continue
                tracks.add(Track(it.getString(0) ?: File(path).name, path, it.getLong(2), it.getString(3) ?: MediaStore.UNKNOWN_STRING))
            }
        }
        return tracks
    }

    /** The files of the given folders, newest first. */
    fun files(context: Context, vararg dirs: File): List<AudioItem> =
        dirs.flatMap { it.listFiles()?.filter(File::isFile).orEmpty() }
            .sortedByDescending { it.lastModified() }
            .map {
                AudioItem(it.name, it.path, DateUtils.formatDateTime(context, it.lastModified(),
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME))
            }

    fun music(context: Context): List<AudioItem> = tracks(context).map { it.item() }

    /** The folders that hold audio files, each with its count. */
    fun folders(context: Context): List<AudioItem> =
        tracks(context).groupBy { File(it.path).parent.orEmpty() }
            .map { (dir, list) -> AudioItem(File(dir).name, dir, context.getString(R.string.browser_count, list.size)) }

    /** The artists of the audio files, each with its count. */
    fun artists(context: Context): List<AudioItem> =
        tracks(context).groupBy { it.artist }
            .map { (artist, list) -> AudioItem(artist, artist, context.getString(R.string.browser_count, list.size)) }

    /** The audio files directly inside [root]; none without a root. */
    fun folderFiles(context: Context, root: String?): List<AudioItem> =
        if (root == null) emptyList() else tracks(context).filter { File(it.path).parent == root }.map { it.item() }

    fun artistFiles(context: Context, artist: String): List<AudioItem> =
        tracks(context).filter { it.artist == artist }.map { it.item() }
}
