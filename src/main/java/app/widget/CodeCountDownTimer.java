/*
 * Drives a resend-code button through CountDownTimer callbacks. Each tick disables the button and
 * shows the whole seconds left, and onFinish restores the label captured at construction and
 * enables the button again.
 */
package app.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：计时中按钮显示剩余秒数且不可点，结束后恢复原文字并可再点
 */
public class CodeCountDownTimer extends CountDownTimer {

    public TextView textView;
    public CharSequence originalText;

    public CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        // Captured once, so the TextView must already show its final label when the timer is
        // built.
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up: 59001 ms left shows "60s" and 1 ms shows "1s", so "0s" never appears before
        // onFinish.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setEnabled(true);
    }
}
