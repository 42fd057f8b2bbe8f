// A stand-in for the audio recorder library that RecordVoiceActivity uses by shortened names (the library is not named): records 16-bit PCM from AudioRecord into a WAV file.
package p.a.a;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

import io.microshow.rxffmpeg.WavFile;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private String path;
    private i_2 config;
    private long maxMillis = Long.MAX_VALUE;
    private long volumeIntervalMillis = 200L;
    private d_2 callback;
    /** The thread recording now; null when stopped. */
    private volatile Thread worker;

    public static c_2 i() {
        return INSTANCE;
    }

    /** The WAV file to record into. */
    public void c(String path) {
        this.path = path;
    }

    public c_2 a(i_2 config) {
        this.config = config;
        return this;
    }

    /** The longest recording, in ms. */
    public c_2 a(long maxMillis) {
        this.maxMillis = maxMillis;
        return this;
    }

    /** How often the volume is reported, in ms. */
    public c_2 b(long intervalMillis) {
        this.volumeIntervalMillis = intervalMillis;
        return this;
    }

    public void a(d_2 callback) {
        this.callback = callback;
    }

    /** Starts recording on a background thread. */
    public synchronized void g() {
        if (worker != null) {
            return;
        }
        final i_2 cfg = config;
        final String file = path;
        worker = new Thread(() -> record(cfg, file), "recorder");
        worker.start();
    }

    /** Stops recording; the recording thread then finishes the WAV header and reports stop. */
    public void h() {
        worker = null;
    }

    private void record(i_2 cfg, String file) {
        int channels = cfg.channel == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
        int min = AudioRecord.getMinBufferSize(cfg.sampleRate, cfg.channel, cfg.encoding);
        int frameBytes = channels * 2;
        int bufferBytes = (Math.max(min, cfg.sampleRate * frameBytes / 10) + frameBytes - 1) / frameBytes * frameBytes;
        AudioRecord rec;
        try {
            rec = new AudioRecord(cfg.source, cfg.sampleRate, cfg.channel, cfg.encoding, bufferBytes);
            if (rec.getState() != AudioRecord.STATE_INITIALIZED) {
                rec.release();
                throw new IllegalStateException("AudioRecord not initialized");
            }
            rec.startRecording();
        } catch (RuntimeException e) {
            worker = null;
            post(() -> callback.a(-1, String.valueOf(e.getMessage())));
            return;
        }
        post(() -> callback.a());
        long start = System.currentTimeMillis(), lastVolume = 0, frames = 0;
        short[] buf = new short[bufferBytes / 2];
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            out.write(WavFile.header(0, cfg.sampleRate, channels));
            ByteBuffer bytes = ByteBuffer.allocate(buf.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            while (worker == Thread.currentThread() && System.currentTimeMillis() - start < maxMillis) {
                int n = rec.read(buf, 0, buf.length);
                if (n <= 0) {
                    if (n < 0) {
                        break;
                    }
                    Thread.sleep(10);
                    continue;
                }
                bytes.clear();
                bytes.asShortBuffer().put(buf, 0, n);
                out.write(bytes.array(), 0, n * 2);
                frames += n / channels;
                final short[] data = Arrays.copyOf(buf, n);
                post(() -> callback.a(data, n));
                long now = System.currentTimeMillis();
                if (now - lastVolume >= volumeIntervalMillis) {
                    lastVolume = now;
                    int volume = volume(data);
                    post(() -> callback.a(volume));
                }
                // A source that answers faster than real time (no device) is held to real time.
                long ahead = frames * 1000 / cfg.sampleRate - (now - start);
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
            int dataBytes = (int) (out.length() - 44);
            out.seek(0);
            out.write(WavFile.header(dataBytes, cfg.sampleRate, channels));
            post(() -> callback.b(file));
        } catch (IOException | InterruptedException e) {
            post(() -> callback.a(String.valueOf(e.getMessage())));
        } finally {
            if (worker == Thread.currentThread()) {
                worker = null;
            }
            rec.stop();
            rec.release();
            post(() -> callback.b());
        }
    }

    private static int volume(short[] data) {
        double sum = 0;
        for (short s : data) {
            sum += (double) s * s;
        }
        return data.length == 0 ? 0 : (int) (Math.sqrt(sum / data.length) * 100 / Short.MAX_VALUE);
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                r.run();
            }
        });
    }

    /** Recording config: audio source, sample rate, channel mask and encoding (16-bit PCM). */
    public static class i_2 {
        final int source;
        final int sampleRate;
        final int channel;
        final int encoding;

        public i_2(int source, int sampleRate, int channel, int encoding) {
            this.source = source;
            this.sampleRate = sampleRate;
            this.channel = channel;
            this.encoding = encoding;
        }
    }
}
