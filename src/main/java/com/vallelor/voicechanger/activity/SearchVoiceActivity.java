/*
 * Lets the user search voice packages by keyword, page through the results, reuse past searches,
 * and unlock locked results with an ad or a VIP purchase. performSearch saves the keyword into a
 * "##"-joined history in SpHelper and asks SearchPresenter for the first page. showSearchResults
 * then fills the list and keeps the last item's sortId as the cursor for load-more. Tapping a
 * locked result opens an unlock dialog: the ad path plays an ad through AdRouter and then buys
 * selectedBean, while the VIP path loads goods, creates an order and pays with WeChat or Alipay.
 * Alipay runs on a background thread and reports back through PayHandler, whose success path
 * reloads cat rights.
 */
package com.vallelor.voicechanger.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;
import com.vallelor.voicechanger.adapter.SearchAdapter;
import com.vallelor.voicechanger.adapter.SearchHistoryAdapter;
import com.vallelor.voicechanger.bean.AdCardBean;
import com.vallelor.voicechanger.bean.AdPackageBean;
import com.vallelor.voicechanger.bean.CatRightBean;
import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.PayPreAlipayBean;
import com.vallelor.voicechanger.bean.PayPreResultBean;
import com.vallelor.voicechanger.bean.PayPreWxpayBean;
import com.vallelor.voicechanger.bean.PayResult;
import com.vallelor.voicechanger.bean.SearchBean;
import com.vallelor.voicechanger.bean.VoiceOrderBean;
import com.vallelor.voicechanger.bean.VoicePackageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinorio.xcynice.base.XBaseActivity;

import app.core.Constants;
import app.core.RequestSigner;
import app.core.SpHelper;
import app.core.StringUtils;
import app.core.ToastUtils;
import app.presenter.SearchPresenter;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.EventMessage;
import app.util.KeyboardUtils;
import app.util.RxBus;
import app.ads.AdCallback;
import app.ads.AdRouter;
import app.view.SearchView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchVoiceActivity extends XBaseActivity<SearchPresenter> implements SearchView {

    @BindView(R.id.et_search)
    public EditText mEtSearch;
    @BindView(R.id.rl_history)
    public RelativeLayout mRlHistory;
    @BindView(R.id.iv_clean)
    public ImageView mIvClean;
    @BindView(R.id.rv_history)
    public RecyclerView mRvHistory;
    @BindView(R.id.rv_search)
    public RecyclerView mRvSearch;
    @BindView(R.id.srf_search)
    public SmartRefreshLayout mSrfSearch;

    /**
     * Code the Alipay thread puts on its Message; PayHandler.handleMessage reacts only to this
     * value.
     */
    public static final int PAY_MSG_WHAT = 1;

    public SearchAdapter resultAdapter;
    /**
     * Paging cursor: an empty string asks for the first page, and after each non-empty page it
     * becomes that page's last sortId so load-more continues from there.
     */
    public String sortId = "";
    /**
     * The last submitted search text; refresh, load-more and the post-purchase reload all reuse it
     * rather than reading mEtSearch again.
     */
    public String keyword = "";
    public SearchBean selectedBean;
    /**
     * Created with the activity, so it delivers Alipay results on that thread's looper while
     * holding the activity only weakly.
     */
    public PayHandler payHandler = new PayHandler(this);

    @OnClick({R.id.iv_back, R.id.iv_clean})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clean:
                // An empty string is what performSearch and loadSearchHistory treat as no history,
                // so the next search starts a fresh list.
                SpHelper.putString("search_history", "");
                mRlHistory.setVisibility(View.GONE);
                mRvSearch.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the login started by showAdRewardDialog; on success initData only
        // rebuilds the history list from storage, and the ad purchase is not repeated.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_voice;
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    public View emptyView;

    @Override
    public void initView() {
        // resultAdapter shows this view whenever its data is empty, for example after
        // setNewData(null).
        emptyView = View.inflate(this, R.layout.base_layout_empty, null);

        //search results
        mRvSearch.setHasFixedSize(true);
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchAdapter(R.layout.item_voice_search);
        resultAdapter.setEmptyView(emptyView);
        mRvSearch.setAdapter(resultAdapter);
        //search history
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvHistory.setLayoutManager(layoutManager);
        historyAdapter = new SearchHistoryAdapter(R.layout.item_search_history);
        mRvHistory.setAdapter(historyAdapter);
        //refresh
        mSrfSearch.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh resets the cursor and passes true, so the same keyword's first
                // page replaces the list in showSearchResults.
                sortId = "";
                presenter.searchVoices(RequestSigner.generateSign(), keyword, SpHelper.getString("user_uid"), -1L, -1L, sortId, Constants.PAGE_SIZE, true);
            }
        });
        //load more
        mSrfSearch.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the cursor set by the last page and passes false, so
                // showSearchResults appends instead of replacing.
                presenter.searchVoices(RequestSigner.generateSign(), keyword, SpHelper.getString("user_uid"), -1L, -1L, sortId, Constants.PAGE_SIZE, false);
            }
        });
        //input method action event
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action submits; returning false leaves other actions
                // to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        //item click
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object object = adapter.getData().get(position);
                if (object instanceof SearchBean) {
                    SearchBean searchBean = (SearchBean) object;
                    // showAdRewardDialog buys this item once the ad finishes, even if the list
                    // changed in the meantime.
                    selectedBean = searchBean;
                    // Unlocked results open VoiceDetailsActivity with the package id and title;
                    // locked ones go through the unlock dialog instead.
                    if (!searchBean.isUnlock()) {
                        showUnlockDialog(searchBean);
                    } else {
                        Intent intent = new Intent(SearchVoiceActivity.this, VoiceDetailsActivity.class);
                        intent.putExtra("pkgId", searchBean.getPkgId());
                        intent.putExtra("title", searchBean.getTitle());
                        startActivity(intent);
                    }

                }
            }
        });
        //history item click
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // History items are plain strings. Putting the text in the box first matters
                // because performSearch reads the keyword from mEtSearch; the cursor is moved to
                // the end.
                String keyword = (String) adapter.getData().get(position);
                mEtSearch.setText(keyword);
                mEtSearch.setSelection(keyword.length());
                performSearch();
            }
        });
    }

    private void performSearch() {
        keyword = mEtSearch.getText().toString();
        if (StringUtils.isEmpty(keyword)) {
            ToastUtils.showCompactToastOnUi("请输入查询数据");
            return;
        }
        KeyboardUtils.hideKeyboard(mEtSearch, this);
        String historyStr = SpHelper.getString("search_history");
        if (!StringUtils.isEmpty(historyStr)) {
            // History is one string, newest first, with entries joined by "##". For example,
            // "cat##dog" plus a new "bird" becomes "bird##cat##dog". A keyword that is already
            // stored is left where it is, not moved to the front.
            String[] historyArr = historyStr.split("##");
            if (!containsKeyword(historyArr, keyword)) {
                // Below 10 entries the keyword is simply prepended. At 10 or more, it is written
                // followed by the first 9 old entries, and the substring drops the final "##". So
                // k with e1..e10 stored becomes "k##e1##...##e9", which is 10 entries.
                if (historyArr.length < 10) {
                    historyStr = keyword + "##" + historyStr;
                    SpHelper.putString("search_history", historyStr);
                } else {
                    // keep the new keyword plus the 9 most recent entries
                    StringBuilder sb = new StringBuilder();
                    sb.append(keyword).append("##");
                    for (int i = 0; i < historyArr.length && i < 9; i++) {
                        sb.append(historyArr[i]).append("##");
                    }
                    SpHelper.putString("search_history", sb.toString().substring(0, sb.toString().length() - 2));
                }
            }
        } else {
            // The first stored entry has no separator, so a later split yields one item.
            SpHelper.putString("search_history", keyword);
        }
        // Clears old results before the first page arrives. The saved keyword shows in the history
        // list only when loadSearchHistory runs again, from initData.
        resultAdapter.setNewData(null);
        sortId = "";
        presenter.searchVoices(RequestSigner.generateSign(), keyword, SpHelper.getString("user_uid"), -1L, -1L, sortId, Constants.PAGE_SIZE, true);
        mRlHistory.setVisibility(View.GONE);
        mSrfSearch.setVisibility(View.VISIBLE);
    }

    /**
     * check search keyword in history
     */
    private boolean containsKeyword(String[] historyArr, String keyword) {
        // Exact, case-sensitive match against each stored entry, stopping at the first hit; an
        // empty array gives false.
        boolean isContained = false;
        for (String history : historyArr) {
            if (keyword.equals(history)) {
                isContained = true;
            }
            if (isContained) {
                break;
            }
        }
        return isContained;
    }

    @Override
    public void initData() {
        // Each call replaces historyList with a new list before refilling it from storage.
        historyList = new ArrayList<String>();
        loadSearchHistory();
    }

    public SearchHistoryAdapter historyAdapter;
    public List<String> historyList;

    private void loadSearchHistory() {
        historyList.clear();
        String historyStr = SpHelper.getString("search_history");
        // When nothing is stored the adapter is not given the new list, so it keeps showing
        // whatever it had.
        if (!StringUtils.isEmpty(historyStr)) {
            String[] arr = historyStr.split("##");
            for (String item : arr) {
                historyList.add(item);
            }
            historyAdapter.setNewData(historyList);
        }
    }

    @Override
    public void showSearchResults(List<SearchBean> beans, boolean refresh) {
        if (refresh) {
            // The matching refresh or load-more indicator is finished first, whatever the result.
            mSrfSearch.finishRefresh();
        } else {
            mSrfSearch.finishLoadMore();
        }
        if (beans != null && beans.size() > 0) {
            // For example, a full page whose last item has sortId "x" makes the next load-more
            // request start after "x".
            sortId = beans.get(beans.size() - 1).getSortId();
            if (refresh) {
                resultAdapter.setNewData(beans);
            } else {
                resultAdapter.addData(beans);
            }
            // PAGE_SIZE is the page size passed to every searchVoices call; a shorter page, like an
            // empty one below, reaches finishLoadMoreWithNoMoreData().
            if (beans.size() < Constants.PAGE_SIZE) {
                mSrfSearch.finishLoadMoreWithNoMoreData();
            }
        } else if (refresh) {
            // An empty first page clears the old results and shows the empty view.
            resultAdapter.setNewData(null);
        } else {
            // An empty next page means there is no more.
            mSrfSearch.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showSearchError(String message, boolean refresh) {
        if (refresh) {
            // Passing false marks the refresh or load as failed. sortId and the list are
            // unchanged, so retrying requests the same page.
            mSrfSearch.finishRefresh(false);
        } else {
            mSrfSearch.finishLoadMore(false);
        }
    }

    private void showUnlockDialog(SearchBean searchBean) {
        // The dialog only needs the unlock type and icon, so a VoicePackageBean is built with just
        // those two fields.
        VoicePackageBean voicePackage = new VoicePackageBean();
        voicePackage.setUnlockType(searchBean.getUnlockType());
        voicePackage.setIcon(searchBean.getIcon());
        DialogUtils.showVoiceLockSmallDialog(SearchVoiceActivity.this, voicePackage, new DialogUtils.UnlockListener() {
            @Override
            public void onAdUnlock() {
                // Reuses the ad configuration cached by showAds. If no cards or no package can be
                // read back, ads are fetched instead, and showAds opens the reward flow when they
                // arrive.
                String adCardItems = SpHelper.getString("ad_card_items");
                String adCardPackage = SpHelper.getString("ad_card_package");
                List<AdCardBean> cardBeanList = new Gson().fromJson(adCardItems, new TypeToken<List<AdCardBean>>() {
                }.getType());
                AdPackageBean packageBean = new Gson().fromJson(adCardPackage, AdPackageBean.class);
                if (cardBeanList != null && cardBeanList.size() > 0 && packageBean != null) {
                    showAdRewardDialog(cardBeanList, packageBean);
                } else {
                    presenter.loadAds(RequestSigner.generateSign(), Constants.CHANNEL_ID_81.longValue());
                }
            }

            @Override
            public void onVipUnlock() {
                // VIP unlock needs a logged-in user; the goods list arrives in showGoods, and
                // otherwise the login screen opens.
                if (AppUtils.isLoggedIn()) {
                    presenter.loadGoods(RequestSigner.generateSign(), 1037L, 1, "", SpHelper.getString("user_uid"));
                } else {
                    AppUtils.startLoginActivity(SearchVoiceActivity.this);
                }
            }
        });
    }

    @Override
    public void showGoods(List<GoodsBean> beans) {
        if (beans != null && beans.size() > 0) {
            // The first goods entry is marked selected so the dialog opens with a default choice.
            GoodsBean defGoods = beans.get(0);
            defGoods.setSelect(true);
            DialogUtils.showGoodsDialog(SearchVoiceActivity.this, beans, new DialogUtils.GoodsSelectListener() {
                @Override
                public void onGoodsSelected(GoodsBean goods, String payType) {
                    // This loading indicator is hidden by showOrderCreated or showOrderError,
                    // whichever the order request ends in.
                    showLoading("获取数据...");
                    presenter.createOrder(goods, "", payType);
                }
            });
        }
    }

    @Override
    public void showGoodsError(String message) {
        ToastUtils.showCompactToastOnUi(message);
    }

    @Override
    public void showAds(List<AdCardBean> adCards, AdPackageBean adPackage) {
        if (adCards != null && adCards.size() > 0) {
            // Caching both parts in SpHelper lets the next onAdUnlock skip the request. An empty
            // or null card list caches nothing and shows no dialog.
            SpHelper.putString("ad_card_items", new Gson().toJson(adCards));
            SpHelper.putString("ad_card_package", new Gson().toJson(adPackage));
            showAdRewardDialog(adCards, adPackage);
        }
    }

    @Override
    public void showAdsError(String message) {
    }

    private void showAdRewardDialog(List<AdCardBean> cardBeanList, AdPackageBean packageBean) {
        AdRouter.route(this, cardBeanList, packageBean, null, new AdCallback() {
            @Override
            public void onSuccess() {
                // The purchase uses selectedBean, the last result tapped. If the user is not
                // logged in, a login starts instead, with request code 0, and no purchase is made.
                if (!AppUtils.isLoggedIn()) {
                    Intent intent = new Intent(SearchVoiceActivity.this, UserLoginActivity.class);
                    intent.putExtra("jumrType", 1);
                    startActivityForResult(intent, 0);
                } else {
                    showLoading("解锁广告...");
                    // The loading indicator is hidden again in onSearchItemPurchased or
                    // showPurchaseError.
                    presenter.buySearchItem(RequestSigner.sign(SpHelper.getString("user_uid")), selectedBean, SpHelper.getString("user_uid"));
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    public void showOrderCreated(VoiceOrderBean details, String payType) {
        hideLoading();
        // Without a prepay result, loading is hidden and no payment starts.
        if (details.getPrepayResult() != null) {
            startPay(details.getPrepayResult(), payType);
        }
    }

    @Override
    public void showOrderError(String message) {
        hideLoading();
        ToastUtils.showCompactToastOnUi(message);
    }

    private void startPay(PayPreResultBean payInfo, String payType) {
        // The payType string picks the channel: "01" for WeChat, "02" for Alipay. Any other value
        // starts no payment.
        if (payType.equals("01")) {
            payByWeChat(payInfo.getWxpay());
        } else if (payType.equals("02")) {
            payByAlipay(payInfo.getAlipay());
        }
    }

    private void payByWeChat(PayPreWxpayBean wxInfo) {
        if (!AppUtils.isWeChatInstalled(this)) {
            ToastUtils.showCompactToastOnUi("请安装微信");
            return;
        }
        try {
            // A null payload is thrown into the catch block so it shows the same failure toast as
            // any other error while building the request.
            if (wxInfo == null) throw new Exception("微信支付失败");
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID);
            PayReq payReq = new PayReq();
            payReq.appId = wxInfo.getAppid();
            payReq.partnerId = wxInfo.getPartnerid();
            payReq.prepayId = wxInfo.getPrepayid();
            payReq.nonceStr = wxInfo.getNoncestr();
            payReq.timeStamp = wxInfo.getTimestamp();
            payReq.packageValue = wxInfo.getPkg();
            payReq.sign = wxInfo.getSign();
            // sendReq hands the request to WeChat; this activity does not handle the payment
            // result.
            wxapi.sendReq(payReq);
        } catch (Exception e) {
            ToastUtils.showCompactToastOnUi("微信支付失败");
        }
    }

    private void payByAlipay(PayPreAlipayBean alipayBean) {
        try {
            if (alipayBean == null) throw new Exception("支付失败");
            // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result
            // map goes back through payHandler to be handled on the handler's looper.
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(SearchVoiceActivity.this);
                    Map<String, String> result = alipay.payV2(alipayBean.getPayInfo(), true);
                    Message msg = new Message();
                    msg.what = PAY_MSG_WHAT;
                    msg.obj = result;
                    payHandler.sendMessage(msg);
                }
            };
            // 在子线程中调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            ToastUtils.showCompactToastOnUi("支付失败");
        }
    }

    /**
     * !!!异步返回结果
     */
    public static class PayHandler extends Handler {
        /**
         * A weak reference means a pending result does not keep a finished activity alive; if the
         * activity is gone, the message is dropped.
         */
        public WeakReference<SearchVoiceActivity> activityRef;

        public PayHandler(SearchVoiceActivity activity) {
            activityRef = new WeakReference<SearchVoiceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchVoiceActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case PAY_MSG_WHAT:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        activity.showVipPurchaseDialog();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showCompactToastOnUi("支付结果确认中");
                    } else {
                        ToastUtils.showCompactToastOnUi("支付失败");
                    }
                    break;
            }
        }
    }

    @Override
    public void showPurchaseError(String message) {
        hideLoading();
        ToastUtils.showCompactToastOnUi(message);
    }

    @Override
    public void onSearchItemPurchased(SearchBean searchBean) {
        hideLoading();
        // Reloads the results from the first page for the searched keyword, as a refresh does,
        // whatever is typed in the search box now.
        sortId = "";
        presenter.searchVoices(RequestSigner.generateSign(), keyword, SpHelper.getString("user_uid"), -1L, -1L, sortId, Constants.PAGE_SIZE, true);
    }

    private void showVipPurchaseDialog() {
        try {
            // Pauses the calling thread for 800 ms before the success dialog appears; an interrupt
            // only prints the stack trace and the dialog still shows.
            Thread.sleep(800L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        DialogUtils.showOneButtonDialog(this, "购买会员成功", "确定", new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                String userUid = SpHelper.getString("user_uid");
                // Confirming reloads the user's cat rights so showCatRights can update the stored
                // VIP state.
                presenter.loadCatRights(RequestSigner.sign(userUid), 1037L, userUid);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void showCatRights(List<CatRightBean> beans) {
        if (beans != null && beans.size() > 0) {
            CatRightBean catRightBean = beans.get(0);
            // The first right is cached as JSON even when it is invalid. Events 1 and 2 are posted
            // only if it is valid and its endTime in milliseconds has not passed.
            SpHelper.putString("user_cat_right", new Gson().toJson(catRightBean));
            //check vip permission
            if (catRightBean.isValid() && catRightBean.getEndTime() >= System.currentTimeMillis()) {
                RxBus.getInstance().post(new EventMessage(1));
                RxBus.getInstance().post(new EventMessage(2));
            }
        }
    }

    @Override
    public void onRefresh() {
    }
}
