// Stand-in for AgentWeb's PreAgentWeb (com.just.agentweb).
package com.just.agentweb;

/**
 * A built AgentWeb that has not loaded a page yet.
 */
public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /**
     * Does nothing here; AgentWeb's ready first sets up the built web view.
     */
    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        agentWeb.getWebView().loadUrl(url);
        return agentWeb;
    }
}
