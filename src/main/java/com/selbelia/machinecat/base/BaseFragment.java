/*
 * Base fragment that inflates its root view only once and keeps it, so the init hooks run once per
 * fragment instance even when its view is shown again. On that first inflation it calls
 * initParams, initTitleBar, initData, initViews, initListeners and loadData in that order. It also
 * offers a lazily built loading dialog, toasts and title-bar lookups. The keyboard is hidden on
 * stop, on hide/show and on touches of the root view. Pages are recorded in statistics under their
 * title text, and the fragment is leak-watched on destroy.
 */
package com.selbelia.machinecat.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.util.ToastUtils;

public abstract class BaseFragment extends Fragment {
    /**
     * Both this field and hostActivity hold the activity passed to onAttach.
     */
    protected Activity activity;
    private TextView titleText;
    private RelativeLayout titleBar;
    private Button backButton;
    private Button rightButton;
    private Button searchButton;
    protected Activity hostActivity;

    /**
     * Built on the first showLoading call against the host activity and reused; unlike in
     * BaseActivity, hideLoading dismisses it without a finishing check.
     */
    private ProgressDialog loadingDialog;

    /**
     * get layout id
     */
    protected abstract int getLayoutId();

    /**
     * init params
     */
    protected abstract void initParams();

    /**
     * init views
     */
    protected abstract void initViews();

    /**
     * init data
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * init listeners
     */
    protected abstract void initListeners( Bundle savedInstanceState);

    /**
     * load data
     */
    protected abstract void loadData();

    /**
     * Inflated once and kept for the fragment's life, since onDestroyView does not clear it; every
     * later onCreateView call returns this same view.
     */
    protected View rootView;

    /**
     * Show toast string message
     */
    public void showToast(String message) {
        ToastUtils.showLong(message);
    }

    public void showToastById(int messageId) {
        ToastUtils.showResLong(messageId);
    }

    protected void setTitleText(int id) {
        if (titleText != null)
            titleText.setText(id);
    }

    public void showLoading() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing())
                loadingDialog.show();
        } else {
            loadingDialog = new ProgressDialog(getActivity(),R.style.loading_dialog);
            loadingDialog.show();
            loadingDialog.setContentView(R.layout.progress_dialog_layout);
            loadingDialog.setCancelable(true);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    protected TextView getTitleView() {
        return titleText;
    }

    protected Button getBackButton() {
        return backButton;
    }

    protected Button getRightButton() {
        return rightButton;
    }

    protected RelativeLayout getTitleBar() {
        return titleBar;
    }

    /**
     * Reads from rootView, so it can only run after inflation; ids missing from the layout leave
     * the matching field null.
     */
    protected void initTitleBar() {
        titleBar = (RelativeLayout) rootView.findViewById(R.id.titleBar);
        rightButton = (Button) rootView.findViewById(R.id.right_btn);
        backButton = (Button) rootView.findViewById(R.id.backBtn);
        searchButton = (Button) rootView.findViewById(R.id.searchBtn);
        titleText = (TextView) rootView.findViewById(R.id.title_name);
        if (backButton != null)
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
    }

    /**
     * Hides the keyboard from whichever view has focus; if no activity is attached, the exception
     * is caught and nothing happens.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null
                    && getActivity().getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment itself is watched, and the host activity is used to reach the application's
        // watcher.
        com.squareup.leakcanary.RefWatcher refWatcher = ProApplication.getRefWatcher(getActivity());
        if(refWatcher!=null)
            refWatcher.watch(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        hostActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A kept view still sits in its former container, and the framework will not add a view
        // that already has a parent, so it is detached first; no init hook runs again on this
        // path.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        } else {
            // attachToRoot is false because the framework adds the returned view to container
            // itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            // Unlike BaseActivity, initData runs before initViews here, so views can be filled
            // from data that is already prepared.
            initParams();
            initTitleBar();
            initData(savedInstanceState);
            initViews();
            initListeners(savedInstanceState);
            loadData();
            // Returning false leaves the touch unconsumed, so the keyboard is hidden on any down
            // event without blocking other handling.
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) { // 获得当前得到焦点的View
                        if (getActivity().getCurrentFocus() != null
                                && getActivity().getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    return false;
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called on hide() and show() transactions, which do not pause the fragment, so the
        // keyboard is hidden here as well.
        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same pairing rule as in the activity: the title text names the page for both its start
        // and its end.
        if (getTitleView() != null)
            StatService.onPageEnd(getActivity(), getTitleView().getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getTitleView() != null)
            StatService.onPageStart(getActivity(), getTitleView().getText().toString());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
    }
}
