package tts

import com.melsavik.girl.voice.changer.HomeScreenActivity
import com.melsavik.girl.voice.changer.textToSpeack.TextToSpeech
import common.ModeRewardListener

/** Opens text to audio after the text-to-audio card's ad. */
class TextToSpeechRewardListener(selector: Int, activity: HomeScreenActivity) :
    ModeRewardListener(activity, TextToSpeech::class.java)
