/*
 * Feeds a WaveFilter its targets and collects the values it reports at each 10 ms interval while
 * it runs. With a maximum step of 4 toward 10, the reports are 4, 8, then 10 held. The new target
 * 7 is reached in one step of 3, and nothing more is reported after stop.
 */
package pelnovex.dataprocess;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The value moves toward the target by at most maxSpeed an interval */
@RunWith(RobolectricTestRunner.class)
public class WaveFilterTest {

	@Test
	public void approachesTheTargetAtMostMaxSpeedAnInterval() {
		final List<Float> out = new ArrayList<Float>();
		WaveFilter f = new WaveFilter();
		f.setListener(new WaveFilter.WaveFilterListener() {
			public void onDataFiltered(float data) { out.add(data); }
		});
		f.setInterval(10);
		f.setMaxSpeed(4);
		f.addData(10);
		f.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(35));
		f.addData(7);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		f.stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Four reports come before the target changes, the last two holding at 10, and one more
		// reaches 7 in the following interval.
		assertEquals(List.of(4f, 8f, 10f, 10f, 7f), out);
	}
}
