/*
 * Serves both sign-up and password reset, chosen by the intent extra type: 1 means reset and any
 * other value means sign-up. The form checks the phone, password and code in that order, then
 * calls the presenter's register or changePassword with a RequestSigner signature and country code
 * 86. Tapping the code label sends presenter.login and starts a 60-second countdown on that label.
 * Results come back through the UserView callbacks, each of which hides the loading view first. A
 * user from showUser is saved to SpHelper and the screen returns RESULT_OK, a password update just
 * finishes, and each error is shown as a toast.
 */
package com.vallelor.voicechanger.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.bean.UserBean;
import com.vallelor.voicechanger.view.radius.RadiusTextView;
import com.brinorio.xcynice.base.XBaseActivity;

import app.core.RequestSigner;
import app.core.SpHelper;
import app.core.StringUtils;
import app.core.ToastUtils;
import app.presenter.UserPresenter;
import app.util.AppUtils;
import app.view.UserView;
import app.widget.CodeCountDownTimer;

public class RegistActivity extends XBaseActivity<UserPresenter> implements UserView {
    @BindView(R.id.et_phone)
    public EditText mEtPhone;
    @BindView(R.id.tv_code)
    public TextView mTvCode;
    @BindView(R.id.et_pwd)
    public EditText mEtPwd;
    @BindView(R.id.rtv_regist)
    public RadiusTextView mRtvRegist;
    @BindView(R.id.et_code)
    public EditText mEtCode;
    @BindView(R.id.tv_agree)
    public TextView mTvAgree;
    @BindView(R.id.iv_agree)
    public ImageView mIvAgree;
    @BindView(R.id.ll_agree)
    public LinearLayout mLlAgree;
    @BindView(R.id.iv_eye)
    public ImageView mIvEye;
    /**
     * Read once in initView; only 1 selects reset.
     */
    public int type = 0; //0注册  1修改密码
    /**
     * Holds the countdown from the last code request; onDestroy cancels it.
     */
    public CodeCountDownTimer countDownTimer;

    /**
     * Starts false, matching a password field that begins masked.
     */
    public boolean passwordVisible = false; // 初始状态为不可见

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_regist;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        // Reset mode hides the agreement row, and it also changes the hint and the button text.
        if (type == 1) {
            mEtPwd.setHint("请重置密码");
            mRtvRegist.setText("密码重置");
            mLlAgree.setVisibility(View.GONE);
        } else {
            mEtPwd.setHint("请输入密码");
            mRtvRegist.setText("注册");
            mLlAgree.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.rtv_regist, R.id.tv_agree, R.id.iv_back, R.id.tv_code, R.id.iv_eye})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_eye:
                togglePasswordVisibility();
                break;
            case R.id.rtv_regist:
                String mobile = mEtPhone.getText().toString();
                // AppUtils.isNonEmptyText is the only phone check; on failure the method returns
                // before any request or loading view.
                if (!AppUtils.isNonEmptyText(mobile)) {
                    ToastUtils.showCompactToastOnUi("请输入正确格式手机号");
                    return;
                }
                String psd = mEtPwd.getText().toString();
                if (StringUtils.isEmpty(psd)) {
                    ToastUtils.showCompactToastOnUi("请输入密码");
                    return;
                }
                String code = mEtCode.getText().toString();
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showCompactToastOnUi("请输入验证码");
                    return;
                }
                // Reaching here means all three fields passed; the first failing check above shows
                // its own toast and stops.
                if (type == 1) {

                    showLoading("重置密码中...");

                    // psd itself is passed here, while register passes RequestSigner.sign(psd)
                    // along with a literal 1.
                    presenter.changePassword(RequestSigner.generateSign(), "86", mEtPhone.getText().toString(), psd, code);
                } else {
                    showLoading("注册...");
                    presenter.register(RequestSigner.generateSign(), 1, RequestSigner.sign(psd), "86", mEtPhone.getText().toString(), code);
                }

                break;
            case R.id.tv_agree:
                // Opens the agreement screen with a url extra and a title extra.
                Intent intent = new Intent(this, ServiceAgreementActivity.class);
                intent.putExtra("url", "http://terms.example/service.html");
                intent.putExtra("title", "服务条款");
                startActivity(intent);
                break;
            case R.id.tv_code:
                String mobile1 = mEtPhone.getText().toString();
                if (!AppUtils.isNonEmptyText(mobile1)) {
                    ToastUtils.showCompactToastOnUi("请输入正确格式手机号");
                    return;
                }
                showLoading("获取验证码...");
                // The current type goes along with the code request.
                presenter.login(RequestSigner.generateSign(), "86", mEtPhone.getText().toString(), type);

                // 60000 ms in 1000 ms steps on mTvCode, started as soon as the request is sent, so
                // it runs even when showLoginError follows.
                countDownTimer = new CodeCountDownTimer(60000L, 1000L, mTvCode);
                countDownTimer.start();
                break;
        }
    }

    private void togglePasswordVisibility() {
        // Each tap flips between the masked and plain transformation and swaps the eye icon to
        // match.
        if (passwordVisible) {
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mIvEye.setImageResource(R.mipmap.icon_login_close);
        } else {
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mIvEye.setImageResource(R.mipmap.icon_login_open);
        }
        passwordVisible = !passwordVisible;
        // Keeps the cursor at the end of the text after the transformation changes.
        mEtPwd.setSelection(mEtPwd.getText().length());
    }

    @Override
    public void showUser(UserBean userBean) {
        hideLoading();
        // A null user only hides the loading view and the screen stays open.
        if (userBean != null) {
            SpHelper.putString("user_uid", userBean.getUid());
            // The account key is written only when accountType is empty, and then it holds the
            // mobile number.
            if (StringUtils.isEmpty(userBean.getAccountType())) {
                SpHelper.putString("user_account", userBean.getMobile());
            }
            SpHelper.putString("user_info", new Gson().toJson(userBean));
            // Tells the caller that a user was stored before the screen closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showUserError(String err) {
        hideLoading();
        ToastUtils.showCompactToastOnUi(err);
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter(this);
    }

    @Override
    public void onLoginSuccess() {
        // Only hides loading; the countdown was already started on tap.
        hideLoading();
    }

    @Override
    public void onPasswordUpdated() {
        hideLoading();
        // Closes without setting a result, unlike showUser.
        finish();
    }

    @Override
    public void showPasswordError(String err) {
        hideLoading();
        ToastUtils.showCompactToastOnUi(err);
    }

    @Override
    public void showLoginError(String err) {
        hideLoading();
        ToastUtils.showCompactToastOnUi(err);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep ticking on this screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
