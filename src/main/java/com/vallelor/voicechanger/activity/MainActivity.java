/*
 * Hosts the home and profile fragments, switched by showTab, and runs the membership purchase that
 * the fragments start through createOrder. The presenter answers with showOrderCreated, which
 * dispatches on payType to WeChat or Alipay. The Alipay result comes back on the main thread
 * through PayHandler; success shows a dialog whose confirmation reloads the membership right, and
 * showCatRights stores it and posts events 1 and 2 when it is still active. The record tab opens
 * RecordVoiceActivity only once both permissions are granted.
 */
package com.vallelor.voicechanger.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.bean.CatRightBean;
import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.PayPreAlipayBean;
import com.vallelor.voicechanger.bean.PayPreResultBean;
import com.vallelor.voicechanger.bean.PayPreWxpayBean;
import com.vallelor.voicechanger.bean.PayResult;
import com.vallelor.voicechanger.bean.VoiceOrderBean;
import com.vallelor.voicechanger.fragment.HomeFragment;
import com.vallelor.voicechanger.fragment.MyFragment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinorio.xcynice.base.XBaseActivity;

import app.core.Constants;
import app.core.RequestSigner;
import app.core.SpHelper;
import app.core.ToastUtils;
import app.presenter.OrderPresenter;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.EventMessage;
import app.util.PermissionUtils;
import app.util.RxBus;
import app.view.OrderView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Main screen: the home and profile fragments behind two bottom tabs, and the membership purchase
 * that the fragments' goods dialogs start.
 */
public class MainActivity extends XBaseActivity<OrderPresenter> implements OrderView {

    @BindView(R.id.ll_tab_home)
    public LinearLayout mLlTabHome;
    @BindView(R.id.ll_tab_my)
    public LinearLayout mLlTabMy;
    @BindView(R.id.tv_tab_home)
    public TextView mTvTabHome;
    @BindView(R.id.tv_tab_my)
    public TextView mTvTabMy;

    /**
     * The only message code PayHandler acts on; other messages are ignored.
     */
    public static final int PAY_MSG_WHAT = 1;
    /**
     * Matched in onRequestPermissionsResult to resume opening the recorder.
     */
    public static final int RECORD_PERMISSION_CODE = 100;
    /**
     * Both must be granted; one missing permission is enough to ask again for the pair.
     */
    public static final String[] RECORD_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public HomeFragment homeFragment;
    public MyFragment myFragment;
    /**
     * Null until the first showTab, which then has nothing to hide.
     */
    public Fragment currentFragment;
    /**
     * Created during field initialisation on the thread constructing the activity, so its messages
     * are handled on the main looper.
     */
    public PayHandler payHandler = new PayHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }

    @Override
    public void initView() {
        homeFragment = HomeFragment.newInstance();
        myFragment = MyFragment.newInstance();
        // The first showTab adds the home fragment, because currentFragment is still null.
        showTab(homeFragment);
    }

    @Override
    public void initData() {
        // The privacy dialog appears on every launch until the user_privacy_agreement flag reads
        // true.
        if (!SpHelper.getBoolean("user_privacy_agreement")) {
            DialogUtils.showPrivacyDialog(this);
        }
    }

    @OnClick({R.id.ll_tab_home, R.id.ll_tab_my, R.id.tv_tab_record})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_home:
                showTab(homeFragment);
                break;
            case R.id.ll_tab_my:
                showTab(myFragment);
                break;
            case R.id.tv_tab_record:
                // When permission is lacking, the flow continues in onRequestPermissionsResult
                // instead of here.
                if (PermissionUtils.isPermissionLacking(this, RECORD_PERMISSIONS)) {
                    requestPermissions(RECORD_PERMISSIONS, RECORD_PERMISSION_CODE);
                } else {
                    startActivity(new Intent(this, RecordVoiceActivity.class));
                }
                break;
        }
    }

    /**
     * Fragments are added on first use and then only shown or hidden, so their visibility
     * callbacks run on every switch.
     */
    private void showTab(Fragment target) {
        // Tapping the tab already shown does nothing, so no empty transaction is committed.
        if (target == currentFragment) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            transaction.add(R.id.fl_content, target);
        }
        // commit only schedules the transaction; currentFragment is updated right away, so a quick
        // second tap already compares against the new tab.
        transaction.commit();
        currentFragment = target;
        // Only two tabs exist, so anything that is not home selects the profile tab's styling.
        boolean home = target == homeFragment;
        mLlTabHome.setSelected(home);
        mLlTabMy.setSelected(!home);
        int selected = getColor(R.color.main_tab_selected);
        int normal = getColor(R.color.main_tab_normal);
        mTvTabHome.setTextColor(home ? selected : normal);
        mTvTabMy.setTextColor(home ? normal : selected);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the permission state again instead of grantResults; if anything is still missing,
        // the user simply stays on this screen.
        if (requestCode == RECORD_PERMISSION_CODE && !PermissionUtils.isPermissionLacking(this, RECORD_PERMISSIONS)) {
            startActivity(new Intent(this, RecordVoiceActivity.class));
        }
    }

    /**
     * The loading shown here is hidden in showOrderCreated or showOrderError.
     */
    public void createOrder(GoodsBean goods, String payType) {
        showLoading("获取数据...");
        presenter.createOrder(goods, "", payType);
    }

    /**
     * Shows the message and, once it is confirmed, reloads the user's membership right.
     */
    public void showDialogAndRefresh(String message) {
        DialogUtils.showOneButtonDialog(this, message, "确定", new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                String userUid = SpHelper.getString("user_uid");
                // The result arrives in showCatRights, or in showCatRightsError on failure.
                presenter.loadCatRights(RequestSigner.sign(userUid), 1037L, userUid);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void showOrderCreated(VoiceOrderBean details, String payType) {
        hideLoading();
        PayPreResultBean payInfo = details.getPrepayResult();
        // Without prepay data the loading is already hidden and nothing else happens.
        if (payInfo == null) return;
        // "01" selects WeChat and "02" selects Alipay, as in SearchVoiceActivity.
        if ("01".equals(payType)) {
            payByWeChat(payInfo.getWxpay());
        } else if ("02".equals(payType)) {
            payByAlipay(payInfo.getAlipay());
        }
    }

    @Override
    public void showOrderError(String message) {
        hideLoading();
        ToastUtils.showCompactToastOnUi(message);
    }

    private void payByWeChat(PayPreWxpayBean wxInfo) {
        // The installation check comes first, so a missing WeChat app reports that even when the
        // payload is also missing.
        if (!AppUtils.isWeChatInstalled(this)) {
            ToastUtils.showCompactToastOnUi("请安装微信");
            return;
        }
        if (wxInfo == null) {
            ToastUtils.showCompactToastOnUi("微信支付失败");
            return;
        }
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APP_ID);
        PayReq payReq = new PayReq();
        payReq.appId = wxInfo.getAppid();
        payReq.partnerId = wxInfo.getPartnerid();
        payReq.prepayId = wxInfo.getPrepayid();
        payReq.nonceStr = wxInfo.getNoncestr();
        payReq.timeStamp = wxInfo.getTimestamp();
        payReq.packageValue = wxInfo.getPkg();
        payReq.sign = wxInfo.getSign();
        // The payment outcome is not delivered to this class; only the request is sent from here.
        wxapi.sendReq(payReq);
    }

    private void payByAlipay(final PayPreAlipayBean alipayBean) {
        if (alipayBean == null) {
            ToastUtils.showCompactToastOnUi("支付失败");
            return;
        }
        // payV2 blocks until Alipay returns, so it runs off the main thread and posts its result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(MainActivity.this).payV2(alipayBean.getPayInfo(), true);
                // The result map travels as msg.obj and is read in PayHandler.handleMessage on the
                // main thread.
                payHandler.sendMessage(payHandler.obtainMessage(PAY_MSG_WHAT, result));
            }
        }).start();
    }

    /**
     * Static and holding only a WeakReference, so a pending payment result does not keep a
     * finished activity alive; if the activity is gone, the result is dropped.
     */
    public static class PayHandler extends Handler {
        public WeakReference<MainActivity> activityRef;

        public PayHandler(MainActivity activity) {
            activityRef = new WeakReference<MainActivity>(activity);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            MainActivity activity = activityRef.get();
            if (activity == null || msg.what != PAY_MSG_WHAT) return;
            // TextUtils.equals accepts null, so a missing status falls through to the failure
            // toast; 9000 leads to the success dialog and 8000 to a still-confirming toast.
            String resultStatus = new PayResult((Map<String, String>) msg.obj).getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                activity.showDialogAndRefresh("购买会员成功");
            } else if (TextUtils.equals(resultStatus, "8000")) {
                ToastUtils.showCompactToastOnUi("支付结果确认中");
            } else {
                ToastUtils.showCompactToastOnUi("支付失败");
            }
        }
    }

    @Override
    public void showCatRights(List<CatRightBean> beans) {
        // Only the first right is used, and it is stored even when expired, so the stored JSON
        // always reflects the latest reply.
        if (beans != null && beans.size() > 0) {
            CatRightBean catRightBean = beans.get(0);
            SpHelper.putString("user_cat_right", new Gson().toJson(catRightBean));
            // The comparison uses >=, so an endTime equal to the current millisecond still counts
            // as active.
            if (catRightBean.isValid() && catRightBean.getEndTime() >= System.currentTimeMillis()) {
                RxBus.getInstance().post(new EventMessage(1));
                RxBus.getInstance().post(new EventMessage(2));
            }
        }
    }

    @Override
    public void showCatRightsError(String message) {
        ToastUtils.showCompactToastOnUi(message);
    }

    @Override
    public void onRefresh() {
    }
}
