/*
 * RecyclerView that scrolls itself sideways in small steps. startPolling posts message 0, and each
 * handled message scrolls by scrollScale pixels and posts itself again after scrollInterval
 * milliseconds while running stays true. stopPolling only clears the flag, so a message already
 * queued still scrolls once and then ends the loop.
 */
package com.selbelia.machinecat.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

/**
 * 自动滚动控件
 */

public class AutoPollRecyclerView extends RecyclerView {

    private long scrollInterval = 10; // 滚动间隔时间

    private int scrollScale = 5;  // 滚动距离

    private boolean running = false;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Drops any duplicate pending tick so only one chain of messages stays alive.
                    handler.removeMessages(0);
                    AutoPollRecyclerView rv = selfRef.get();
                    if (rv != null) {
                        // With the defaults this is 5 px every 10 ms, about 500 px per second.
                        rv.scrollBy(scrollScale, 0);
                    }
                    if (running) {
                        handler.sendEmptyMessageDelayed(0, scrollInterval);
                    }
                    break;
            }
        }
    };
    /**
     * Set only in the two-argument constructor, the one used when the view is inflated from a
     * layout.
     */
    private WeakReference<AutoPollRecyclerView> selfRef;

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selfRef = new WeakReference<>(this);
    }

    public void startPolling() {
        // The guard keeps repeated calls from starting a second message chain.
        if(!running){
            running = true;
            handler.sendEmptyMessageDelayed(0,scrollInterval);
        }
    }

    public void stopPolling() {
        running = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A closed screen ends the loop; pulling the header again starts it anew.
        stopPolling();
    }

    public void setScrollInterval(long interval) {
        this.scrollInterval = interval;
    }

    public void setScrollScale(int scrollScale) {
        this.scrollScale = scrollScale;
    }

}
