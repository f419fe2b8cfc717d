package databinding

/** TextToSpeech's name for the activity_text_to_speech binding. */
typealias ActivityTextToSpeechBinding = com.melsavik.girl.voice.changer.databinding.ActivityTextToSpeechBinding
