/*
 * Binds RegistActivity's registration-screen views to the activity's fields and sends clicks on
 * five of them (tv_code, tv_agree, iv_eye, rtv_regist, iv_back) to the activity's onViewClick. The
 * constructor looks up each id under the source view and stores the result on the target. It also
 * keeps every clickable view in its own field so that unbind can later remove that view's
 * listener. unbind works once: it clears the target's view fields and the listeners, and a second
 * call throws because target is already null.
 */
package com.vallelor.voicechanger.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.view.radius.RadiusTextView;

public class RegistActivity_ViewBinding implements Unbinder {
  public RegistActivity target;

  /**
   * These views are held here only so unbind can remove their listeners; iv_back has no field on
   * the activity, so ivBackView is the only reference to it.
   */
  public View ivEyeView;

  public View ivBackView;

  public View tvCodeView;

  public View rtvRegistView;

  public View tvAgreeView;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    // One lookup feeds both the typed field and the click listener; the description string names
    // both so a missing id reports the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClick'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mIvAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'mIvAgree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onViewClick'");
    target.mTvAgree = Utils.castView(view, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'onViewClick'");
    target.mIvEye = Utils.castView(view, R.id.iv_eye, "field 'mIvEye'", ImageView.class);
    ivEyeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_regist, "field 'mRtvRegist' and method 'onViewClick'");
    target.mRtvRegist = Utils.castView(view, R.id.rtv_regist, "field 'mRtvRegist'", RadiusTextView.class);
    rtvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mLlAgree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'mLlAgree'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the views this call nulls
    // out.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mIvAgree = null;
    target.mTvAgree = null;
    target.mIvEye = null;
    target.mRtvRegist = null;
    target.mLlAgree = null;

    // Listeners are detached through the views kept here, because the target's fields were already
    // cleared above and iv_back never had one.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    rtvRegistView.setOnClickListener(null);
    rtvRegistView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
