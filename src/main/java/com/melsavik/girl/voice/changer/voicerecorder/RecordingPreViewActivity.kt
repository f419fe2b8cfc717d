/*
 * Previews one recorded audio file whose path arrives in the KEY_PATH_AUDIO intent extra, playing
 * it through a single MediaPlayer and offering rename-save, delete, a popup menu and navigation
 * buttons. onCreate must run first: it reads audioPath, prepares the player and starts playback,
 * and later handlers read those fields. While isSaved is false, back, delete and another-recording
 * taps go through showExitDialog, whose buttons lead back into onExitConfirmed or saveRecording.
 * Once a rename succeeds, isSaved is true and the same taps call deleteFile directly, which ends
 * by running the default back action unless it throws.
 */
package com.melsavik.girl.voice.changer.voicerecorder

import android.app.Dialog
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import analytics.AnalyticsLogger

import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.databinding.ActivityRecordePreViewBinding

import da.AudioExtension

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.UUID
import java.util.regex.Pattern

import m7.AppState

import pa.PrefManager

import s9.CompletionListener
import s9.ExitDialogAction
import s9.NavigationAction
import s9.PopupMenuAction
import s9.PreparedListener
import s9.PreviewLoader

import u6.KeyboardUtils

import kotlinx.coroutines.runBlocking

import x8.AdManager

class RecordingPreViewActivity : AppCompatActivity(),  View.OnClickListener {

    /**
     * INITIAL_STATE (0) is written as the save flag when an exit is confirmed with deletion, and
     * it is passed to the completion listener that stays registered on the player.
     */
    companion object {
        private const val INITIAL_STATE = 0
    }

    /**
     * Assigned in onCreate from a separately inflated copy of the layout; because it is lateinit,
     * reading it before that throws.
     */
    lateinit var binding: ActivityRecordePreViewBinding
    /**
     * Path of the recording from the intent; saveRecording renames the file on disk but leaves
     * this value as it was, so later deleteFile calls still use the first path.
     */
    var audioPath: String? = null
    /**
     * Null when the file could not be prepared; togglePlayback and the click handlers check for
     * null before pausing or starting it.
     */
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var prefs: PrefManager
    /**
     * Holds the most recent exit dialog; saveRecording and onExitConfirmed dismiss it with !!, so
     * a dialog must have been created before they run.
     */
    var dialog: Dialog? = null
    private var createdTime: Long = 0
    private var lastModified: Long = 0

    /**
     * Becomes true only after a successful rename in saveRecording; while false, back, delete and
     * another-recording taps ask for confirmation first.
     */
    private var isSaved = false
    /**
     * Within this class it is only ever set to true, by showExitDialog and by the another and
     * delete buttons, so once any exit dialog has appeared the isGoingBack branches are taken.
     */
    private var isGoingBack = false

    /**
     * With shouldDelete the shared save flag is reset to INITIAL_STATE. When isGoingBack is set,
     * the recording is deleted, RecordAudioActivity is opened, the dialog is dismissed and this
     * screen finishes; otherwise only the default back action runs.
     */
    fun onExitConfirmed(shouldDelete: Boolean) {
        if (shouldDelete) PrefManager.setSaveFlag(INITIAL_STATE)
        if (isGoingBack) {
            deleteFile(File(audioPath!!)!!)
            startActivity(Intent(this, RecordAudioActivity::class.java))
            dialog!!.dismiss()
            finish()
        } else super.onBackPressed()
    }

    /**
     * Renames the recording within its own folder to the typed name plus a dot and
     * fileName.suffix, then scans it, closes the dialog and leaves the screen.
     */
    fun saveRecording(editText: EditText, fileName: AudioExtension) {
        AnalyticsLogger.logEvent(this, "Preview_rec_audio_screen", "Preview_rec_audio_screen_save_btn")
        KeyboardUtils.hideKeyboard(this, editText)
        val ans = editText.text.toString().trim()
        // trim only strips the ends, so line breaks inside the name are removed here: an entry
        // padded with spaces and typed as my and clip on two lines becomes myclip. A blank result
        // shows a toast and changes nothing.
        val pattern = Pattern.compile("[\n\r]")
        val inputStr = pattern.matcher(ans).replaceAll("")
        Log.d("EffectActivity", "onClick: $inputStr")
        if (inputStr.isBlank()) {
            Toast.makeText(this@RecordingPreViewActivity, "enter name", Toast.LENGTH_SHORT).show()
        } else {
            // parent is the folder holding the recording, so the renamed file stays beside where
            // the original was.
            val fileSavePath = File(audioPath!!).parent
            // isSaved is set only when the recording's parent folder exists and the rename works.
            // Otherwise nothing is renamed and the dialog stays up.
            if (File(fileSavePath).exists()) {
                isSaved = true
                val sourceFileName = File(audioPath!!).name
                val oldFile = File(fileSavePath, sourceFileName!!)
                val newFile: File = File(fileSavePath, "$inputStr.${fileName.suffix}")
                // renameTo reports failure by returning false rather than throwing, which is why
                // the flag is reset before returning.
                if (!oldFile.renameTo(newFile)) {
                    isSaved = false
                    return
                }
                val sourceDirPath = fileSavePath
                val destinationDirPath = inputStr + "." + fileName.suffix
                var bis: FileInputStream? = null
                var bos: FileOutputStream? = null
                // Any exception from the stream copy below is caught by the two handlers, which
                // log its message, and the save still goes on to the scan and dismissal.
                try {
                    val destinationFile = File(destinationDirPath)
                    if (!destinationFile.exists())
                        destinationFile.mkdirs()
                    bis = FileInputStream(sourceDirPath + sourceFileName)
                    bos = FileOutputStream(destinationDirPath + sourceFileName)
                    // Copies in 1024-byte chunks: a 3000-byte file is written as 1024, 1024 and
                    // 952 bytes before read returns -1 and the loop breaks.
                    val buf = ByteArray(1024)
                    while (true) {
                        val read = bis.read(buf)
                        if (read == -1) break
                        bos.write(buf, 0, read)
                    }
                    bis.close()
                    bos.flush()
                    bos.close()
                } catch (exp: FileNotFoundException) {
                    Log.e("tag", exp.message!!)
                } catch (exp: Exception) {
                    Log.e("tag", exp.message!!)
                }
                // Asks the media scanner to index the renamed file so it is listed.
                MediaScannerConnection.scanFile(
                    this, arrayOf(newFile.absolutePath),
                    arrayOf("audio/*"), null
                )
                // dialog!! throws if no dialog has been created, and by then the rename has
                // already happened.
                dialog!!.dismiss()
                deleteFile(File(audioPath!!)!!)
                // With isGoingBack the recorder screen is opened and this one finished; otherwise
                // the default back action runs.
                if (isGoingBack) {
                    startActivity(Intent(this, RecordAudioActivity::class.java))
                    finish()
                } else super.onBackPressed()
            }
        }
    }


    /**
     * Called by the play button and once from onCreate; isPlaying alone decides whether this
     * pauses or starts.
     */
    fun togglePlayback() {
        // Does nothing without a player. The paused state shows resume_button_icon and the
        // playing state shows play_button.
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
     * Dispatches the six buttons registered in onCreate by view id; every branch logs an analytics
     * event before acting.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.change_voice_btn -> {
                AnalyticsLogger.logEvent(this, "Preview_rec_audio_screen", "Preview_rec_changevoice_btn")
                // Pauses playback and shows the resume icon before the ad manager takes over with
                // NavigationAction argument 1.
                if (mediaPlayer != null) {
                    mediaPlayer!!.pause()
                    binding.playEffect.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.resume_button_icon,
                            null
                        )
                    )
                }
                AdManager.getInstance().show(this, NavigationAction(this, 1))
            }
            R.id.play_effect -> {
                AnalyticsLogger.logEvent(this, "preview_rec_audio_screen", "Preview_rec_audio_screen_play_btn")
                togglePlayback()
            }
            R.id.menu_btn -> {
                AnalyticsLogger.logEvent(this, "Preview_rec_audio_screen", "Preview_rec_audio_screen_menu_btn")
                // A fresh popup is built on each tap from preview_menu_layout; the share, save and
                // ringtone entries each get PopupMenuAction with this popup and the argument 0, 1
                // or 2.
                val popupWindow = PopupWindow(this)
                popupWindow.setBackgroundDrawable(null)
                val popupFileNames: View = (getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.preview_menu_layout, null)
                val soundLayout = popupFileNames.findViewById<TextView>(R.id.set_ringtone_btn)
                val shareLayout = popupFileNames.findViewById<TextView>(R.id.share_btn)
                val save = popupFileNames.findViewById<TextView>(R.id.save)

                shareLayout.setOnClickListener(PopupMenuAction(this,popupWindow,0))
                save.setOnClickListener(PopupMenuAction(this,popupWindow,1))
                soundLayout.setOnClickListener(PopupMenuAction(this,popupWindow,2))

                // A focusable popup receives key events, so the back key goes to the popup while
                // it is open.
                popupWindow.isFocusable = true
                // The popup sizes to its content.
                popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
                popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
                popupWindow.contentView = popupFileNames
                // Anchored directly below the menu button with no offset.
                popupWindow.showAsDropDown(binding.menuBtn, 0, 0)
            }
            R.id.another_btn -> {
                AnalyticsLogger.logEvent(this, "Preview_rec_audio_screen", "Preview_rec_another_btn")
                if (mediaPlayer != null) {
                    mediaPlayer!!.pause()
                    binding.playEffect.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.resume_button_icon,
                            null
                        )
                    )
                }

                // Unsaved: confirm before leaving. Saved: delete the file at audioPath, whose
                // default back action leaves the screen; a null path does nothing.
                if (!isSaved) {
                    isGoingBack = true
                    val title = getString(R.string.go_back_without_saving)
                    val msg = getString(R.string.are_you_sure_that_you_don_t_want_to_save_this_effects_on_audio_1)
                    showExitDialog(title, msg)
                }else {
                    if (audioPath != null) {
                        deleteFile(File(audioPath!!))
                    }
                }
            }
            R.id.back_btn -> {
                AnalyticsLogger.logEvent(this, "Preview_rec_audio_screen", "Preview_rec_audio_screen_back_btn")
                AdManager.getInstance().show(this,
                    NavigationAction(this,0))
            }
            R.id.delete_recording -> {
                AnalyticsLogger.logEvent(this, "Preview_rec_audio_screen", "Preview_rec_audio_screen_delete_btn")
                // The button is disabled for 1000 ms, so repeated taps within one second cannot
                // open several dialogs.
                v.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed({ v.isClickable = true }, 1000)

                // Same choice as the another button, with delete-specific title and message
                // strings.
                if (!isSaved) {
                    isGoingBack = true
                    val title = getString(R.string.are_you_want)
                    val msg = getString(R.string.are_you_want_delete)
                    showExitDialog(title, msg)
                }
                else {
                    if (audioPath != null) {
                        deleteFile(File(audioPath!!))
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recorde_pre_view)
        AnalyticsLogger.logEvent(this, "Preview_rec_audio_screen", "Preview_rec_audio_screen")
        prefs = PrefManager.getInstance(this)
        // The layout is inflated a second time for the binding, and that view replaces the one set
        // just above.
        binding = ActivityRecordePreViewBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_recorde_pre_view,
                null,
                false
            )
        )
        setContentView(binding.root)

        // The banner is loaded only when ads are enabled; otherwise the view is set to GONE so it
        // takes no space.
        if (AppState.isAdsEnabled(this)) {
            AppState(this, 16).loadBanner(binding.bannerAdView)
        } else{
            binding.bannerAdView.visibility = View.GONE
        }

        val intent = intent
        if (intent != null) {
            audioPath = intent.getStringExtra("KEY_PATH_AUDIO")
            binding.fileName.text = File(audioPath!!).name
            binding.fileName.isSelected = true

            if (audioPath != null) {
                // runBlocking holds the main thread until the PreviewLoader block completes,
                // before the player is created.
                runBlocking(block = PreviewLoader(this, null))
            }

            mediaPlayer = MediaPlayer()
            val surfaceHolder = intent
            val uri = Uri.parse(audioPath)
            try {
                mediaPlayer!!.reset()
                mediaPlayer!!.setDataSource(audioPath!!)
                // prepare is synchronous, so when it returns the player is ready for start without
                // waiting for a callback.
                mediaPlayer!!.prepare()
                binding.playEffect.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.play_button,
                        null
                    )
                )
                mediaPlayer!!.setOnPreparedListener(PreparedListener(this))
                mediaPlayer!!.setOnCompletionListener(CompletionListener(this, 1))

            } catch (e: Exception) {
                e.printStackTrace()
                // A failure in reset, setDataSource or prepare releases and nulls the player, so
                // later null checks skip all playback.
                mediaPlayer!!.release()
                mediaPlayer = null
            }
            // The player is idle after prepare, so this call starts playback at once. A file that
            // can't be prepared leaves no player and nothing plays.
            togglePlayback()
            // Replaces the completion listener set in the try block; only this one, built with
            // INITIAL_STATE, stays registered.
            mediaPlayer?.setOnCompletionListener(CompletionListener(this, INITIAL_STATE))
        }
        binding.anotherBtn.setOnClickListener(this)
        binding.changeVoiceBtn.setOnClickListener(this)
        binding.menuBtn.setOnClickListener(this)
        binding.backBtn.setOnClickListener(this)
        binding.deleteRecording.setOnClickListener(this)
        binding.playEffect.setOnClickListener(this)
    }

    override fun onPause() {
        // Leaving the screen pauses the sound and shows the resume icon, so a return to it shows
        // the recording as paused.
        binding.playEffect.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources, R.drawable.resume_button_icon, null
            )
        )
        if (mediaPlayer != null) {
            mediaPlayer!!.pause()
        }
        super.onPause()
    }

    /**
     * Below Android Q the file is deleted directly. From Q onward it is deleted too, then the
     * MediaStore row that still names its path, if any. Any exception is swallowed, and then the
     * default back action is skipped.
     */
    fun deleteFile(file: File) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                file.delete()
            }else{
                file.delete()
                // The file is deleted first, so getMediaUri normally only finds an existing
                // MediaStore row; its insert branches need the file to still exist.
                val uri = getMediaUri(this,file)
                val resolver: ContentResolver = contentResolver
                if (uri != null) resolver.delete(uri, null, null)
            }
            super.onBackPressed()
        } catch (e: Exception) { }
    }

    /**
     * Finds the MediaStore audio row whose DATA column equals the absolute path and returns its
     * content URI: a row with id 42 gives EXTERNAL_CONTENT_URI followed by /42. With no row but an
     * existing file it inserts one; with neither it returns null.
     */
    fun getMediaUri(context: Context, file: File): Uri? {
        val path: String = file.absolutePath
        var uri: Uri? = null
        var cursor: Cursor? = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Audio.Media._ID),
            MediaStore.Audio.Media.DATA + "=? ", arrayOf(path), null
        )

        // Only the first matching row is used when several rows share the path.
        if (cursor != null && cursor.moveToFirst()) {
            val id: Int = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            uri = Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "" + id)

            cursor.close()
            return uri
        }
        cursor?.close()
        if (file.exists()) {
            // From Q onward a new row goes under DCIM in a fresh random subfolder, marked pending
            // and then set back to 0 so it is visible; if insert returns null, the update is
            // skipped and null is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver = context.contentResolver
                val contentUri: Uri = MediaStore.Audio.Media.getContentUri("external_primary")
                val values = ContentValues()
                values.put(
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    file.name
                )
                values.put(
                    MediaStore.MediaColumns.MIME_TYPE,
                    "audio/m4a"
                )
                values.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM + "/" + UUID.randomUUID()
                )
                values.put(MediaStore.Video.Media.IS_PENDING, 1)
                uri = resolver.insert(contentUri, values)
                values.clear()
                values.put(MediaStore.Video.Media.IS_PENDING, 0)
                uri?.let { resolver.update(it, values, null, null) }
            } else {
                // Below Q the row records the path directly in DATA and the inserted URI is
                // returned at once.
                val values = ContentValues()
                values.put(MediaStore.Audio.Media.DATA, path)
                return context.contentResolver.insert(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    values
                )
            }
        }
        return uri
    }



    /**
     * Builds a new bottom-aligned dialog from go_back_layout on each call, with the given heading
     * and message; yes passes 0 and no passes 1 to ExitDialogAction, and any exception while
     * building it is printed.
     */
    fun showExitDialog(heading: String?, text: String) {
        try {
            dialog = Dialog(this)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog!!.setCancelable(true)
            if (dialog!!.window != null) dialog!!.window!!.setGravity(Gravity.BOTTOM)
            dialog!!.setContentView(R.layout.go_back_layout)
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val no = dialog!!.findViewById<TextView>(R.id.no_btn)
            val yes = dialog!!.findViewById<TextView>(R.id.yes_btn)
            val head = dialog!!.findViewById<TextView>(R.id.text)
            dialog!!.findViewById<TextView>(R.id.text1).text = text
            head.text = heading
            isGoingBack = true
            dialog!!.show()
            yes.setOnClickListener(ExitDialogAction(this, 0))
            no.setOnClickListener(ExitDialogAction(this, 1))
            // Size is applied after show by copying the window's attributes and overriding only
            // width and height, so the dialog spans the screen width and fits its content in
            // height.
            val lp = WindowManager.LayoutParams()
            lp.copyFrom(dialog!!.window!!.attributes)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialog!!.window!!.attributes = lp
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * Replaces the default back: an unsaved recording gets the confirmation dialog, a saved one
     * goes through deleteFile, which runs the default back action itself; saved with a null path,
     * nothing happens.
     */
    override fun onBackPressed() {
        if (!isSaved) {
            val title = getString(R.string.go_back_without_saving)
            val msg = getString(R.string.are_you_sure_that_you_don_t_want_to_save_this_effects_on_audio_1)
            showExitDialog(title, msg)
        }else {
            if (audioPath != null){
                deleteFile(File(audioPath!!)!!)
            }
        }
    }

    /**
     * Dismissing the dialog keeps its window from outliving the activity; stop then release frees
     * the player. Any exception is printed, so super.onDestroy still runs.
     */
    override fun onDestroy() {
        try {
            if (dialog != null) {
                dialog!!.dismiss()
            }
            if (mediaPlayer != null){
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
            }

        } catch (exp: Exception) {
            exp.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }
}
