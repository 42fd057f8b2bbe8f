// Stand-in for EasyFloat's EasyFloat (com.lzf.easyfloat).
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

/**
 * Floating views laid over an activity's content, each kept under its tag until dismissed.
 * A float whose activity is destroyed counts as gone.
 */
public class EasyFloat {

    private static final String DEFAULT_TAG = "default";
    private static final Map<String, View> FLOATS = new HashMap<>();

    public static Builder with(Context activity) {
        return new Builder(activity);
    }

    public static void dismiss(String tag) {
        View view = FLOATS.remove(key(tag));
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static View getFloatView(String tag) {
        View view = FLOATS.get(key(tag));
        if (view != null && view.getContext() instanceof Activity && ((Activity) view.getContext()).isDestroyed()) {
            FLOATS.remove(key(tag));
            return null;
        }
        return view;
    }

    public static void hide(String tag) {
        View view = getFloatView(tag);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void show(String tag) {
        View view = getFloatView(tag);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private static String key(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    public static class Builder {
        private final Context context;
        private int gravity = Gravity.TOP | Gravity.START;
        private String tag;
        private int layoutId;
        private OnInvokeView invokeView;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Ignored: every float here goes into the activity's content, not a system window.
         */
        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        /**
         * Ignored: floats here cannot be dragged, so no side is snapped to.
         */
        public Builder setSidePattern(SidePattern sidePattern) {
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** A boolean setting whose real name the callers do not show; it changes nothing here. */
        public Builder c(boolean value) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /** Inflates the layout, hands it to the OnInvokeView and lays it over the activity; a float with the same tag is replaced. */
        public void show() {
            // A non-activity context shows nothing here, while the library can show a float in a
            // window over other apps.
            if (!(context instanceof Activity)) {
                return;
            }
            FrameLayout content = ((Activity) context).findViewById(android.R.id.content);
            View view = LayoutInflater.from(context).inflate(layoutId, content, false);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getLayoutParams());
            params.gravity = gravity;
            dismiss(tag);
            content.addView(view, params);
            FLOATS.put(key(tag), view);
        }
    }
}
