/*
 * Base screen for the presenter pattern. onCreate adapts screen metrics, locks the screen to
 * portrait, inflates the subclass layout, binds views and styles the status bar. It then creates
 * the presenter before calling initView and initData, so both can already use it. onResume calls
 * onVisible, and onDestroy detaches the presenter and dismisses any loading dialog.
 */
package com.brinorio.xcynice.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.brinorio.xcynice.R;

import com.gyf.immersionbar.ImmersionBar;

import app.base.BasePresenter;
import app.base.BaseView;
import app.core.ScreenAdapter;
import app.core.ToastUtils;
import app.widget.LoadingDialog;

public abstract class XBaseActivity<P extends BasePresenter>
        extends AppCompatActivity
        implements BaseView {

    public LoadingDialog dialog;

    public P presenter;

    public abstract P createPresenter();


    /**
     * Any earlier dialog is dismissed and dropped first, so this field holds at most one loading
     * dialog at a time.
     */
    @Override
    public void showLoading(String msg) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new LoadingDialog(this, R.style.LoadingDialogStyle);
        dialog.setMessage(msg);
        dialog.show();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showCompactToastOnUi(msg);
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public void onVisible(){}

    public abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Adaptation is applied before super.onCreate and before any view is inflated, so the
        // layout is built with the adapted metrics.
        ScreenAdapter.adaptDefault(this, 375.0F);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Inflating with a null parent drops the root element's layout_ attributes; setContentView
        // then gives the root match-parent size.
        setContentView(LayoutInflater.from(this).inflate(getLayoutId(), null));
        ButterKnife.bind(this);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.color_ffffff).statusBarDarkFont(true).init();
        // createPresenter may return null, which is why onDestroy checks before detaching.
        this.presenter = createPresenter();
        initView();
        initData();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // A loading dialog still showing would leak its window.
        hideLoading();


    }
    @Override
    public void onResume() {
        super.onResume();
        onVisible();
    }



    /**
     * The dialog is dismissed but the field keeps it; the next showLoading replaces it.
     */
    @Override
    public void hideLoading() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }




    public abstract void onRefresh();




}
