/*
 * Fills HomeFragment's view fields with views found by id in a source view and wires clicks on the
 * rv_search view to onViewClick. unbind reverses both and may run only once.
 */
package com.vallelor.voicechanger.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.voicechanger.R;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  public View rvSearchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message if the id is missing or the
    // view has a different type.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.cl, "field 'mLlContent'", CoordinatorLayout.class);
    target.mHomeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mHomeBanner'", Banner.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLayoutEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    rvSearchView = Utils.findRequiredView(source, R.id.rv_search, "method 'onViewClick'");
    // The debouncing listener drops a click that comes too soon after another, then passes the
    // clicked view to onViewClick.
    rvSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContent = null;
    target.mHomeBanner = null;
    target.magicIndicator = null;
    target.mViewPager = null;
    target.mLayoutEmpty = null;

    // The listener captured the fragment, so it is detached before the view reference is dropped.
    rvSearchView.setOnClickListener(null);
    rvSearchView = null;
  }
}
