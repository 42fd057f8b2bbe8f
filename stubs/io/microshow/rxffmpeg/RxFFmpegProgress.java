// A stand-in for RxFFmpeg's progress item: percent done and the time processed so far.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public final int progress;
    /** Output time processed so far, in milliseconds. */
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
