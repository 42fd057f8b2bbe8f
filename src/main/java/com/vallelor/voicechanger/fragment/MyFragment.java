/*
 * Profile screen logic: it shows the stored user's avatar, name and membership state, toggles a
 * floating voice window, and sends taps on its rows to other screens or to login. User info,
 * membership rights and the float flag are read back from SpHelper as JSON or booleans, so values
 * saved elsewhere appear on the next onResume. Buying goes through presenter.loadGoods, whose
 * reply reaches showGoods and hands the chosen item to MainActivity.createOrder. Changing the
 * avatar runs from the picture selector through onActivityResult to presenter.uploadIcon, ending
 * in onIconUploaded or showUploadError. An RxBus subscription refreshes the membership text when
 * an event with code 2 arrives.
 */
package com.vallelor.voicechanger.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.activity.CollectActivity;
import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.activity.MyVoiceActivity;
import com.vallelor.voicechanger.activity.ServiceAgreementActivity;
import com.vallelor.voicechanger.activity.SettingActivity;
import com.vallelor.voicechanger.bean.CatRightBean;
import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.UserBean;
import com.vallelor.voicechanger.view.CircleImageView;

import app.base.BaseMvpFragment;
import app.core.Constants;
import app.core.RequestSigner;
import app.core.SpHelper;
import app.core.StringUtils;
import app.core.ToastUtils;
import app.view.GoodsView;
import app.presenter.GoodsPresenter;
import app.util.AppUtils;
import app.util.DateFormatter;
import app.util.DialogUtils;
import app.util.EventMessage;
import app.util.PictureSelectorLauncher;
import app.util.RxBus;

import com.luck.picture.lib.PictureSelector;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.permission.PermissionUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Serves as the view for its own GoodsPresenter, so the overridden callbacks below are where
 * presenter results land.
 */
public class MyFragment extends BaseMvpFragment<GoodsPresenter> implements GoodsView {
    /**
     * These four fields are filled by MyFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.civ_pic)
    public CircleImageView mCivPic;
    @BindView(R.id.tv_name)
    public TextView mTvName;
    @BindView(R.id.sw_floatview)
    public Switch mSwFloatview;
    @BindView(R.id.tv_state)
    public TextView mTvState;
    /**
     * Kept so onDestroyView can pass it to RxBus.unsubscribe; each registerEventBus call replaces
     * it.
     */
    public Disposable busDisposable;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Subscribes on every initData call; onDestroyView is where the bus unsubscribe happens.
        registerEventBus();

        // The saved state is set before the listener is attached, so restoring it here does not
        // itself run showFloatWindow or the dismiss calls.
        boolean isFloatShow = SpHelper.getBoolean("is_float_show");
        mSwFloatview.setChecked(isFloatShow);
        mSwFloatview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on goes through the permission check, and turning off dismisses the
                // floats "one" and "two". The flag below is stored either way, and the cancel path
                // in showFloatWindow may overwrite it later with false.
                if (isChecked) {
                    showFloatWindow();
                } else {
                    EasyFloat.dismiss("one");
                    EasyFloat.dismiss("two");
                }
                SpHelper.putBoolean("is_float_show", isChecked);
            }
        });
    }

    /**
     * With overlay permission it shows float "one" if one exists, otherwise the voice float
     * dialog. Without permission it asks first. Returns at once when the fragment is detached, and
     * in that case the switch stays on and the caller still stores true.
     */
    private void showFloatWindow() {
        if (getActivity() == null) {
            return;
        }
        boolean hasPermission = PermissionUtils.checkPermission(getActivity());
        if (hasPermission) {
            // 悬浮窗服务
            if (EasyFloat.getFloatView("one") != null) {
                EasyFloat.show("one");
            } else {
                //弹窗
                AppUtils.showVoiceFloatDialog(getActivity());
            }
        } else {
            DialogUtils.showTwoButtonDialog(getActivity(),
                    "使用浮窗功能，需要您授权悬浮窗权限。",
                    "", "去开启",
                    false, new DialogUtils.ConfirmListener() {
                        @Override
                        public void onCancel() {
                            // The switch was on, so setChecked(false) fires the switch listener,
                            // which dismisses both floats and stores false before the explicit
                            // write below.
                            mSwFloatview.setChecked(false);
                            SpHelper.putBoolean("is_float_show", false);
                        }

                        @Override
                        public void onConfirm() {
                            // Confirm opens the voice float dialog straight away and leaves the
                            // switch on.
                            AppUtils.showVoiceFloatDialog(getActivity());
                        }
                    });
        }
    }

    private void registerEventBus() {
        busDisposable = RxBus.getInstance().subscribe(EventMessage.class, new Consumer<EventMessage>() {
            @Override
            public void accept(EventMessage message) throws Exception {
                // Only code 2 triggers a refresh. mTvState is null once the bindings are cleared,
                // and the check keeps the refresh off an unbound view.
                if (message.code == 2) {
                    if (mTvState != null) {
                        refreshVipState();
                    }
                }
            }
        });
    }

    @Override
    public GoodsPresenter createPresenter() {
        return new GoodsPresenter(this);
    }

    @Override
    public void showGoods(List<GoodsBean> goodsBeans) {
        // A null or empty list shows no dialog. Otherwise the first item is preselected, so a list
        // of three opens with item 0 marked.
        if (goodsBeans == null || goodsBeans.size() <= 0) {
            return;
        }
        goodsBeans.get(0).setSelect(true);
        DialogUtils.showGoodsDialog(getActivity(), goodsBeans, new DialogUtils.GoodsSelectListener() {
            @Override
            public void onGoodsSelected(GoodsBean goodsBean, String payType) {
                // The dialog callback can run after the fragment is detached. The cast assumes the
                // host activity is MainActivity.
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).createOrder(goodsBean, payType);
            }
        });
    }

    @Override
    public void showGoodsError(String msg) {
        ToastUtils.showToastOnUi(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the subscription stored by registerEventBus, so bus events stop reaching this
        // view.
        RxBus.getInstance().unsubscribe(busDisposable);
    }

    @OnClick({R.id.ll_private, R.id.ll_setting, R.id.ll_invite, R.id.rl_login, R.id.iv_vip,
            R.id.ll_my_collect, R.id.ll_myvoice, R.id.civ_pic})
    public void onViewClick(View view) {
        // The buy, collect and avatar rows send signed-out users to login. The login and invite
        // rows only act when the user is signed out, and do nothing otherwise.
        switch (view.getId()) {
            // 隐私政策
            case R.id.ll_private:
                startActivity(new Intent(getActivity(), ServiceAgreementActivity.class).putExtra("url", "https://app.example/privacy.html").putExtra("title", "隐私政策"));
                break;
            // 设置
            case R.id.ll_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            // 登录
            case R.id.rl_login:
                if (!AppUtils.isLoggedIn()) {
                    AppUtils.startLoginActivity(getActivity());
                }
                break;
            // 购买
            case R.id.iv_vip:
                if (AppUtils.isLoggedIn()) {
                    // Sends a freshly generated sign and the stored uid. The reply arrives in
                    // showGoods or showGoodsError.
                    presenter.loadGoods(RequestSigner.generateSign(), 1037L, 1, "", SpHelper.getString("user_uid"));
                } else {
                    AppUtils.startLoginActivity(getActivity());
                }
                break;
            // 邀请
            case R.id.ll_invite:
                if (!AppUtils.isLoggedIn()) {
                    AppUtils.startLoginActivity(getActivity());
                }
                break;
            // 收藏
            case R.id.ll_my_collect:
                if (AppUtils.isLoggedIn()) {
                    startActivity(new Intent(getActivity(), CollectActivity.class));
                } else {
                    AppUtils.startLoginActivity(getActivity());
                }
                break;
            // 自己的变声
            case R.id.ll_myvoice:
                startActivity(new Intent(getActivity(), MyVoiceActivity.class));
                break;
            // 头像
            case R.id.civ_pic:
                if (AppUtils.isLoggedIn()) {
                    // The request code must match the one checked in onActivityResult.
                    PictureSelectorLauncher.openPictureSelector(this, Constants.REQUEST_CODE_1048);
                } else {
                    AppUtils.startLoginActivity(getActivity());
                }
                break;
        }
    }

    /**
     * Parses the rights JSON stored under "user_cat_right". When no rights object is parsed, the
     * text shows 普通会员.
     */
    private void refreshVipState() {
        Gson gs = new Gson();
        CatRightBean rightBean = gs.fromJson(SpHelper.getString("user_cat_right"), CatRightBean.class);
        String vipNormal = "普通会员";
        if (rightBean == null) {
            mTvState.setText(vipNormal);
        } else {
            String vip = "正式会员";
            // The end time is compared with the current epoch milliseconds. An end time one day
            // ahead shows 正式会员, the formatted date and 到期. An end time one second in the past, or
            // rights that are not valid, fall back to 普通会员.
            if (rightBean.isValid() && rightBean.getEndTime() >= System.currentTimeMillis()) {
                vip = vip + " " + DateFormatter.formatDate(rightBean.getEndTime());
                vip = String.format("%s到期", vip);
            } else {
                vip = vipNormal;
            }
            mTvState.setText(vip);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so login, rights or float changes saved elsewhere
        // show up. When no stored user is parsed, the avatar and name keep their current content.
        Gson gs = new Gson();
        UserBean userBean = gs.fromJson(SpHelper.getString("user_info"), UserBean.class);
        if (userBean != null) {
            Glide.with(this)
                    .load(userBean.getIconUrl())
                    .into(mCivPic);
            // Uses uname unless it is empty, and then falls back to nick.
            mTvName.setText(StringUtils.isEmpty(userBean.getUname()) ? userBean.getNick() : (userBean.getUname()));
        }
        // Re-syncs the switch with the stored flag, which showFloatWindow's cancel path may have
        // changed.
        mSwFloatview.setChecked(SpHelper.getBoolean("is_float_show"));
        refreshVipState();
    }

    @Override
    public void showUploadError(String message) {
        // Closes the loading shown before presenter.uploadIcon in onActivityResult.
        hideLoading();
        ToastUtils.showToastOnUi(message);
    }

    @Override
    public void onIconUploaded(String url) {
        hideLoading();
        Gson gs = new Gson();
        UserBean userBean = gs.fromJson(SpHelper.getString("user_info"), UserBean.class);
        // If the stored user is missing or the url is empty, both the image and the stored JSON
        // stay unchanged.
        if (userBean != null && !StringUtils.isEmpty(url)) {
            userBean.setIconUrl(url);
            Glide.with(this)
                    .load(userBean.getIconUrl())
                    .into(mCivPic);
            // Writes the new url back so later onResume calls load the updated icon.
            SpHelper.putString("user_info", gs.toJson(userBean));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the avatar picker's request code with RESULT_OK is handled. Only the first selected
        // item is used, and its cropped path replaces the original path when the media was cut.
        if (requestCode == Constants.REQUEST_CODE_1048 && resultCode == Activity.RESULT_OK) {
            //图片、视频、音频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                if (media.isChecked()) {
                    String realPath = media.getPath();
                    if (media.isCut()) {
                        realPath = media.getCutPath();
                    }
                    MultipartBody.Part iconFile = null;
                    if (StringUtils.isNotBlank(realPath)) {
                        File iconTemp = new File(realPath);
                        // The file part is built only for an existing, non-empty file. Otherwise
                        // iconFile stays null and is passed to uploadIcon as null.
                        if (iconTemp.exists() && iconTemp.length() > 0) {
                            RequestBody iconBody = RequestBody.create(MediaType.parse("multipart/form-data"), iconTemp);
                            iconFile = MultipartBody.Part.createFormData("iconFile", iconTemp.getName(), iconBody);
                        }
                    }
                    Map<String, RequestBody> requestBodyMap = new HashMap<>();
                    // Both text parts come from the stored uid: authToken carries its signature
                    // and uid carries the raw value.
                    RequestBody authToken = RequestBody.create(MediaType.parse("text/plain"), RequestSigner.sign(SpHelper.getString("user_uid")));
                    RequestBody uid = RequestBody.create(MediaType.parse("text/plain"), SpHelper.getString("user_uid"));
                    requestBodyMap.put("authToken", authToken);
                    requestBodyMap.put("uid", uid);
                    // This loading is closed by hideLoading in onIconUploaded or showUploadError.
                    showLoading("修改头像...");
                    presenter.uploadIcon(iconFile, requestBodyMap);
                }
            }
        }
    }
}
