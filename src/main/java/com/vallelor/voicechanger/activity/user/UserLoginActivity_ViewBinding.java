/*
 * Butter Knife binding for UserLoginActivity. It fills the two input fields and attaches one
 * debounced click listener, forwarding to onViewClick, to each of six views found by id. The views
 * are kept in an array so that unbind can detach them in a single loop after clearing the fields.
 * Every lookup is required, so a layout missing any of these ids throws while binding.
 */
package com.vallelor.voicechanger.activity.user;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.voicechanger.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  public UserLoginActivity target;

  /** The views wired to onViewClick; unbind detaches each. */
  public View[] clickViews;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    // Must list the same ids as the activity's @OnClick, or clicks on a missing one never reach
    // onViewClick.
    int[] ids = {R.id.iv_back, R.id.tv_login, R.id.tv_regist, R.id.tv_forget, R.id.tv_wechat, R.id.tv_qq};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      View view = Utils.findRequiredView(source, ids[i], "method 'onViewClick'");
      clickViews[i] = view;
      // Each view gets its own debounced listener, so one view's debounce does not block taps on
      // another.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;

    // Detaching every listener drops the views' references to the activity before the array is
    // released.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
