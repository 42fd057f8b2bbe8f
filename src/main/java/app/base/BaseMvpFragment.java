/*
 * Base fragment with the same visibility tracking as the plain base fragment, extended with a
 * presenter of type P. onCreateView creates the presenter through createPresenter before initData
 * and initView. onDestroyView detaches it, and in BasePresenter that drops the view and disposes
 * its subscriptions. Signals from view creation, resume and pause, hidden changes and pager hints
 * all pass through dispatchUserVisibleHint. It fires onFragmentFirstVisible once and
 * onFragmentResume or onFragmentPause on each real change, and forwards those changes to visible
 * BaseMvpFragment children.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brinorio.xcynice.R;

import app.core.AppManager;
import app.core.ToastUtils;
import app.widget.LoadingDialog;

import java.util.List;

public abstract class BaseMvpFragment<P extends BasePresenter> extends Fragment implements BaseView{

    public boolean viewCreated = false;                   //view是否被创建
    public boolean userVisible = false;                   //用户是否可见
    public boolean firstVisible = true;                   //是否第一次可见

    public Unbinder unbinder;                           //ButterKnife
    public Context context;
    /**
     * Null until onCreateView runs; after onDestroyView it stays set but detached, with its view
     * null.
     */
    public P presenter;
    public LoadingDialog loadingDialog;

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    /**
     * Called once per onCreateView; a null result is tolerated by onDestroyView.
     */
    public abstract P createPresenter();

    /**
     * ///////////////////////////////////////////////////////////////////////////
     * // 初始化数据
     * ///////////////////////////////////////////////////////////////////////////
     */
    public abstract void initData();

    /**
     * //////////////////////////////////////////////////////////////////////////
     * // 加载数据
     * //////////////////////////////////////////////////////////////////////////
     */
    public abstract void loadData();

    /**
     * ///////////////////////////////////////////////////////////////////////////
     * // 初始化控件
     * ///////////////////////////////////////////////////////////////////////////
     */
    public abstract void initView();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        context = AppManager.currentActivity();
        // The presenter exists before initData and initView, so both can use it; here initData
        // runs before initView, the reverse of BaseFragment.
        presenter = createPresenter();
        initData();
        initView();
        // Set last, so setUserVisibleHint dispatches nothing while the presenter and views are
        // still being set up.
        viewCreated = true;
        return view;
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showCompactToastOnUi(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Detaching disposes the presenter's pending subscriptions, so observer callbacks stop
        // arriving for a destroyed view.
        if(presenter !=null){
            presenter.detachView();
        }
        viewCreated = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment that is currently marked visible and is still the pager's visible page
        // is paused here.
        if (userVisible && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPreResume();
        // The first visibility is never delivered from onResume; onViewCreated handles it. On a
        // later resume, with the fragment shown, not hidden and hinted visible, this restores
        // userVisible and calls onFragmentResume.
        if (!firstVisible && !isHidden() && !userVisible && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("XBaseFragment", "setUserVisibleHint: " + isVisibleToUser);
        // While viewCreated is false the hint is only stored; onViewCreated picks it up once the
        // view exists.
        if (viewCreated) {
            if (isVisibleToUser && !userVisible) {
                dispatchUserVisibleHint(true);
            } else if (!isVisibleToUser && userVisible) {
                dispatchUserVisibleHint(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a fresh fragment this sets userVisible true, clears firstVisible, then calls
        // onFragmentFirstVisible followed by onFragmentResume.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("XBaseFragment", "onHiddenChanged: " + hidden);
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Each hide or show dispatches; a request for the state already held returns early
            // inside dispatchUserVisibleHint.
            dispatchUserVisibleHint(false);
        } else {
            dispatchUserVisibleHint(true);
        }
    }

    private void dispatchUserVisibleHint(boolean visible) {
        Log.d("XBaseFragment", "dispatchUserVisibleHint: " + visible);
        if (visible && isParentInvisible()) { //Fragment 对用户可见&父 Fragment 对用户不可见，直接 return 不分发
            return;
        }
        // Duplicate guard: if onViewCreated and setUserVisibleHint both ask for true, the result
        // is a single onFragmentResume.
        if (userVisible == visible) {
            return;
        }
        // Updated before children are notified, so their parent check sees the new value.
        userVisible = visible;
        if (visible) {
            if (firstVisible) {
                firstVisible = false;
                onFragmentFirstVisible();
            }
            onFragmentResume();
            dispatchChildVisibleState(true);
        } else {
            onFragmentPause();
            dispatchChildVisibleState(false);
        }
    }

    /**
     * Called when the fragment is first time visible.
     */
    public void onFragmentFirstVisible() {
        Log.d("XBaseFragment", "onFragmentFirstVisible  第一次可见");

    }

    /**
     * Called when the fragment is resumed.
     */
    public void onFragmentResume() {
        Log.d("XBaseFragment", "onFragmentResume 真正的Resume 开始相关操作耗时");

    }

    /**
     * Called when the fragment is paused
     */
    public void onFragmentPause() {
        Log.d("XBaseFragment", "onFragmentPause  真正的Pause 结束相关操作耗时");

    }

    /**
     * call it before  on {@link #onResume }
     */
    private void onPreResume() {

    }

    private boolean isParentInvisible() {
        Fragment parentFragment = getParentFragment();
        // Only BaseMvpFragment parents are checked; a plain BaseFragment parent, or no parent,
        // counts as visible.
        if (parentFragment instanceof BaseMvpFragment) {
            BaseMvpFragment fragment = (BaseMvpFragment) parentFragment;
            return !fragment.isUserVisible();
        }
        return false;
    }

    private boolean isUserVisible() {
        return this.userVisible;
    }

    /**
     * 将可见状态分发给未隐藏且对用户可见的子 Fragment
     */
    private void dispatchChildVisibleState(boolean visible) {
        Log.d("XBaseFragment", "dispatchChildVisibleState " + visible);
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> childFragments = childFragmentManager.getFragments();
        if (childFragments != null) {
            for (Fragment child : childFragments) {
                // Children that are hidden, or whose hint is false, keep their own state and are
                // skipped.
                if (child instanceof BaseMvpFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseMvpFragment) child).dispatchUserVisibleHint(visible);
                }
            }
        }
    }

    @Override
    public void showLoading(String msg) {
        // Any earlier dialog is dismissed first, so loadingDialog holds at most one dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(getActivity(), R.style.LoadingDialogStyle);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Dismisses but keeps the reference; the next showLoading replaces it.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
