package texttospeech

import com.melsavik.girl.voice.changer.HomeScreenActivity
import com.melsavik.girl.voice.changer.textToSpeack.TextToSpeech
import common.ModeRewardListener

/** Opens text to audio once the permission asked by its card is granted. */
class TextToSpeechPermissionListener(selector: Int, activity: HomeScreenActivity) :
    ModeRewardListener(activity, TextToSpeech::class.java)
