// A stand-in for RxFFmpeg's command runner: runs the two-input amix command on 16-bit PCM WAV files, in Java.
package io.microshow.rxffmpeg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Runs on an io thread; progress, finish and errors arrive on the main thread. */
    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(e -> run(command, e), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void run(String[] cmd, FlowableEmitter<RxFFmpegProgress> e) {
        List<String> inputs = new ArrayList<>();
        String filter = null;
        for (int i = 0; i + 1 < cmd.length; i++) {
            if ("-i".equals(cmd[i])) {
                inputs.add(cmd[++i]);
            } else if ("-filter_complex".equals(cmd[i])) {
                filter = cmd[++i];
            }
        }
        String output = cmd.length > 0 ? cmd[cmd.length - 1] : null;
        String duration = "longest";
        boolean amix = filter != null && filter.startsWith("amix=");
        if (amix) {
            for (String opt : filter.substring(5).split(":")) {
                if (opt.startsWith("inputs=") && !"inputs=2".equals(opt)) {
                    amix = false;
                } else if (opt.startsWith("duration=")) {
                    duration = opt.substring(9);
                }
            }
        }
        // Any other command fails here with IllegalArgumentException, while the library hands the
        // whole command to its bundled FFmpeg, which runs any FFmpeg command and input format;
        // amix options other than inputs and duration are ignored here.
        if (!amix || inputs.size() != 2 || output == null || output.startsWith("-") || inputs.contains(output)) {
            e.tryOnError(new IllegalArgumentException("unsupported command: " + String.join(" ", cmd)));
            return;
        }
        try {
            WavFile a = WavFile.read(inputs.get(0));
            short[] b = conform(WavFile.read(inputs.get(1)), a.sampleRate, a.channels);
            int n = "shortest".equals(duration) ? Math.min(a.samples.length, b.length)
                    : "first".equals(duration) ? a.samples.length : Math.max(a.samples.length, b.length);
            short[] out = new short[n];
            int chunk = Math.max(1, n / 10);
            for (int i = 0; i < n; i++) {
                // Inputs are summed at full level and clipped in this stub, where FFmpeg's amix
                // scales each input down by the number of active inputs.
                out[i] = WavFile.clip((i < a.samples.length ? a.samples[i] : 0) + (i < b.length ? b[i] : 0));
                if ((i + 1) % chunk == 0) {
                    if (e.isCancelled()) {
                        return;
                    }
                    e.onNext(new RxFFmpegProgress((int) ((i + 1L) * 100 / n), (i + 1L) / a.channels * 1000 / a.sampleRate));
                }
            }
            new WavFile(a.sampleRate, a.channels, out).write(output);
            e.onComplete();
        } catch (IOException | RuntimeException ex) {
            e.tryOnError(ex);
        }
    }

    /** The samples of w in the given channel count and sample rate. */
    private static short[] conform(WavFile w, int rate, int channels) {
        short[] s = w.samples;
        if (w.channels != channels) {
            int frames = s.length / w.channels;
            short[] c = new short[frames * channels];
            for (int f = 0; f < frames; f++) {
                for (int ch = 0; ch < channels; ch++) {
                    if (channels == 1) {
                        int sum = 0;
                        for (int k = 0; k < w.channels; k++) {
                            sum += s[f * w.channels + k];
                        }
                        c[f] = (short) (sum / w.channels);
                    } else {
                        c[f * channels + ch] = s[f * w.channels + Math.min(ch, w.channels - 1)];
                    }
                }
            }
            s = c;
        }
        return w.sampleRate == rate ? s : WavFile.resample(s, channels, (double) w.sampleRate / rate);
    }
}
