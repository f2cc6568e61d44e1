/*
 * Turns magnetometer and accelerometer readings into a compass heading. Both sensors are
 * registered in the constructor, but onSensorChanged ignores events until start() is called. It
 * caches the latest reading of each sensor. Once both have arrived, each event yields an azimuth
 * in degrees, which is always reported. The azimuth is then looked up in the sector table picked
 * by dirType, and the direction is reported only when it differs from the last one.
 */
package pelnovex.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class Magnetometer implements SensorEventListener{
	public interface MagnetListener{
		void onAngleChanged(float angle);
		void onDirectionChanged(Direction d);
	}
	
	public enum DirectionType{
		Orien2,
		Orien4,
		Orien8,
		Orien16
	}
	
	public enum Direction{
		North,
		North_Northeast,
		Northeast,
		East_Northeast,
		East,
		East_Southeast,
		Southeast,
		South_Southeast,
		South,
		South_Southwest,
		Southwest,
		West_Southwest,
		West,
		West_Northwest,
		Northwest,
		North_Northwest
	}
	/**
	 * Maps the half-open degree range [min, max) to a direction. North appears twice in each table
	 * because its sector wraps across 0/360.
	 */
	private class Dir{
		public Direction d;
		public float min;
		public float max;
		public Dir(Direction d, float min, float max) {
			super();
			this.d = d;
			this.min = min;
			this.max = max;
		}
		
	}
	
	/**
	 * Member Variables
	 */
	private Dir[] ORIEN2 = new Dir[]{
			new Dir(Direction.North, 0, 90),
			
			new Dir(Direction.South, 90, 270),
			
			new Dir(Direction.North, 270, 360)
	};
	
	/**
	 * The North entries at both ends cover 315–360 and 0–45, so a heading of 350 lands in the last
	 * entry and a heading of 10 in the first.
	 */
	private Dir[] ORIEN4 = new Dir[]{
			new Dir(Direction.North, 0, 45),
			
			new Dir(Direction.East, 45, 135),
			
			new Dir(Direction.South, 135, 225),
			
			new Dir(Direction.West, 225, 315),
			
			new Dir(Direction.North, 315, 360)
	};
	
	private Dir[] ORIEN8 = new Dir[]{
					new Dir(Direction.North, 0, 22.5f),
					
					new Dir(Direction.Northeast, 22.5f, 67.5f),
					
					new Dir(Direction.East, 67.5f, 112.5f),
					
					new Dir(Direction.Southeast, 112.5f, 157.5f),
					
					new Dir(Direction.South, 157.5f, 202.5f),
					
					new Dir(Direction.Southwest, 202.5f, 247.5f),
					
					new Dir(Direction.West, 247.5f, 292.5f),
					
					new Dir(Direction.Northwest, 292.5f, 337.5f),
					
					new Dir(Direction.North, 337.5f, 360)
				};
	
	private Dir[] ORIEN16 = new Dir[]{
			new Dir(Direction.North, 0, 11.25f),
			
			new Dir(Direction.North_Northeast, 11.25f, 33.75f),
			
			new Dir(Direction.Northeast, 33.75f, 56.25f),
			
			new Dir(Direction.East_Northeast, 56.25f, 78.75f),
			
			new Dir(Direction.East, 78.75f, 101.25f),
			
			new Dir(Direction.East_Southeast, 101.25f, 123.75f),
			
			new Dir(Direction.Southeast, 123.75f, 146.25f),
			
			new Dir(Direction.South_Southeast, 146.25f, 168.75f),
			
			new Dir(Direction.South, 168.75f, 191.25f),
			
			new Dir(Direction.South_Southwest, 191.25f, 213.75f),
			
			new Dir(Direction.Southwest, 213.75f, 236.25f),
			
			new Dir(Direction.West_Southwest, 236.25f, 258.75f),
			
			new Dir(Direction.West, 258.75f, 281.25f),
			
			new Dir(Direction.West_Northwest, 281.25f, 303.75f),
			
			new Dir(Direction.Northwest, 303.75f, 326.25f),
			
			new Dir(Direction.North_Northwest, 326.25f, 348.75f),
			
			new Dir(Direction.North, 348.75f, 360)
	};
	
	private MagnetListener mListener;
	/**
	 * Gates event processing only; sensor registration is handled separately by resume() and
	 * release().
	 */
	private boolean isStart = false;
	

	private SensorManager mSensorManager;
	private Sensor mMagSensor;
	private Sensor mAccSensor;
	
	private DirectionType dirType = DirectionType.Orien4;
	
	/**
	 * Starts as null, so the first direction found always differs from it and triggers
	 * onDirectionChanged.
	 */
	private Direction currentDir = null;

	//for compass
	private float[] mLastAccelerometer = new float[3];
    private float[] mLastMagnetometer = new float[3];
    /**
     * These flags are never cleared. After stop() and start(), the first computation uses one
     * fresh reading together with the other sensor's reading from before the stop.
     */
    private boolean mLastAccelerometerSet = false;
    private boolean mLastMagnetometerSet = false;

    /**
     * Holds the 3x3 rotation matrix, row-major, as filled by SensorManager.getRotationMatrix.
     */
    private float[] mR = new float[9];
    /**
     * Filled by getOrientation as azimuth, pitch and roll in radians; only the azimuth is read.
     */
    private float[] mOrientation = new float[3];
    private float mCurrentDegree = 0f;


	/**
	 * Only a missing magnetic sensor aborts construction; the accelerometer lookup is not checked
	 * here.
	 */
	public Magnetometer(Context context) throws Exception {
		
		mSensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
		mMagSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		mAccSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		if(mMagSensor == null){
			throw new Exception("No magnetic sensor in the device!");
		}
		
		resume();
		
	}
	
	/**
	 * Takes effect on the next computed heading. onDirectionChanged fires then only if the new
	 * table gives a different direction from the old one.
	 */
	public void setDirectionType(DirectionType dirType){
		this.dirType = dirType;
	}
	
	/**
	 * start detecting and notify caller
	 */
	public void start(){
		isStart = true;
	}
	
	/**
	 * stop detecting and notify caller
	 * Note: detecting is not stoped
	 */
	public void stop(){
		isStart = false;
	}
	
	public void release(){
		mSensorManager.unregisterListener(this,mMagSensor);
		mSensorManager.unregisterListener(this,mAccSensor);
	}
	
	/**
	 * Safely to call at anytime (FOR USER)
	 */
	public void resume(){
		mSensorManager.registerListener(this, mMagSensor, SensorManager.SENSOR_DELAY_NORMAL);
		mSensorManager.registerListener(this, mAccSensor, SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	
	public void setMagnetListener(MagnetListener listener){
		this.mListener = listener;
	}
	
	

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(!isStart)return;
        // Sensors are told apart by comparing object identity with the instances fetched in the
        // constructor.
        if (event.sensor == mAccSensor) {
            System.arraycopy(event.values, 0, mLastAccelerometer, 0, event.values.length);

            mLastAccelerometerSet = true;
        } else if (event.sensor == mMagSensor) {
            System.arraycopy(event.values, 0, mLastMagnetometer, 0, event.values.length);

            mLastMagnetometerSet = true;
        }

        // to get an orientation value
        if (mLastAccelerometerSet && mLastMagnetometerSet) {
            SensorManager.getRotationMatrix(mR, null, mLastAccelerometer, mLastMagnetometer);
            SensorManager.getOrientation(mR, mOrientation);
            // getOrientation gives an azimuth in [-π, π]. Adding 360 and then taking the remainder
            // maps it to [0, 360). For example, -90° becomes 270, which ORIEN4 places in West
            // (225–315).
            float azimuthInRadians = mOrientation[0];
            float azimuthInDegress = (float)(Math.toDegrees(azimuthInRadians)+360)%360;

            mCurrentDegree = Math.abs(azimuthInDegress);
            if(mListener != null)mListener.onAngleChanged(mCurrentDegree);
            // Picks the sector table for the current granularity; Orien2 only ever yields North or
            // South.
            Dir[] temp = null;
            switch(dirType){
            case Orien2:{
            	temp = ORIEN2;
            	break;
            }
            case Orien4:{
            	temp = ORIEN4;
            	break;
            }
            case Orien8:{
            	temp = ORIEN8;
            	break;
            }
            case Orien16:{
            	temp = ORIEN16;
            	break;
            }
            }
            Direction tempDir = null;
            // Takes the first entry whose range holds the heading. Since min is inclusive and max
            // exclusive, a boundary value such as 45 in ORIEN4 belongs to East, not North.
            for(Dir d : temp){
            	if(mCurrentDegree >= d.min && mCurrentDegree < d.max){
            		tempDir = d.d;
            		break;
            	}
            }
            //change of dir here
            if(tempDir != currentDir){
            	// Reports only transitions, so the many angle updates inside one sector produce a
            	// single onDirectionChanged call.
            	currentDir = tempDir;
            	if(mListener != null)mListener.onDirectionChanged(currentDir);
            }
        }
	}
	
}
