/*
 * Screen where the user types text and can hear it spoken, copy it, share it, save it as a wav
 * file, or save it and open it in the voice effects screen. It holds two TextToSpeech engines: the
 * one inside ttsHelper plays speech aloud, and textToSpeech only writes files. Every button goes
 * through onClick. Both save paths check the audio storage permission and, if it is missing,
 * request it with code 101 (save) or 102 (change voice); onRequestPermissionsResult then carries
 * on the same flow. Saving runs showRenameDialog or an automatic name, then saveAudioFile. The
 * engine's language report, stored in languageSupported and languageName, decides whether the
 * speak button plays the text or shows a dialog.
 */
package com.melsavik.girl.voice.changer.textToSpeack

import analytics.AnalyticsLogger
import android.Manifest
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import m7.AppState
import base.BaseActivity
import com.bumptech.glide.Glide
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.databinding.ActivityTextToSpeechBinding
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import x8.AdManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import language.LanguageItem
import pa.PrefManager
import storage.AudioStorage
import speech.TtsHelper

/**
 * The activity is its own View.OnClickListener, so one onClick handles all seven buttons and
 * branches on the view id.
 */
class TextToSpeak : BaseActivity(), View.OnClickListener {
    /**
     * Wraps the playback engine. This class uses its tts, stop, initListener, doneListener and
     * currentText members; it is shut down in onDestroy.
     */
    private var ttsHelper: TtsHelper? = null
    /**
     * A second engine used only by saveAudioFile for synthesizeToFile. Keeping it apart from
     * playback means file writing and its progress listener do not touch the helper's engine.
     */
    private var textToSpeech: TextToSpeech? = null
    private var adHelper: PrefManager? = null

    /**
     * Time in epoch milliseconds of the last throttled "write something" toast. Guarded toasts
     * show only when more than 2500 ms have passed: after a toast at 10,000, a tap at 11,000 (1000
     * ms) shows nothing, but a tap at 12,600 (2600 ms) shows one and stores 12,600.
     */
    private var lastToastTime: Long = 0
    /**
     * Filled by ttsHelper's initListener and placed at the front of the no-language message. While
     * it is still null, Kotlin string concatenation writes the word null there.
     */
    private var languageName: String? = null
    /**
     * Starts as true, so the speak button tries to play until initListener reports that the
     * language is not supported.
     */
    private var languageSupported: Boolean = true


    /**
     * Builds the view binding, the banner, both engines and all listeners. Every click handler
     * reads binding, so this must finish before any tap.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_to_speech)
        AnalyticsLogger.logEvent(this, "text_to_audio_screen","text_to_audio_screen")
        adHelper = PrefManager.getInstance(this)
        // binding is lateinit and must be set here; reading it earlier throws
        // UninitializedPropertyAccessException.
        binding = ActivityTextToSpeechBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The banner loads only when ads are enabled. Otherwise its view is set to GONE so it
        // takes no space in the layout.
        if (AppState.isAdsEnabled(this)) {
            AppState(this, 16).loadBanner(binding.bannerAdView)
        } else {
            binding.bannerAdView.visibility = View.GONE
        }
        ttsHelper = TtsHelper(this, this)
        // The engine is created with no init listener and an explicit engine package name, so
        // nothing here reports when it is ready. A request the engine refuses is handled by the
        // non-SUCCESS branch in saveAudioFile.
        textToSpeech = TextToSpeech(this, null, "com.google.android.tts")

        // Tapping the text area focuses the editor and opens the keyboard
        binding.layout.setOnClickListener {
            binding.text.requestFocus()
            val imgr = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imgr.showSoftInput(binding.text, InputMethodManager.SHOW_IMPLICIT)
        }
        // Reports whether the engine supports the selected language
        ttsHelper?.initListener = { supported: Boolean, name: String? ->
            languageSupported = supported
            languageName = name
        }

        binding.backBtn.setOnClickListener(this)
        binding.speechBtn.setOnClickListener(this)
        binding.textSaveBtn.setOnClickListener(this)
        binding.clearBtn.setOnClickListener(this)
        binding.saveToDeviceBtn.setOnClickListener(this)
        binding.shareBtn.setOnClickListener(this)
        binding.changeVoice.setOnClickListener(this)
        // Any edit to the text hides the progress spinner and shows the play button again. It does
        // not stop playback that is already running.
        binding.text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.progress.visibility = View.GONE
                binding.speechBtn.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Writes the editor text to "<AudioStorage.directory>/<name>.wav" on a worker thread. For
     * example, "song\n" is saved as "song.wav". fileName must be non-null because Pattern.matcher
     * rejects null. With 2 as the first argument (change voice), EffectActivity opens the written file.
     */
    fun saveAudioFile(friendListSelecterPosition: Int, fileName: String?) {
        // progressDialog is the wait dialog. When it is null the save still runs, and the
        // null-safe dismiss calls below do nothing.
        val dialog = progressDialog
        if (dialog != null) {
            val txtMsg = dialog.findViewById<TextView>(R.id.tv_message)
            txtMsg.text = "Please Wait..."
            if (dialog.isShowing.not()) dialog.show()
        }
        val message = binding.text.text.toString()
        val pattern = Pattern.compile("[\n\r]")
        val matcher = pattern.matcher(fileName)
        val newFileName = matcher.replaceAll("")
        // Creates the storage folder and any missing parent folders before the output path is
        // built from it.
        val folder = AudioStorage.directory
        if (!folder.exists()) {
            folder.mkdirs()
        }
        val voiceFileName: String = folder.absolutePath + "/" + newFileName + ".wav"

        // Each save replaces the listener on the shared engine. The lambda captures this call's
        // voiceFileName and friendListSelecterPosition, so the most recent save decides what
        // happens next. It acts only when the Boolean it receives is false.
        textToSpeech?.setOnUtteranceProgressListener(speech.UtteranceListener {
            if (!it) runOnUiThread {
                dialog?.dismiss()
                if (friendListSelecterPosition == 2) {
                    startActivity(Intent(this, EffectActivity::class.java).putExtra("KEY_PATH_AUDIO", voiceFileName))
                }
            }
        })
        // Synthesizes the text into the wav file off the main thread
        val thread = Thread {
            val params = Bundle()
            // The file path doubles as the utterance ID, so saves with different names have
            // different IDs.
            params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, voiceFileName)
            // A request the engine refuses gets no progress callback, so the wait dialog is
            // closed here.
            if (textToSpeech?.synthesizeToFile(message, params, File(voiceFileName), voiceFileName) != TextToSpeech.SUCCESS)
                runOnUiThread { dialog?.dismiss() }
        }
        // A plain thread is started for each save. The UI changes that follow are posted back with
        // runOnUiThread.
        thread.start()
    }

    /**
     * Before dispatching, a tap on any button other than speak stops playback that is in progress
     * and sets the play icon back. The speak button handles its own stop further down.
     */
    override fun onClick(v: View) {
        val imgr: InputMethodManager = this
            .getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        if (ttsHelper != null && ttsHelper?.tts != null && ttsHelper?.tts?.isSpeaking == true && v.id != R.id.speech_btn) {
            ttsHelper?.stop()

            binding.speechBtn.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.new_play_icon,
                    null
                )
            )
        }
        when (v.id) {
            R.id.back_btn -> {
                AnalyticsLogger.logEvent(this, "text_to_audio_screen","text_to_audio_screen_back_btn")
                // finish runs inside the AdManager callback, so the activity closes only when
                // AdManager calls that lambda.
                AdManager.getInstance().show(this@TextToSpeak) {
                    finish()
                }
            }

            R.id.speech_btn -> {
                // When the engine reported the language as unsupported, the dialog offers saving
                // to a file instead of playing.
                if (languageSupported == false){
                    showNoLanguageDialog()
                    return
                }

                if (TextUtils.isEmpty(
                        binding.text.text.toString().trim()
                    )
                ) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.pleas_write_something),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // The button is disabled for 1000 ms to absorb double taps. A post on the main
                // looper enables it again.
                v.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed({ v.isClickable = true }, 1000)
                imgr.hideSoftInputFromWindow(binding.text.windowToken, 0)
                AnalyticsLogger.logEvent(this, "text_to_audio_screen","text_to_audio_play_btn")
                if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
                    if (Date().time - lastToastTime > 2500) {
                        lastToastTime = Date().time
                        Toast.makeText(
                            this,
                            resources.getString(R.string.pleas_write_something),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    val params = Bundle()
                    params.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageId");
                    val message = binding.text.text.toString()
                    // The spinner replaces the play button until doneListener, a text edit or the
                    // stop branch below switches them back.
                    binding.progress.visibility = View.VISIBLE
                    binding.speechBtn.visibility = View.GONE

                    // A tap while the engine is speaking acts as stop. It shows the resume icon,
                    // loaded through Glide, and returns without speaking again.
                    if (ttsHelper != null && ttsHelper?.tts != null && ttsHelper?.tts?.isSpeaking == true) {
                        ttsHelper?.stop()

                        binding.progress.visibility = View.GONE
                        binding.speechBtn.visibility = View.VISIBLE
                        Glide.with(this).load(R.drawable.resume_button_icon)
                            .into(binding.speechBtn)
                        return
                    }

                    val helper = ttsHelper
                    if (helper != null) {
                        val tts = helper.tts
                        if (tts != null) {
                            if (tts.isSpeaking) {
                                helper.stop()
                            }
                            val bundle = Bundle()
                            bundle.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "messageId")
                            // QUEUE_FLUSH drops anything still queued, so only this text plays,
                            // under the fixed utterance ID "messageId".
                            tts.speak(message, TextToSpeech.QUEUE_FLUSH, bundle, "messageId")
                            // Restores the play button once the utterance is done
                            helper.doneListener = {
                                runOnUiThread {
                                    binding.progress.visibility = View.GONE
                                    binding.speechBtn.visibility = View.VISIBLE
                                }
                            }
                            // Records on the helper the text that was just sent to speak.
                            helper.currentText = message
                        }
                    }
                }
                Log.d("TAG", "onCreate: $logIndex")
            }

            // Copies the whole text, untrimmed, to the clipboard as plain text with the label
            // "text". Blank text only triggers the throttled toast.
            R.id.text_save_btn -> {
                AnalyticsLogger.logEvent(this, "text_to_audio_screen","text_to_audio_screen_copy_btn")
                imgr.hideSoftInputFromWindow(binding.text.windowToken, 0)
                if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
                    if (Date().time - lastToastTime > 2500) {
                        lastToastTime = Date().time
                        Toast.makeText(
                            this,
                            resources.getString(R.string.pleas_write_something),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    val message = binding.text.text.toString()
                    // lifecycleScope runs this on the main dispatcher and cancels it if the
                    // activity's lifecycle is destroyed first.
                    lifecycleScope.launch {
                        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("text", message))
                    }
                }
            }

            // Clears the editor only when it holds non-blank text. Otherwise it shows the toast
            // without the 2500 ms throttle.
            R.id.clear_btn -> {
                AnalyticsLogger.logEvent(this, "text_to_audio_screen","text_to_audio_screen_clear_text_btn")
                if (!TextUtils.isEmpty(binding.text.text.toString().trim())) {
                    imgr.hideSoftInputFromWindow(binding.text.windowToken, 0)
                    binding.text.text.clear()
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.pleas_write_something),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            R.id.share_btn -> {
                AnalyticsLogger.logEvent(this, "text_to_audio_screen","text_to_audio_screen_share_text_btn")
                imgr.hideSoftInputFromWindow(binding.text.windowToken, 0)
                // This check uses the raw length rather than trimmed text, so text made only of
                // whitespace is still shared.
                if (binding.text.text.toString().length != 0) {
                    val message = binding.text.text.toString()
                    // Any exception while building or starting the chooser is caught, so the tap
                    // then does nothing.
                    try {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            resources.getString(R.string.app_name) + " App"
                        )
                        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
                        startActivity(Intent.createChooser(shareIntent, "choose one"))
                    } catch (e: Exception) {
                        e.toString()
                    }
                } else {
                    if (Date().time - lastToastTime > 2500) {
                        lastToastTime = Date().time
                        Toast.makeText(
                            this,
                            resources.getString(R.string.write_something),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Saves the text to a file the user names. Permission is checked first, and a missing
            // grant is requested with code 101 so onRequestPermissionsResult can resume this flow.
            R.id.save_to_device_btn -> {

                AnalyticsLogger.logEvent(this, "text_to_audio_screen","text_to_audio_savetodevice_btn")
                if (TextUtils.isEmpty(
                        binding.text.text.toString().trim()
                    )
                ) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.pleas_write_something),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                var hasPermission = false

                // SDK 32 and below checks READ_EXTERNAL_STORAGE, and 33 and above checks
                // READ_MEDIA_AUDIO. The two tests cover every API level, so exactly one permission
                // is checked.
                if (Build.VERSION.SDK_INT <= 32)
                {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        hasPermission = true
                    }
                } else {
                    if (checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED)
                    {
                        hasPermission = true
                    }
                }

                if (!hasPermission)
                {
                    if (Build.VERSION.SDK_INT >= 33) {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.READ_MEDIA_AUDIO),
                            101
                        )
                    } else {
                        // On older levels both storage permissions are requested, but only the
                        // read permission is checked above and only the first result is read in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),
                            101
                        )
                    }
                    return
                }

                if (!TextUtils.isEmpty(binding.text.text.toString().trim())) {
                    // The ad is shown first, and the rename dialog opens from its callback.
                    AdManager.getInstance().show(this) {
                        showRenameDialog()
                    }
                } else
                    if (Date().time - lastToastTime > 2500) {
                    lastToastTime = Date().time
                    Toast.makeText(
                        this,
                        resources.getString(R.string.pleas_write_something),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Same permission gate as saving, but with request code 102. When granted, it skips
            // the rename dialog and saves under an automatic name with mode 2, which opens
            // EffectActivity once the file is written.
            R.id.change_voice -> {
                AnalyticsLogger.logEvent(this, "text_to_audio_screen","text_to_audio_changevoice_btn")
                if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.pleas_write_something),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                var hasPermission = false

                if (Build.VERSION.SDK_INT <= 32)
                {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    {
                        hasPermission = true
                    }
                } else {
                    if (checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED)
                    {
                        hasPermission = true
                    }
                }

                if (!hasPermission)
                {
                    if (Build.VERSION.SDK_INT >= 33) {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.READ_MEDIA_AUDIO),
                            102
                        )
                    } else {
                        ActivityCompat.requestPermissions(
                            this@TextToSpeak,
                            arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),
                            102
                        )
                    }
                    return
                }

                if (!TextUtils.isEmpty(binding.text.text.toString().trim())) {
                    // The pattern gives 14 digits (year, month, day, hour, minute, second), so the
                    // name is "text" followed by those digits.
                    val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                    val editText =
                        "text" + sdf.format(Date())
                    saveAudioFile(
                        2,
                        editText
                    )
                } else
                    if (Date().time - lastToastTime > 2500) {
                    lastToastTime = Date().time
                    Toast.makeText(
                        this,
                        resources.getString(R.string.pleas_write_something),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Pairs each language's native display name with its code: 18 entries, in the order listed.
     */
    val languages = arrayOf(
        LanguageItem("English", "en"),
        LanguageItem("فارسی", "fa"),
        LanguageItem("Русский", "ru"),
        LanguageItem("العربية", "ar"),
        LanguageItem("हिन्दी", "hi"),
        LanguageItem("Español", "es"),
        LanguageItem("Français", "fr"),
        LanguageItem("Português", "pt"),
        LanguageItem("Türkçe", "tr"),
        LanguageItem("Bahasa Indonesia", "id"),
        LanguageItem("বাংলা", "bn"),
        LanguageItem("Italiano", "it"),
        LanguageItem("Română", "ro"),
        LanguageItem("Deutsch", "de"),
        LanguageItem("اردو", "ur"),
        LanguageItem("Suomi", "fi"),
        LanguageItem("Dutch", "nl"),
        LanguageItem("中文", "zh")
    )

    /**
     * Shown when the engine cannot speak the selected language. "No" only closes it. "Yes" closes
     * it and opens the rename dialog, so the text can still be saved as a file.
     */
    fun showNoLanguageDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.no_language_layout)
        // The window is made transparent so only the layout's own background is drawn. The
        // non-null assertion relies on a Dialog built from an activity having a window.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvMessage = dialog.findViewById<TextView>(R.id.text)
        val tvno = dialog.findViewById<TextView>(R.id.no_btn)
        val tvyes = dialog.findViewById<TextView>(R.id.yes_btn)

        tvMessage.text = languageName +" "+ getString(R.string.no_language)



        tvno.setOnClickListener { dialog.dismiss() }
        tvyes.setOnClickListener {
            dialog.dismiss()
            showRenameDialog()
        }

        // Copies the dialog's current window attributes, then overrides only width (full screen
        // width) and height (wrap content) before showing it.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = lp
        dialog.show()

    }
    /**
     * Asks for a file name and saves the text under it with mode 1, which only writes the file and
     * does not open EffectActivity.
     */
    fun showRenameDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        // Bottom gravity places the dialog at the bottom edge of the screen.
        if (dialog.window != null) {
            dialog.window!!.setGravity(Gravity.BOTTOM)
        }
        dialog.setContentView(R.layout.custom_rename_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        // The default name is formatted from R.string.formatted_file_name with "text" and a
        // 14-digit timestamp; the user can edit it.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val song_name = sdf.format(Date())

        val tvMessage = dialog.findViewById<EditText>(R.id.edittext_name)
        tvMessage.setText(resources.getString(R.string.formatted_file_name, "text", song_name).toString())

        val tvno = dialog.findViewById<TextView>(R.id.no_btn)
        val tvyes = dialog.findViewById<TextView>(R.id.yes_btn)
        tvyes.setOnClickListener {
            val name = tvMessage.text.toString()
            // A blank or whitespace-only name leaves the dialog open and does nothing, so
            // saveAudioFile never gets an empty name.
            if (name.isNotBlank()) {
                dialog.dismiss()
                saveAudioFile(1, name)
            }
        }
        tvno.setOnClickListener { dialog.dismiss() }
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = lp
        dialog.show()

    }

    /**
     * Resumes the save flows after the permission prompt. Only grantResults[0] is checked, so on
     * older levels the read permission alone decides. A denial or an empty result does nothing.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Code 101 comes from the save button and follows the same path as that button: ad
            // first, then the rename dialog.
            101 -> // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    if (!TextUtils.isEmpty(
                            binding.text.text.toString().trim()
                        )
                    ) {
                        AdManager.getInstance().show(this@TextToSpeak) {
                            showRenameDialog()
                        }

                    } else
                        if (Date().time - lastToastTime > 2500) {
                        lastToastTime = Date().time
                        Toast.makeText(
                            this@TextToSpeak,
                            resources.getString(R.string.pleas_write_something),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            // Code 102 comes from the change voice button. Blank text here gets the toast without
            // the throttle.
            102 -> // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    if (!TextUtils.isEmpty(
                            binding.text.text.toString().trim()
                        )
                    ) {

                        // After this grant the name is "text" and the 14-digit timestamp, as on
                        // the change voice button, so each save gets its own file.
                        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                        val editFile =
                            "text" + sdf.format(Date())
                        saveAudioFile(
                            2,
                            editFile
                        )
                    } else {
                        Toast.makeText(
                            this@TextToSpeak,
                            resources.getString(R.string.pleas_write_something),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
        }
    }

    /**
     * Stops playback when the screen leaves the foreground. The engine is not shut down, so
     * speaking works again after returning.
     */
    override fun onPause() {
        if (ttsHelper != null) {
            ttsHelper?.stop()
        }
        super.onPause()
    }

    /**
     * Stops playback and shuts down the helper's engine. After this, neither engine can be used.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (ttsHelper != null) {
            ttsHelper?.stop()

            if (ttsHelper?.tts != null)
                ttsHelper?.tts?.shutdown()
        }
        // The second engine, used for saving, is released too.
        textToSpeech?.shutdown()
    }


    companion object {
        const val DEFAULT_MODE = 0
    }


    /**
     * Assigned in onCreate. Every click, dialog and permission handler reads it, so none of them
     * may run before onCreate.
     */
    private lateinit var binding: ActivityTextToSpeechBinding
    private var popupWindow: PopupWindow? = null
    val logIndex = -1

}
