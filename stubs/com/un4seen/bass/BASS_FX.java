// Stand-in for the BASS_FX add-on of the BASS audio library (com.un4seen.bass.BASS_FX, native).
// Tempo and reverse streams wrap a BASS stand-in channel; the tempo attributes are applied by the
// BASS stand-in's resampling, reversing is accepted and left out.
package com.un4seen.bass;

public class BASS_FX {
    public static final int BASS_FX_FREESOURCE = 0x10000;
    public static final int BASS_ATTRIB_TEMPO = 0x10000;
    public static final int BASS_ATTRIB_TEMPO_PITCH = 0x10001;

    public static int BASS_FX_TempoCreate(int chan, int flags) {
        BASS.Channel c = BASS.wrap(chan, flags);
        return c == null ? 0 : BASS.add(c);
    }

    public static int BASS_FX_ReverseCreate(int chan, float decBlock, int flags) {
        BASS.Channel c = BASS.wrap(chan, flags);
        return c == null ? 0 : BASS.add(c);
    }
}
