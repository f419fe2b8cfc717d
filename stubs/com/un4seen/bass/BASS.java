// Stand-in for the BASS audio library (com.un4seen.bass.BASS, native, not served by any registry).
// Only the members the app calls (EffectActivity, n9.BassPlayer). No sound device: play, pause and
// position are kept in memory and move with the clock. Streams open 16-bit PCM .wav files only; a
// decode stream gives its samples through BASS_ChannelGetData with the rate attributes (tempo,
// pitch, frequency) applied by resampling and the volume applied. Other FX are accepted, left out.
package com.un4seen.bass;

import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps channels in static maps keyed by int handles drawn from one shared counter, which also
 * numbers plugin and FX handles. Calls that read or change a channel's state first bring a playing
 * channel forward by the clock through update(), so position and state follow elapsed time scaled
 * by rate().
 */
public class BASS {
    public static final int BASS_SAMPLE_LOOP = 4;
    public static final int BASS_STREAM_DECODE = 0x200000;
    public static final int BASS_POS_BYTE = 0;
    public static final int BASS_ATTRIB_FREQ = 1;
    public static final int BASS_ATTRIB_VOL = 2;
    public static final int BASS_ATTRIB_PAN = 3;
    public static final int BASS_FX_DX8_CHORUS = 0;
    public static final int BASS_FX_DX8_ECHO = 3;
    public static final int BASS_ACTIVE_STOPPED = 0;
    public static final int BASS_ACTIVE_PLAYING = 1;
    public static final int BASS_ACTIVE_PAUSED = 3;

    public static class BASS_CHANNELINFO {
        public int freq;
        public int chans;
    }

    public static class BASS_DX8_CHORUS {
        public float fWetDryMix;
        public float fDepth;
        public float fFeedback;
        public float fFrequency;
        public float fDelay;
        public int lWaveform;
    }

    static final class Channel {
        short[] samples;
        int freq;
        int chans;
        int flags;
        Channel source; // freed with this channel (BASS_FX_FREESOURCE)
        final Map<Integer, Float> attribs = new HashMap<>();
        double frame; // position in source frames
        int state = BASS_ACTIVE_STOPPED;
        long startMs;

        int frames() {
            return samples.length / chans;
        }

        double rate() {
            float tempo = attribs.getOrDefault(BASS_FX.BASS_ATTRIB_TEMPO, 0f);
            float pitch = attribs.getOrDefault(BASS_FX.BASS_ATTRIB_TEMPO_PITCH, 0f);
            float f = attribs.getOrDefault(BASS_ATTRIB_FREQ, 0f);
            double r = (1 + tempo / 100.0) * Math.pow(2, pitch / 12.0) * (f > 0 ? f / freq : 1);
            return Math.max(r, 0.01);
        }

        // moves a playing channel on by the time passed since the last look
        void update() {
            if (state != BASS_ACTIVE_PLAYING) return;
            long now = SystemClock.uptimeMillis();
            frame += (now - startMs) / 1000.0 * freq * rate();
            startMs = now;
            if (frame >= frames()) {
                if ((flags & BASS_SAMPLE_LOOP) != 0 && frames() > 0) {
                    frame %= frames();
                } else {
                    frame = 0;
                    state = BASS_ACTIVE_STOPPED;
                }
            }
        }
    }

    static final Map<Integer, Channel> channels = new HashMap<>();
    static final Map<Integer, Integer> fxOwner = new HashMap<>();
    static int nextHandle = 1;

    static int add(Channel c) {
        int h = nextHandle++;
        channels.put(h, c);
        return h;
    }

    static Channel wrap(int handle, int flags) {
        Channel src = channels.get(handle);
        if (src == null) return null;
        Channel c = new Channel();
        c.samples = src.samples;
        c.freq = src.freq;
        c.chans = src.chans;
        c.flags = flags;
        if ((flags & BASS_FX.BASS_FX_FREESOURCE) != 0) c.source = src;
        return c;
    }

    /**
     * Always answers true without opening any device, whereas BASS initialises an output device
     * and can fail.
     */
    public static boolean BASS_Init(int device, int freq, int flags) {
        return true;
    }

    /**
     * Loads nothing: any existing file gets a fresh handle, so formats a real BASS plugin would
     * add still fail in BASS_StreamCreateFile.
     */
    public static int BASS_PluginLoad(String file, int flags) {
        return new File(file).isFile() ? nextHandle++ : 0;
    }

    public static boolean BASS_PluginFree(int handle) {
        return true;
    }

    public static boolean BASS_Free() {
        channels.clear();
        fxOwner.clear();
        return true;
    }

    /** Opens a 16-bit PCM RIFF/WAVE file; anything else gives 0. */
    public static int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(file)) {
            in.skip(offset);
            bytes = new byte[(int) (length > 0 ? length : in.getChannel().size() - offset)];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) break;
                n += r;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < 12 || b.getInt(0) != 0x46464952 || b.getInt(8) != 0x45564157) return 0; // RIFF, WAVE
        Channel c = new Channel();
        int pos = 12;
        boolean pcm16 = false;
        while (pos + 8 <= bytes.length) {
            int id = b.getInt(pos);
            int size = b.getInt(pos + 4);
            int body = pos + 8;
            if (size < 0 || body + size > bytes.length) size = bytes.length - body;
            if (id == 0x20746d66 && size >= 16) { // "fmt "
                pcm16 = b.getShort(body) == 1 && b.getShort(body + 14) == 16;
                c.chans = b.getShort(body + 2);
                c.freq = b.getInt(body + 4);
            } else if (id == 0x61746164 && pcm16 && c.chans > 0) { // "data"
                c.samples = new short[size / 2 / c.chans * c.chans];
                for (int i = 0; i < c.samples.length; i++) c.samples[i] = b.getShort(body + 2 * i);
                c.flags = flags;
                return add(c);
            }
            pos = body + size + (size & 1);
        }
        return 0;
    }

    public static boolean BASS_StreamFree(int handle) {
        Channel c = channels.remove(handle);
        if (c == null) return false;
        fxOwner.values().removeIf(owner -> owner == handle);
        for (Map.Entry<Integer, Channel> e : channels.entrySet()) {
            if (e.getValue() == c.source) {
                BASS_StreamFree(e.getKey());
                break;
            }
        }
        return true;
    }

    public static boolean BASS_ChannelGetInfo(int handle, BASS_CHANNELINFO info) {
        Channel c = channels.get(handle);
        if (c == null) return false;
        info.freq = c.freq;
        info.chans = c.chans;
        return true;
    }

    /**
     * Pan is stored but never read, so unlike BASS it does not move the sound between left and
     * right.
     */
    public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        Channel c = channels.get(handle);
        if (c == null) return false;
        c.update();
        c.attribs.put(attrib, value);
        return true;
    }

    public static int BASS_ChannelFlags(int handle, int flags, int mask) {
        Channel c = channels.get(handle);
        if (c == null) return -1;
        c.flags = (c.flags & ~mask) | (flags & mask);
        return c.flags;
    }

    public static int BASS_ChannelSetFX(int handle, int type, int priority) {
        if (!channels.containsKey(handle)) return 0;
        int fx = nextHandle++;
        fxOwner.put(fx, handle);
        return fx;
    }

    /**
     * The parameters are ignored; it only checks that the FX handle exists, whereas BASS passes
     * them to the effect.
     */
    public static boolean BASS_FXSetParameters(int fx, Object params) {
        return fxOwner.containsKey(fx);
    }

    public static boolean BASS_ChannelRemoveFX(int handle, int fx) {
        return fxOwner.remove(fx, handle);
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        Channel c = channels.get(handle);
        if (c == null || (c.flags & BASS_STREAM_DECODE) != 0) return false;
        c.update();
        if (restart) c.frame = 0;
        c.state = BASS_ACTIVE_PLAYING;
        c.startMs = SystemClock.uptimeMillis();
        return true;
    }

    public static boolean BASS_ChannelPause(int handle) {
        Channel c = channels.get(handle);
        if (c == null || c.state != BASS_ACTIVE_PLAYING) return false;
        c.update();
        c.state = BASS_ACTIVE_PAUSED;
        return true;
    }

    public static int BASS_ChannelIsActive(int handle) {
        Channel c = channels.get(handle);
        if (c == null) return BASS_ACTIVE_STOPPED;
        c.update();
        return c.state;
    }

    public static long BASS_ChannelGetLength(int handle, int mode) {
        Channel c = channels.get(handle);
        return c == null ? -1 : (long) c.samples.length * 2;
    }

    public static long BASS_ChannelGetPosition(int handle, int mode) {
        Channel c = channels.get(handle);
        if (c == null) return -1;
        c.update();
        return (long) c.frame * c.chans * 2;
    }

    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Channel c = channels.get(handle);
        if (c == null || pos < 0 || pos > (long) c.samples.length * 2) return false;
        c.update();
        c.frame = pos / (2.0 * c.chans);
        c.startMs = SystemClock.uptimeMillis();
        return true;
    }

    public static double BASS_ChannelBytes2Seconds(int handle, long pos) {
        Channel c = channels.get(handle);
        return c == null ? -1 : pos / (2.0 * c.chans * c.freq);
    }

    public static long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        Channel c = channels.get(handle);
        return c == null ? -1 : (long) (pos * c.freq) * c.chans * 2;
    }

    /** Decode streams only: fills buffer with up to length bytes of processed 16-bit samples; -1 at the end. */
    public static int BASS_ChannelGetData(int handle, ByteBuffer buffer, int length) {
        // The length is taken as a plain byte count: the flag bits that ask BASS for FFT or float
        // data are not handled here.
        Channel c = channels.get(handle);
        if (c == null || (c.flags & BASS_STREAM_DECODE) == 0) return -1;
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        double rate = c.rate();
        float vol = c.attribs.getOrDefault(BASS_ATTRIB_VOL, 1f);
        int last = c.frames() - 1;
        int written = 0;
        while (written + 2 * c.chans <= length && c.frame <= last) {
            int i = (int) c.frame;
            double t = c.frame - i;
            for (int ch = 0; ch < c.chans; ch++) {
                double a = c.samples[i * c.chans + ch];
                double b = i < last ? c.samples[(i + 1) * c.chans + ch] : a;
                long v = Math.round((a + (b - a) * t) * vol);
                buffer.putShort(written, (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v)));
                written += 2;
            }
            c.frame += rate;
        }
        return written == 0 ? -1 : written;
    }
}
