/*
 * Shows the audio files under a folder given by intent extras, with a search field that filters
 * the list. onCreate binds the layout by hand, then attaches the search-icon, focus and back
 * handlers. It asks the view model to load the folder using its path and a type code, observes the
 * resulting audio list, and finally hooks text changes to the adapter's filter. The folder path
 * and type are passed to the load exactly as read from the intent.
 */
package com.melsavik.girl.voice.changer.musicfile.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import adapters.AudioAdapter
import base.BaseActivity
import callbacks.AudioListObserver
import com.melsavik.girl.voice.changer.R
import databinding.AudioFolderBinding
import listeners.AudioBackClickListener
import listeners.AudioFocusListener
import listeners.SearchClickListener
import androidx.viewbinding.ViewBindings
import viewmodel.FolderViewModel

class AudioFolder : BaseActivity() {
    lateinit var binding: AudioFolderBinding
    /**
     * Null until it is assigned from outside this file; while it is null, typing does not filter
     * anything.
     */
    var adapter: AudioAdapter? = null
    private val DEFAULT_VALUE = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_folder)

        // If a lookup below fails, the exception names the first missing id. The root must be a
        // ConstraintLayout for the cast to succeed.
        var inflate = layoutInflater.inflate(R.layout.activity_audio_folder, null, false)
        // Each required view is looked up in turn; missingId names the first one that is absent
        var missingId = R.id.back_btn
        binding = run {
            val backBtn =
                ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.back_btn) ?: return@run null
            missingId = R.id.banner_adView
            // banner_adView, search_img1 and top_gud are checked for presence only and are not
            // kept in the binding.
            ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.banner_adView) ?: return@run null
            missingId = R.id.data_rv
            val dataRv = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.data_rv) ?: return@run null
            missingId = R.id.empty
            val empty = ViewBindings.findChildViewById<TextView>(inflate, R.id.empty) ?: return@run null
            missingId = R.id.header_title
            val headerTitle =
                ViewBindings.findChildViewById<TextView>(inflate, R.id.header_title) ?: return@run null
            missingId = R.id.progressBar
            val progressBar =
                ViewBindings.findChildViewById<ProgressBar>(inflate, R.id.progressBar) ?: return@run null
            missingId = R.id.search_file_edt
            val searchFileEdt =
                ViewBindings.findChildViewById<EditText>(inflate, R.id.search_file_edt) ?: return@run null
            missingId = R.id.search_img
            val searchImg =
                ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.search_img) ?: return@run null
            missingId = R.id.search_img1
            ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.search_img1) ?: return@run null
            missingId = R.id.top_gud
            ViewBindings.findChildViewById<Guideline>(inflate, R.id.top_gud) ?: return@run null
            AudioFolderBinding(
                inflate as ConstraintLayout, backBtn, dataRv, empty, headerTitle, progressBar,
                searchFileEdt, searchImg
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + inflate.resources.getResourceName(missingId)
        )

        setContentView(binding.root)
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The search-icon listener gets this activity and the input method manager; the focus
        // listener gets only this activity.
        binding.searchImg.setOnClickListener(SearchClickListener(this, imm))
        binding.searchFileEdt.onFocusChangeListener = AudioFocusListener(this)

        // An absent folderName leaves the header text empty, and an absent type becomes
        // DEFAULT_VALUE, 0.
        val folderRoot = intent.getStringExtra("folderRoot")
        val folderName = intent.getStringExtra("folderName")
        binding.headerTitle.setText(folderName)
        val type = intent.getIntExtra("type", DEFAULT_VALUE)

        val viewModel: FolderViewModel =
            ViewModelProvider(this).get(FolderViewModel::class.java)

        // folderRoot is passed as read, so it is null when the extra is missing. load receives
        // this activity along with the path and the type.
        viewModel.load(this, folderRoot, type)
        // Observed with this activity as lifecycle owner, so AudioListObserver runs only while the
        // activity is active.
        viewModel.audioList.observe(this, AudioListObserver(this))

        binding.searchFileEdt.addTextChangedListener(object : TextWatcher {
            // Each change wraps the current adapter in a new AudioFilter and filters by the whole
            // field text, not just the changed span.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapter?.let {
                    var filter = AudioAdapter.AudioFilter(it)
                    filter.filter(s)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        // The back button gets its own listener object, which receives this activity.
        binding.backBtn.setOnClickListener(AudioBackClickListener(this))

    }
}
