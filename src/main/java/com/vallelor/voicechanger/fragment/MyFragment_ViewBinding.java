/*
 * Binds MyFragment's views and clicks from an inflated layout. Four fields are looked up and cast,
 * and eight clickable views each get a debouncing listener that forwards to onViewClick. Each
 * clickable view is also kept in a field so that unbind can remove its listener. Unbind then
 * clears the fragment's fields and these references, and throws if it runs a second time.
 */
package com.vallelor.voicechanger.fragment;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.view.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  public MyFragment target;

  public View viewCivPic;

  public View viewMyVoice;

  public View viewMyCollect;

  public View viewInvite;

  public View viewPrivate;

  public View viewSetting;

  public View viewLogin;

  public View viewVip;

  /**
   * findRequiredView throws when an id is missing from source, so the layout must contain all
   * eight clickable ids and the three other typed views. civ_pic is found once and used both as
   * the mCivPic field and as a click target.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.civ_pic, "field 'mCivPic' and method 'onViewClick'");
    target.mCivPic = Utils.castView(view, R.id.civ_pic, "field 'mCivPic'", CircleImageView.class);
    viewCivPic = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mSwFloatview = Utils.findRequiredViewAsType(source, R.id.sw_floatview, "field 'mSwFloatview'", Switch.class);
    view = Utils.findRequiredView(source, R.id.ll_myvoice, "method 'onViewClick'");
    viewMyVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collect, "method 'onViewClick'");
    viewMyCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onViewClick'");
    viewInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private, "method 'onViewClick'");
    viewPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login, "method 'onViewClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vip, "method 'onViewClick'");
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  /**
   * Sets target to null first, so a second call hits the check and throws. Clearing the fragment
   * fields is why the RxBus consumer checks mTvState for null. Detaching each listener stops these
   * views from holding the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivPic = null;
    target.mTvName = null;
    target.mTvState = null;
    target.mSwFloatview = null;

    viewCivPic.setOnClickListener(null);
    viewCivPic = null;
    viewMyVoice.setOnClickListener(null);
    viewMyVoice = null;
    viewMyCollect.setOnClickListener(null);
    viewMyCollect = null;
    viewInvite.setOnClickListener(null);
    viewInvite = null;
    viewPrivate.setOnClickListener(null);
    viewPrivate = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
  }
}
