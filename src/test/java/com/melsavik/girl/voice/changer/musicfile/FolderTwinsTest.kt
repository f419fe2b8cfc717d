/*
 * Checks AudioFolder and ArtistFolder, which both use ActivityFolderBinding and take the folder or
 * artist from the folderRoot extra. The same three media rows are installed before each test. The
 * shared check routine waits for two rows, filters to one, opens it, clears the search and goes
 * back, so each screen runs the same path.
 */
package com.melsavik.girl.voice.changer.musicfile

import android.content.Intent
import android.view.View
import com.melsavik.girl.voice.changer.musicfile.MediaRows.Companion.count
import com.melsavik.girl.voice.changer.musicfile.MediaRows.Companion.row
import com.melsavik.girl.voice.changer.musicfile.MediaRows.Companion.waitUntil
import com.melsavik.girl.voice.changer.musicfile.fragments.ArtistFolder
import com.melsavik.girl.voice.changer.musicfile.fragments.AudioFolder
import databinding.ActivityFolderBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The twin folder screens AudioFolder and ArtistFolder, started by an Intent. */
@RunWith(RobolectricTestRunner::class)
class FolderTwinsTest {
    @Before
    fun rows() = MediaRows.install(
        arrayOf("Bella", "/music/pop/bella.mp3", 61000L, "Ann"),
        arrayOf("Ciao", "/music/pop/ciao.mp3", 5000L, "Bob"),
        arrayOf("Aria", "/music/opera/aria.mp3", 1000L, "Ann")
    )

    /** Lists two files, filters to [query]'s one, opens [path], clears the search, and goes back. */
    private fun check(activity: android.app.Activity, binding: ActivityFolderBinding, query: String, path: String) {
        // Both the pop folder and the artist Ann hold exactly two of the installed rows, so two
        // rows means the list has loaded.
        waitUntil { count(binding.dataRv) == 2 }
        assertEquals(View.GONE, binding.empty.visibility)
        binding.searchFileEdt.setText(query)
        assertEquals(1, count(binding.dataRv))
        row(binding.dataRv, 0).performClick()
        assertEquals(path, shadowOf(activity).nextStartedActivity.getStringExtra("KEY_PATH_AUDIO"))
        // The cross empties the query and brings back both rows.
        binding.searchImg.performClick()
        assertEquals("", binding.searchFileEdt.text.toString())
        assertEquals(2, count(binding.dataRv))
        binding.backBtn.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun audioFolderListsItsFolder() {
        val intent = Intent().putExtra("folderRoot", "/music/pop").putExtra("folderName", "pop")
        val activity = Robolectric.buildActivity(AudioFolder::class.java, intent).setup().get()
        check(activity, activity.binding, "BEL", "/music/pop/bella.mp3")

        // Built without extras, AudioFolder shows its empty view once its adapter is set.
        val none = Robolectric.buildActivity(AudioFolder::class.java).setup().get()
        waitUntil { none.adapter != null }
        assertEquals(View.VISIBLE, none.binding.empty.visibility)
    }

    @Test
    fun artistFolderListsTheArtistsFiles() {
        val intent = Intent().putExtra("folderRoot", "Ann").putExtra("folderName", "Ann")
        val activity = Robolectric.buildActivity(ArtistFolder::class.java, intent).setup().get()
        // "aria" keeps only Aria of Ann's two files, Bella and Aria.
        check(activity, activity.binding, "aria", "/music/opera/aria.mp3")
    }
}
