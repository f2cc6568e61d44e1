/*
 * Tests FlashLightHelper on a Robolectric activity that reports a camera flash, first switching
 * the light on and off directly, then playing a repeating sequence timed by idling the main
 * looper. Morse.enCode gives signed unit lengths, positive for light and negative for dark. Each
 * unit maps to a FlashSequence step whose length is counted in the helper's base time.
 */
package pelnovex.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pelnovex.codec.Morse;

/** The flashlight on, off and in timed sequences built from Morse code */
@RunWith(RobolectricTestRunner.class)
public class FlashLightTest {

	private static void after(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void turnsOnOffAndPlaysARepeatedMorseSequence() {
		// For S the dots of 1 are separated by gaps of 1 and followed by a letter gap of 3; for O
		// the dashes of 3 end with a word gap of 7.
		assertEquals(List.of(1, -1, 1, -1, 1, -3, 3, -1, 3, -1, 3, -7), Morse.enCode("SO"));

		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(act.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		FlashLightHelper helper = new FlashLightHelper(act, new SurfaceView(act));
		FlashLightController c = helper.getController();
		assertTrue(c.hasFlash());
		helper.turnOnFlash();
		assertTrue(c.isFlashOn());
		helper.turnOffFlash();
		assertFalse(c.isFlashOn());

		List<FlashLightHelper.FlashSequence> seq = new ArrayList<FlashLightHelper.FlashSequence>();
		for (int unit : Morse.enCode("e")) { // dot, then the space after a word
			seq.add(new FlashLightHelper.FlashSequence(unit > 0, Math.abs(unit)));
		}
		helper.setBaseTime(10);
		helper.setRepeat(true);
		helper.startFlashSequence(seq);
		// With 10 ms units the light is on from 0 to 10 ms and off until 80 ms, and then the
		// repeat turns it on again. The checks fall at 1, 11 and 81 ms.
		after(1);
		assertTrue(c.isFlashOn());
		after(10);
		assertFalse(c.isFlashOn());
		after(70);
		assertTrue(c.isFlashOn());
		// After destroy the test expects the light to stay on, even 100 ms later.
		helper.destroy();
		after(100);
		assertTrue(c.isFlashOn());

		FlashLightHelper released = new FlashLightHelper(act, new SurfaceView(act));
		// A helper destroyed before any use can still switch the light on directly.
		released.destroy();
		released.turnOnFlash();
		assertTrue(released.getController().isFlashOn());
	}
}
