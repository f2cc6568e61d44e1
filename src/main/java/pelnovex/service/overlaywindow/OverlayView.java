/*
 * Shows a view supplied by a subclass as a floating system window that the user can drag or tap.
 * onCreate takes the view, its click listener and the window parameters from the subclass's three
 * abstract hooks. onStartCommand then attaches the view to the WindowManager, and onDestroy
 * detaches it. Each gesture passes through onTouch, which decides whether it is a drag, moving the
 * window through updateWindowPosition, or a tap, forwarded as a click. The start offsets recorded
 * on ACTION_DOWN are shared between the touch handler and the position update.
 */
package pelnovex.service.overlaywindow;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import pelnovex.unit.PixelCalculator;

public abstract class OverlayView extends Service implements OnTouchListener
{
	// Class
	public static class OverlayBinder extends Binder
	{}
	
	// Data
	private boolean startMoving = false;
	
	private WindowManager mManager;
	private LayoutParams mParams;
	
	private float mRawX;
	private float mRawY;
	private float mStartX;
	private float mStartY;
	private float mStartRawX;
	private float mStartRawY;
	/**
	 * Distance in pixels from the down point that a gesture must exceed before it counts as a
	 * drag; 5 dp unless setMoveThreshold changes it.
	 */
	private int moveThreshold;
	
	private View overlayView;
	
	private OverlayBinder mBinder;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		mBinder = new OverlayBinder();
		
		moveThreshold = PixelCalculator.dpToPixel(5.0f, getBaseContext());
		
		overlayView = getOverlayView();
		if(overlayView == null)
			Log.e(OverlayView.class.toString(), "Overlay view can NOT be NULL.") ;
		else
		{
			// With this class as touch listener, every touch comes here first; the click listener
			// runs only through performClick when a gesture ends as a tap.
			overlayView.setOnTouchListener(this);
			overlayView.setOnClickListener(getOnClickListener());
			
			mParams = new LayoutParams();
	        mParams.type = LayoutParams.TYPE_PHONE;
	        mParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
	        mParams.format = PixelFormat.RGBA_8888;
	        mParams.gravity = Gravity.LEFT | Gravity.TOP;
	        
	        // The subclass may change the defaults in place or return a new object; returning null
	        // keeps the defaults.
	        LayoutParams newParams = getLayoutParams(mParams);
	        if(newParams != null)
	        	mParams = newParams;
	        
	        mManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// a second start finds the view already shown
		if(overlayView.getParent() == null)
			mManager.addView(overlayView, mParams);
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// only bound, never started: nothing was shown
		if(overlayView.getParent() != null)
			mManager.removeView(overlayView);
	}

	@Override
	public IBinder onBind(Intent arg0)
	{
		return mBinder;
	}
	
	protected void setMoveThreshold(int threshold)
	{
		moveThreshold = threshold;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Raw coordinates are screen-based, so they stay stable while the window moves under the
		// finger.
		mRawX = event.getRawX();
		mRawY = event.getRawY();
		
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				mStartX = event.getX();
				// The start offset is the touch point inside the view, with y raised by a third of
				// the view height (integer division, so 100 px gives 33). During a drag the window
				// therefore sits that much higher than the spot first touched.
				mStartY = event.getY() + overlayView.getHeight() / 3;
				
				mStartRawX = event.getRawX();
				mStartRawY = event.getRawY();
			break;
			case MotionEvent.ACTION_MOVE:
				if(startMoving)
					updateWindowPosition();
				else
				{
					// Euclidean distance in pixels: moves of 3 and 4 px give 5, which does not
					// exceed a threshold of 5, so the gesture is still a tap.
					double distFromStartPoint = Math.sqrt(Math.pow(mRawX - mStartRawX, 2) + Math.pow(mRawY - mStartRawY, 2));
					if(distFromStartPoint > moveThreshold)
					{
						startMoving = true;
						updateWindowPosition();
					}
				}
			break;
			case MotionEvent.ACTION_UP:
				// An up without a drag counts as a tap; after a drag the flag is cleared so the
				// next gesture starts again as a possible tap.
				if(startMoving)
				{
					updateWindowPosition();
					startMoving = false;
				}
				else
					overlayView.performClick();
			break;
		}
		
		// Returning true keeps the rest of the gesture coming here and bypasses the view's own
		// click detection, which is why taps are forwarded by hand.
		return true;
	}
	
	private void updateWindowPosition()
	{
		// Gravity LEFT|TOP measures window x and y from the screen's top-left, so the screen
		// position minus the start offset is the new window origin.
		mParams.x = (int) (mRawX - mStartX);
		mParams.y = (int) (mRawY - mStartY);
		
		mManager.updateViewLayout(overlayView, mParams);
	}
	
	protected abstract WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params);
	
	protected abstract View.OnClickListener getOnClickListener();
	
	protected abstract View getOverlayView();
}
