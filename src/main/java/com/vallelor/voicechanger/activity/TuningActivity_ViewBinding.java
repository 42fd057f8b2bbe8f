/*
 * Connects TuningActivity's annotated view fields and its click handler to views in the activity's
 * layout, in the form ButterKnife binding classes take. The one-argument constructor binds against
 * the window's decor view. The two-argument constructor looks up six views into the activity's
 * fields and routes clicks on the play/pause, back, share and save views to OnViewClick. unbind
 * clears those fields and listeners, and it may be called only once.
 */
package com.vallelor.voicechanger.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallelor.voicechanger.R;

public class TuningActivity_ViewBinding implements Unbinder {
  public TuningActivity target;

  /**
   * These references are kept so unbind can remove the listeners set on them.
   */
  public View playPauseView;
  public View backView;
  public View shareView;
  public View saveView;

  @UiThread
  public TuningActivity_ViewBinding(TuningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuningActivity_ViewBinding(final TuningActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.iv_play_pause, "field 'mIvPlayPause' and method 'OnViewClick'");
    target.mIvPlayPause = Utils.castView(view, R.id.iv_play_pause, "field 'mIvPlayPause'", ImageView.class);
    playPauseView = view;
    // DebouncingOnClickListener ignores clicks that arrive immediately after one it has accepted,
    // so one tap cannot start play or export twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    target.mSbVoice = Utils.findRequiredViewAsType(source, R.id.sb_voice, "field 'mSbVoice'", SeekBar.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mRvTuning = Utils.findRequiredViewAsType(source, R.id.rv_tuning, "field 'mRvTuning'", RecyclerView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'OnViewClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'OnViewClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TuningActivity target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPlayPause = null;
    target.mSbVoice = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
    target.mRvTuning = null;
    target.mTvState = null;

    // The click listeners are detached before the references are dropped, so the views no longer
    // point back into the activity.
    playPauseView.setOnClickListener(null);
    playPauseView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
