/*
 * Wraps the device's default accelerometer and passes each raw reading to one listener. The
 * constructor registers at game rate straight away, and release() and resume() unregister and
 * register again. getInclination is a standalone helper that turns one [x, y, z] reading into tilt
 * angles.
 */
package pelnovex.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class Accelerometer implements SensorEventListener{
	public interface AccleroListener{
		void onRawDataCatched(float[] data);
	}
	private SensorManager mSensorManager;
	private Sensor mAccSensor;
	
	
	private AccleroListener mListener;
	



	/**
	 * Registration starts here, so readings arrive before any listener is set; onSensorChanged
	 * drops those through its null check.
	 */
	public Accelerometer(Context context) {
		mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		mAccSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		resume();
	}
	
	public void release(){
		mSensorManager.unregisterListener(this,mAccSensor);
	}
	
	public void resume(){
		mSensorManager.registerListener(this, mAccSensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
	public void setAcceloListener(AccleroListener listener){
		this.mListener = listener;
	}
	
	

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	/**
	 * Divides by the vector length, then takes asin of each unit component, giving each axis's
	 * angle in degrees from the plane perpendicular to the reading. For example, [0, 0, 9.81] has
	 * length 9.81 and unit vector [0, 0, 1], so the result is [0, 0, 90]. An all-zero reading
	 * divides 0 by 0 and gives NaN for every angle.
	 */
	public static float[] getInclination(float[] data){
		//data = [x,y,z]
		float[] g = data.clone();
		double norm_Of_g = Math.sqrt(g[0] * g[0] + g[1] * g[1] + g[2] * g[2]);

		// Normalize the accelerometer vector
		g[0] = (float) (g[0] / norm_Of_g);
		g[1] = (float) (g[1] / norm_Of_g);
		g[2] = (float) (g[2] / norm_Of_g);

		float x = (float) Math.toDegrees(Math.asin(g[0]));
		float y = (float) Math.toDegrees(Math.asin(g[1]));
		float z = (float) Math.toDegrees(Math.asin(g[2]));
		return new float[]{x,y,z};
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(mListener != null){
			mListener.onRawDataCatched(event.values);
		}
	}
	
}
