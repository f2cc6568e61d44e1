/*
 * Plays timed on/off patterns on the flash through a FlashLightController. Each handler message
 * takes the next entry, switches the flash and schedules the following step after timeMulti ×
 * timeBase ms, e.g. 3 × 100 = 300ms. At the end the sequence restarts if repeat is set; otherwise
 * the flash stays in its last state. Starting a sequence or a manual on/off first cancels any
 * pending step.
 */
package pelnovex.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;

import java.util.Iterator;
import java.util.List;

public class FlashLightHelper {
	private int timeBase = 100;
	private List<FlashSequence> rawSig;
	private Iterator<FlashSequence> sigIter;
	private boolean isRepeat = false;
	private FlashLightController mController;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (sigIter == null) {
				return;
			}
			if (sigIter.hasNext()) {
				FlashSequence sig = sigIter.next();
				if (sig.isFlashOn) {
					mController.turnOnFlash();
				} else {
					mController.turnOffFlash();
				}
				sendEmptyMessageDelayed(0, sig.timeMulti * timeBase);
			} else {
				if (isRepeat) {
					sigIter = rawSig.iterator();
					sendEmptyMessage(0);
				}
			}
		};
	};

	public FlashLightHelper(Context context, SurfaceView surfaceview) {
		mController = new FlashLightController(context, surfaceview);
	}

	public void destroy() {
		mHandler.removeMessages(0);
		mController.release();
	}

	public void resume() {
		mController.prepare();
	}

	public void setRepeat(boolean repeat) {
		isRepeat = repeat;
	}

	public void startFlashSequence(List<FlashSequence> sig) {
		// Any running sequence is cancelled and the flash turned off before the new list starts at
		// its first entry.
		mHandler.removeMessages(0);
		mController.turnOffFlash();
		rawSig = sig;
		sigIter = sig.iterator();
		mHandler.sendEmptyMessage(0);
	}

	public void turnOnFlash() {
		mHandler.removeMessages(0);
		if (!mController.isFlashOn()) {
			mController.turnOnFlash();
		}
	}

	public void turnOffFlash() {
		mHandler.removeMessages(0);
		if (mController.isFlashOn()) {
			mController.turnOffFlash();
		}
	}

	public void setBaseTime(int time) {
		// Zero or negative values are ignored, keeping the previous base.
		if (time <= 0) {
			return;
		}
		timeBase = time;
	}

	@Deprecated
	public FlashLightController getController() {
		return mController;
	}

	/**
	 * 闪光灯序列的每一个单元
	 * 
	 */
	public static class FlashSequence {
		public boolean isFlashOn;
		public int timeMulti;

		public FlashSequence(boolean isOn, int multi) {
			isFlashOn = isOn;
			timeMulti = multi;
		}
	}
}
