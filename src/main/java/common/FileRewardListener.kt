package common

import com.melsavik.girl.voice.changer.HomeScreenActivity
import com.melsavik.girl.voice.changer.musicfile.AudioFilesActivity
import com.melsavik.girl.voice.changer.myStudio.MySavedFileStudio

/** Mode 0 opens the audio files, 1 the saved files. */
class FileRewardListener(activity: HomeScreenActivity, mode: Int) : ModeRewardListener(
    activity, if (mode == 0) AudioFilesActivity::class.java else MySavedFileStudio::class.java
)
