/*
 * Shows the artists found under a folder whose path and display name arrive as intent extras, with
 * a search field that filters the list. onCreate binds the layout by hand and hooks the search
 * text to the adapter's filter. It then attaches the search and back click handlers, starts
 * loading artists for the folder in a coroutine on the main dispatcher, and observes the view
 * model's artist list. The adapter field starts null and is not set in this file, so until other
 * code assigns it, typing in the search field has no effect.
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
import adapters.ArtistAdapter
import base.BaseActivity
import clicks.ActionClickListener
import com.melsavik.girl.voice.changer.R
import databinding.ArtistFolderBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ArtistSearchClickListener
import observers.ArtistListObserver
import androidx.viewbinding.ViewBindings
import viewmodel.FolderViewModel

class ArtistFolder : BaseActivity() {
    lateinit var binding: ArtistFolderBinding
    /**
     * Null until it is assigned from outside this file; the text watcher checks it on every
     * change.
     */
    var adapter: ArtistAdapter? = null
    private val DEFAULT_VALUE = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist_folder)

        // If a lookup below fails, the exception names the first missing id. The root must be a
        // ConstraintLayout for the cast to succeed.
        var inflate = layoutInflater.inflate(R.layout.activity_artist_folder, null, false)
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
            ArtistFolderBinding(
                inflate as ConstraintLayout, backBtn, dataRv, empty, headerTitle, progressBar,
                searchFileEdt, searchImg
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + inflate.resources.getResourceName(missingId)
        )

        setContentView(binding.root)
        binding.searchFileEdt.addTextChangedListener(object : TextWatcher {
            // Each change builds a new ArtistFilter around the current adapter and gives it the
            // whole field text, not just the changed span.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                adapter?.let {
                    var filter = ArtistAdapter.ArtistFilter(it)
                    filter.filter(s)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

        binding.searchImg.setOnClickListener(ArtistSearchClickListener(this, imm))
        binding.backBtn.setOnClickListener(ActionClickListener(this))

        // Missing extras come back null, and a null folderName leaves the header text empty. A
        // missing type becomes DEFAULT_VALUE, 0.
        val folderRoot = intent.getStringExtra("folderRoot")
        val folderName = intent.getStringExtra("folderName")
        binding.headerTitle.setText(folderName)
        val type = intent.getIntExtra("type", DEFAULT_VALUE)

        val viewModel: FolderViewModel =
            ViewModelProvider(this).get(FolderViewModel::class.java)

        viewModel.apply {
            // folderRoot is required: if the extra is absent, !! throws NullPointerException
            // before any loading starts.
            val path = folderRoot!!
            // Loading runs in a coroutine on the main dispatcher and is given the view model, this
            // activity and the folder path.
            launch(Dispatchers.Main) {
                loadArtists(this@apply, this@ArtistFolder, path)
            }
        }

        // Observed with this activity as lifecycle owner, so artist list updates reach
        // ArtistListObserver only while the activity is active.
        viewModel.artistList.observe(this, ArtistListObserver(this))

    }
}
