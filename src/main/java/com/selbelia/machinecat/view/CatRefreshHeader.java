/*
 * Provides a pull-to-refresh header for the tkrefreshlayout library by adding an inflated layout
 * to this FrameLayout. The layout holds a horizontally polling RecyclerView of background images
 * and a looping frame animation. A pull-down makes the container visible and starts both
 * animations. onFinish reports the end of the animation first, then hides the container and stops
 * both animations. The other header callbacks do nothing.
 */
package com.selbelia.machinecat.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.adapter.LoadingAdapter;

import java.util.ArrayList;

import kr.pe.burt.android.lib.faimageview.FAImageView;

public class CatRefreshHeader extends FrameLayout implements com.lcodecore.tkrefreshlayout.IHeaderView {
    private FAImageView rollerView;
    private RelativeLayout headContainer;
    private AutoPollRecyclerView recyclerView;
    private ArrayList<Integer> imageIds;

    public CatRefreshHeader(Context context) {
        this(context, null);
    }

    public CatRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //最外部的View  依附在这个View的布局上
        View header = View.inflate(getContext(), R.layout.cat_header_layout, null);
        headContainer = (RelativeLayout) header.findViewById(R.id.head_container);
        recyclerView = (AutoPollRecyclerView) header.findViewById(R.id.recyclerview);
        imageIds = new ArrayList<>();
        // The list holds a single image id, so the polling RecyclerView cycles through only this
        // one background image.
        imageIds.add(R.mipmap.header_loading_background0);
        LoadingAdapter adapter = new LoadingAdapter(getContext(), imageIds);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        rollerView = (FAImageView) header.findViewById(R.id.rollerView);
        // Frames change every 50 ms, and the animation loops until onFinish stops it.
        rollerView.setInterval(50);
        rollerView.setLoop(true);

        // Adds ten frames, roller_loading1 to roller_loading10, found by name in the app package's
        // mipmap resources. A missing name yields id 0.
        for (int i = 1; i < 11; i++) {
            int frameId = getResources().getIdentifier("roller_loading" + i, "mipmap",
                    "com.selbelia.machinecat");
            rollerView.addImageFrame(frameId);
        }
        this.addView(header);
    }

    @Override
    public void reset() {

    }

    @Override
    public void onFinish(com.lcodecore.tkrefreshlayout.OnAnimEndListener animEndListener) {
        // The listener is called before the views are hidden, so the library can go on while the
        // container is still visible.
        animEndListener.onAnimEnd();
        headContainer.setVisibility(View.GONE);
        rollerView.stopAnimaion();
        recyclerView.stopPolling();
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        // Each call shows the container and starts both animations. Nothing checks whether they
        // are already running.
        headContainer.setVisibility(View.VISIBLE);
        recyclerView.startPolling();
        rollerView.startAnimation();
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {

    }
}
