/*
 * Base fragment that inflates a subclass layout, binds its views with ButterKnife, and turns
 * scattered lifecycle signals into three callbacks that fire only on real visibility changes.
 * Those signals are view creation, resume and pause, hidden changes and pager visibility hints.
 * Every signal goes through dispatchUserVisibleHint, which keeps userVisible and firstVisible up
 * to date. It refuses to show a child whose BaseFragment parent is not visible, and it forwards
 * each change to visible, non-hidden BaseFragment children. The class also implements BaseView
 * with a toast and a single loading dialog.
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

public abstract class BaseFragment extends Fragment implements BaseView{

    /**
     * Set at the end of onCreateView and cleared in onDestroyView; while it is false,
     * setUserVisibleHint only records the hint and dispatches nothing.
     */
    public boolean viewCreated = false;                   //view是否被创建
    /**
     * The visibility last dispatched; dispatchUserVisibleHint returns early when asked for the
     * state it already holds, so callbacks never repeat.
     */
    public boolean userVisible = false;                   //用户是否可见
    /**
     * Cleared on the first dispatch to visible, so onFragmentFirstVisible fires once per fragment
     * instance.
     */
    public boolean firstVisible = true;                   //是否第一次可见

    public Unbinder unbinder;                           //ButterKnife
    public Context context;
    public LoadingDialog loadingDialog;

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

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
        // Binding happens before initView, so views injected by ButterKnife are ready there; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        context = AppManager.currentActivity();
        initView();
        // Here initView runs before initData; viewCreated is set only after both, so a visibility
        // hint that arrives during them is not dispatched.
        initData();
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
        // unbinder is assigned in onCreateView before the view is returned, so it is set whenever
        // a view was created.
        unbinder.unbind();
        viewCreated = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only a fragment that was dispatched as visible and is still the pager's visible
        // page; a fragment that is hidden or off-page was already paused by those paths.
        if (userVisible && getUserVisibleHint()) {
            dispatchUserVisibleHint(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPreResume();
        // The !firstVisible test means the first visibility never comes from onResume;
        // onViewCreated or setUserVisibleHint delivers it. Example: shown, then paused (dispatch
        // false), then resumed: firstVisible false, userVisible false, hint true, so
        // dispatch(true) calls only onFragmentResume.
        if (!firstVisible && !isHidden() && !userVisible && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("XBaseFragment", "setUserVisibleHint: " + isVisibleToUser);
        // Before the view exists, the hint is only stored by super; onViewCreated later reads it
        // through getUserVisibleHint.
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
        // Handles the first appearance: on a fresh fragment this sets userVisible true, clears
        // firstVisible, then calls onFragmentFirstVisible and onFragmentResume.
        if (!isHidden() && getUserVisibleHint()) {
            dispatchUserVisibleHint(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("XBaseFragment", "onHiddenChanged: " + hidden);
        super.onHiddenChanged(hidden);
        // This path does not check viewCreated; the guards inside dispatchUserVisibleHint still
        // stop repeated states.
        if (hidden) {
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
        if (userVisible == visible) {
            return;
        }
        // userVisible is set before children are told, so each child's isParentInvisible check
        // sees this parent as visible.
        userVisible = visible;
        if (visible) {
            if (firstVisible) {
                firstVisible = false;
                onFragmentFirstVisible();
            }
            // Runs on every switch to visible, and comes after onFragmentFirstVisible on the first
            // one.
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
        // Only a BaseFragment parent is consulted; with no parent, or a parent of another type,
        // the child is free to show.
        if (parentFragment instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) parentFragment;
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
                // Hidden children and children with a false hint keep their own state; each child
                // that is reached applies its own repeat and parent guards.
                if (child instanceof BaseFragment && !child.isHidden() && child.getUserVisibleHint()) {
                    ((BaseFragment) child).dispatchUserVisibleHint(visible);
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
