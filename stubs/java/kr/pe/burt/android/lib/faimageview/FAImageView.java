// Stand-in for FAImageView (kr.pe.burt.android.lib:faimageview; not served by Maven Central): working
// replacement, an ImageView cycling its frames on the main looper. Frame id 0 (a missing resource) is skipped.
package kr.pe.burt.android.lib.faimageview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class FAImageView extends ImageView {
    private final List<Integer> frames = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval;
    private boolean loop;
    private int frameIndex;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (frameIndex >= frames.size()) {
                if (!loop) {
                    return;
                }
                frameIndex = 0;
            }
            setImageResource(frames.get(frameIndex++));
            handler.postDelayed(this, interval);
        }
    };

    public FAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void addImageFrame(int resId) {
        if (resId != 0) {
            frames.add(resId);
        }
    }

    /** Restarts from the first frame. */
    public void startAnimation() {
        handler.removeCallbacks(nextFrame);
        frameIndex = 0;
        if (!frames.isEmpty()) {
            handler.post(nextFrame);
        }
    }

    /** The library's spelling. */
    public void stopAnimaion() {
        handler.removeCallbacks(nextFrame);
    }
}
