/*
 * Gives both folder list screens one view holder type. The open base class takes every view
 * ready-made and exposes each one as a Java field. The two subclasses differ only in the layout
 * code they pass up, so list, search and empty-state code can be written once against
 * ActivityFolderBinding.
 */
package databinding

import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/** Views of activity_audio_folder (layout 1) and activity_artist_folder (layout 0). */
open class ActivityFolderBinding(
    @JvmField val root: ConstraintLayout, @JvmField val backBtn: AppCompatImageView, @JvmField val dataRv: RecyclerView,
    @JvmField val empty: TextView, @JvmField val headerTitle: TextView, @JvmField val progressBar: ProgressBar,
    @JvmField val searchFileEdt: EditText, @JvmField val searchImg: AppCompatImageView, layout: Int
)

/**
 * Callers pass the eight views in the base order; this subclass adds no views of its own.
 */
class AudioFolderBinding(
    root: ConstraintLayout, backBtn: AppCompatImageView, dataRv: RecyclerView, empty: TextView, headerTitle: TextView,
    progressBar: ProgressBar, searchFileEdt: EditText, searchImg: AppCompatImageView
) : ActivityFolderBinding(root, backBtn, dataRv, empty, headerTitle, progressBar, searchFileEdt, searchImg, 1)

/**
 * Has the same view set and types as AudioFolderBinding, so code written against the base class
 * handles either screen.
 */
class ArtistFolderBinding(
    root: ConstraintLayout, backBtn: AppCompatImageView, dataRv: RecyclerView, empty: TextView, headerTitle: TextView,
    progressBar: ProgressBar, searchFileEdt: EditText, searchImg: AppCompatImageView
) : ActivityFolderBinding(root, backBtn, dataRv, empty, headerTitle, progressBar, searchFileEdt, searchImg, 0)
