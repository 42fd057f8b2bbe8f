/*
 * Assigns SettingActivity's logout button to its field. It attaches debouncing click listeners to
 * the logout button, the clear-cache row and the back image, and all three call onViewClick.
 * unbind clears the field and detaches all three listeners, and it may run only once.
 */
package com.vallelor.voicechanger.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.view.radius.RadiusTextView;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  /**
   * These three View fields hold the click targets so that unbind can detach their listeners. Only
   * the logout button is also stored on the activity.
   */
  public View tvLoginOutView;

  public View llClearcacheView;

  public View ivBackView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. A missing id, or a view that is not a
    // RadiusTextView, throws here.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'mTvLoginOut' and method 'onViewClick'");
    target.mTvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'mTvLoginOut'", RadiusTextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clearcache, "method 'onViewClick'");
    llClearcacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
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
    SettingActivity target = this.target;
    // A null target means the bindings were already cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLoginOut = null;

    // Detaching the listeners ends their hold on the activity, which they reach through the final
    // target parameter.
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
    llClearcacheView.setOnClickListener(null);
    llClearcacheView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
