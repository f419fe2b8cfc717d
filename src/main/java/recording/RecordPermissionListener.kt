package recording

import com.melsavik.girl.voice.changer.HomeScreenActivity
import com.melsavik.girl.voice.changer.voicerecorder.RecordAudioActivity
import common.ModeRewardListener

/** Opens the recorder once the permission asked by the record card is granted. */
class RecordPermissionListener(selector: Int, activity: HomeScreenActivity) :
    ModeRewardListener(activity, RecordAudioActivity::class.java)
