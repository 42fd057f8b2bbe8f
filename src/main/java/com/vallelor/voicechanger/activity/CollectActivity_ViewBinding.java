/*
 * Butter Knife binding for CollectActivity. The constructor looks up three views by id into the
 * activity's public fields and wires the back view's clicks to onViewClick; unbind reverses both.
 * Each lookup is required, so a layout missing one of these ids throws while binding instead of
 * leaving a null field. The stored back view is the only reference unbind needs to detach the
 * listener.
 */
package com.vallelor.voicechanger.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.voicechanger.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectActivity_ViewBinding implements Unbinder {
  public CollectActivity target;

  public View ivBackView;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception raised when the id is missing or has
    // the wrong type.
    target.mSrfCollect = Utils.findRequiredViewAsType(source, R.id.srf_collect, "field 'mSrfCollect'", SmartRefreshLayout.class);
    target.mRvCollect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'mRvCollect'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the next main-loop
    // pass, so a quick double tap calls onViewClick once.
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
    CollectActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second call hits the check above.
    this.target = null;

    target.mSrfCollect = null;
    target.mRvCollect = null;
    target.mTvTitle = null;

    // The listener is detached so the back view no longer refers to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
