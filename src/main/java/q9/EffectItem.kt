package q9

/**
 * One voice effect of the effects list (assets/effects.json), or a group header when only its name
 * is given. lockState: 0 = free, 1 = locked. pitch in semitones, tempo in percent, speed a factor of
 * the sample rate, stereo the pan (-1 left .. 1 right).
 */
class EffectItem(
    val name: String,
    val group: String = name,
    val iconPath: String = "",
    val lockState: Int = 0,
    val pitch: Float = 0f,
    val tempo: Float = 0f,
    val speed: Float = 1f,
    val volume: Float = 1f,
    val echo: Boolean = false,
    val chorus: Boolean = false,
    val stereo: Float = 0f,
    val loop: Boolean = false,
    val channelVolume: Float = 1f
) {
    var isPlaying: Boolean = false
}
