package androidx.appcompat.widget

import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import listeners.SearchFocusChangeListener

/** 1: the effect search field's focus (keyboard up while focused, down when it leaves). */
class b3_2(activity: EffectActivity, action: Int) : SearchFocusChangeListener(action, activity)
