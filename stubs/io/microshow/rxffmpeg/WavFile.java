// Part of the RxFFmpeg stand-in, shared with the AiSound and recorder stand-ins: reads and writes 16-bit PCM WAV files.
package io.microshow.rxffmpeg;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class WavFile {
    public final int sampleRate;
    public final int channels;
    /** Interleaved samples, channels at a time. */
    public final short[] samples;

    public WavFile(int sampleRate, int channels, short[] samples) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.samples = samples;
    }

    public static WavFile read(String path) throws IOException {
        byte[] b = Files.readAllBytes(Paths.get(path));
        ByteBuffer buf = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        if (b.length < 12 || !"RIFF".equals(id(b, 0)) || !"WAVE".equals(id(b, 8))) {
            throw new IOException("not a WAV file: " + path);
        }
        int rate = 0, channels = 0;
        for (int pos = 12; pos + 8 <= b.length; ) {
            String id = id(b, pos);
            int size = buf.getInt(pos + 4);
            pos += 8;
            if ("data".equals(id) && channels > 0) {
                // A header left unfinished (size 0 or too large) covers the rest of the file.
                int len = size <= 0 || size > b.length - pos ? b.length - pos : size;
                short[] s = new short[len / 2 / channels * channels];
                ((ByteBuffer) buf.position(pos)).asShortBuffer().get(s);
                return new WavFile(rate, channels, s);
            }
            if (size < 0 || size > b.length - pos) {
                break;
            }
            if ("fmt ".equals(id) && size >= 16) {
                channels = buf.getShort(pos + 2);
                rate = buf.getInt(pos + 4);
                if (buf.getShort(pos) != 1 || buf.getShort(pos + 14) != 16 || channels < 1 || rate < 1) {
                    throw new IOException("not 16-bit PCM: " + path);
                }
            }
            pos += size + (size & 1);
        }
        throw new IOException("no audio data: " + path);
    }

    public void write(String path) throws IOException {
        ByteBuffer data = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        data.asShortBuffer().put(samples);
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(header(samples.length * 2, sampleRate, channels));
            out.write(data.array());
        }
    }

    /** The 44-byte header of a 16-bit PCM WAV file holding dataBytes bytes of samples. */
    public static byte[] header(int dataBytes, int sampleRate, int channels) {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes);
        h.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16);
        h.putShort((short) 1).putShort((short) channels).putInt(sampleRate);
        h.putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16);
        h.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        return h.array();
    }

    /** Linear-interpolation resampling: reads the input step frames at a time (step > 1 shortens it). */
    public static short[] resample(short[] in, int channels, double step) {
        int frames = in.length / channels;
        int outFrames = (int) (frames / step);
        short[] out = new short[outFrames * channels];
        for (int f = 0; f < outFrames; f++) {
            double x = f * step;
            int i = (int) x;
            double t = x - i;
            int j = Math.min(i + 1, frames - 1);
            for (int c = 0; c < channels; c++) {
                out[f * channels + c] = clip(in[i * channels + c] * (1 - t) + in[j * channels + c] * t);
            }
        }
        return out;
    }

    public static short clip(double v) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(v)));
    }

    private static String id(byte[] b, int pos) {
        return new String(b, pos, 4, StandardCharsets.US_ASCII);
    }
}
