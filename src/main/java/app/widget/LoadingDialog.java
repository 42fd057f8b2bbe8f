/*
 * Builds its view in code in onCreate: a rounded, dark, translucent panel with a LoadView spinner
 * above a line of text. setMessage works before or after the dialog is created. Before onCreate it
 * only stores the text, and onCreate applies the stored text once tvMessage exists.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinorio.xcynice.views.LoadView;

import app.core.ScreenAdapter;

/**
 * 加载框：转圈的 LoadView 加一行提示文字
 */
public class LoadingDialog extends Dialog {

    public LoadView loadView;
    public TextView tvMessage;
    public String message;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes go through ScreenAdapter.dpToPx so the panel scales with screen density.
        int padding = ScreenAdapter.dpToPx(16);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(ScreenAdapter.dpToPx(110));
        GradientDrawable background = new GradientDrawable();
        // In the ARGB form, the leading CC alpha makes the black panel partly see-through.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(ScreenAdapter.dpToPx(8));
        layout.setBackground(background);

        loadView = new LoadView(getContext(), ScreenAdapter.dpToPx(36), Color.WHITE);
        layout.addView(loadView);

        tvMessage = new TextView(getContext());
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(14);
        tvMessage.setPadding(0, ScreenAdapter.dpToPx(10), 0, 0);
        layout.addView(tvMessage);
        setContentView(layout);
        // Applies any message set before the dialog was created.
        setMessage(message);
    }

    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
            // A null or empty message hides the line, leaving only the spinner.
            tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }
}
