/*
 * Looks up every view of the text-to-speech screen by id as the instance is built, so all lookups
 * run once, in property order. The fields are typed non-null, so Kotlin checks each platform-typed
 * lookup result, and a missing id makes construction throw NullPointerException.
 */
package com.melsavik.girl.voice.changer.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.melsavik.girl.voice.changer.R

/** Hand-written view binding of activity_text_to_speech. */
class ActivityTextToSpeechBinding(@JvmField val root: View) {
    @JvmField val bannerAdView: LinearLayout = root.findViewById(R.id.banner_adView)
    @JvmField val layout: View = root.findViewById(R.id.layout)
    /**
     * Typed as plain View, so callers get only View methods such as click listeners and visibility
     * unless they cast.
     */
    @JvmField val backBtn: View = root.findViewById(R.id.back_btn)
    @JvmField val speechBtn: ImageView = root.findViewById(R.id.speech_btn)
    @JvmField val shareBtn: View = root.findViewById(R.id.share_btn)
    @JvmField val textSaveBtn: View = root.findViewById(R.id.text_save_btn)
    @JvmField val clearBtn: View = root.findViewById(R.id.clear_btn)
    @JvmField val changeVoice: View = root.findViewById(R.id.change_voice)
    @JvmField val saveToDeviceBtn: View = root.findViewById(R.id.save_to_device_btn)
    @JvmField val text: EditText = root.findViewById(R.id.text)
    @JvmField val progress: View = root.findViewById(R.id.progress)

    /**
     * The layout is inflated with no parent and attachToRoot false, so root stays detached until
     * the caller attaches it.
     */
    companion object {
        // Lets Java call ActivityTextToSpeechBinding.inflate directly, without going through
        // Companion.
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityTextToSpeechBinding(inflater.inflate(R.layout.activity_text_to_speech, null, false))
    }
}
