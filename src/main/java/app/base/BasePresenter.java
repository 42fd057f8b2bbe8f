package app.base;

import g.b.z;

public class BasePresenter<V extends BaseView> {

    public V view;
    public g.b.s0.a_2 compositeDisposable;

    public BasePresenter(V view) {
        this.view = view;
    }

    private void clearSubscriptions() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * view is cleared before subscriptions, so getView returns null afterwards and callbacks must
     * check it.
     */
    public void detachView() {
        this.view = null;
        clearSubscriptions();
    }

    public V getView() {
        return view;
    }

    public void addSubscription(z<?> observable, BaseObserver subscriber) {

        // Created on the first subscription, so a presenter that never subscribes has nothing to
        // clear.
        if (compositeDisposable == null) {
            compositeDisposable = new g.b.s0.a_2();
        }

        compositeDisposable.b(observable
                .subscribeOn(g.b.c1.b_2.b())//指定当订阅被调用的时候将会在哪个调度器上运行
                // 如果不指定调度器的话默认行为：Observable在被订阅时的同一个线程上创建并执行 Observable，
                // 同样是在Observable被订阅时的同一个线程中发射数据
                .observeOn(g.b.q0.d.a_2.a())//指定观察者在哪个调度器上观察这个 Observable
                .subscribeWith(subscriber));
    }
}
