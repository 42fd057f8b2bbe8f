/*
 * Butter Knife binding for MainActivity. The two tab containers serve both as fields and as click
 * targets, the record button only as a click target, and the two tab labels only as fields; every
 * click goes to onViewClick through a debounced listener. Each click view is kept in its own field
 * so that unbind can detach its listener after clearing the activity's fields. All lookups are
 * required, so a layout without one of these ids throws while binding. Calling unbind twice
 * throws.
 */
package com.vallelor.voicechanger.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.voicechanger.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  public View llTabHomeView;

  public View llTabMyView;

  public View tvTabRecordView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form binds against the decor view, so the activity's content view has to be
    // set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so the same instance becomes both the field and the
    // click target; castView throws if it is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_tab_home, "field 'mLlTabHome' and method 'onViewClick'");
    target.mLlTabHome = Utils.castView(view, R.id.ll_tab_home, "field 'mLlTabHome'", LinearLayout.class);
    llTabHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_my, "field 'mLlTabMy' and method 'onViewClick'");
    target.mLlTabMy = Utils.castView(view, R.id.ll_tab_my, "field 'mLlTabMy'", LinearLayout.class);
    llTabMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The record button has no field in the activity, only the click handler.
    view = Utils.findRequiredView(source, R.id.tv_tab_record, "method 'onViewClick'");
    tvTabRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvTabHome = Utils.findRequiredViewAsType(source, R.id.tv_tab_home, "field 'mTvTabHome'", TextView.class);
    target.mTvTabMy = Utils.findRequiredViewAsType(source, R.id.tv_tab_my, "field 'mTvTabMy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Throws on a second unbind instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTabHome = null;
    target.mLlTabMy = null;
    target.mTvTabHome = null;
    target.mTvTabMy = null;

    // Detaching the listeners drops the views' references to the activity.
    llTabHomeView.setOnClickListener(null);
    llTabHomeView = null;
    llTabMyView.setOnClickListener(null);
    llTabMyView = null;
    tvTabRecordView.setOnClickListener(null);
    tvTabRecordView = null;
  }
}
