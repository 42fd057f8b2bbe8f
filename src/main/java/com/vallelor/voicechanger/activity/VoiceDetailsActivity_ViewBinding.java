/*
 * Connects the activity's @BindView fields and @OnClick method to the views in its layout, and
 * undoes that on unbind. The constructor finds each view by id, casts it to the field's type and
 * assigns it into the target. It also sets click listeners that forward iv_back and
 * rtv_use_tutorial clicks to onViewClick. unbind nulls those fields and clears both listeners.
 */
package com.vallelor.voicechanger.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.vallelor.voicechanger.R;

public class VoiceDetailsActivity_ViewBinding implements Unbinder {

  public VoiceDetailsActivity target;

  public View backView;
  public View tutorialView;

  @UiThread public VoiceDetailsActivity_ViewBinding(VoiceDetailsActivity target) {
    // With no source view given, ids are looked up in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public VoiceDetailsActivity_ViewBinding(final VoiceDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mRvVoiceDetails = Utils.findRequiredViewAsType(source, R.id.rv_voice_details, "field 'mRvVoiceDetails'", RecyclerView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The back and tutorial views are kept only so unbind can remove their click listeners.
    backView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.rl = Utils.findRequiredView(source, R.id.rl, "field 'rl'");
    view = Utils.findRequiredView(source, R.id.rtv_use_tutorial, "method 'onViewClick'");
    tutorialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    VoiceDetailsActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvVoiceDetails = null;
    target.mRlContent = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.rl = null;

    backView.setOnClickListener(null);
    backView = null;
    tutorialView.setOnClickListener(null);
    tutorialView = null;
  }
}
