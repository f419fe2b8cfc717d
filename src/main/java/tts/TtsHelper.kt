package tts

/** TextToSpeak's name for [speech.TtsHelper]. */
typealias TtsHelper = speech.TtsHelper
