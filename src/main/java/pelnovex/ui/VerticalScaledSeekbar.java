/*
 * A vertical slider whose thumb image follows the finger along a background track. On release it
 * snaps to the nearest of maxScale + 1 evenly spaced stops. The thumb's touch listener does the
 * work: it records the track's window bounds once, moves the thumb through moveScale while
 * dragging, and on ACTION_UP computes the stop, animates there, optionally vibrates and notifies
 * OnScaleReachListener. The reach callback is posted through a Handler 250 ms later and reads
 * currentScale at that moment. maxScale starts at 0, setMaxScale accepts only positive values, and
 * setCurrentScale acts only after the first touch has measured the track.
 */
package pelnovex.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import david.lib.R;

import pelnovex.image.BetterImageGetter;

public class VerticalScaledSeekbar extends FrameLayout
{
	// Signal
	private static final int SIG_ANIMATION_START = 0;
	private static final int SIG_ANIMATION_END = SIG_ANIMATION_START + 1;
	private static final int SIG_TRIGGER = SIG_ANIMATION_END + 1;
	
	private static final long VIBRATE_TIME = 50;
	
	// Interface
	public interface OnScaleReachListener
	{
		public void onScaleReach(int scale);
		
		public void onScaleAnimationStart();
		
		public void onScaleAnimationEnd();
	}
	
	// Data
	private OnScaleReachListener mListener;
	private int currentScale;
	
	private ImageView mBg;
	private ImageView mScale;
	
	private Vibrator mVib;
	
	private int maxScale;
	
	/**
	 * Window y of the track's top and bottom; MIN_VALUE means they are not yet measured, which
	 * happens on the first touch.
	 */
	private int minYPos = Integer.MIN_VALUE;
	private int maxYPos = -1;
	
	private long lastTimeStamp = 0;
	
	/**
	 * When false, stops are counted from the bottom, so the top stop reports maxScale.
	 */
	private boolean isTop2Bot = false;
	
	private boolean isVibrate = false;
	
	/**
	 * Every message reports the current scale, whatever its code; it runs on the looper of the
	 * thread that created the view, after the delay set on ACTION_UP.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(mListener != null)
				mListener.onScaleReach(currentScale);
		}
	};
	
	public VerticalScaledSeekbar(Context context)
	{
		this(context, null);
	}

	public VerticalScaledSeekbar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public VerticalScaledSeekbar(final Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		inflate(context, R.layout.ui_verticalscaledseekbar, this);
		
		mBg = (ImageView) findViewById(R.id.ui_vss_bg);
		mScale = (ImageView) findViewById(R.id.ui_vss_scale);
		
		mVib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		
		mScale.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View arg0, MotionEvent event)
			{
				// The bounds are measured on the first touch, after layout has run, and kept for
				// every later gesture and for setCurrentScale.
				if(minYPos == Integer.MIN_VALUE)
				{
					int[] location = new int[2];
					getLocationInWindow(location);
					
					minYPos = getTop() + location[1];
					maxYPos = getBottom() + location[1];
				}
				
				int[] location = new int[2];
				mScale.getLocationInWindow(location);
				
				float h;
				float perc;
				float newDelta;
				switch(event.getAction())
				{
					case MotionEvent.ACTION_MOVE:
						// location[1] is the thumb's window y and event.getY is relative to the
						// thumb, so their sum is the finger's window y.
						moveScale(location[1], event.getY());
					break;
					case MotionEvent.ACTION_UP:
						moveScale(location[1], event.getY());
						mScale.getLocationInWindow(location);
						
						if(mListener != null)
							mListener.onScaleAnimationStart();
						
						// h is half the thumb height, so the thumb can travel the track minus 2h.
						// With minYPos 100, maxYPos 500 and a 40 px thumb, travel is 360 px. A
						// thumb at window y 172 gives perc 72/360 = 0.2; with maxScale 10, adjust
						// rounds to 2 and newDelta becomes 72 px.
						h = (mScale.getBottom() - mScale.getTop()) / 2;
						perc = (float) (location[1] - minYPos) / (float) (maxYPos - minYPos - 2 * h);
						int adjust = Math.round(maxScale * perc);
						
						newDelta = (float) adjust / (float) maxScale * (maxYPos - minYPos - 2.0f * h);
						// Animating y, which is relative to the parent, to newDelta snaps the
						// thumb onto the stop; the end callback tells the listener the snap has
						// finished.
						ViewPropertyAnimator.animate(mScale).y(newDelta).setDuration(50).setListener(new Animator.AnimatorListener()
						{
							@Override
							public void onAnimationCancel(Animator arg0)
							{}

							@Override
							public void onAnimationEnd(Animator arg0)
							{
								if(mListener != null)
									mListener.onScaleAnimationEnd();
							}

							@Override
							public void onAnimationRepeat(Animator arg0)
							{}

							@Override
							public void onAnimationStart(Animator arg0)
							{}
						}).start();
						
						// In the example above, the default bottom start reports 10 - 2 = 8, and a
						// top start reports 2.
						if(!isTop2Bot)
							currentScale = maxScale - adjust;
						else
							currentScale = adjust;
						
						if(isVibrate)
							mVib.vibrate(VIBRATE_TIME);
						
						// With the 250 ms delay, onScaleReach fires after the 50 ms snap has
						// ended.
						mHandler.sendEmptyMessageDelayed(SIG_TRIGGER, 250);
					break;
				}

				return true;
			}
			
		});
	}
	
	private void moveScale(float abs, float delta)
	{
		abs += delta;
		
		// Centres the thumb on the finger; positions outside minTop to maxTop are ignored, so the
		// thumb stops at the ends instead of leaving the track.
		float touchY = abs - mScale.getHeight() / 2;
		
		float maxTop = maxYPos - mScale.getBottom() + mScale.getTop();
		float minTop = minYPos;
		if(touchY <= maxTop && touchY >= minTop)
		{
			// While lastTimeStamp is zero the thumb jumps straight to the new y; otherwise it
			// animates over the time since the previous move.
			if(lastTimeStamp == 0)
				ViewHelper.setY(mScale, touchY - minTop);
			else
			{
				long now = System.currentTimeMillis();
				ViewPropertyAnimator.animate(mScale).y(touchY - minTop).setDuration(now - lastTimeStamp).start();
				lastTimeStamp = now;
			}
		}
	}
	
	public void setCurrentScale(int scale)
	{
		// Scale maps to a fraction of the travel measured from the top: scale 2 of 10 on 360 px of
		// travel places the thumb 72 px down.
		if(scale >= 0 && scale <= maxScale && minYPos != Integer.MIN_VALUE)
		{
			float h = (mScale.getBottom() - mScale.getTop()) / 2;
			float newDelta = (float) scale / (float) maxScale * (maxYPos - minYPos - 2.0f * h);
			
			ViewPropertyAnimator.animate(mScale).y(newDelta).setDuration(50).start();
		}
	}
	
	/**
	 * Zero or negative values are ignored, so the previous maximum stays.
	 */
	public void setMaxScale(int max)
	{
		if(max > 0)
			maxScale = max;
	}
	
	public void setBgResource(int imgResId)
	{
		mBg.setImageBitmap(BetterImageGetter.getBitmap(getContext(), imgResId));
	}
	
	public void setThumbResource(int imgResId)
	{
		mScale.setImageBitmap(BetterImageGetter.getBitmap(getContext(), imgResId));
	}
	
	public void setMagnet(boolean isMagnet)
	{}
	
	public void setVibration(boolean isVibrate)
	{
		this.isVibrate = isVibrate;
	}
	
	public void setStartSide(boolean isStartFromTop)
	{
		isTop2Bot = isStartFromTop;
	}
	
	private void prepare()
	{}
	
	public void setOnScaleReachListener(OnScaleReachListener listener)
	{
		mListener = listener;
	}
}
