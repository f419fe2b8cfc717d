package language

/** TextToSpeak's name for [model.Language]. */
typealias LanguageItem = model.Language
