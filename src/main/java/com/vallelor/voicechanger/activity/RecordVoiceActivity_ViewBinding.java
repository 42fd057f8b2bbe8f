/*
 * Binds the views of RecordVoiceActivity in the ButterKnife manner. The constructor looks up the
 * waveform, the time label and the three buttons under the given root and stores them in the
 * activity's fields. Cancel, confirm and back each get a debouncing listener that calls
 * onViewClick, while the record button is bound only as a field because its touch and long-click
 * handlers are set in initView. unbind clears every field, detaches the three click listeners and
 * throws if it is called again.
 */
package com.vallelor.voicechanger.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.view.WaveView;

public class RecordVoiceActivity_ViewBinding implements Unbinder {
  public RecordVoiceActivity target;

  public View ivCancelView;

  public View ivConfirmView;

  public View ivBackView;

  @UiThread
  public RecordVoiceActivity_ViewBinding(RecordVoiceActivity target) {
    // With no root given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordVoiceActivity_ViewBinding(final RecordVoiceActivity target, View source) {
    this.target = target;

    View view;
    target.mVoiceWaveview = Utils.findRequiredViewAsType(source, R.id.voice_waveview, "field 'mVoiceWaveview'", WaveView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // One lookup serves both the field and the click handler, so the message names both, and
    // castView checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'mIvCancel' and method 'onViewClick'");
    target.mIvCancel = Utils.castView(view, R.id.iv_cancel, "field 'mIvCancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Bound without a click listener, so a plain tap on it never reaches onViewClick.
    target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'mIvConfirm' and method 'onViewClick'");
    target.mIvConfirm = Utils.castView(view, R.id.iv_confirm, "field 'mIvConfirm'", ImageView.class);
    ivConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Back has no activity field and is kept here only so unbind can detach its listener.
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
    RecordVoiceActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceWaveview = null;
    target.mTvTime = null;
    target.mIvCancel = null;
    target.mIvRecord = null;
    target.mIvConfirm = null;

    // Detaching the listeners means a late click cannot call onViewClick on an unbound activity.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivConfirmView.setOnClickListener(null);
    ivConfirmView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
