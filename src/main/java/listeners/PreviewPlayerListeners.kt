/*
 * Gives RecordePreView named subclasses of the s9 player callbacks. Both completion classes pass
 * CompletionListener the same playEffect view.
 */
package listeners

import com.melsavik.girl.voice.changer.voicerecorder.RecordePreView
import s9.CompletionListener
import s9.PreparedListener

/** RecordePreView's names for s9.PreparedListener and s9.CompletionListener. */
class MediaPreparedListener(activity: RecordePreView) : PreparedListener(activity)

/**
 * activity.binding is read when this listener is built, so the activity's binding must already be
 * set.
 */
class MediaCompletionListener(activity: RecordePreView) : CompletionListener(activity.binding.playEffect)

/**
 * Like MediaCompletionListener, it reads playEffect from the binding when it is built.
 */
class PlaybackCompletionListener(activity: RecordePreView) : CompletionListener(activity.binding.playEffect)
