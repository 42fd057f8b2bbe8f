/*
 * Shows one voice package: a list of voice clips below a header with the package image, a blurred
 * backdrop, the title, the clip count, the overview, and like and favourite buttons. initView
 * builds the list and header and reads the package id and title from the Intent. initData asks
 * VoiceDetailPresenter for the package, and the presenter calls back into showVoiceDetail or the
 * other show* methods. Clip playback goes through the static AudioPlayer, which onDestroy stops
 * and releases. Scroll position switches the top bar between a transparent bar with a white back
 * icon and an opaque titled bar with dark status-bar text.
 */
package com.vallelor.voicechanger.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallelor.voicechanger.R;
import com.vallelor.voicechanger.adapter.VoiceDetailsAdapter;
import com.vallelor.voicechanger.bean.FreeVoicesBean;
import com.vallelor.voicechanger.bean.VoiceDetailsBean;
import com.vallelor.voicechanger.service.PlayService;
import com.vallelor.voicechanger.view.radius.RadiusImageView;
import com.vallelor.voicechanger.view.shine.ShineButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMusic;
import com.brinorio.xcynice.base.XBaseActivity;

import app.core.RequestSigner;
import app.core.SpHelper;
import app.core.ToastUtils;
import app.core.StringUtils;
import app.presenter.VoiceDetailPresenter;
import app.util.AppUtils;
import app.util.AudioPlayer;
import app.util.DialogUtils;
import app.view.VoiceDetailView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import jp.wasabeef.glide.transformations.BlurTransformation;

import java.util.List;

/**
 * 描述:语音详情
 */
public class VoiceDetailsActivity extends XBaseActivity<VoiceDetailPresenter>
        implements VoiceDetailView {

    @BindView(R.id.rv_voice_details)
    public RecyclerView mRvVoiceDetails;
    @BindView(R.id.rl_content)
    public RelativeLayout mRlContent;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rl)
    public View rl;

    public VoiceDetailsAdapter adapter;
    public RadiusImageView picImage;
    public ImageView bgImage;
    public TextView titleText, countText, descText;
    public ShineButton niceButton, collectButton;
    /**
     * Read from the Intent extra "pkgId" and defaulting to 0 when absent; sent with every detail,
     * like and favourite request.
     */
    public long pkgId;
    public String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_details;
    }

    /**
     * Stays null until a load succeeds, so the share button does nothing before then.
     */
    public VoiceDetailsBean detailsBean;
    /**
     * Running sum of every vertical scroll delta in pixels; compared against 270 dp to pick the
     * top-bar style.
     */
    public int scrollOffset = 0; // 滑动偏移

    @Override
    public void initData() {
        showLoading("获取音频详情...");
        // The request is signed by RequestSigner and carries the stored "user_uid"; the loading
        // dialog stays up until showVoiceDetail or showDetailError hides it.
        presenter.loadVoiceDetails(RequestSigner.generateSign(), pkgId, SpHelper.getString("user_uid"));
    }

    @Override
    public void initView() {
        // The status bar starts transparent with light text so the header image shows behind it;
        // the scroll listener below switches between this style and a dark-text one.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
        mRvVoiceDetails.setHasFixedSize(true);
        mRvVoiceDetails.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VoiceDetailsAdapter(R.layout.item_voice_details);
        mRvVoiceDetails.setAdapter(adapter);

        View headView = View.inflate(this, R.layout.layout_headview, null);
        adapter.addHeaderView(headView);
        // The header widgets must be found before any result reaches showVoiceDetail, which writes
        // into them.
        bindViews(headView);
        pkgId = getIntent().getLongExtra("pkgId", 0);
        title = getIntent().getStringExtra("title");

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_qq://分享到qq
                        // The QQ button passes target 0 and the WeChat button passes 1, unlike the
                        // share dialog's numbering.
                        FreeVoicesBean shareQQBean = (FreeVoicesBean) adapter.getData().get(position);
                        AppUtils.shareVoiceToApp(VoiceDetailsActivity.this, 0, shareQQBean);
                        break;
                    case R.id.iv_wx://分享到wx
                        FreeVoicesBean shareWxBean = (FreeVoicesBean) adapter.getData().get(position);
                        AppUtils.shareVoiceToApp(VoiceDetailsActivity.this, 1, shareWxBean);
                        break;
                    case R.id.iv_state:
                        List<FreeVoicesBean> data = adapter.getData();
                        // Keeps at most one row expanded. With row 2 open, tapping row 2 reads
                        // true, clears every row and sets row 2 to false, so all close; tapping
                        // row 3 instead leaves only row 3 open.
                        boolean isCheck = data.get(position).isShow();
                        for (FreeVoicesBean bean : data) {
                            bean.setShow(false);
                        }
                        data.get(position).setShow(!isCheck);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final List<FreeVoicesBean> data = adapter.getData();
                if (data.get(position) != null) {
                    // Rows with an empty voice URL are ignored; otherwise any clip already playing
                    // is stopped before the tapped one starts.
                    if (!StringUtils.isEmpty(data.get(position).getVoice())) {
                        AudioPlayer.stop();
                        AudioPlayer.play(data.get(position).getVoice(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                data.get(position).setPlay(false);
                                adapter.notifyDataSetChanged();
                            }
                        }, new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // The playing flag moves only once the player is prepared, so a
                                // clip that fails to prepare never shows as playing.
                                for (FreeVoicesBean voicesBean : data) {
                                    voicesBean.setPlay(false);
                                }
                                data.get(position).setPlay(true);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
        mRvVoiceDetails.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks the distance from the top. At a density of 3, 270 dp is 810 px: once the
                // sum passes that, the title and opaque bar appear.
                scrollOffset += dy;
                if (scrollOffset > AppUtils.dpToPx(270)) {
                    mTvTitle.setText(title);
                    rl.setAlpha(1f);
                    mIvBack.setImageResource(R.mipmap.icon_back_black);
                    // The bar is reconfigured on every scroll callback, not just when the
                    // threshold is crossed.
                    ImmersionBar.with(VoiceDetailsActivity.this)
                            .fitsSystemWindows(false)
                            .statusBarDarkFont(true)
                            .init();

                } else {
                    mTvTitle.setText("");
                    rl.setAlpha(0f);
                    mIvBack.setImageResource(R.mipmap.icon_back_white);
                    ImmersionBar.with(VoiceDetailsActivity.this)
                            .fitsSystemWindows(false)
                            .statusBarDarkFont(false)
                            .transparentStatusBar()
                            .init();
                }


            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rtv_use_tutorial})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rtv_use_tutorial:
                DialogUtils.showUseTutorialDialog(this);
                break;
            default:
                break;
        }
    }

    @Override
    public VoiceDetailPresenter createPresenter() {
        return new VoiceDetailPresenter(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-sends the detail request and shows the loading dialog again.
        initData();
    }

    @Override
    public void showVoiceDetail(VoiceDetailsBean detailsBean) {
        // The loading dialog is hidden even when the bean is null, and in that case nothing on
        // screen changes.
        hideLoading();
        if (detailsBean != null) {
            this.detailsBean = detailsBean;
            Glide.with(this)
                    .load(detailsBean.getIcon())
                    .centerCrop()
                    .into(picImage);
            titleText.setText(detailsBean.getTitle());
            descText.setText(detailsBean.getOverview());
            countText.setText("共" + detailsBean.getVoiceCount() + "条语音");

            // The same icon is loaded a second time, blurred with radius 23 and sampling 4, to
            // fill the header backdrop; the grey placeholder covers the wait.
            Glide.with(this)
                    .load(detailsBean.getIcon())
                    .placeholder(R.color.color_e1e1e1)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(23, 4)))
                    .centerCrop()
                    .into(bgImage);

            // A null voices list leaves the earlier rows in place. adapter.setDesc gets the package
            // title before the rows are set.
            if (detailsBean.getVoices() != null) {
                adapter.setDesc(detailsBean.getTitle());
                adapter.setNewData(detailsBean.getVoices());
            }

            // A package the user already liked or favourited gets a checked, disabled button, so
            // it can't be sent again or unchecked from here.
            niceButton.setChecked(detailsBean.isNice());
            if (detailsBean.isNice()) {
                niceButton.setEnabled(false);
            }

            collectButton.setChecked(detailsBean.isFav());
            if (detailsBean.isFav()) {
                collectButton.setEnabled(false);
            }
            // Runs after each successful load, so the tutorial keeps popping up until the
            // "user_is_remind" preference is true.
            if (!SpHelper.getBoolean("user_is_remind")) {
                DialogUtils.showUseTutorialDialog(this);
            }
        }
    }

    @Override
    public void showDetailError(String message) {
        hideLoading();
        ToastUtils.showCompactToastOnUi(message);
    }

    @Override
    public void showLiked() {
        // Called after the presenter's like request succeeds; disabling the button stops a second
        // request.
        niceButton.setChecked(true, true);
        niceButton.setEnabled(false);
    }

    @Override
    public void showFavorited() {
        collectButton.setChecked(true, true);
        collectButton.setEnabled(false);
    }

    @Override
    public void showFavoriteError(String message) {
        hideLoading();
        showToast(message);
    }

    /**
     * Looks up the header widgets and wires the header's like, share and favourite clicks. Like
     * and favourite require login and otherwise open the login screen.
     */
    private void bindViews(View view) {
        picImage = view.findViewById(R.id.riv_pic);
        titleText = view.findViewById(R.id.tv_titlt);
        countText = view.findViewById(R.id.tv_count);
        descText = view.findViewById(R.id.tv_des);
        bgImage = view.findViewById(R.id.iv_bg);
        niceButton = view.findViewById(R.id.shb_nice);
        collectButton = view.findViewById(R.id.shb_collect);

        niceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isLoggedIn()) {
                    // The signature is built from the stored uid, which is also sent as a separate
                    // argument.
                    String sign = RequestSigner.sign(SpHelper.getString("user_uid"));
                    presenter.publishVoice(sign, pkgId, SpHelper.getString("user_uid"));
                } else {
                    AppUtils.startLoginActivity(VoiceDetailsActivity.this);
                }
            }
        });
        view.findViewById(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailsBean != null) {
                    // Shares the first clip's audio under the package's title and icon, with that
                    // clip's text as the description; an empty or null voices list shares nothing.
                    if (detailsBean.getVoices() != null && detailsBean.getVoices().size() > 0) {
                        FreeVoicesBean freeVoicesBean = detailsBean.getVoices().get(0);
                        final UMusic music = new UMusic(freeVoicesBean.getVoice());
                        music.setTitle(detailsBean.getTitle());
                        music.setThumb(new UMImage(VoiceDetailsActivity.this, detailsBean.getIcon()));
                        music.setDescription(freeVoicesBean.getText());
                        music.setmTargetUrl("https://www.app-site.example/bsq/download.html");
                        DialogUtils.showShareDialog(VoiceDetailsActivity.this, new DialogUtils.DelayCallback() {
                            @Override
                            public void onDelaySelected(int which) {
                                // The dialog's index 0 maps to WeChat, 1 to QQ and 2 to WeChat
                                // Moments; any other index does nothing.
                                switch (which) {
                                    case 0://分享微信
                                        shareTo(SHARE_MEDIA.WEIXIN, music);
                                        break;
                                    case 1://分享QQ
                                        shareTo(SHARE_MEDIA.QQ, music);
                                        break;
                                    case 2://分享朋友圈
                                        shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, music);
                                        break;
                                }
                            }
                        }, true);
                    }
                }

            }
        });
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isLoggedIn()) {
                    String sign = RequestSigner.sign(SpHelper.getString("user_uid"));
                    // The favourite button calls presenter.deleteVoice, and success comes back
                    // through showFavorited.
                    presenter.deleteVoice(sign, pkgId, SpHelper.getString("user_uid"));
                } else {
                    AppUtils.startLoginActivity(VoiceDetailsActivity.this);
                }
            }
        });
    }

    //根据 用户的选择 的 分享平台 跳转分享
    private void shareTo(SHARE_MEDIA platform, UMusic music) {

        // Hands the music item to the share SDK for one platform. Only a cancel produces feedback;
        // start, success and error callbacks are empty.
        new ShareAction(this)
                .withMedia(music)
                .setPlatform(platform)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ToastUtils.showCompactToastOnUi("分享取消");
                    }
                }).share();
    }

    @Override
    public void showShareError(String message) {
        ToastUtils.showCompactToastOnUi(message);
    }

    @Override
    public void onDestroy() {
        // Playback is static and outlives this screen, so it is stopped and released here, and
        // PlayService is stopped too.
        super.onDestroy();
        AudioPlayer.stop();
        AudioPlayer.release();
        Intent service = new Intent(this, PlayService.class);
        stopService(service);
    }
}
