// A stand-in for RxFFmpeg's subscriber: turns the command's stream into progress, finish, error and cancel callbacks.
package io.microshow.rxffmpeg;

import org.reactivestreams.Subscription;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;

public abstract class RxFFmpegSubscriber implements FlowableSubscriber<RxFFmpegProgress>, Disposable {
    private Subscription upstream;
    private volatile boolean done;

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public final synchronized void onSubscribe(Subscription s) {
        if (done) {
            s.cancel();
        } else {
            upstream = s;
            s.request(Long.MAX_VALUE);
        }
    }

    @Override
    public void onNext(RxFFmpegProgress p) {
        onProgress(p.progress, p.progressTime);
    }

    @Override
    public void onError(Throwable t) {
        done = true;
        onError(String.valueOf(t.getMessage()));
    }

    @Override
    public void onComplete() {
        done = true;
        onFinish();
    }

    /** Stops a running command and reports it cancelled; does nothing once it has ended. */
    @Override
    public synchronized void dispose() {
        if (!done) {
            done = true;
            if (upstream != null) {
                upstream.cancel();
            }
            onCancel();
        }
    }

    @Override
    public synchronized boolean isDisposed() {
        return done;
    }
}
