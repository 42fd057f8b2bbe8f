/*
 * Paged list of favourites driven by SmartRefreshLayout. initData and pull-to-refresh request page
 * 1, load-more requests page + 1, and the presenter answers through showCollects or
 * showCollectError with the same refresh flag, which chooses the spinner to stop and whether rows
 * are replaced or appended. `page` only moves forward when a non-empty load-more page arrives, so
 * a failed or empty load-more retries the same number next time.
 */
package com.vallelor.voicechanger.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.adapter.CollectAdapter;
import com.vallelor.voicechanger.bean.CollectBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinorio.xcynice.base.XBaseActivity;

import app.core.Constants;
import app.core.RequestSigner;
import app.core.SpHelper;
import app.core.ToastUtils;
import app.presenter.CollectPresenter;
import app.view.CollectView;

import java.util.List;

/**
 * The logged-in user's favourite voice packages, a page at a time; a tap opens the package.
 */
public class CollectActivity extends XBaseActivity<CollectPresenter> implements CollectView {
    @BindView(R.id.srf_collect)
    public SmartRefreshLayout mSrfCollect;
    @BindView(R.id.rv_collect)
    public RecyclerView mRvCollect;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    public CollectAdapter adapter;
    public View emptyView;
    /** The last page received; pages count from 1. */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public CollectPresenter createPresenter() {
        return new CollectPresenter(this);
    }

    @Override
    public void initView() {
        // Inflated without a parent and only attached through setEmptyView when a refresh leaves
        // the list empty.
        emptyView = View.inflate(this, R.layout.base_layout_empty, null);
        mTvTitle.setText("我的收藏");
        mRvCollect.setHasFixedSize(true);
        mRvCollect.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectAdapter(R.layout.item_collect);
        mRvCollect.setAdapter(adapter);
        mSrfCollect.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadPage(1, true);
            }
        });
        mSrfCollect.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is not changed here; it advances in showCollects only after the next page
                // actually arrives.
                loadPage(page + 1, false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so it stays in step with the rows
                // added by refresh and load-more.
                CollectBean bean = (CollectBean) adapter.getData().get(position);
                Intent intent = new Intent(CollectActivity.this, VoiceDetailsActivity.class);
                intent.putExtra("pkgId", bean.getPkgId());
                intent.putExtra("title", bean.getTitle());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        loadPage(1, true);
    }

    /**
     * Reads the stored uid on every call and signs it, so a request after a login change uses the
     * current user; the refresh flag rides through the presenter back to the callback.
     */
    private void loadPage(int pageNo, boolean refresh) {
        String uid = SpHelper.getString("user_uid");
        presenter.loadCollects(uid, RequestSigner.sign(uid), pageNo, "", Constants.PAGE_SIZE, refresh);
    }

    @Override
    public void showCollects(List<CollectBean> beans, boolean isRefresh) {
        // Stops whichever spinner started this request; the other one is not running.
        if (isRefresh) {
            mSrfCollect.finishRefresh();
        } else {
            mSrfCollect.finishLoadMore();
        }
        boolean empty = beans == null || beans.isEmpty();
        if (isRefresh) {
            // A refresh always restarts numbering, so the next load-more asks for page 2;
            // setNewData(null) clears the rows before the empty view is shown.
            page = 1;
            adapter.setNewData(empty ? null : beans);
            if (empty) {
                adapter.setEmptyView(emptyView);
            }
        } else if (!empty) {
            page++;
            adapter.addData(beans);
        }
        // A short page is the last one.
        if (empty || beans.size() < Constants.PAGE_SIZE) {
            // Because `empty` is checked first, a null list never reaches beans.size(); load-more
            // is turned off for both an empty and a short final page.
            mSrfCollect.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showCollectError(String message, boolean isRefresh) {
        if (isRefresh) {
            mSrfCollect.finishRefresh();
            // On a failed refresh the rows already shown stay; the empty view appears only when
            // there is nothing to show.
            if (adapter.getData().isEmpty()) {
                adapter.setEmptyView(emptyView);
            }
        } else {
            mSrfCollect.finishLoadMore();
        }
        // The message is shown for failed refreshes and failed load-mores alike.
        ToastUtils.showCompactToastOnUi(message);
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
    }
}
