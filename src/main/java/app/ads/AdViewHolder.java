/*
 * Holds the views and state of one displayed ad for whoever fills and drives it. The constructor
 * sets only the activity and root view. Every other field starts null or false. Each is then
 * assigned through its setter or, for the countdown listener, container and close button,
 * directly, since all fields are public.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdViewHolder {

    public ImageView logoImage;
    public ImageView backgroundImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView skipText;
    public CountdownListener countdownListener;
    public RelativeLayout container;
    public ImageButton closeButton;
    public boolean dismissed = false;
    public Activity activity;
    public View view;

    public AdViewHolder(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public Activity getActivity() {
        return activity;
    }

    public ImageView getLogoImage() {
        return logoImage;
    }

    public ImageView getBackgroundImage() {
        return backgroundImage;
    }

    public TextView getSkipText() {
        return skipText;
    }

    public TextView getSubtitleText() {
        return subtitleText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public View getView() {
        return view;
    }

    /**
     * Uses INVISIBLE rather than GONE, so the root keeps its layout space; a null view is ignored,
     * and dismissed is left unchanged.
     */
    public void hide() {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBackgroundImage(ImageView backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setTitleText(TextView titleText) {
        this.titleText = titleText;
    }

    /**
     * Replaces the root that hide acts on; the child view fields keep their current values.
     */
    public void setView(View view) {
        this.view = view;
    }

    public void setSubtitleText(TextView subtitleText) {
        this.subtitleText = subtitleText;
    }

    public void setLogoImage(ImageView logoImage) {
        this.logoImage = logoImage;
    }

    public void setSkipText(TextView skipText) {
        this.skipText = skipText;
    }
}
