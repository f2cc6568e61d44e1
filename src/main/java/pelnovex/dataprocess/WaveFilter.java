/*
 * Smooths an incoming value by stepping a current value toward the latest target, by at most
 * maxSpeed per tick. Each Handler tick, every interval milliseconds, reports the new value to the
 * listener and schedules the next tick. addData only replaces the target, start queues the first
 * tick and stop removes the pending ones.
 */
package pelnovex.dataprocess;

import android.os.Handler;
import android.os.Message;

public class WaveFilter {
    private int interval = 50;
    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs the
     * WaveFilter, and ticks and listener calls run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The step is clamped to plus or minus maxSpeed. From 0 toward a target of 25 with
            // maxSpeed 10, the reported values are 10, 20, 25, then 25 on every later tick.
            current += Math.max(-maxSpeed, Math.min(maxSpeed, target - current));
            if(mListener != null) {
                mListener.onDataFiltered(current);
            }
            sendEmptyMessageDelayed(0, interval);
        }
    };

    private float target = 0;
    private float current = 0;

    private float maxSpeed = 10;

    private WaveFilterListener mListener;

    public interface WaveFilterListener {
        void onDataFiltered(float data);
    }

    public void addData(float tar) {
        target = tar;
    }

    public void setInterval(int inter) {
        if(inter > 0) {
            interval = inter;
        }
    }

    public void setMaxSpeed(float m) {
        if(m > 0) {
            maxSpeed = m;
        }
    }

    public void stop() {
        mHandler.removeMessages(0);
    }

    public void start() {
        mHandler.sendEmptyMessage(0);
    }

    public void setListener(WaveFilterListener l) {
        mListener = l;
    }
}
