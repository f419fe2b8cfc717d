package da

/** The extension (without the dot) a renamed recording keeps, e.g. "wav". */
class AudioExtension(val suffix: String)
