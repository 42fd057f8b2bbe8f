/*
 * Looks up ServiceAgreementActivity's title text and content frame and assigns them to its fields.
 * Clicks on the back image go to onViewClick. unbind clears both fields and the back listener, and
 * it may be called only once.
 */
package com.vallelor.voicechanger.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.voicechanger.R;

public class ServiceAgreementActivity_ViewBinding implements Unbinder {
  public ServiceAgreementActivity target;

  public View ivBackView;

  @UiThread
  public ServiceAgreementActivity_ViewBinding(ServiceAgreementActivity target) {
    // The decor view is the lookup root, so the ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceAgreementActivity_ViewBinding(final ServiceAgreementActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the stated type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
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
    ServiceAgreementActivity target = this.target;
    // target doubles as the bound flag: a null value means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mFlContent = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
