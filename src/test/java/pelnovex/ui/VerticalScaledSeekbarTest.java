/*
 * Robolectric test that lays out a VerticalScaledSeekbar 540 pixels tall and drags its thumb with
 * synthetic touch events. It then checks the scale given to onScaleReach and how long the vibrator
 * ran. A second bar with its own listener shows that listeners aren't shared between instances.
 */
package pelnovex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import david.lib.R;

/** Dragging the thumb reports the scale reached; vibrates there when asked */
@RunWith(RobolectricTestRunner.class)
public class VerticalScaledSeekbarTest {
	private final List<Integer> reached = new ArrayList<Integer>();

	private void drag(VerticalScaledSeekbar bar, float y) {
		View thumb = bar.findViewById(R.id.ui_vss_scale);
		long t = SystemClock.uptimeMillis();
		// The events go straight to the thumb, so their coordinates are read in the thumb's own
		// space.
		thumb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		thumb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
		// Advancing the main looper's clock by 300 ms lets animations and posted callbacks finish
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void dragReportsTheReachedScale() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		VerticalScaledSeekbar bar = new VerticalScaledSeekbar(act);
		act.setContentView(bar, new FrameLayout.LayoutParams(100, 540));
		// Idling runs the layout pass, so the bar has its 540-pixel height before any drag.
		shadowOf(Looper.getMainLooper()).idle();
		bar.setMaxScale(4);
		bar.setOnScaleReachListener(new VerticalScaledSeekbar.OnScaleReachListener() {
			public void onScaleReach(int scale) { reached.add(scale); }
			public void onScaleAnimationStart() {}
			public void onScaleAnimationEnd() {}
		});
		final List<Integer> other = new ArrayList<Integer>();
		new VerticalScaledSeekbar(act).setOnScaleReachListener(new VerticalScaledSeekbar.OnScaleReachListener() {
			public void onScaleReach(int scale) { other.add(scale); }
			public void onScaleAnimationStart() {}
			public void onScaleAnimationEnd() {}
		});
		Vibrator vib = (Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE);

		drag(bar, 270);
		// 270 is half of 540, and half of the maximum scale 4 is 2.
		assertEquals(List.of(2), reached);
		assertEquals(0, shadowOf(vib).getMilliseconds());

		bar.setVibration(true);
		bar.setStartSide(true);
		drag(bar, 145); // relative to the thumb, now at scale 2
		assertEquals(List.of(2, 3), reached);
		assertTrue(other.isEmpty());
		// Vibration is now on, and reaching scale 3 is expected to run the vibrator for 50 ms.
		assertEquals(50, shadowOf(vib).getMilliseconds());
	}
}
