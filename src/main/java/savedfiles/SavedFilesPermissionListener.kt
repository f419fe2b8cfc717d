package savedfiles

import com.melsavik.girl.voice.changer.HomeScreenActivity
import com.melsavik.girl.voice.changer.myStudio.MySavedFileStudio
import common.ModeRewardListener

/** Opens the saved files once the permission asked by the saved-files card is granted. */
class SavedFilesPermissionListener(selector: Int, activity: HomeScreenActivity) :
    ModeRewardListener(activity, MySavedFileStudio::class.java)
