/*
 * Presenter base that holds its view and the RxJava subscriptions it starts. addSubscription runs
 * work on the IO scheduler and delivers results on the Android main thread. It keeps each observer
 * in a lazily created CompositeDisposable. detachView clears the view and disposes all of them.
 */
package app.base;

import io.reactivex.Observable;

public class BasePresenter<V extends BaseView> {

    public V view;
    public io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public BasePresenter(V view) {
        this.view = view;
    }

    private void clearSubscriptions() {
        if (compositeDisposable != null) {
            // dispose() leaves the composite disposed, and RxJava immediately disposes anything
            // added to it afterwards.
            compositeDisposable.dispose();
        }
    }

    public void detachView() {
        this.view = null;
        clearSubscriptions();
    }

    public V getView() {
        return view;
    }

    public void addSubscription(Observable<?> observable, BaseObserver subscriber) {

        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }

        compositeDisposable.add(observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())//指定当订阅被调用的时候将会在哪个调度器上运行
                // 如果不指定调度器的话默认行为：Observable在被订阅时的同一个线程上创建并执行 Observable，
                // 同样是在Observable被订阅时的同一个线程中发射数据
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//指定观察者在哪个调度器上观察这个 Observable
                .subscribeWith(subscriber));
    }
}
