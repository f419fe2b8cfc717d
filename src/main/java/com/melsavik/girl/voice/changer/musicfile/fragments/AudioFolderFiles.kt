/*
 * Shows the audio files of one folder in a searchable list screen. onCreate checks that a fresh
 * copy of the layout holds all required views, builds an ActivityFolderBinding from them and
 * installs that tree as the content. It then wires keyboard dismissal, search focus, text watching
 * and the back button. The folder root, title and an integer type are read from intent extras. A
 * LoadAudioFolderFiles block runs on Dispatchers.IO in the view model's scope, and the view
 * model's files are observed through a FolderObserver. The binding field is valid only after the
 * success path of onCreate.
 */
package com.melsavik.girl.voice.changer.musicfile.fragments

import adapters.AudioFolderAdapter
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import listeners.SearchTextWatcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.melsavik.girl.voice.changer.R
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import databinding.ActivityFolderBinding
import listeners.BackButtonListener
import listeners.SearchFocusChangeListener
import observers.FolderObserver
import viewmodels.FolderFilesViewModel
import viewmodels.LoadAudioFolderFiles

class AudioFolderFiles : BaseActivity() {


    @JvmField
    var adapter: AudioFolderAdapter? = null
    /**
     * Must not be read before onCreate reaches the success branch, or
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var binding: ActivityFolderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the layout by id; it is replaced below by the checked, separately inflated tree.
        setContentView(R.layout.activity_audio_folder)

        // Inflates the layout again and looks up its required views; the first missing id is reported
        val view = layoutInflater.inflate(R.layout.activity_audio_folder, null, false)
        // Each step sets missingId before its lookup, so a failed lookup leaves the id to report;
        // e.g. a layout without search_img ends the chain with missingId set to R.id.search_img.
        var missingId = R.id.back_btn
        val backBtn = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.back_btn)
        if (backBtn != null) {
            // Presence of banner_adView, search_img1 and top_gud is required even though none of
            // them is passed to the binding.
            missingId = R.id.banner_adView
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.banner_adView) != null) {
                missingId = R.id.data_rv
                val dataRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.data_rv)
                if (dataRv != null) {
                    missingId = R.id.empty
                    val empty = ViewBindings.findChildViewById<TextView>(view, R.id.empty)
                    if (empty != null) {
                        missingId = R.id.header_title
                        val headerTitle = ViewBindings.findChildViewById<TextView>(view, R.id.header_title)
                        if (headerTitle != null) {
                            missingId = R.id.progressBar
                            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar)
                            if (progressBar != null) {
                                missingId = R.id.search_file_edt
                                val searchFileEdt = ViewBindings.findChildViewById<EditText>(view, R.id.search_file_edt)
                                if (searchFileEdt != null) {
                                    missingId = R.id.search_img
                                    val searchImg = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.search_img)
                                    if (searchImg != null) {
                                        missingId = R.id.search_img1
                                        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.search_img1) != null) {
                                            missingId = R.id.top_gud
                                            if (ViewBindings.findChildViewById<Guideline>(view, R.id.top_gud) != null) {
                                                // Casting the root to ConstraintLayout throws
                                                // ClassCastException for any other root type; the
                                                // trailing 1 is passed to the binding as is.
                                                binding = ActivityFolderBinding(
                                                    view as ConstraintLayout, backBtn, dataRv, empty, headerTitle,
                                                    progressBar, searchFileEdt, searchImg, 1
                                                )
                                                // From here on the views in the binding are the ones
                                                // on screen.
                                                setContentView(binding.root)

                                                var inputMethodManager =
                                                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

                                                // The search image hides the soft keyboard for the
                                                // edit text's window, with flags 0, and then clears
                                                // focus so the edit text stops taking input; that
                                                // focus loss reaches the listener set next.
                                                binding.searchImg.setOnClickListener()
                                                {
                                                    inputMethodManager.hideSoftInputFromWindow(
                                                        binding.searchFileEdt.windowToken,
                                                        0
                                                    )
                                                    binding.searchFileEdt.clearFocus()
                                                }

                                                binding.searchFileEdt.onFocusChangeListener =
                                                    SearchFocusChangeListener(4, this)

                                                // Unlike the artist screen, root is passed on
                                                // without a null check, so a missing folderRoot
                                                // extra reaches the load block as null.
                                                val root = intent.getStringExtra("folderRoot")
                                                val title = intent.getStringExtra("folderName")
                                                binding.headerTitle.text = title
                                                // Defaults to 0 when the intent carries no type
                                                // extra; the value is passed to the load block.
                                                val type = intent.getIntExtra("type", 0)

                                                // The same view model instance is returned after a
                                                // configuration change, and each onCreate launches
                                                // another load into it.
                                                val viewModel =
                                                    ViewModelProvider(this).get(FolderFilesViewModel::class.java)
                                                // Runs on the IO dispatcher within viewModelScope,
                                                // so the work is cancelled only when the view model
                                                // is cleared.
                                                viewModel.viewModelScope.launch(
                                                    Dispatchers.IO,
                                                    block = LoadAudioFolderFiles(viewModel, this, root, type, null)
                                                )

                                                // Observation follows this activity's lifecycle, and
                                                // FolderObserver is also given the activity.
                                                viewModel.files.observe(this, FolderObserver(20, this))

                                                // The text watcher is attached only after the load
                                                // has been launched and the observer registered.
                                                val watcher = SearchTextWatcher(5, this)
                                                binding.searchFileEdt.addTextChangedListener(watcher)
                                                binding.backBtn.setOnClickListener(BackButtonListener(6, this))
                                                // Skips the failure path; reaching the code after
                                                // the nested checks means a required view was
                                                // missing.
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Builds a readable name such as the package-qualified id for the exception text.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
