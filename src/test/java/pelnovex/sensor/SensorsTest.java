/*
 * Robolectric tests that push fake sensor events and locations through shadow system services and
 * check what the Accelerometer, Magnetometer and LocationFinder listeners receive. Every callback
 * appends to the list got, so the assertions check both the values and the order they arrived in.
 * sensors() must run before send() or face(), since those post to the sensors it adds.
 */
package pelnovex.sensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

/** Accelerometer, compass directions and location */
@RunWith(RobolectricTestRunner.class)
public class SensorsTest {
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * JUnit makes a new instance for each test method, so this list starts empty in every test.
	 */
	private final List<Object> got = new ArrayList<Object>();
	private ShadowSensorManager sensors;
	private Sensor acc;
	private Sensor mag;

	private void sensors() {
		sensors = shadowOf((SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE));
		acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		sensors.addSensor(acc);
		sensors.addSensor(mag);
	}

	private void send(Sensor s, float... values) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(s, values).build(), s);
	}

	@Test
	public void accelerometerGivesValuesAndInclination() {
		sensors();
		Accelerometer a = new Accelerometer(ctx);
		a.setAcceloListener(new Accelerometer.AccleroListener() {
			public void onRawDataCatched(float[] data) { got.add(data.clone()); }
		});
		send(acc, 0, 0, 9.8f);
		assertArrayEquals(new float[] { 0, 0, 9.8f }, (float[]) got.get(0), 0);
		// The expected angles equal asin(component / length) for each axis: (0, 1, √3) has length
		// 2, so asin(0) = 0, asin(1/2) = 30 and asin(√3/2) = 60 degrees, within 0.01.
		assertArrayEquals(new float[] { 0, 30, 60 }, Accelerometer.getInclination(new float[] { 0, 1, (float) Math.sqrt(3) }), 0.01f);
	}

	/** the device lies flat and turns to the angle; north is along y at 0 */
	private void face(float degrees) {
		double r = Math.toRadians(degrees);
		send(acc, 0, 0, 9.8f);
		// A horizontal field of strength 30 turned by the angle: at 0 it is (0, 30), along y, and
		// at 90 it is (-30, 0). The vertical -40 is the same for every angle.
		send(mag, (float) (-30 * Math.sin(r)), (float) (30 * Math.cos(r)), -40);
	}

	@Test
	public void magnetometerGivesTheAngleAndTheDirectionOfEachType() throws Exception {
		sensors();
		Magnetometer m = new Magnetometer(ctx);
		m.setMagnetListener(new Magnetometer.MagnetListener() {
			public void onAngleChanged(float angle) { got.add(Math.round(angle)); }
			public void onDirectionChanged(Magnetometer.Direction d) { got.add(d); }
		});
		face(90);
		assertEquals(0, got.size());
		m.start();
		face(90);
		// Two sensor events give one angle and one direction, and the default direction type is
		// expected to call 90 degrees East.
		assertEquals(List.of(90, Magnetometer.Direction.East), got);
		got.clear();
		m.setDirectionType(Magnetometer.DirectionType.Orien8);
		face(45);
		assertEquals(Magnetometer.Direction.Northeast, got.get(got.size() - 1));
		m.setDirectionType(Magnetometer.DirectionType.Orien2);
		face(180);
		assertEquals(Magnetometer.Direction.South, got.get(got.size() - 1));
		m.setDirectionType(Magnetometer.DirectionType.Orien16);
		face(22);
		// With 16 directions each covers 22.5 degrees, so North_Northeast spans 11.25 to 33.75 and
		// 22 falls inside it. Likewise, 45 is the middle of Northeast's 22.5-to-67.5 span among 8
		// directions.
		assertEquals(Magnetometer.Direction.North_Northeast, got.get(got.size() - 1));
	}

	@Test
	public void locationFinderGivesTheEnabledProvidersCoordinates() {
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(31.2);
		here.setLongitude(121.5);
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

		LocationFinder f = new LocationFinder(ctx);
		LocationFinder.LocationChangeListener l = new LocationFinder.LocationChangeListener() {
			public void onLatitudeChanged(double latitude) { got.add(latitude); }
			public void onLongitudeChanged(double longitude) { got.add(longitude); }
		};
		f.setLocationListener(l);
		// The last known fix is expected as soon as the listener is set, latitude before
		// longitude, without idling the looper.
		assertEquals(List.of(31.2, 121.5), got);

		Location moved = new Location(LocationManager.NETWORK_PROVIDER);
		moved.setLatitude(39.9);
		moved.setLongitude(116.4);
		shadowOf(lm).simulateLocation(moved);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(31.2, 121.5, 39.9, 116.4), got);
		f.release();

		// both providers off at the start, then one is turned on
		got.clear();
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		f = new LocationFinder(ctx);
		f.setLocationListener(l);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(lm).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
		// Nothing was reported when the listener was set with both providers off. The only pair
		// comes from the fix sent after the network provider was turned on.
		assertEquals(List.of(31.2, 121.5), got);
		f.release();

		// both off: the disabled-provider callbacks come to rest, and a released finder stays quiet
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		f = new LocationFinder(ctx);
		f.setLocationListener(l);
		f.release();
		new LocationFinder(ctx);
		// The loop is capped at 20 tasks, so callbacks that keep posting themselves end the loop
		// and fail the idle check below instead of hanging the test.
		for (int tasks = 0; tasks < 20 && !shadowOf(Looper.getMainLooper()).isIdle(); tasks++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(lm).simulateLocation(here);
		shadowOf(Looper.getMainLooper()).idle();
		// got still holds only the pair from the previous part, so neither the released finder nor
		// the one without a listener reported this fix.
		assertEquals(List.of(31.2, 121.5), got);
	}
}
