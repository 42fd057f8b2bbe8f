/*
 * Acts as an app-wide event bus built on one shared subject. post(...) pushes any object into it.
 * Subscribers pick events by class through toObservable or subscribe and later hand back their
 * Disposable to unsubscribe.
 */
package app.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import io.reactivex.subjects.PublishSubject;

public class RxBus {
    public volatile static RxBus mInstance = null;

    /**
     * PublishSubject keeps no history, so a subscriber sees only events posted after it
     * subscribes. toSerialized() makes it safe to call post from several threads.
     */
    public final io.reactivex.subjects.Subject<Object> mSubject = PublishSubject.create().toSerialized();

    public RxBus() {
    }

    /**
     * 单例 RxBus
     *
     * @return RxBus对象
     */
    public static RxBus getInstance() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    /**
     * 发送事件
     *
     * @param event 事件
     */
    public void post(Object event) {
        mSubject.onNext(event);
    }

    /**
     * 转换为特定类型的Observable
     *
     * @param eventType 事件类型
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType filters and casts, e.g. toObservable(EventMessage.class) passes EventMessage
        // instances and subclasses and drops everything else.
        return mSubject.ofType(eventType);
    }

    public Disposable subscribe(Class type, Consumer consumer) {
        // Each subscriber keeps its own subscription and hands it to unsubscribe.
        return toObservable(type).subscribe(consumer);
    }

    public void unsubscribe(Disposable disposable) {
        // A null or already disposed Disposable is skipped, so calling this twice is harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
