/*
 * Tests the request path from a presenter to the in-process backend and back. RequestSigner builds
 * the sign, SortPresenter sends it through RetrofitHelper, and BaseObserver turns the reply or
 * error into view calls. Recorder stands in for the view, logging each call in order and whether
 * every call came on the main thread, so both the sequence (loading, result, hide) and the
 * threading can be checked. The error test feeds Observable.error straight into BaseObserver,
 * checking each exception's message without any network. The last test clears the backend property
 * to reach the backend through RetrofitUrlManager's domain mapping instead.
 */
package com.vallelor.voicechanger;

import android.os.Looper;

import com.brinorio.xcynice.base.XBaseException;
import com.brinorio.xcynice.base.XBaseListBean;
import com.google.gson.JsonParseException;
import com.vallelor.voicechanger.bean.SortBean;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.api.ContentApi;
import app.base.BaseObserver;
import app.base.BasePresenter;
import app.base.BaseView;
import app.core.CryptoUtil;
import app.core.RequestSigner;
import app.net.RetrofitHelper;
import app.presenter.SortPresenter;
import app.view.SortView;
import io.reactivex.Observable;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The request path: signing, the client, the presenter's threads and BaseObserver's error mapping. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /** A SortView that records what reaches it, and whether all of it came on the main thread. */
    static class Recorder implements SortView {
        /**
         * Synchronized because callbacks may add from another thread while the test thread reads;
         * the waits poll this list.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        /**
         * Starts true and is ANDed with each call's thread, so a single off-main call leaves it
         * false for good.
         */
        volatile boolean onMain = true;

        void add(String event) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            events.add(event);
        }

        String last() {
            // Returning null on an empty list lets wait conditions call it before any event
            // without an index error.
            return events.isEmpty() ? null : events.get(events.size() - 1);
        }

        public void showLoading(String text) { add("loading"); }
        public void hideLoading() { add("hide"); }
        public void showToast(String msg) { add("toast " + msg); }
        public void showSorts(List<SortBean> list) { add("sorts " + list.size()); }
        public void showSubmitSuccess() { add("submitted"); }
        public void showSubmitError(String msg) { add("submit error " + msg); }
        public void showSortError(String msg) { add("error " + msg); }
    }

    static BaseObserver<Object> observer(BaseView view, boolean loading, Recorder sink) {
        // The view parameter gets the loading, toast and hide calls; the sink records the
        // onSuccess or onFailure outcome. Tests may pass the same Recorder as both.
        return new BaseObserver<Object>(view, loading) {
            @Override
            public void onSuccess(Object o) {
                sink.add("success");
            }

            @Override
            public void onFailure(String msg) {
                sink.add("error " + msg);
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.fresh();
    }

    @Test
    public void backendAnswersAGoodSignAndRefusesABadOneWithItsMessage() {
        Recorder view = new Recorder();
        SortPresenter presenter = new SortPresenter(view);
        // A fresh sign is accepted: the three categories arrive between loading and hide.
        presenter.loadSorts(RequestSigner.generateSign(), 3001L);
        assertTrue(TestSupport.waitFor(() -> view.events.contains("hide")));
        assertEquals(Arrays.asList("loading", "sorts 3", "hide"), view.events);
        assertTrue(view.onMain);

        // A garbled sign, and a well-formed one of another app id: refused with respCode != 1000000,
        // whose respMsg reaches the presenter's onFailure.
        String otherApp = CryptoUtil.encryptDesEdeHex(RequestSigner.secretKey, RequestSigner.iv, "other|" + System.currentTimeMillis());
        for (String sign : new String[]{"zz" + RequestSigner.generateSign(), otherApp}) {
            // Cleared for each case so that last() and contains look at this request only.
            view.events.clear();
            presenter.loadSorts(sign, 3001L);
            assertTrue(sign, TestSupport.waitFor(() -> view.last() != null && view.last().startsWith("error")));
            assertEquals("error 签名错误", view.last());
            assertTrue(view.events.contains("toast 签名错误"));
            assertTrue(view.events.contains("hide"));
        }
    }

    @Test
    public void observerMapsEachErrorToItsMessage() {
        // Each row pairs a thrown error with the message BaseObserver maps it to. XBaseException
        // gives its own message; HTTP, connection, timeout and parse failures get fixed texts, and
        // anything else gets the catch-all.
        Object[][] cases = {
                {new XBaseException("密码错误"), "密码错误"},
                {new HttpException(Response.error(500, ResponseBody.create(null, ""))), "网络问题"},
                {new ConnectException(), "网络连接错误"},
                {new UnknownHostException(), "网络连接错误"},
                {new SocketTimeoutException(), "连接超时"},
                {new JsonParseException("x"), "解析数据失败"},
                {new JSONException("x"), "解析数据失败"},
                {new ParseException("x", 0), "解析数据失败"},
                {new IllegalStateException("x"), "未知错误"}};
        for (Object[] c : cases) {
            Recorder view = new Recorder();
            Observable.error((Throwable) c[0]).subscribe(observer(view, true, view));
            assertEquals(c[1].toString(), "loading", view.events.get(0));
            assertTrue(c[1].toString(), view.events.contains("hide"));
            assertEquals("error " + c[1], view.last());
            // Exactly one toast per error.
            assertEquals(c[1].toString(), 1, view.events.stream().filter(event -> event.startsWith("toast")).count());
            // Without a view there is nothing to show, and the message reaches onFailure once.
            Recorder sink = new Recorder();
            Observable.error((Throwable) c[0]).subscribe(observer(null, true, sink));
            // With a null view, no loading, toast or hide call happens, and onFailure receives the
            // message exactly once.
            assertEquals(Collections.singletonList("error " + c[1]), sink.events);
        }
    }

    @Test
    public void loadingFollowsTheRequestOnlyWhenEnabled() {
        Recorder view = new Recorder();
        Observable.just(1).subscribe(observer(view, true, view));
        // A synchronous source: loading, result and hide are all recorded, in that order, before
        // subscribe returns.
        assertEquals(Arrays.asList("loading", "success", "hide"), view.events);

        Recorder quiet = new Recorder();
        // The one-argument constructor shows no loading, nor does passing false; errors still
        // reach onFailure.
        Observable.just(1).subscribe(new BaseObserver<Object>(quiet) {
            @Override
            public void onSuccess(Object o) {
                quiet.add("success");
            }

            @Override
            public void onFailure(String msg) {
                quiet.add("error " + msg);
            }
        });
        Observable.error(new ConnectException()).subscribe(observer(quiet, false, quiet));
        assertEquals(Arrays.asList("success", "error 网络连接错误"), quiet.events);
    }

    @Test
    public void presenterRunsOnIoDeliversOnMainAndDetachDisposes() {
        Recorder view = new Recorder();
        BasePresenter<SortView> presenter = new BasePresenter<>(view);
        String[] ranOn = new String[1];
        presenter.addSubscription(Observable.fromCallable(() -> {
            ranOn[0] = Thread.currentThread().getName();
            return 1;
        }), observer(view, true, view));
        // Only loading is recorded before the call returns, because the work runs on the io
        // scheduler and the result comes back through the main looper.
        assertEquals(Collections.singletonList("loading"), view.events);
        assertTrue(TestSupport.waitFor(() -> view.events.contains("hide")));
        assertEquals(Arrays.asList("loading", "success", "hide"), view.events);
        // RxJava's io scheduler names its threads RxCachedThreadScheduler-n.
        assertTrue(ranOn[0], ranOn[0].startsWith("RxCachedThreadScheduler"));
        assertTrue(view.onMain);

        BaseObserver<Object> pending = observer(view, false, view);
        // A source that never ends keeps the subscription open, so the disposal checked next can
        // only come from detachView.
        presenter.addSubscription(Observable.never(), pending);
        presenter.detachView();
        assertTrue(pending.isDisposed());
        assertNull(presenter.getView());
    }

    @Test
    public void withoutTheBackendSettingADomainHeaderGoesToItsPutUrl() {
        // The property is saved here and restored in finally, so later tests still reach the
        // backend the usual way.
        String backend = System.getProperty(RetrofitHelper.BACKEND_PROPERTY);
        System.clearProperty(RetrofitHelper.BACKEND_PROPERTY);
        try {
            // Maps the cms domain to the test server, so a request carrying that domain header is
            // sent to this URL.
            RetrofitUrlManager.getInstance().putDomain("cms", TestSupport.server.baseUrl() + "cms/services/");
            XBaseListBean<SortBean> reply = RetrofitHelper.getInstance().create(ContentApi.class)
                    .getSorts(RequestSigner.generateSign(), 3001L).blockingFirst();
            // The success code and the first category match what the signed presenter test
            // received.
            assertEquals(1000000, reply.respCode);
            assertEquals("搞笑", reply.result.get(0).getCatName());
        } finally {
            System.setProperty(RetrofitHelper.BACKEND_PROPERTY, backend);
        }
    }
}
