/*
 * Shows a web page inside an AgentWeb view placed in the content frame; the page's url and title
 * come from intent extras. initView reads the extras and closes the screen when the url is empty.
 * initData then sets the title, if one was given, and loads the url. The pause, resume and destroy
 * callbacks forward to AgentWeb's web life cycle before the superclass handling, and the back
 * image finishes the activity.
 */
package com.vallelor.voicechanger.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.vallelor.voicechanger.R;
import com.brinorio.xcynice.base.XBaseSimpleActivity;

import app.core.StringUtils;

public class ServiceAgreementActivity extends XBaseSimpleActivity {
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;

    public AgentWeb agentWeb;

    public String url;
    public String title;

    @Override
    public void setListener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_agreement;
    }

    @Override
    public void initData() {
        // A missing or empty title leaves the layout's own text in place.
        if (!StringUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        // The web view fills the frame with match-parent params and shows AgentWeb's default
        // loading indicator in the given color.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mFlContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(Color.parseColor("#1FD69C"))
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        if (StringUtils.isEmpty(url)) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // agentWeb stays null until initData runs, so each life-cycle forward checks for null
        // first.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @OnClick(R.id.iv_back)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
