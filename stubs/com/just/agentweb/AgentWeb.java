// Stand-in for AgentWeb's AgentWeb (com.just.agentweb).
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView placed in a parent view, with a thin progress line on top while a page loads.
 * Built with AgentWeb.with(activity).setAgentWebParent(...).useDefaultIndicator(color)
 * .createAgentWeb().ready().go(url).
 */
public class AgentWeb {

    private final WebView webView;

    private AgentWeb(Activity activity, ViewGroup parent, ViewGroup.LayoutParams params, int indicatorColor) {
        webView = new WebView(activity);
        // Only JavaScript is turned on here; AgentWeb's default settings also enable DOM storage,
        // among others.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps every link in this WebView; AgentWeb's default client hands
        // schemes such as tel: and intent: to other apps.
        webView.setWebViewClient(new WebViewClient());
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final ProgressBar progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progress.setProgressTintList(ColorStateList.valueOf(indicatorColor));
        frame.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (3 * activity.getResources().getDisplayMetrics().density)));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        parent.addView(frame, params);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    WebView getWebView() {
        return webView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                // AgentWeb's own destroy also clears the page and history before destroying; this
                // stub only detaches and destroys the WebView.
                if (webView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                }
                webView.destroy();
            }
        };
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            return new IndicatorBuilder(activity, parent, params);
        }
    }

    public static class IndicatorBuilder {
        private final Activity activity;
        private final ViewGroup parent;
        private final ViewGroup.LayoutParams params;

        IndicatorBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams params) {
            this.activity = activity;
            this.parent = parent;
            this.params = params;
        }

        public CommonBuilder useDefaultIndicator(int color) {
            return new CommonBuilder(this, color);
        }
    }

    public static class CommonBuilder {
        private final IndicatorBuilder target;
        private final int color;

        CommonBuilder(IndicatorBuilder target, int color) {
            this.target = target;
            this.color = color;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(target.activity, target.parent, target.params, color));
        }
    }
}
