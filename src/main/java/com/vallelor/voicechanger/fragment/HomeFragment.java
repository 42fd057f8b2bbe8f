/*
 * Shows the home screen: a two-image auto-playing banner on top, and below it a ViewPager of
 * per-category HomeTabFragment pages with a MagicIndicator tab strip. SortPresenter is asked for
 * the categories the first time the fragment becomes visible. showSorts then builds one page and
 * one title per category and copies the list into sortList. Only after that does it build the
 * indicator, whose adapter reads sortList for its count and titles. Tapping a banner other than
 * the second plays a reward video; on success this either opens login or asks the presenter to
 * submit the VIP unlock, and the result comes back through showSubmitSuccess or showSubmitError.
 */
package com.vallelor.voicechanger.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.activity.MainActivity;
import com.vallelor.voicechanger.activity.SearchVoiceActivity;
import com.vallelor.voicechanger.activity.user.UserLoginActivity;
import com.vallelor.voicechanger.bean.SortBean;
import com.vallelor.voicechanger.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import app.base.BaseMvpFragment;
import app.core.RequestSigner;
import app.core.SpHelper;
import app.core.ToastUtils;
import app.voice.main.adapter.SortPagerAdapter;
import app.presenter.SortPresenter;
import app.util.AppUtils;
import app.util.DialogUtils;
import app.ads.AdCallback;
import app.ads.ToutiaoAdLoader;
import app.view.SortView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class HomeFragment extends BaseMvpFragment<SortPresenter> implements SortView {
    @BindView(R.id.home_banner)
    public Banner mHomeBanner;
    @BindView(R.id.cl)
    public CoordinatorLayout mLlContent;
    @BindView(R.id.magic_indicator)
    public MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.layout_empty)
    public View mLayoutEmpty;
    /**
     * Rebuilt on each non-empty showSorts result; it holds the tab fragments and titles created
     * there.
     */
    public SortPagerAdapter pagerAdapter;
    /**
     * Copy of the last non-empty category list. The indicator adapter reads its size and names, so
     * it must be filled before initIndicator runs.
     */
    public List<SortBean> sortList = new ArrayList<>();
    /**
     * Drawable resource ids shown by the banner, filled in initView; the click handler branches on
     * their positions.
     */
    public List<Integer> bannerImages = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public SortPresenter createPresenter() {
        return new SortPresenter(this);

    }

    @Override
    public void initView() {
        // banner1 ends up at position 0 and banner2 at position 1, the positions OnBannerClick
        // tests.
        bannerImages.add(R.mipmap.banner1);
        bannerImages.add(R.mipmap.banner2);
        mHomeBanner.setImages(bannerImages);
        mHomeBanner.start();
    }

    @Override
    public void initData() {
        mHomeBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        mHomeBanner.setImageLoader(new GlideImageLoader());
        mHomeBanner.setIndicatorGravity(BannerConfig.CENTER);
        // The delay is in milliseconds, so autoplay moves to the next image every 2.5 seconds.
        mHomeBanner.setDelayTime(2500);
        mHomeBanner.isAutoPlay(true);
        mHomeBanner.setBannerAnimation(Transformer.Accordion);
        mHomeBanner.setOnBannerListener(new OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                // Every position except 1 goes to the reward video. With the two images from
                // initView, tapping banner1 (position 0) plays the ad and tapping banner2
                // (position 1) opens the tutorial dialog.
                if (position != 1) {
                    ToutiaoAdLoader.loadRewardVideo(getActivity(), "YOUR_AD_SLOT_ID", "会员VIP", 1, 1, new AdCallback() {
                        @Override
                        public void onSuccess() {
                            // The ad callback can arrive after the fragment has left its activity.
                            // Without an activity the Intent and the loading dialog below cannot
                            // be built, so the callback returns early.
                            if (getActivity() == null) {
                                return;
                            }
                            if (!AppUtils.isLoggedIn()) {
                                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                                intent.putExtra("jumrType", 2);
                                startActivity(intent);
                            } else {
                                showLoading("解锁vip...");
                                // Passes the signed stored uid together with the raw uid. The
                                // loading shown above is hidden again in showSubmitSuccess or
                                // showSubmitError.
                                presenter.submitSort(RequestSigner.sign(SpHelper.getString("user_uid")), SpHelper.getString("user_uid"));

                            }
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                } else {
                    DialogUtils.showUseTutorialDialog(getActivity());
                }
            }


        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The category request is made here rather than in initView or initData; its result
        // arrives in showSorts or showSortError.
        presenter.loadSorts(RequestSigner.generateSign(), 3001L);
    }

    @Override
    public void showSorts(List<SortBean> sortBeans) {
        // A null list and an empty list are treated alike: the pager keeps its current state and
        // only a toast appears. The switch to the empty layout happens only in showSortError.
        if (sortBeans != null && sortBeans.size() > 0) {
            mViewPager.setVisibility(View.VISIBLE);
            mLayoutEmpty.setVisibility(View.GONE);
            List<BaseMvpFragment> fragmentList = new ArrayList<>();
            List<String> titleList = new ArrayList<>();
            for (SortBean sort : sortBeans) {
                // One tab page per category, in the order received, each given the category id
                // that HomeTabFragment stores in its arguments.
                fragmentList.add(HomeTabFragment.newInstance(sort.getCatId()));
                titleList.add(sort.getCatName());
            }
            // The child fragment manager is used because the tab pages live inside this fragment.
            pagerAdapter = new SortPagerAdapter(getChildFragmentManager(), titleList, fragmentList);
            mViewPager.setAdapter(pagerAdapter);
            // sortList is replaced before initIndicator so that getCount and the title lookups see
            // the new categories. For example, three categories give three pages, three titles and
            // a navigator count of 3.
            sortList.clear();
            sortList.addAll(sortBeans);
            initIndicator();

        } else {
            showToast("获取数据失败");
        }
    }

    private void initIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // A pivot of 0.35 keeps the selected tab at about a third of the strip's width when the
        // strip scrolls.
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return sortList == null ? 0 : sortList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline indicator is drawn; selection shows only through the title view
                // changes made in the listener below.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Each tab inflates item_main_tab and keeps its icon and title views for the
                // selection callbacks to restyle.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.item_main_tab);
                View icon = commonPagerTitleView.findViewById(R.id.iv_tab);
                TextView title = commonPagerTitleView.findViewById(R.id.tv_title);
                title.setText(sortList.get(index).getCatName());
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        icon.setVisibility(View.INVISIBLE);
                        // Unselected tabs hide the icon while keeping its space (INVISIBLE) and
                        // use 15sp normal text. The selected tab shows the icon and uses 22sp bold
                        // text.
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        title.setTypeface(null, Typeface.NORMAL);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        icon.setVisibility(View.VISIBLE);
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                        title.setTypeface(null, Typeface.BOLD);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tab index equals the pager page index, because pages and titles were
                        // built from the same list in the same order.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager scrolls and page changes, which is what fires
        // onSelected and onDeselected above.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public void showSubmitSuccess() {
        // Ends the loading dialog that the banner callback shows before submitSort.
        hideLoading();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The host must be MainActivity for this cast to succeed.
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.showDialogAndRefresh("免费会员获取成功");
        }

    }

    @Override
    public void showSubmitError(String errMsg) {
        hideLoading();
        ToastUtils.showCompactToastOnUi(errMsg);
    }

    @OnClick(R.id.rv_search)
    public void onViewClick(View v) {
        // Only rv_search is bound to this method, by HomeFragment_ViewBinding, through a
        // debouncing listener.
        switch (v.getId()) {
            case R.id.rv_search:
                Intent intent = new Intent(getActivity(), SearchVoiceActivity.class);
                startActivity(intent);
                break;
        }
    }
    @Override
    public void showSortError(String errMsg) {
        showToast(errMsg);
        // Unlike an empty result in showSorts, an error hides the pager and shows the empty
        // layout.
        mViewPager.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }
}
