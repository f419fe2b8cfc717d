/*
 * Shared helpers for the studio tests: they create a saved recording file, poll the main looper
 * until a condition holds, and find or click visible text in a view tree.
 */
package com.melsavik.girl.voice.changer.myStudio

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Shared by the two saved-files screen tests: a saved file, and waiting for / clicking what a page shows. */
object SavedPages {
    /**
     * Grants both audio-read permissions, READ_MEDIA_AUDIO for newer SDKs and
     * READ_EXTERNAL_STORAGE for older ones, so the screen may list files. It then writes 64 zero
     * bytes under the given name in RecordingsStore's directory, creating the directory if needed.
     */
    fun changedVoiceFile(name: String): File {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
        val dir = l9.RecordingsStore.directory.apply { mkdirs() }
        return File(dir, name).apply { writeBytes(ByteArray(64)) }
    }

    /**
     * Returns false after 10 s of real time instead of failing, so callers assert on the result.
     * Each pass moves the looper clock 50 ms.
     */
    fun until(cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (cond()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Collects every TextView depth-first, hidden ones included; callers do the filtering.
     */
    private fun View.texts(): List<TextView> = when (this) {
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        is TextView -> listOf(this)
        else -> emptyList()
    }

    /**
     * isShown needs the view and all its ancestors visible, so text on a GONE page or row does not
     * count.
     */
    fun View.shows(text: String) = texts().any { it.isShown && it.text.contains(text) }

    fun View.clickRow(text: String) {
        // first throws NoSuchElementException when no visible text matches.
        var v: View? = texts().first { it.isShown && it.text.contains(text) }
        // Climbs from the label to the nearest ancestor with a click listener; v!! throws if there
        // is none.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }
}
