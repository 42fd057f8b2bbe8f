// A stand-in for the AiSound voice changer: writes the input 16-bit PCM WAV with the chosen voice effect applied, in Java.
package io.microshow.aisound;

import io.microshow.rxffmpeg.WavFile;

public class AiSound {

    /**
     * Writes in to out with the effect of type applied (a type without an effect writes the input
     * unchanged). Returns 0, or -1 when a file can't be read or written.
     */
    public static int saveSound(String in, String out, int type) {
        try {
            WavFile w = WavFile.read(in);
            int ch = w.channels, rate = w.sampleRate;
            double pitch = type == 10 ? 1.5 : type == 12 ? 0.75 : type == 13 ? 1.3
                    : type == 21 ? 1.25 : type == 22 ? 1.8 : 1;
            short[] s = pitch == 1 ? w.samples : WavFile.resample(w.samples, ch, pitch);
            double[] x = new double[s.length];
            for (int i = 0; i < s.length; i++) {
                x[i] = s[i];
            }
            switch (type) {
                case 12: // thriller: low voice with a slow echo
                    echo(x, ch, rate, 250, 0.5);
                    break;
                case 13: // funny: high voice with a fast wobble
                    tremolo(x, ch, rate, 10, 0.6);
                    break;
                case 14: // ethereal: long fading echo
                    echo(x, ch, rate, 300, 0.6);
                    break;
                case 15: // chorus: the voice with two slightly late copies
                    chorus(x, ch, rate);
                    break;
                case 16: // tremolo
                    tremolo(x, ch, rate, 6, 0.7);
                    break;
                case 18: // hall: several medium echoes
                    echo(x, ch, rate, 53, 0.45);
                    echo(x, ch, rate, 71, 0.4);
                    echo(x, ch, rate, 97, 0.35);
                    break;
                case 19: // classroom: short echo
                    echo(x, ch, rate, 40, 0.35);
                    break;
                case 23: // bright: treble boost
                    for (int i = x.length - 1; i >= ch; i--) {
                        x[i] += x[i] - x[i - ch];
                    }
                    break;
                default:
                    break;
            }
            short[] o = new short[x.length];
            for (int i = 0; i < x.length; i++) {
                o[i] = WavFile.clip(x[i]);
            }
            new WavFile(rate, ch, o).write(out);
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Feedback delay line: each sample gets back gain times the output delayMs earlier. */
    private static void echo(double[] x, int ch, int rate, int delayMs, double gain) {
        int d = delayMs * rate / 1000 * ch;
        for (int i = d; i < x.length; i++) {
            x[i] += gain * x[i - d];
        }
    }

    /** Amplitude modulation at hz, taking away up to depth of the level. */
    private static void tremolo(double[] x, int ch, int rate, double hz, double depth) {
        for (int i = 0; i < x.length; i++) {
            double t = (double) (i / ch) / rate;
            x[i] *= 1 - depth * (0.5 + 0.5 * Math.sin(2 * Math.PI * hz * t));
        }
    }

    private static void chorus(double[] x, int ch, int rate) {
        int d1 = 20 * rate / 1000 * ch, d2 = 35 * rate / 1000 * ch;
        for (int i = x.length - 1; i >= d1; i--) {
            x[i] += 0.6 * x[i - d1] + (i >= d2 ? 0.6 * x[i - d2] : 0);
        }
    }
}
