/*
 * Tests AudioFilesActivity, whose ViewPager2 holds four pages (recordings 0, music 1, folders 2,
 * artists 3), and the AudioFolderFiles and ArtistFolderFiles screens its rows open. Before each
 * test it installs three media rows through MediaRows and gives the recordings folder a single
 * voice.wav. The counts below follow from that setup: three songs, two folders (pop, opera) and
 * two artists (Ann, Bob). Lists fill asynchronously, so checks wait with waitUntil and read them
 * with count and row, and each row click is checked through the intent it starts.
 */
package com.melsavik.girl.voice.changer.musicfile

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.musicfile.MediaRows.Companion.count
import com.melsavik.girl.voice.changer.musicfile.MediaRows.Companion.row
import com.melsavik.girl.voice.changer.musicfile.MediaRows.Companion.waitUntil
import com.melsavik.girl.voice.changer.musicfile.fragments.ArtistFolderFiles
import com.melsavik.girl.voice.changer.musicfile.fragments.AudioFolderFiles
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import l9.RecordingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AudioFilesActivityTest {
    private lateinit var activity: AudioFilesActivity
    private lateinit var recording: File

    @Before
    fun start() {
        MediaRows.install(
            arrayOf("Bella", "/music/pop/bella.mp3", 61000L, "Ann"),
            arrayOf("Ciao", "/music/pop/ciao.mp3", 5000L, "Bob"),
            arrayOf("Aria", "/music/opera/aria.mp3", 1000L, "Ann")
        )
        // Emptying the folder first keeps files left by earlier tests out of the recordings list,
        // so voice.wav is its only row.
        val dir = RecordingsStore.folder.apply { mkdirs(); listFiles()?.forEach { it.delete() } }
        recording = File(dir, "voice.wav").apply { writeText("RIFF") }
        activity = Robolectric.buildActivity(AudioFilesActivity::class.java).setup().get()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** Shows page [tab] by tapping its label and returns its list once loaded. */
    private fun page(tab: Int, position: Int): RecyclerView {
        // Taps the tab label and checks the pager moved to position, then waits for that page's
        // list.
        view<View>(tab).performClick()
        assertEquals(position, view<ViewPager2>(R.id.viewPager).currentItem)
        lateinit var rv: RecyclerView
        waitUntil {
            // FragmentStateAdapter tags each page fragment "f" plus its item id, which by default
            // is the position.
            val page = activity.supportFragmentManager.findFragmentByTag("f$position")?.view
            // The wait ends once the page has a view and count returns a non-negative value for
            // its list.
            page != null && count(page.findViewById<RecyclerView>(R.id.data_rv).also { rv = it }) >= 0
        }
        return rv
    }

    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun tabsAndSwipesSwitchTabAndPage() {
        // The recordings tab starts selected. Tapping music moves the indicator and colours its
        // label blue, and setting currentItem to 3 moves the indicator to artists.
        assertEquals(View.VISIBLE, view<View>(R.id.recording_indicator).visibility)
        page(R.id.music, 1)
        assertEquals(View.VISIBLE, view<View>(R.id.music_indicator).visibility)
        assertEquals(View.GONE, view<View>(R.id.recording_indicator).visibility)
        assertEquals(activity.getColor(R.color.app_color_blue), view<TextView>(R.id.music).currentTextColor)
        view<ViewPager2>(R.id.viewPager).currentItem = 3
        assertEquals(View.VISIBLE, view<View>(R.id.artist_indicator).visibility)
        assertEquals(View.GONE, view<View>(R.id.music_indicator).visibility)
    }

    @Test
    fun searchFiltersThePageAndTheCrossClearsIt() {
        val rv = page(R.id.music, 1)
        assertEquals(3, count(rv))
        val search = view<EditText>(R.id.search_file_edt)
        search.requestFocus()
        search.setText("BEL")
        // "BEL" keeps only Bella, so matching ignores case.
        assertEquals(1, count(rv))
        search.setText("zz")
        // A query with no match shows the page's empty view.
        assertEquals(View.VISIBLE, (rv.parent as View).findViewById<View>(R.id.empty).visibility)
        // The cross clears the text, drops focus, restores all three rows and hides the soft
        // keyboard.
        view<View>(R.id.search_img).performClick()
        assertEquals("", search.text.toString())
        assertFalse(search.hasFocus())
        assertEquals(3, count(rv))
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        assertFalse(shadowOf(imm).isSoftInputVisible)
    }

    @Test
    fun aRecordingOpensTheEffectsScreen() {
        val rv = page(R.id.recording_btn, 0)
        // A recording row shows the file name and opens EffectActivity with the file's path in
        // KEY_PATH_AUDIO.
        assertEquals("voice.wav", row(rv, 0).findViewById<TextView>(R.id.item_name).text)
        row(rv, 0).performClick()
        val intent = started()
        assertEquals(EffectActivity::class.java.name, intent.component!!.className)
        assertEquals(recording.path, intent.getStringExtra("KEY_PATH_AUDIO"))
    }

    @Test
    fun aFolderOpensItsFiles() {
        val rv = page(R.id.album, 2)
        // Folders group songs by parent directory, giving two rows; row 0 is /music/pop, sent with
        // its root, name and type 0.
        assertEquals(2, count(rv))
        row(rv, 0).performClick()
        val intent = started()
        assertEquals(AudioFolderFiles::class.java.name, intent.component!!.className)
        assertEquals("/music/pop", intent.getStringExtra("folderRoot"))
        assertEquals("pop", intent.getStringExtra("folderName"))
        assertEquals(0, intent.getIntExtra("type", -1))

        val folder = Robolectric.buildActivity(AudioFolderFiles::class.java, intent).setup().get()
        val files = folder.binding.dataRv
        // The folder screen lists pop's two files and hides its progress bar once loaded; the
        // filter "cia" leaves only Ciao.
        waitUntil { count(files) == 2 }
        assertEquals(View.GONE, folder.binding.progressBar.visibility)
        assertEquals("pop", folder.binding.headerTitle.text)
        folder.binding.searchFileEdt.setText("cia")
        assertEquals(1, count(files))
        row(files, 0).performClick()
        assertEquals("/music/pop/ciao.mp3", shadowOf(folder).nextStartedActivity.getStringExtra("KEY_PATH_AUDIO"))
        folder.binding.backBtn.performClick()
        assertTrue(folder.isFinishing)

        // A root with no media shows the empty view once the adapter is set.
        val none = Robolectric.buildActivity(AudioFolderFiles::class.java,
            Intent().putExtra("folderRoot", "/nothing")).setup().get()
        waitUntil { none.adapter != null }
        assertEquals(View.VISIBLE, none.binding.empty.visibility)
    }

    @Test
    fun anArtistOpensTheArtistsFiles() {
        val rv = page(R.id.artist, 3)
        // Artists give two rows; row 0 is Ann, sent as both root and name.
        assertEquals(2, count(rv))
        row(rv, 0).performClick()
        val intent = started()
        assertEquals(ArtistFolderFiles::class.java.name, intent.component!!.className)
        assertEquals("Ann", intent.getStringExtra("folderRoot"))
        assertEquals("Ann", intent.getStringExtra("folderName"))

        val artist = Robolectric.buildActivity(ArtistFolderFiles::class.java, intent).setup().get()
        // Ann has two files, and the filter "ari" leaves Aria, whose path is sent on.
        waitUntil { count(artist.binding.dataRv) == 2 }
        artist.binding.searchFileEdt.setText("ari")
        row(artist.binding.dataRv, 0).performClick()
        assertEquals("/music/opera/aria.mp3", shadowOf(artist).nextStartedActivity.getStringExtra("KEY_PATH_AUDIO"))
    }

    @Test
    fun backClosesTheScreen() {
        view<View>(R.id.back_btn).performClick()
        assertTrue(activity.isFinishing)
    }
}
