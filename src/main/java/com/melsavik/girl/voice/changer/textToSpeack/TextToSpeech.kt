/*
 * An Android screen where the user types text and can hear it spoken, save it, share it, clear it,
 * or render it to a .wav file. onCreate inflates the binding, shows or hides the banner, and
 * creates two speech engines: the one inside TtsHelper speaks, and a second one only receives the
 * voice chosen by the language-support listener. All buttons go through one onClick that
 * dispatches by view id. Saving and voice conversion first need storage permission; the request
 * codes 101 and 102 let onRequestPermissionsResult resume the same action after a grant. Shared
 * state ties the handlers together: languageSupported gates speech, and lastWarningTime throttles
 * repeated empty-text toasts.
 */
package com.melsavik.girl.voice.changer.textToSpeack

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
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
import com.bumptech.glide.Glide
import com.melsavik.girl.voice.changer.databinding.ActivityTextToSpeechBinding
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import speech.SaveTextBlock
import speech.SpeakingStateRunnable
import speech.SynthesisRunnable
import speech.TtsHelper
import speech.UtteranceListener
import kotlinx.coroutines.launch
import model.Language
import storage.AudioStorage
import audio.AudioBackClickListener
import rename.RenameConfirmClickListener
import common.ActionClickListener
import pa.PrefManager
import base.BaseActivity
import common.DialogDismissListener
import common.ClickEnableRunnable
import common.SubmitClickListener
import m7.AppState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Implements View.OnClickListener itself, so one onClick serves all seven buttons registered in
 * onCreate and tells them apart by view id.
 */
class TextToSpeech : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in onCreate before any listener is registered, so handlers can read it without a
     * check.
     */
    lateinit var binding: ActivityTextToSpeechBinding

    private var popupWindow: PopupWindow? = null
    /**
     * Nullable and created in onCreate; its engine does the actual speaking, and every use goes
     * through a safe call.
     */
    private var ttsHelper: TtsHelper? = null
    /**
     * Prefixed, with one space, to the no_language string in the unsupported-language dialog.
     */
    var languageName: String? = null
    /**
     * Bound to the engine package "com.google.android.tts" with no init listener. In the shown
     * code it only receives setVoice from the language-support listener and is shut down in
     * onDestroy.
     */
    lateinit var tts: android.speech.tts.TextToSpeech
    /**
     * Starts true, so speech is allowed until the helper reports an unsupported language; while
     * false, the speech button opens the dialog instead of speaking.
     */
    private var languageSupported = true

    /**
     * Each entry pairs a language's display name, written in its own script, with its two-letter
     * code.
     */
    private val languages = arrayOf(
        Language("English", "en"),
        Language("فارسی", "fa"),
        Language("Русский", "ru"),
        Language("العربية", "ar"),
        Language("हिन्दी", "hi"),
        Language("Español", "es"),
        Language("Français", "fr"),
        Language("Português", "pt"),
        Language("Türkçe", "tr"),
        Language("Bahasa Indonesia", "id"),
        Language("বাংলা", "bn"),
        Language("Italiano", "it"),
        Language("Română", "ro"),
        Language("Deutsch", "de"),
        Language("اردو", "ur"),
        Language("Suomi", "fi"),
        Language("Dutch", "nl"),
        Language("中文", "zh")
    )
    /**
     * Starts at -1 and is only read by the log line at the end of the speech branch.
     */
    private var languageIndex = -1
    private lateinit var adsHelper: PrefManager
    /**
     * Time in milliseconds of the last throttled warning toast. A repeat within 2500 ms is
     * dropped: a toast at 10000 followed by a tap at 11500 gives 1500, which is not over 2500, so
     * nothing shows. A tap at 12600 gives 2600, so the toast shows and the time resets.
     */
    private var lastWarningTime = 0L

    @SuppressLint("SimpleDateFormat")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_to_speech)

        adsHelper = PrefManager.getInstance(this)

        // The bound root replaces the layout set above, so every view lookup in this class goes
        // through binding.
        binding = ActivityTextToSpeechBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.apply {
            // The banner loads only when AppState.isAdsEnabled is true; otherwise it is set to
            // GONE so it takes no layout space.
            val shouldShowBanner = AppState.isAdsEnabled(this@TextToSpeech)

            if (shouldShowBanner) {
                AppState(this@TextToSpeech).loadBanner(binding.bannerAdView)
            } else {
                binding.bannerAdView.visibility = View.GONE
            }
        }

        ttsHelper = TtsHelper(this, this)

        tts = android.speech.tts.TextToSpeech(this, null, "com.google.android.tts")
        binding.layout.setOnClickListener(AudioBackClickListener(this, 4))

        // Records the support result before acting on it, because the speech button reads
        // languageSupported later. A supported result sets the voice on the second engine, not the
        // helper's.
        ttsHelper?.onLanguageSupportListener = { isSupported, local ->
            languageSupported = isSupported
            if (!isSupported) {
                showNoLanguageDialog()
            } else {
                tts.setVoice(local)
            }
        }

        // All seven buttons share this activity as their listener; the when block in onClick picks
        // the action.
        binding.backBtn.setOnClickListener(this)
        binding.speechBtn.setOnClickListener(this)
        binding.shareBtn.setOnClickListener(this)
        binding.textSaveBtn.setOnClickListener(this)
        binding.clearBtn.setOnClickListener(this)
        binding.changeVoice.setOnClickListener(this)
        binding.saveToDeviceBtn.setOnClickListener(this)

        binding.text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Any text of 3000 characters or more triggers the toast, and it repeats on every
            // later edit. The text is not cut, so longer text still reaches speech, saving and
            // sharing.
            override fun afterTextChanged(s: Editable) {
                if (s.length > 2999) {
                    Toast.makeText(
                        this@TextToSpeech,
                        "Character limit exceeded",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })

    }

    /**
     * Shows the inherited progress dialog, builds a .wav path in AudioStorage.directory from
     * fileName, and hands the text, path and outPutType to SynthesisRunnable on a new thread. The
     * callers shown here pass 2 and a name of "text" plus a 14-digit yyyyMMddHHmmss stamp.
     */
    fun synthesizeToFile(outPutType: Int, fileName: String) {
        val progressDialog = progressDialog

        progressDialog?.let { dialog ->
            val tvMessage = dialog.findViewById<View>(R.id.tv_message) as TextView
            tvMessage.text = "Please Wait..."

            // Checking isShowing keeps a second call from showing the dialog again.
            if (!dialog.isShowing) {
                dialog.show()
            }
        }


        // The text is read here on the UI thread, so the background thread gets a plain string and
        // does not touch the view.
        val text = binding.text.text.toString()
        // Removes CR and LF so the name stays on one line: "my\nclip" becomes "myclip", which
        // gives "<dir>/myclip.wav".
        val sanitizedFileName = Pattern.compile("[\n\r]").matcher(fileName).replaceAll("")
        val audioFileDir = AudioStorage.directory

        // mkdirs also creates any missing parent folders before the file path is used.
        if (!audioFileDir.exists()) {
            audioFileDir.mkdirs()
        }

        val filePath = audioFileDir.absolutePath + "/" + sanitizedFileName + ".wav"
        // Synthesis runs off the main thread so the screen stays responsive while the file is
        // written.
        Thread(SynthesisRunnable(this, text, filePath, outPutType)).start()
    }

    override fun onClick(v: View?) {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Any button other than speech stops current speech and resets the icon to play. The
        // speech button is excluded so that its own branch can toggle speech.
        if (ttsHelper?.tts?.isSpeaking == true && v?.id != R.id.speech_btn) {
            ttsHelper?.stop()
            binding.speechBtn.setImageDrawable(
                ResourcesCompat.getDrawable(resources, R.drawable.new_play_icon, null)
            )
        }

        // Relies on the caller passing a non-null view; a null view throws here.
        when (v!!.id) {
            R.id.back_btn -> {
                onBackPressed()
            }

            // Empty or whitespace-only text gives a toast. Without permission, request 101 is sent
            // and onRequestPermissionsResult carries on. With permission, the rename dialog opens.
            R.id.save_to_device_btn -> {
                if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
                    Toast.makeText(
                        this, resources.getString(R.string.pleas_write_something),
                        Toast.LENGTH_SHORT
                    ).show()

                } else {
                    if (!hasStoragePermission()) {
                        // From Android 13 (TIRAMISU), only READ_MEDIA_AUDIO is requested; earlier
                        // versions ask for both external-storage permissions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(Manifest.permission.READ_MEDIA_AUDIO),
                                101
                            )
                        } else {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ),
                                101
                            )
                        }
                    } else {
                        if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
                            val toast = resources.getString(R.string.pleas_write_something)

                            if (System.currentTimeMillis() - lastWarningTime > 2500) {
                                lastWarningTime = System.currentTimeMillis()
                                Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
                            } else {
                                return
                            }
                        } else {
                            // The rename dialog's confirm listener receives the typed name; no
                            // file is written before it.
                            showRenameDialog()
                        }
                    }

                }
            }

            // Same checks as saving, but with request code 102, and it skips the rename dialog by
            // generating "text" plus a 14-digit timestamp as the file name.
            R.id.change_voice -> {
                if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.pleas_write_something),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    if (!hasStoragePermission()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(Manifest.permission.READ_MEDIA_AUDIO),
                                102
                            )
                        } else {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ),
                                102
                            )
                        }
                    } else {
                        if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
                            val toast = resources.getString(R.string.pleas_write_something)

                            if (System.currentTimeMillis() - lastWarningTime > 2500) {
                                lastWarningTime = System.currentTimeMillis()
                                Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
                            } else {
                                return
                            }
                        } else {
                            val dateFormat =
                                SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                            val fileName = "text" + dateFormat.format(Date())
                            synthesizeToFile(2, fileName)
                        }
                    }

                }
            }

            // Hides the keyboard, then empties the editable in place, so the text watcher runs on
            // the cleared text.
            R.id.clear_btn -> {
                if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.pleas_write_something),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    inputMethodManager.hideSoftInputFromWindow(binding.text.windowToken, 0)
                    binding.text.text.clear()
                }
            }

            // SaveTextBlock runs as the coroutine body in lifecycleScope, so it is cancelled if
            // the activity is destroyed first.
            R.id.text_save_btn -> {
                inputMethodManager.hideSoftInputFromWindow(binding.text.windowToken, 0)
                if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
                    if (System.currentTimeMillis() - lastWarningTime > 2500) {
                        lastWarningTime = System.currentTimeMillis()
                        val toast = resources.getString(R.string.pleas_write_something)
                        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
                    } else {
                        return
                    }
                } else {

                    val text = binding.text.text.toString()

                    lifecycleScope.launch(block = SaveTextBlock(this@TextToSpeech, text, null))
                }
            }

            R.id.share_btn -> {
                inputMethodManager.hideSoftInputFromWindow(binding.text.windowToken, 0)
                // Only truly empty text is refused here; unlike the other buttons there is no
                // trim, so whitespace-only text is shared.
                if (binding.text.text.toString().isEmpty()) {
                    if (System.currentTimeMillis() - lastWarningTime > 2500) {
                        lastWarningTime = System.currentTimeMillis()
                        val toast = resources.getString(R.string.write_something)
                        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
                    } else {
                        return
                    }
                } else {
                    val extractedText = binding.text.text.toString()
                    try {
                        // An ACTION_SEND intent of type text/plain, shown through a chooser, so
                        // the user picks the target app.
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(
                            Intent.EXTRA_SUBJECT,
                            resources.getString(R.string.app_name) + " App"
                        )
                        shareIntent.putExtra(Intent.EXTRA_TEXT, extractedText)

                        startActivity(Intent.createChooser(shareIntent, "choose one"))
                    } catch (e: java.lang.Exception) {
                        e.toString()
                    }
                }

            }

            // In order: an unsupported language opens the dialog, empty text gives a toast, and
            // otherwise the button locks for 500 ms, a spinner replaces it, and the tap either
            // stops current speech or starts new speech.
            R.id.speech_btn -> {
                if (!languageSupported) {
                    showNoLanguageDialog()
                    return
                } else {
                    if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.pleas_write_something),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    } else {
                        // The button is disabled for 500 ms so a double tap cannot start and stop
                        // speech at once. ClickEnableRunnable makes it clickable again.
                        v.isClickable = false
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(ClickEnableRunnable(v, 0), 500)
                        inputMethodManager.hideSoftInputFromWindow(binding.text.windowToken, 0)
                        if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
                            val toast = resources.getString(R.string.pleas_write_something)

                            if (System.currentTimeMillis() - lastWarningTime > 2500) {
                                lastWarningTime = System.currentTimeMillis()
                                Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            val map = Bundle()
                            map.putString("utteranceId", "messageId")
                            val text = binding.text.text.toString()

                                // The spinner hides the button. Of the branches below, only the
                                // stop branch restores them directly.
                                binding.progress.visibility = View.VISIBLE
                                binding.speechBtn.visibility = View.GONE

                                // A tap during speech reaches this point because the stop at the
                                // top of onClick skips speech_btn, so this check makes the button
                                // a toggle.
                                val isSpeaking = ttsHelper?.tts?.isSpeaking == true

                                if (isSpeaking) {
                                    ttsHelper?.stop()
                                    binding.progress.visibility = View.GONE
                                    binding.speechBtn.visibility = View.VISIBLE
                                    // Loading through Glide shows the resume icon after a stop, in
                                    // place of the play icon set elsewhere.
                                    Glide.with(this)
                                        .load(R.drawable.resume_button_icon)
                                        .into(binding.speechBtn)
                                    return

                                } else {
                                    ttsHelper?.let { helper ->

                                        val speakingStateCallback: (Boolean) -> Unit = { speaking ->
                                            runOnUiThread(SpeakingStateRunnable(this, speaking))
                                        }

                                        // If the helper has no engine, nothing is spoken or
                                        // registered here.
                                        helper.tts?.let {
                                            if (it.isSpeaking) {
                                                helper.stop()
                                            }

                                            // The same utterance id goes into the params bundle
                                            // and the utteranceId argument.
                                            val params = Bundle()
                                            params.putString(
                                                android.speech.tts.TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,
                                                "messageId"
                                            )
                                            // DEFAULT_MODE is 0, the value of QUEUE_FLUSH, so this
                                            // utterance replaces anything still queued.
                                            it.speak(
                                                text,
                                                DEFAULT_MODE,
                                                params,
                                                "messageId"
                                            )
                                            // The listener is assigned after speak() is called,
                                            // and it maps utterance events to the callback above.
                                            helper.speakingListener =
                                                UtteranceListener(speakingStateCallback)
                                        }

                                    }
                                }
                            }

                    }
                }

                Log.d("TAG", "onCreate: $languageIndex")
            }
        }
    }

    /**
     * Below Android 10 the file is deleted by path. From Android 10 on it is deleted through the
     * content URI from EffectActivity.getMediaUri, and nothing happens if no URI is found. Errors
     * are swallowed.
     */
    fun deleteFile(file: File) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                file.delete()

            } else {
                val uri = EffectActivity.getMediaUri(this, file)
                if (uri != null) {
                    contentResolver.delete(uri, null, null)
                }
            }

        } catch (exception: Exception) {


        }
    }

    /**
     * Builds a cancelable, title-less dialog with a transparent window background and full-width
     * attributes. Its no button gets ActionClickListener with 3, and its yes button gets
     * SubmitClickListener with 2.
     */
    @SuppressLint("SetTextI18n")
    private fun showNoLanguageDialog() {
        val overlayScreen = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            setContentView(R.layout.no_language_layout)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val text = overlayScreen.findViewById<TextView>(R.id.text)
        val no = overlayScreen.findViewById<TextView>(R.id.no_btn)
        val yes = overlayScreen.findViewById<TextView>(R.id.yes_btn)
        // With languageName "Deutsch", the text is "Deutsch" followed by a space and the
        // no_language string.
        text.text = "${languageName + " " + getString(R.string.no_language)}"
        no.setOnClickListener(ActionClickListener(overlayScreen, 3))
        yes.setOnClickListener(SubmitClickListener(this, overlayScreen, 2))
        // The current window attributes are copied first, so only width and height change; they
        // are applied after setContentView and before show.
        val wmlp = WindowManager.LayoutParams().apply {
            copyFrom(overlayScreen.window!!.attributes)
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        overlayScreen.window!!.attributes = wmlp
        overlayScreen.show()
    }

    /**
     * Opens a cancelable dialog at the bottom of the screen with a name field. The field is
     * prefilled from formatted_file_name using "text" and a 14-digit yyyyMMddHHmmss stamp, and the
     * user can edit it before confirming.
     */
    fun showRenameDialog() {
        val dialog = Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(true)
            window?.setGravity(Gravity.BOTTOM)
            setContentView(R.layout.custom_rename_dialog)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val currentDate = dateFormat.format(Date())

        val file = "text"
        val edt: EditText = dialog.findViewById(R.id.edittext_name)
        edt.setText(resources.getString(R.string.formatted_file_name, file, currentDate))
        val no: TextView = dialog.findViewById(R.id.no_btn)
        val yes: TextView = dialog.findViewById(R.id.yes_btn)


        // The confirm listener gets the EditText and the dialog, so it reads the final name at
        // click time, not the prefilled one.
        yes.setOnClickListener(RenameConfirmClickListener(this, edt, dialog, 1))
        no.setOnClickListener(DialogDismissListener(dialog, 1))

        val wmlp = WindowManager.LayoutParams().apply {
            copyFrom(dialog.window!!.attributes)
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        dialog.window!!.attributes = wmlp
        dialog.show()
    }


    /**
     * Stops speech and shuts down both engines so their bindings to the TTS service are
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        ttsHelper?.let { helper ->
            helper.stop()
            helper.tts?.let { engine ->
                engine.shutdown()
            }
        }
        // The second engine is released too.
        tts.shutdown()
    }


    /**
     * Speech is stopped before super.onPause, so leaving the screen silences it; the engines are
     * kept until onDestroy.
     */
    override fun onPause() {
        ttsHelper?.stop()
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only grantResults[0] is checked. Below Android 13 that is the read-storage result, so a
        // grant of read alone is enough to continue. A denial does nothing.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 101) {  // 101 is the request code you specified in requestPermissions()
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // The text is checked again because it may have changed while the permission
                // prompt was open.
                if (TextUtils.isEmpty(binding.text.text.toString().trim())) {

                    val toast = resources.getString(R.string.pleas_write_something)
                    if (System.currentTimeMillis() - lastWarningTime > 2500) {
                        lastWarningTime = System.currentTimeMillis()
                        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
                    } else {
                        return
                    }
                } else {
                    showRenameDialog()
                }

            }
        } else if (requestCode == 102) {  // 102 is the request code you specified in requestPermissions()
            // After a grant, synthesis runs with "text" and the 14-digit timestamp, as on the change
            // voice button, so each run here writes its own file.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // This branch toasts without the 2500 ms throttle used for code 101.
                if (TextUtils.isEmpty(binding.text.text.toString().trim())) {
                    val toast = resources.getString(R.string.pleas_write_something)
                    Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
                } else {
                    val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
                    val currentDate = dateFormat.format(Date())
                    val current = "text" + currentDate
                    synthesizeToFile(2, current)
                }

            }
        }
    }

    companion object {
        /**
         * 0 is passed as the queue mode to speak(), where it equals QUEUE_FLUSH.
         */
        const val DEFAULT_MODE = 0
    }

}
