/*
 * Drives the camera flash as a torch through the legacy Camera API, showing the preview on a given
 * SurfaceView. prepare opens the camera and retries every 100ms through the handler while opening
 * fails; turnOnFlash sets torch mode and starts the preview, and turnOffFlash releases and reopens
 * the camera. hasFlash, isPrepared and isFlashOn gate the public calls, and tryToOpen carries a
 * turn-on request across an open that has not yet succeeded. Callers should call release when done
 * so the camera and any pending retry are freed.
 */
package pelnovex.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * <uses-permission
 * android:name="android.permission.CAMERA"></uses-permission>
 * <uses-feature android:name="android.hardware.camera"></uses-feature>
 * <uses-feature android:name="android.hardware.camera.flash"></uses-feature>
 * 
 */
public class FlashLightController implements SurfaceHolder.Callback {
    /**
     * Message codes for mHandler: one sets up the preview after the surface appears, the other
     * retries opening the camera.
     */
    private static final int 
        SIG_INIT_CAM = 0,
        SIG_PREPARE = 1;

    private boolean 
        hasFlash = false,
        isFlashOn = false,
        isPrepared = false,
        tryToOpen = false;

    private Camera mCam = null;

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SIG_INIT_CAM:
                // Sent 1000ms after the surface is created, since
                // Camera.open may take long

                if (mCam != null) {
                    Camera.Parameters p = mCam.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    try {
                        mCam.setPreviewDisplay(mHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mCam.setParameters(p);
                    mCam.startPreview();
                }
                break;
            case SIG_PREPARE:
                // A retry is dropped if the camera has been opened in the meantime.
                if (!isPrepared) {
                    prepare();
                }
                break;
            }
        }

    };
    private SurfaceHolder mHolder;

    public FlashLightController(Context context, SurfaceView surface) {
        // Without a context or surface the controller reports no flash, so every on/off call
        // becomes a no-op.
        if (context == null || surface == null) {
            hasFlash = false;
        } else {
			hasFlash = context.getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH);
            if (hasFlash) {
                mHolder = surface.getHolder();
                // Register our Callback with the Holder
				mHolder.removeCallback(this);
				mHolder.addCallback(this);
                prepare();
                System.out.println("Hi!");
            }
        }
    }

    public boolean hasFlash() {
        return hasFlash;
    }

    public boolean isFlashOn() {
        return isFlashOn;
    }

    public void turnOnFlash() {
        if (hasFlash && !isFlashOn) {
            if (!isPrepared) {
                // Recorded so prepare turns the flash on once the camera opens, even if that
                // happens in a later retry.
                tryToOpen = true;
                prepare();
            } else {
                Camera.Parameters p = mCam.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                try {
                    mCam.setPreviewDisplay(mHolder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mCam.setParameters(p);
                mCam.startPreview();
                isFlashOn = true;
            }
        }
    }

    public void turnOffFlash() {
        if (hasFlash && isFlashOn) {
            // Release and re-open the camera to turn the flash off
            mCam.release();
            isPrepared = false;
            isFlashOn = false;
            prepare();
        }
    }

    public void prepare() {
        if (!isPrepared) {
            try {
                // Open the default i.e. the first rear facing camera.
				mCam = Camera.open();
                // Set before turnOnFlash is called so that call takes the prepared branch instead
                // of calling prepare again.
                isPrepared = true;
				if (tryToOpen) {
					turnOnFlash();
					tryToOpen = false;
				}
            } catch (Exception e) {
                e.printStackTrace();
                // Try again in 100ms
				mHandler.sendEmptyMessageDelayed(SIG_PREPARE, 100);
            }
        }
    }

    public void release() {
        // Dropping the pending retry stops a released camera from being reopened; a pending init
        // message then finds mCam null and does nothing.
        mHandler.removeMessages(SIG_PREPARE);
        if (mCam != null) {
			mCam.stopPreview();
            mCam.release();
            mCam = null;
            isPrepared = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHandler.sendEmptyMessageDelayed(SIG_INIT_CAM, 1000);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        // Nothing doable here
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCam != null) {
			mCam.stopPreview();
        }
    }
}
