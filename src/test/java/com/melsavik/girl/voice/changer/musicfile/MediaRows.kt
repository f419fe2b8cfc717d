/*
 * Serves a fixed list of audio rows to any query against the "media" authority, so screens that
 * read MediaStore.Audio see predictable files in tests. install stores the rows in the companion
 * and registers the provider, and query builds a fresh cursor from those rows on each call. The
 * companion also holds polling helpers that run the main looper until loaders and RecyclerView
 * layout have caught up.
 */
package com.melsavik.girl.voice.changer.musicfile

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore.Audio.Media
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The host's MediaStore for tests: answers every audio query from [rows] (title, data, duration, artist). */
class MediaRows : ContentProvider() {
    override fun onCreate() = true
    /**
     * Each cursor row holds the requested columns in projection order, each found by its index in
     * COLUMNS. Selection, args and sort are ignored, so every query returns all rows in install
     * order. Example: projection [DATA, TITLE] turns ("Ciao", "/music/ciao.mp3", 5000, "Bob") into
     * ("/music/ciao.mp3", "Ciao").
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(projection).apply { rows.forEach { r -> addRow(projection!!.map { r[COLUMNS.indexOf(it)] }) } }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        private val COLUMNS = listOf(Media.TITLE, Media.DATA, Media.DURATION, Media.ARTIST)
        /**
         * Shared by every test in the process; install replaces the whole list.
         */
        var rows = listOf<Array<Any>>()

        fun install(vararg rows: Array<Any>) {
            this.rows = rows.toList()
            // "media" is the MediaStore authority, so the app's audio queries resolve to this
            // provider.
            Robolectric.setupContentProvider(MediaRows::class.java, "media")
        }

        /** Runs the main looper (and lets loaders finish) until [done]. */
        fun waitUntil(done: () -> Boolean) {
            // Runs up to 300 rounds. Each round moves the looper clock 20 ms and sleeps 10 ms of
            // real time so background loader threads can progress, giving about 6 s of looper time
            // before failing.
            repeat(300) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (done()) return
                Thread.sleep(10)
            }
            fail("timed out")
        }

        /**
         * A missing adapter gives -1, so a list with no adapter never matches an expected count,
         * including 0.
         */
        fun count(rv: RecyclerView) = rv.adapter?.itemCount ?: -1

        fun row(rv: RecyclerView, position: Int): View {
            // A view holder exists only after the row has been laid out, so this waits for it
            // instead of reading null.
            waitUntil { rv.findViewHolderForAdapterPosition(position) != null }
            return rv.findViewHolderForAdapterPosition(position)!!.itemView
        }
    }
}
