package audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Records the microphone with AudioRecord as 16-bit PCM mono into a .wav file at the given path.
 * While {@link #paused} is set the input is read and dropped, so pause and resume give one
 * continuous file. The listeners run on the main thread: the state on start and stop, the peak
 * amplitude of each recorded buffer, and the recorded whole seconds, from 0, each time they change.
 */
public class VoiceRecorder {
    public static final int SAMPLE_RATE = 44100;

    private final String path;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Thread thread;
    private volatile boolean running;

    public volatile boolean paused;
    public Function1<RecorderState, Unit> stateListener;
    public Function1<Integer, Unit> amplitudeListener;
    public Function1<Long, Unit> timeListener;
    /** Ordinal of the last state reported, -1 before the first start. */
    public int status = -1;

    public VoiceRecorder(String path) {
        this.path = path;
    }

    /** Starts a new recording, replacing the file. Throws when the microphone can't be opened. */
    public void start() throws IOException {
        stop();
        int bufferBytes = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferBytes);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IOException("AudioRecord not initialized");
        }
        RandomAccessFile out;
        try {
            out = new RandomAccessFile(path, "rw");
            out.setLength(0);
            out.write(new byte[44]);
        } catch (IOException e) {
            record.release();
            throw e;
        }
        record.startRecording();
        paused = false;
        running = true;
        thread = new Thread(() -> record(record, out, bufferBytes / 2), "VoiceRecorder");
        thread.start();
        onState(RecorderState.RECORDING);
    }

    /** Ends the recording, finishes the .wav header and reports STOP. Does nothing when idle. */
    public void stop() {
        Thread recording = thread;
        if (recording == null) {
            return;
        }
        thread = null;
        running = false;
        try {
            recording.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        onState(RecorderState.STOP);
    }

    private void record(AudioRecord record, RandomAccessFile out, int frames) {
        Thread self = Thread.currentThread();
        short[] samples = new short[frames];
        byte[] bytes = new byte[frames * 2];
        long written = 0;
        long reported = -1;
        try {
            while (running) {
                int n = record.read(samples, 0, frames);
                if (n < 0) {
                    break;
                }
                if (n == 0 || paused) {
                    continue;
                }
                int peak = 0;
                for (int i = 0; i < n; i++) {
                    peak = Math.max(peak, Math.abs(samples[i]));
                    bytes[2 * i] = (byte) samples[i];
                    bytes[2 * i + 1] = (byte) (samples[i] >> 8);
                }
                out.write(bytes, 0, n * 2);
                written += n;
                long seconds = written / SAMPLE_RATE;
                boolean tick = seconds != reported;
                reported = seconds;
                int amplitude = peak;
                // Dropped when the recording has ended before the main thread gets to it.
                mainHandler.post(() -> {
                    if (running && thread == self) {
                        onAmplitude(amplitude);
                        if (tick) {
                            onTime(seconds);
                        }
                    }
                });
            }
        } catch (IOException e) {
            Log.e("VoiceRecorder", "write failed", e);
        } finally {
            record.stop();
            record.release();
            try {
                writeHeader(out, SAMPLE_RATE, 1);
                out.close();
            } catch (IOException e) {
                Log.e("VoiceRecorder", "close failed", e);
            }
        }
    }

    /** Writes the 44-byte header of a 16-bit PCM .wav whose samples follow it in out. */
    public static void writeHeader(RandomAccessFile out, int rate, int channels) throws IOException {
        int dataBytes = (int) (out.length() - 44);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(rate).putInt(rate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        out.seek(0);
        out.write(header.array());
    }

    protected void onState(RecorderState state) {
        status = state.ordinal();
        if (stateListener != null) {
            stateListener.invoke(state);
        }
    }

    protected void onAmplitude(int amplitude) {
        if (amplitudeListener != null) {
            amplitudeListener.invoke(amplitude);
        }
    }

    protected void onTime(long seconds) {
        if (timeListener != null) {
            timeListener.invoke(seconds);
        }
    }
}
