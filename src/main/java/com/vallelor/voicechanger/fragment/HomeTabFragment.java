/*
 * Shows one category's voice packages as a three-column grid with pull-to-refresh and load-more,
 * paging by the sort id of the last item received. Every load goes through
 * VoicePackagePresenter.loadVoicePackages with a flag that tells showVoicePackages or
 * showPackagesError whether it was a first-page load. Clicking a locked package records it in
 * selectedBean and opens a dialog offering an ad unlock or a VIP purchase. The ad path reuses ad
 * cards cached in SpHelper or fetches them, and after the ad it buys selectedBean through the
 * presenter. An RxBus subscription marks all loaded packages unlocked on code 1 and reloads the
 * first page on code 3.
 */
package com.vallelor.voicechanger.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.activity.VoiceDetailsActivity;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;
import com.vallelor.voicechanger.adapter.HomeTabAdapter;
import com.vallelor.voicechanger.bean.AdCardBean;
import com.vallelor.voicechanger.bean.AdPackageBean;
import com.vallelor.voicechanger.bean.GoodsBean;
import com.vallelor.voicechanger.bean.VoicePackageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.base.BaseMvpFragment;
import app.core.Constants;
import app.core.RequestSigner;
import app.core.SpHelper;
import app.core.ToastUtils;
import app.presenter.VoicePackagePresenter;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.util.EventMessage;
import app.util.RxBus;
import app.ads.AdCallback;
import app.ads.AdRouter;
import app.view.VoicePackageView;
import app.voice.main.widget.GridSpacingItemDecoration;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class HomeTabFragment extends BaseMvpFragment<VoicePackagePresenter> implements VoicePackageView {


    @BindView(R.id.rv_home)
    public RecyclerView mRvHome;
    @BindView(R.id.srf_home)
    public SmartRefreshLayout mSrfHome;
    public HomeTabAdapter adapter;
    //当前分类ID
    public long categoryId;
    public static final int FIRST_PAGE = 1;
    /**
     * Load-more cursor: the sort id of the last package in the latest non-empty batch. It is reset
     * to empty before every first-page load.
     */
    public String lastSortId = "";
    /**
     * Set on each package click. The ad unlock later buys this package, even if the list was
     * reloaded or cleared while the ad played.
     */
    public VoicePackageBean selectedBean;//当前选中的声音包
    public View emptyView;//空页面
    /**
     * Created in registerEventBus and released in onDestroyView.
     */
    public Disposable busDisposable;

    public static HomeTabFragment newInstance(long catId) {
        Bundle args = new Bundle();
        // Read back in initData into categoryId, which defaults to 0 when absent.
        args.putLong("catId", catId);
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_tab;
    }

    @Override
    public VoicePackagePresenter createPresenter() {
        return new VoicePackagePresenter(this);
    }

    @Override
    public void initView() {
        // Clearing the cursor makes this a first-page request. initView is also reused by
        // loadData, the code 3 bus event and a successful login.
        lastSortId = "";
        // true marks a first-page load. categoryId stays 0 until initData has read
        // the arguments.
        presenter.loadVoicePackages(RequestSigner.generateSign(), categoryId, SpHelper.getString("user_uid"), 2, lastSortId, Constants.PAGE_SIZE, true);
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryId = arguments.getLong("catId", 0);
        }

        // The empty view is inflated without a parent so that showPackagesEmpty can hand it to the
        // adapter.
        emptyView = View.inflate(getContext(), R.layout.base_layout_empty, null);
        mRvHome.setHasFixedSize(true);
        // Three columns, with 8dp spacing converted to pixels for the item decoration.
        mRvHome.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRvHome.addItemDecoration(new GridSpacingItemDecoration(AppUtils.dpToPx(8)));
        adapter = new HomeTabAdapter(R.layout.item_home_tab);
        mRvHome.setAdapter(adapter);
        mSrfHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                lastSortId = "";
                presenter.loadVoicePackages(RequestSigner.generateSign(), categoryId, SpHelper.getString("user_uid"), 2, lastSortId, Constants.PAGE_SIZE, true);
            }
        });
        mSrfHome.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // lastSortId is kept here, so the request asks for items after the last one shown.
                // false sends the result to finishLoadMore and addData.
                presenter.loadVoicePackages(RequestSigner.generateSign(), categoryId, SpHelper.getString("user_uid"), 2, lastSortId, Constants.PAGE_SIZE, false);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is read by position at click time; only VoicePackageBean
                // items react.
                Object object = adapter.getData().get(position);
                if (object instanceof VoicePackageBean) {
                    VoicePackageBean bean = (VoicePackageBean) object;
                    // Recorded for both locked and unlocked packages, but only the ad unlock path
                    // reads it later.
                    selectedBean = bean;
                    if (!bean.isUnlock()) {
                        showUnlockDialog(bean);
                    } else {
                        Intent intent = new Intent(getActivity(), VoiceDetailsActivity.class);
                        intent.putExtra("pkgId", bean.getPkgId());
                        intent.putExtra("title", bean.getTitle());
                        startActivity(intent);
                    }
                }

            }
        });
        registerEventBus();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    private void registerEventBus() {
        busDisposable = RxBus.getInstance().subscribe(EventMessage.class, new Consumer<EventMessage>() {
            @Override
            public void accept(EventMessage message) {
                // Code 1 unlocks every loaded package locally without a request, code 3 reloads
                // the first page, and other codes are ignored.
                if (message.code == 1) {
                    if (adapter != null) {
                        for (VoicePackageBean pkgBean : adapter.getData()) {
                            pkgBean.setUnlock(true);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }else if (message.code == 3){
                    initView();
                }
            }
        });
    }

    @Override
    public void loadData() {
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ending the subscription with the view stops bus events from touching the adapter after
        // the view is gone.
        RxBus.getInstance().unsubscribe(busDisposable);
    }

    @Override
    public void showVoicePackages(List<VoicePackageBean> packageBeans, boolean isRefresh) {
        if (isRefresh) {
            // The refresh or load-more spinner is stopped first, whether or not data came back.
            mSrfHome.finishRefresh();
        } else {
            mSrfHome.finishLoadMore();
        }
        if (packageBeans != null && packageBeans.size() > 0) {
            // The cursor moves to the last item's sort id, so the next load-more continues after
            // it. A batch even one item short of Constants.PAGE_SIZE then turns load-more off.
            lastSortId = packageBeans.get(packageBeans.size() - 1).getSortId();
            if (isRefresh) {
                adapter.setNewData(packageBeans);
            } else {
                adapter.addData(packageBeans);
            }
            // A batch shorter than the page size means there are no more pages.
            if (packageBeans.size() < Constants.PAGE_SIZE) {
                mSrfHome.finishLoadMoreWithNoMoreData();
            }
        } else if (isRefresh) {
            // An empty first page clears the list and shows the empty view.
            showPackagesEmpty();
        } else {
            // An empty next page only means there is no more: the list stays.
            mSrfHome.finishLoadMoreWithNoMoreData();
        }
    }

    private void showPackagesEmpty() {
        // Null data clears the grid so that the empty view set next is what shows.
        adapter.setNewData(null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showPackagesError(String errMsg, boolean isRefresh) {
        if (isRefresh) {
            // false marks the refresh or load-more as failed. Only a failed first page also clears
            // the list.
            mSrfHome.finishRefresh(false);
            showPackagesEmpty();
        } else {
            mSrfHome.finishLoadMore(false);
        }
    }

    @Override
    public void showAds(List<AdCardBean> adCardList, AdPackageBean adPackageBean) {
        if (adCardList != null && adCardList.size() > 0) {
            // Cards and config are cached as JSON, but only when at least one card arrived, so a
            // later ad unlock can skip the request.
            SpHelper.putString("ad_card_items", new Gson().toJson(adCardList));
            SpHelper.putString("ad_card_package", new Gson().toJson(adPackageBean));
            showAdCardDialog(adCardList, adPackageBean);
        }
    }

    @Override
    public void showAdsError(String errMsg) {

    }

    @Override
    public void onPackageBought(VoicePackageBean pkgBean) {
        if (getActivity() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.hideLoading();
            pkgBean.setUnlock(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPurchaseError(String errMsg) {
        if (getActivity() == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.hideLoading();
        }
        ToastUtils.showCompactToastOnUi(errMsg);
    }

    @Override
    public void showGoods(List<GoodsBean> goodsBeans) {
        if (goodsBeans != null && goodsBeans.size() > 0) {
            // The first goods entry is preselected before the dialog opens.
            goodsBeans.get(0).setSelect(true);
            DialogUtils.showGoodsDialog(getActivity(), goodsBeans, new DialogUtils.GoodsSelectListener() {
                @Override
                public void onGoodsSelected(GoodsBean goodsBean, String thirdType) {
                    if (getActivity() == null) {
                        return;
                    }
                    MainActivity mainActivity = (MainActivity) getActivity();
                    // Order creation is handed to the host activity, which must be MainActivity
                    // for the cast.
                    mainActivity.createOrder(goodsBean, thirdType);
                }
            });
        }
    }

    @Override
    public void showGoodsError(String errMsg) {
        ToastUtils.showCompactToastOnUi(errMsg);
    }

    /**
     * 展示VIP和广告解锁选择弹窗
     *
     * @param packageBean 解锁数据
     */
    private void showUnlockDialog(VoicePackageBean packageBean) {
        DialogUtils.showVoiceLockDialog(getActivity(), packageBean, new DialogUtils.UnlockListener() {
            @Override
            public void onAdUnlock() {

                String adCardGson = SpHelper.getString("ad_card_items");
                String adPackageGson = SpHelper.getString("ad_card_package");
                List<AdCardBean> itemBeanList = new Gson().fromJson(adCardGson, new TypeToken<List<AdCardBean>>() {
                }.getType());
                AdPackageBean adPackageBean = new Gson().fromJson(adPackageGson, AdPackageBean.class);
                // If the cache gives no cards or no config, the ads are requested and showAds
                // opens the dialog when they arrive. Otherwise the cached cards are shown at once.
                if (itemBeanList == null || itemBeanList.size() <= 0 || adPackageBean == null) {
                    presenter.loadAds(RequestSigner.generateSign(), Constants.CHANNEL_ID_81.longValue());
                } else {
                    showAdCardDialog(itemBeanList, adPackageBean);//展示广告解锁弹框
                }
            }

            @Override
            public void onVipUnlock() {
                if (AppUtils.isLoggedIn()) {
                    // Goods are requested only for a logged-in user; the result arrives in
                    // showGoods or showGoodsError.
                    presenter.loadGoods(RequestSigner.generateSign(), 1037L, 1, "", SpHelper.getString("user_uid"));
                } else {
                    AppUtils.startLoginActivity(getActivity());
                }
            }
        });
    }

    /**
     * 展示广告解锁弹窗，广告完成后解锁当前选中的声音包
     *
     * @param adCardList    广告列表
     * @param adPackageBean 广告配置
     */
    private void showAdCardDialog(List<AdCardBean> adCardList, AdPackageBean adPackageBean) {
        AdRouter.route(getActivity(), adCardList, adPackageBean, null, new AdCallback() {
            @Override
            public void onSuccess() {
                // The ad can finish after the fragment has detached; without an activity nothing
                // below can run.
                if (getActivity() == null) {
                    return;
                }
                if (!AppUtils.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                    // This request code is matched in onActivityResult, which reloads the first
                    // page after a successful login. The unlock itself is not repeated.
                    startActivityForResult(intent, Constants.REQUEST_CODE_1212);
                } else {
                    FragmentActivity activity = getActivity();
                    // The package clicked before the ad, whatever the list holds now.
                    VoicePackageBean pkgBean = selectedBean;
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        mainActivity.showLoading("解锁广告...");
                        // Buys the package saved at click time. onPackageBought then hides the
                        // loading and marks the package unlocked, while showPurchaseError hides it
                        // and shows the message.
                        presenter.buyVoicePackage(RequestSigner.sign(SpHelper.getString("user_uid")), pkgBean, SpHelper.getString("user_uid"));
                    }
                }

            }

            @Override
            public void onFailure() {

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A login that does not return RESULT_OK leaves the list as it is.
        if (requestCode == Constants.REQUEST_CODE_1212 && resultCode == Activity.RESULT_OK) {
            initView();
        }
    }

}
