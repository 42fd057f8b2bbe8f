/*
 * Looks up SearchVoiceActivity's search box, refresh layout, result and history lists, history
 * panel and clean image, and assigns them to the activity's fields. Clicks on the clean and back
 * images go to onViewClick. The constructor has to run after the activity's layout is set, since
 * it searches for the views. unbind undoes every assignment and listener, and it may run only
 * once.
 */
package com.vallelor.voicechanger.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.voicechanger.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchVoiceActivity_ViewBinding implements Unbinder {
  public SearchVoiceActivity target;

  /**
   * Kept so that unbind can detach the click listener. The clean image is both a field and a click
   * target.
   */
  public View ivCleanView;

  public View ivBackView;

  @UiThread
  public SearchVoiceActivity_ViewBinding(SearchVoiceActivity target) {
    // The decor view is the search root, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchVoiceActivity_ViewBinding(final SearchVoiceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another type, so a broken layout fails here
    // rather than on first use.
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mSrfSearch = Utils.findRequiredViewAsType(source, R.id.srf_search, "field 'mSrfSearch'", SmartRefreshLayout.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    target.mRlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'mRlHistory'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'mIvClean' and method 'onViewClick'");
    target.mIvClean = Utils.castView(view, R.id.iv_clean, "field 'mIvClean'", ImageView.class);
    ivCleanView = view;
    // The debouncing listener ignores repeated rapid taps, so one burst of taps calls onViewClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mRvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'mRvHistory'", RecyclerView.class);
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
    SearchVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mSrfSearch = null;
    target.mRvSearch = null;
    target.mRlHistory = null;
    target.mIvClean = null;
    target.mRvHistory = null;

    // Removing the listeners drops their hold on the activity, which they reach through the final
    // target parameter.
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
