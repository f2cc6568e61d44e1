/*
 * Wraps LocationManager to report latitude and longitude to a single listener. It registers for
 * updates from GPS when that is on, from the network provider otherwise, and from both when
 * neither is on, so that enabling either one brings a callback. Whenever the provider state
 * changes, release and resume run as a pair to register again. While only the network provider is
 * on, a Handler polls for GPS and switches over when it appears.
 */
package pelnovex.sensor;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class LocationFinder implements LocationListener{
	public interface LocationChangeListener{
		void onLatitudeChanged(double latitude);
		void onLongitudeChanged(double longitude);
	}
	
	
	
	
	// flag for GPS status
    private boolean isGPSEnabled = false;

    // flag for network status
    private boolean isNetworkEnabled = false;

    // minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 500;
    
    // minimum distance to change Updates in meters
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // Declaring a Location Manager
    private LocationManager mLocationManager;
    
    private Location mLocation;
	
	private LocationChangeListener mListener;
	
	/**
	 * Handles message 0, first sent 1 s after resume picks the network provider. If GPS has since
	 * come on, it registers again (release clears pending messages); while GPS stays off, it
	 * checks again every 2 s. The no-argument Handler binds to the constructing thread's Looper.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			boolean gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			if(!isGPSEnabled && gps){
				release();
				resume();
			}
			if(!isGPSEnabled &&
					!gps){
				sendEmptyMessageDelayed(0, 2000);
			}
		}
	};
	
	public LocationFinder(Context context) {
		mLocationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
		// Updates start at construction; release stops them.
		resume();
	}
	
	public boolean canFindLocation(){
		return isGPSEnabled || isNetworkEnabled;
	}
	
	/**
	 * Calls the listener twice, latitude first, with the same cached fix.
	 */
	private void updateCoordinates(){
		if(mListener != null && mLocation != null){
			mListener.onLatitudeChanged(mLocation.getLatitude());
			mListener.onLongitudeChanged(mLocation.getLongitude());
		}
	}
	
	public void resume(){
		isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// getting network status
        isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        
        if(isGPSEnabled){
        	mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,MIN_TIME_BW_UPDATES,MIN_DISTANCE_CHANGE_FOR_UPDATES,this);
        	// getLastKnownLocation can return null; updateCoordinates skips the listener in that
        	// case.
        	mLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }else if(isNetworkEnabled){
        	mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,MIN_TIME_BW_UPDATES,MIN_DISTANCE_CHANGE_FOR_UPDATES,this);
        	mLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        	
        	// Only in network mode, start polling for GPS.
        	mHandler.sendEmptyMessageDelayed(0, 1000);
        
        }else{
        	// both off: listen on both, so that turning one on calls onProviderEnabled
        	mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,MIN_TIME_BW_UPDATES,MIN_DISTANCE_CHANGE_FOR_UPDATES,this);
        	mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,MIN_TIME_BW_UPDATES,MIN_DISTANCE_CHANGE_FOR_UPDATES,this);
        }
	}
	
	public void release(){
		if(mLocationManager != null){
			mLocationManager.removeUpdates(this);
        }
		mHandler.removeMessages(0);
	}
	
	/**
	 * Sends the cached fix right away if a provider is on and a fix exists.
	 */
	public void setLocationListener(LocationChangeListener listener){
		this.mListener = listener;
		if(mListener != null){
			if(canFindLocation()){
				updateCoordinates();
			}
		}
		
	}
	

	@Override
	public void onLocationChanged(Location location) {
		mLocation = location;
		updateCoordinates();
	}

	@Override
	public void onProviderDisabled(String provider) {
		System.out.println(provider);
		// with no provider on, a disabled one changes nothing: registering again would bring the same callback
		if(canFindLocation()){
			release();
			resume();
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		System.out.println(provider);
		// Releases first so resume does not add a second registration, and so it can move to GPS
		// if that was the provider enabled.
		release();
		resume();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Status changes are only logged; they do not change the registration.
		System.out.println(provider);
		System.out.println(status);
		System.out.println(extras);
	}

}
