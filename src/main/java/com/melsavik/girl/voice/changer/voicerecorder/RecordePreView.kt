/*
 * Previews one recorded audio file, whose path arrives in the KEY_PATH_AUDIO intent extra, and
 * lets the user play it, rename it, leave the screen or delete the file. onCreate builds the view
 * binding by hand, draws the waveform, prepares a MediaPlayer and starts playback at once; onPause
 * and the navigation buttons pause it again. Back, delete_recording and another_btn call
 * deleteRecording directly once isSaved is set, and otherwise open the go-back dialog, whose
 * buttons are handed to GoBackYesListener and GoBackNoListener. The rename dialog's yes button
 * calls onRenameConfirmed, which renames the file inside its folder, sets isSaved and closes the
 * screen. The dialog field and openMyVoiceOnExit are shared between the dialog builders and the
 * confirm methods, so a dialog must have been built before onGoBackConfirmed or onRenameConfirmed
 * runs.
 */
package com.melsavik.girl.voice.changer.voicerecorder

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings

import databinding.PreviewBinding

import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.WaveformExtractor
import com.melsavik.girl.voice.changer.audiowave.AudioWaveView

import callbacks.RecordeListObserver

import actions.SaveClickListener

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern

import u6.KeyboardUtils

import listeners.MediaCompletionListener
import listeners.MediaPreparedListener
import listeners.PlaybackCompletionListener
import listeners.RenameNoListener

import dialogs.GoBackNoListener

import common.GoBackYesListener
import pa.PrefManager
import common.RingtoneClickListener
import common.ShareClickListener

import m7.AppState
import x8.AdManager

class RecordePreView : AppCompatActivity(), View.OnClickListener {
    /**
     * Path of the recording being previewed, read from the intent in onCreate. It keeps the
     * original path even after onRenameConfirmed has moved the file to a new name.
     */
    var mPathAudio: String? = null
    /**
     * Assigned in onCreate from views that are looked up one by one; as a lateinit property, any
     * read before that assignment throws.
     */
    lateinit var binding: PreviewBinding
    /**
     * Null before onCreate creates it and again after preparing the file failed; togglePlayback,
     * onPause and onDestroy all skip a null player.
     */
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var myPrf: PrefManager
    /**
     * Holds the most recent dialog built by showGoBackDialog or showRenameDialog. Each new dialog
     * replaces the reference, and onGoBackConfirmed, onRenameConfirmed and onDestroy dismiss
     * whatever it holds.
     */
    var dialog: Dialog? = null
    /**
     * Becomes true only in onRenameConfirmed and goes back to false if the rename fails.
     */
    private var isSaved: Boolean = false

    private var startTime: Long = 0
    private var endTime: Long = 0

    /**
     * Set by delete_recording, by another_btn and by each showGoBackDialog call that gets past its
     * view lookups, and never reset in this class. After the first go-back dialog,
     * onGoBackConfirmed and onRenameConfirmed therefore open MyVoice instead of plain back
     * navigation.
     */
    private var openMyVoiceOnExit = false

    /**
     * Default navigation here goes through super.onBackPressed, not this class's onBackPressed,
     * which would show the go-back dialog again or delete the file. With openMyVoiceOnExit set,
     * the recording is deleted first (deleteRecording itself calls super.onBackPressed on
     * success), then MyVoice starts and this activity finishes. dialog must be non-null, as it is
     * once showGoBackDialog has run.
     */
    fun onGoBackConfirmed(executeDefaultOnYes: Boolean) {
        if (executeDefaultOnYes) {
            // The shared PrefManager value is reset to 0 only when the caller passes true.
            myPrf.value = 0
        }
        if (openMyVoiceOnExit) {
            deleteRecording(File(mPathAudio))

            startActivity(Intent(this, MyVoice::class.java))

            dialog!!.dismiss()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reads the new base name from the rename dialog's field and keeps the file's old extension. A
     * blank entry only shows a toast and leaves the dialog open; otherwise the file is renamed
     * inside its own folder and the screen is closed.
     */
    fun onRenameConfirmed(title: EditText, extension: String?) {
        KeyboardUtils.hideKeyboard(this, title)
        val renameItem = title.text.toString().trim()

        // trim only strips the ends, so line breaks inside the name are removed here: "my", a
        // newline, then "song" becomes "mysong".
        val doubleBreak = Pattern.compile("[\n\r]")
        val x = doubleBreak.matcher(renameItem).replaceAll("")
        Log.d("EffectActivity", "onClick: $x")

        // isBlank also catches an entry made only of spaces and newlines.
        if (x.isBlank()) {
            Toast.makeText(this, "enter name", Toast.LENGTH_SHORT).show()
        } else {
            mPathAudio?.let { it ->

                val outputFolder = File(it)
                // The new file goes into the same folder as the current one, so only the last part
                // of the path changes.
                val save = outputFolder.parent

                // If the parent folder no longer exists, nothing happens and the dialog stays
                // open.
                if (File(save!!).exists()) {
                    // Set before the rename runs and cleared if it fails. From here on, back, delete
                    // and another_btn call deleteRecording directly without asking for confirmation.
                    isSaved = true
                    val myAudioName = File(it).name

                    val from = File(save, myAudioName)

                    // Example: a current file voice_1.m4a with extension m4a and the input song
                    // gives song.m4a in the same folder.
                    val rename2 = "$x.$extension"

                    val to = File(save, rename2)

                    val name = "${(rename2) + (File(it).name)}"
                    // A name the rename can't apply, e.g. one holding a folder separator, keeps
                    // the recording and the dialog.
                    if (!from.renameTo(to)) {
                        isSaved = false
                        return
                    }

                    try {
                        val file = File(rename2)
                        if (!file.exists()) file.mkdirs()
                        val inStream = FileInputStream(save + myAudioName)
                        val outStream = FileOutputStream(name)
                        val buffer = ByteArray(1024)
                        var byteRead = 0
                        while (inStream.read(buffer).also { byteRead = it } != -1) {
                            outStream.write(buffer, 0, byteRead)
                        }
                        inStream.close()
                        outStream.flush()
                        outStream.close()
                    } catch (e: Exception) {
                        Log.e("tag", e.message!!)
                    }

                    // The renamed file is scanned so the media store picks it up under its new
                    // name. No completion callback is needed.
                    MediaScannerConnection.scanFile(
                        this,
                        arrayOf(to.absolutePath),
                        arrayOf("audio/*"),
                        null
                    )

                    // The dialog is dismissed before deleteRecording closes the activity.
                    // mPathAudio still holds the path from before the rename, which no longer
                    // names a file, so the delete finds nothing on disk. From Android Q it also
                    // removes any MediaStore row still recorded under the old path, and on success
                    // it calls super.onBackPressed.
                    dialog!!.dismiss()
                    deleteRecording(File(mPathAudio))
                    // openMyVoiceOnExit decides whether MyVoice opens next or the default back
                    // navigation runs.
                    if (openMyVoiceOnExit) {

                        startActivity(Intent(this, MyVoice::class.java))

                        finish()

                    } else {
                        super.onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * Does nothing without a player. The play_button drawable is shown while audio plays, and
     * resume_button_icon while it is paused.
     */
    fun togglePlayback() {
        if (mediaPlayer == null) return
        if (mediaPlayer!!.isPlaying) {
            mediaPlayer!!.pause()
            binding.playEffect.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.resume_button_icon,
                    null
                )
            )
        } else {
            binding.playEffect.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.play_button,
                    null
                )
            )
            mediaPlayer!!.start()
        }
    }

    /**
     * A single handler for the six views wired at the end of onCreate, dispatched by view id; any
     * other id is ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.play_effect -> {
                togglePlayback()
            }
            R.id.back_btn -> {
                onBackPressed()
            }
            R.id.menu_btn -> {
                // The popup menu is built fresh on every tap. Each item's listener receives this
                // activity, the popup itself and an int code.
                val popupChangeVoice = PopupWindow(this)
                popupChangeVoice.setBackgroundDrawable(null)
                val inflater: LayoutInflater =
                    this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout: View =
                    inflater.inflate(R.layout.preview_menu_layout, null)

                val set_ringtoneBtn = layout.findViewById<View>(R.id.set_ringtone_btn) as TextView
                val shareBtn = layout.findViewById<View>(R.id.share_btn) as TextView
                val saveBtn = layout.findViewById<View>(R.id.save) as TextView

                shareBtn.setOnClickListener(
                    ShareClickListener(
                        this,
                        popupChangeVoice,
                        5
                    )
                )
                saveBtn.setOnClickListener(
                    SaveClickListener(
                        this,
                        popupChangeVoice,
                        3
                    )
                )
                set_ringtoneBtn.setOnClickListener(
                    RingtoneClickListener(
                        this,
                        popupChangeVoice,
                        2
                    )
                )
                // The popup is focusable, so it takes input focus while shown, and it is anchored
                // directly below menu_btn with no offset.
                popupChangeVoice.isFocusable = true
                popupChangeVoice.width = WindowManager.LayoutParams.WRAP_CONTENT
                popupChangeVoice.height = WindowManager.LayoutParams.WRAP_CONTENT
                popupChangeVoice.contentView = layout
                popupChangeVoice.showAsDropDown(binding.menuBtn, 0, 0)
            }
            R.id.delete_recording -> {
                // After a successful rename the file is removed without asking; otherwise the user
                // has to confirm through the go-back dialog.
                if (isSaved) {
                    mPathAudio?.let { file: String -> deleteRecording(File(file)) }
                } else {
                    openMyVoiceOnExit = true
                    var text = getString(R.string.are_you_want)
                    showGoBackDialog(text)
                }
            }
            R.id.another_btn -> {
                // Playback is paused and the icon switched to its paused state before the file is
                // deleted or the dialog asks, so audio does not keep playing behind the dialog.
                mediaPlayer?.let {
                    it.pause()
                    binding.playEffect.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.resume_button_icon,
                            null
                        )
                    )
                }

                if (isSaved) {
                    mPathAudio?.let { file: String -> deleteRecording(File(file)) }

                } else {
                    openMyVoiceOnExit = true
                    val text = getString(R.string.go_back_without_saving)

                    showGoBackDialog(text)
                }
            }
            R.id.change_voice_btn -> {
                // Paused the same way before the ad is requested, so audio does not play under it.
                mediaPlayer?.let {
                    it.pause()
                    binding.playEffect.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.resume_button_icon,
                            null
                        )
                    )
                }
                // The ad request is given a RecordeListObserver built with this activity and code
                // 5.
                AdManager.getInstance().show(this, RecordeListObserver(this, 5))
            }
        }
    }


    /**
     * The icon is switched to its paused state whether or not a player exists, so the next tap on
     * play_effect takes the start branch of togglePlayback.
     */
    override fun onPause() {
        binding.playEffect.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.resume_button_icon,
                null
            )
        )
        if (mediaPlayer != null) mediaPlayer?.pause()
        super.onPause()
    }

    /**
     * The layout is set once here and inflated again into rootView. Once every required view is
     * found, setContentView(binding.root) replaces the first content, so the views on screen are
     * the ones held by the binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recorde_pre_view)
        myPrf = PrefManager.getInstance(this)

        // Inflated without a parent, so the binding owns a view tree that belongs to no other
        // container.
        val rootView = layoutInflater.inflate(R.layout.activity_recorde_pre_view, null, false)

        // Every required child view must be present; otherwise the missing id is reported below
        var id = R.id.another_btn
        val anotherBtn = ViewBindings.findChildViewById<TextView>(rootView, id)
        if (anotherBtn != null) {
            id = R.id.back_btn
            val backBtn = ViewBindings.findChildViewById<AppCompatImageView>(rootView, id)
            if (backBtn != null) {
                id = R.id.banner_adView
                val bannerAdView = ViewBindings.findChildViewById<LinearLayout>(rootView, id)
                if (bannerAdView != null) {
                    id = R.id.change_voice_btn
                    val changeVoiceBtn = ViewBindings.findChildViewById<TextView>(rootView, id)
                    if (changeVoiceBtn != null) {
                        // constraintLayout, label, layout, text and topGud are only checked for
                        // presence and are not passed to the binding.
                        id = R.id.constraintLayout
                        val constraintLayout =
                            ViewBindings.findChildViewById<ConstraintLayout>(rootView, id)
                        if (constraintLayout != null) {
                            id = R.id.delete_recording
                            val deleteBtn = ViewBindings.findChildViewById<ImageView>(rootView, id)
                            if (deleteBtn != null) {
                                id = R.id.fileName
                                val fileName = ViewBindings.findChildViewById<TextView>(rootView, id)
                                if (fileName != null) {
                                    id = R.id.label
                                    val label =
                                        ViewBindings.findChildViewById<TextView>(rootView, id)
                                    if (label != null) {
                                        id = R.id.layout
                                        val layout =
                                            ViewBindings.findChildViewById<LinearLayout>(rootView, id)
                                        if (layout != null) {
                                            id = R.id.menu_btn
                                            val menuBtn =
                                                ViewBindings.findChildViewById<AppCompatImageView>(
                                                    rootView,
                                                    id
                                                )
                                            if (menuBtn != null) {
                                                id = R.id.play_effect
                                                val playEffect =
                                                    ViewBindings.findChildViewById<ImageView>(rootView, id)
                                                if (playEffect != null) {
                                                    id = R.id.text
                                                    val text = ViewBindings.findChildViewById<TextView>(rootView, id)
                                                    if (text != null) {
                                                        id = R.id.top_gud
                                                        val topGud =
                                                            ViewBindings.findChildViewById<Guideline>(rootView, id)
                                                        if (topGud != null) {
                                                            id = R.id.wave
                                                            val wave =
                                                                ViewBindings.findChildViewById<AudioWaveView>(
                                                                    rootView,
                                                                    id
                                                                )
                                                            if (wave != null) {
                                                                // rootView is cast to ConstraintLayout, so the
                                                                // layout's root must be one, or this cast throws
                                                                // ClassCastException.
                                                                binding =
                                                                    PreviewBinding(
                                                                        rootView as ConstraintLayout,
                                                                        anotherBtn,
                                                                        backBtn,
                                                                        bannerAdView,
                                                                        changeVoiceBtn,
                                                                        deleteBtn,
                                                                        fileName,
                                                                        menuBtn,
                                                                        playEffect,
                                                                        wave
                                                                    )
                                                                setContentView(binding.root)
                                                                // With ads disabled the banner container is removed
                                                                // from the layout, not just left empty.
                                                                if (AppState.isAdsEnabled(this)) {
                                                                    AppState(this).loadBanner(binding.bannerAdView)
                                                                } else {
                                                                    binding.bannerAdView.visibility =
                                                                        View.GONE
                                                                }
                                                                if (intent != null) {
                                                                    mPathAudio =
                                                                        intent.getStringExtra("KEY_PATH_AUDIO")
                                                                    // isSelected is set on the file name view, which
                                                                    // TextView marquee scrolling needs in order to run.
                                                                    binding.fileName.text =
                                                                        File(mPathAudio).name
                                                                    binding.fileName.isSelected =
                                                                        true
                                                                    // The waveform is drawn only when a path was given
                                                                    // and WaveformExtractor returns samples; otherwise
                                                                    // the wave view stays as inflated.
                                                                    mPathAudio?.let {
                                                                        val samples = WaveformExtractor.extract(
                                                                            it
                                                                        )
                                                                        if (samples != null) {
                                                                            AudioWaveView.setSamples(
                                                                                binding.wave,
                                                                                samples
                                                                            )
                                                                        }
                                                                    }
                                                                    mediaPlayer = MediaPlayer()
                                                                    val recordIntent = intent
                                                                    val path =
                                                                        Uri.parse(mPathAudio)
                                                                    try {
                                                                        mediaPlayer!!.reset()
                                                                        mediaPlayer!!.setDataSource(
                                                                            mPathAudio
                                                                        )
                                                                        // prepare is synchronous, so the file is either
                                                                        // ready or has thrown before the icon is set and the
                                                                        // listeners are attached.
                                                                        mediaPlayer!!.prepare()
                                                                        binding.playEffect.setImageDrawable(
                                                                            ResourcesCompat.getDrawable(
                                                                                resources,
                                                                                R.drawable.play_button,
                                                                                null
                                                                            )
                                                                        )


                                                                        mediaPlayer!!.setOnPreparedListener(
                                                                            MediaPreparedListener(
                                                                                this
                                                                            )
                                                                        )
                                                                        mediaPlayer!!.setOnCompletionListener(
                                                                            MediaCompletionListener(
                                                                                this
                                                                            )
                                                                        )
                                                                    } catch (e: Exception) {
                                                                        e.printStackTrace()
                                                                        // The failed player is released and dropped, so
                                                                        // later calls see null and skip it.
                                                                        mediaPlayer!!.release()
                                                                        mediaPlayer = null
                                                                    }
                                                                    // The player was just prepared and is not playing,
                                                                    // so this takes the start branch: playback begins on
                                                                    // its own when the screen opens. A file that can't
                                                                    // be prepared leaves no player and nothing plays.
                                                                    togglePlayback()
                                                                    // MediaPlayer keeps a single completion listener, so
                                                                    // this replaces the MediaCompletionListener set
                                                                    // inside the try. With no player, nothing is
                                                                    // attached.
                                                                    mediaPlayer?.setOnCompletionListener(
                                                                        PlaybackCompletionListener(
                                                                            this@RecordePreView
                                                                        )
                                                                    )
                                                                }
                                                                // Click handlers are attached even when no intent
                                                                // was present, and all of them go to onClick.
                                                                binding.anotherBtn.setOnClickListener(
                                                                    this
                                                                )
                                                                binding.changeVoiceBtn.setOnClickListener(
                                                                    this
                                                                )
                                                                binding.menuBtn.setOnClickListener(
                                                                    this
                                                                )
                                                                binding.backBtn.setOnClickListener(
                                                                    this
                                                                )
                                                                binding.deleteBtn.setOnClickListener(
                                                                    this
                                                                )
                                                                binding.playEffect.setOnClickListener(
                                                                    this
                                                                )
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
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the id into its
        // resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.resources.getResourceName(id)
            )
        )
    }


    /**
     * Returns a MediaStore content URI for the file. It first looks for a row whose DATA column
     * equals the absolute path and, if one is found, appends its _ID to the external audio URI, so
     * id 42 gives EXTERNAL_CONTENT_URI followed by /42. If no row is found but the file exists, a
     * new row is inserted; with neither, the result is null.
     */
    fun getAudioMediaUri(context: Context, AudioFile: File): Uri? {
        var result: Uri? = null
        val selectedAbsPath = AudioFile.absolutePath

        val cursor = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Audio.Media._ID),
            MediaStore.Audio.Media.DATA + "=? ",
            arrayOf(selectedAbsPath),
            null
        )
        if (cursor != null && cursor.moveToFirst()) {
            val id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            val baseUri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

            result = Uri.withAppendedPath(baseUri, "" + id)
        } else if (AudioFile.exists()) {
            // From Android Q the row is inserted by display name under DCIM plus a random UUID
            // folder, first marked pending and then set back to 0 by a second update. No bytes are
            // written through the returned URI, and the row does not store the file's path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                val audioCollection: Uri
                val contentResolver = context.contentResolver
                audioCollection =
                    MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

                val songDetails = ContentValues().apply {
                    put(MediaStore.Audio.Media.DISPLAY_NAME, AudioFile.name)

                    put(
                        MediaStore.Audio.Media.MIME_TYPE, "audio/m4a"
                    )

                    put(
                        MediaStore.Audio.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_DCIM.plus("/" + UUID.randomUUID().toString())
                    )
                    put(MediaStore.Audio.Media.IS_PENDING, 1)
                }
                result = contentResolver.insert(audioCollection, songDetails)

                songDetails.clear()
                songDetails.put(MediaStore.Audio.Media.IS_PENDING, 0)
                result?.let { contentResolver.update(it, songDetails, null, null) }
            } else {
                // Below Q, the new row just records the file's absolute path in DATA.
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DATA, selectedAbsPath)
                result = context.contentResolver.insert(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values
                )
            }
        }
        // query can return null, hence the safe call; any cursor that was opened is closed on both
        // branches.
        cursor?.close()
        return result
    }

    /**
     * Builds and shows a bottom-aligned, full-width go-back dialog whose main line is text and
     * whose second line is a fixed string. Any exception while building it, such as a failed view
     * cast, is printed and no dialog appears, though dialog may already point at the new, unshown
     * instance.
     */
    fun showGoBackDialog(text: String) {
        try {
            dialog = Dialog(this@RecordePreView)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setCancelable(true)
            val wlMgr = dialog!!.window
            wlMgr?.setGravity(Gravity.BOTTOM)
            dialog!!.setContentView(R.layout.go_back_layout)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val no = dialog!!.findViewById<View>(R.id.no_btn) as TextView
            val yes = dialog!!.findViewById<View>(R.id.yes_btn) as TextView
            val textVw = dialog!!.findViewById<View>(R.id.text) as TextView
            val textVw1 = dialog!!.findViewById<View>(R.id.text1) as TextView
            textVw1.text = getString(R.string.are_you_sure_that_you_don_t_want_to_save_this_effects_on_audio_1)
            textVw.text = text
            // Set on every call, so leaving with a back press also takes the MyVoice route in
            // onGoBackConfirmed.
            openMyVoiceOnExit = true
            dialog!!.show()
            yes.setOnClickListener(GoBackYesListener(this, 2))
            no.setOnClickListener(GoBackNoListener(this, 2))


            // Width and height are applied after show by copying the window's current attributes,
            // widening them to MATCH_PARENT and writing them back.
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(dialog!!.window!!.attributes)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            dialog!!.window!!.attributes = layoutParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the bottom-aligned rename dialog and hands its yes button to onRenameConfirmed with
     * the current file's extension; the no button gets a RenameNoListener with code 0. There is no
     * try here, so a missing view or a null path throws out of this method.
     */
    fun showRenameDialog() {
        dialog = Dialog(this@RecordePreView)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setCancelable(true)
        val wlMgr = dialog!!.window
        wlMgr?.setGravity(Gravity.BOTTOM)
        dialog!!.setContentView(R.layout.custom_rename_dialog)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val formatter = SimpleDateFormat("dd_HHmmss", Locale.getDefault())
        var now = Date()
        val title = formatter.format(now)
        val edittextName = dialog!!.findViewById<EditText>(R.id.edittext_name)
        val no = dialog!!.findViewById<View>(R.id.no_btn) as TextView
        val yes = dialog!!.findViewById<View>(R.id.yes_btn) as TextView
        val name = File(mPathAudio).name

        // The extension is the text after the last dot: voice_1.m4a has its dot at index 7 and
        // gives m4a. Because ind must be above 0, a name with no dot, or whose only dot is its
        // first character, leaves extension null.
        val ind = name.lastIndexOf('.')
        var extension: String? = null
        if (ind > 0) {
            extension = File(mPathAudio).name.substring(ind + 1)
        }

        yes.setOnClickListener { onRenameConfirmed(edittextName, extension) }
        no.setOnClickListener(RenameNoListener(this, 0))

        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog!!.window!!.attributes)
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog!!.window!!.attributes = lp
        dialog!!.show()
    }

    /**
     * A saved recording is deleted and the screen closes through deleteRecording; an unsaved one
     * triggers the go-back dialog instead. Default back navigation runs only through the
     * super.onBackPressed calls elsewhere in this class.
     */
    override fun onBackPressed() {
        if (isSaved) {
            mPathAudio?.let { file: String -> deleteRecording(File(file)) }
        } else {
            val text = getString(R.string.go_back_without_saving)
            showGoBackDialog(text)
        }
    }

    /**
     * The dialog is dismissed so its window does not outlive the activity, and the player is
     * stopped and released. The try keeps an exception from these calls from skipping
     * super.onDestroy.
     */
    override fun onDestroy() {
        try {
            if (dialog != null) dialog!!.dismiss()
            mediaPlayer?.stop()
            mediaPlayer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Below Android Q the file is deleted directly. From Q on the file is deleted too, then the
     * MediaStore row that still names its path, if any. The screen closes through
     * super.onBackPressed only if every step succeeds. Any exception is dropped and the activity
     * stays open.
     */
    fun deleteRecording(aFileForRingtone: File?) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                aFileForRingtone?.delete()
            } else {
                aFileForRingtone!!.delete()
                // The file is deleted before the lookup, so once the delete has succeeded
                // getAudioMediaUri can only return a row found by path and will not insert a new
                // one.
                getAudioMediaUri(this, aFileForRingtone)?.let { contentResolver.delete(it, null, null) }
            }
            super.onBackPressed()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()

    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
