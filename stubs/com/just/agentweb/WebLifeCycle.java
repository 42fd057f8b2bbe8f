// Stand-in for AgentWeb's WebLifeCycle (com.just.agentweb).
package com.just.agentweb;

/**
 * Passes the screen's pause, resume and destroy on to the page's WebView.
 */
public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}
