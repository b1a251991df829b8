/*
 * Runs a full-screen camera preview for photographing a card. onCreateView inflates the layout,
 * wires the back and capture buttons and registers a surface callback. onResume opens the camera
 * and calls startPreview, which sets the largest preview size, a focus mode, JPEG quality and
 * display orientation; onPause stops the preview and releases the camera. Each stage checks the
 * shared fields camera and previewing before acting. The package-private fields and
 * startPreviewFor are used by the helper listener and callback classes.
 */
package com.talnevel.android.walletbackup;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class CardCameraFragment extends Fragment {
    private static final String TAG = "CardCameraFragment";

    private SurfaceView surfaceView;
    private ImageButton backButton;
    ImageButton takePictureButton;
    /**
     * Null before onResume, after onPause and after any failed open or preview start;
     * startPreview, focusOnTouch and onPause check it before use.
     */
    Camera camera;
    View progressContainer;

    int viewWidth;
    int viewHeight;

    /**
     * Degrees applied to the preview by setDisplayOrientation, one of 0, 90, 180 or 270.
     */
    int displayOrientation = 0;
    /**
     * True only from a successful startPreview to the next stopPreview, so stopPreview is never
     * called on a preview that is not running.
     */
    boolean previewing = false;

    /**
     * Each callback object holds this fragment so it can reach its fields.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new FocusCallback(this);

    Camera.ShutterCallback shutterCallback  = new ShutterListener(this);

    Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);

    /**
     * Bounds x to [min, max]; for example clamp(-1150, -1000, 1000) gives -1000 and clamp(40,
     * -1000, 1000) gives 40.
     */
    private int clamp(int x, int min, int max)
    {
        if(x > max)
            return max;
        if(x < min)
            return min;
        return x;
    }
    /**
     * Turns the default display's rotation constant into degrees; any value other than the four
     * constants maps to 0.
     */
    private static int getDisplayRotation(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0: return 0;
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
        }
        return 0;
    }
    /**
     * Degrees the preview must turn to look upright on screen. A back camera mounted at 90 on a
     * display rotated 90 gives (90 - 90 + 360) % 360 = 0. A front camera at 270 with rotation 0
     * gives 270, then (360 - 270) % 360 = 90. Releases up to FROYO return 0 without reading camera
     * info.
     */
    public static int getCameraDisplayOrientation(Context context,
                                                   int cameraId) {
        if (!(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)) {
            return 0;
        }
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = getDisplayRotation(context);
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + rotation) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - rotation + 360) % 360;
        }
        return result;
    }

    /**
     * Maps a touch point into the camera's area space as a square of 300 * coefficient units. With
     * a preview 1920 wide, touchX 960 gives x = 960 / 1920 * 2000 - 1000 = 0, so with coefficient
     * 1 the square runs from -150 to 150.
     */
    private Rect getTouchFocusRect(float touchX, float touchY, float coefficient)
    {
        float focusAreaSize = 300;
        int areaSize = Float.valueOf(focusAreaSize * coefficient).intValue();
        // The camera's focus area space runs from -1000 to 1000 on each axis.
        int x = (int) (touchX / getPreviewSize().width * 2000f - 1000f);
        int y = (int) (touchY / getPreviewSize().height * 2000f - 1000f);
        int left = clamp(x - (areaSize / 2), -1000, 1000);
        int top = clamp(y - (areaSize / 2), -1000, 1000);

        RectF rectF = new RectF(left, top, left + areaSize, top + areaSize);

        return new Rect(Math.round(rectF.left), Math.round(rectF.top),Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Returns the entry with the greatest width * height; on a tie the earlier entry stays because
     * the test is strict. An empty list throws from get(0).
     */
    private Camera.Size getLargestSize(List<Camera.Size> sizes, int screenWidth, int screenHeight)
    {
        Camera.Size largestSize = sizes.get(0);
        int largestArea = largestSize.width * largestSize.height;
        for(Camera.Size s: sizes)
        {
            int area = s.width * s.height;
            if(area > largestArea)
            {
                largestArea = area;
                largestSize = s;
            }
        }
        Log.d(TAG, "the best size is " + largestSize.width +"*" + largestSize.height);
        return largestSize;
    }

    /**
     * Configures the open camera and starts drawing into holder; it does nothing when camera is
     * null. A failed getParameters or a failed preview start leaves the camera released and null.
     */
    private void startPreview(SurfaceHolder holder, int screenWidth, int screenHeight)
    {
        if (camera != null) {
            // A running preview is stopped first, since the Camera API allows preview size changes
            // only while the preview is stopped.
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }

            Camera.Parameters parameters = null;
            try {
                parameters = camera.getParameters();
            }
            catch(RuntimeException e)
            {
                // Once the camera cannot be queried, it is released and the screen closes with a
                // message. Returning here keeps the null camera from being used below.
                Log.w(TAG, "we may have to finish ourselves due to runtime exception while accessing camera device");
                camera.release();
                camera = null;
                getActivity().finish();
                Toast.makeText(getActivity(), R.string.camera_open_fail, Toast.LENGTH_LONG).show();
                return;
            }

            // pick up the largest preview size
            Camera.Size previewSize = getLargestSize(parameters.getSupportedPreviewSizes(), screenWidth, screenHeight);

            Log.i(TAG, "s.width: " + previewSize.width);
            Log.i(TAG, "s.height: " + previewSize.height);

            parameters.setPreviewSize(previewSize.width, previewSize.height);
            // Pictures take the preview's size only where the camera supports it for pictures.
            if (parameters.getSupportedPictureSizes().contains(previewSize))
                parameters.setPictureSize(previewSize.width, previewSize.height);

            // Continuous picture focus is used when the camera lists it; otherwise AUTO, which
            // focuses only on an explicit autoFocus call such as the one in focusOnTouch.
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            // Quality runs from 1 to 100.
            parameters.setJpegQuality(95);

            camera.setParameters(parameters);
            // Camera id 0 matches the camera that onResume opens on newer releases.
            displayOrientation = getCameraDisplayOrientation(getActivity(), 0);
            camera.setDisplayOrientation(displayOrientation);
            try {
                Log.i(TAG, "camera start preview!");
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                previewing = true;
                // Clears any focus run still pending so a later autoFocus starts from idle.
                camera.cancelAutoFocus();
            } catch (Exception e) {
                Log.e(TAG, "Could not start preview", e);
                // The camera is released on failure so it is not left held, and set to null so
                // onPause and focusOnTouch skip it.
                if (previewing) {
                    camera.stopPreview();
                    previewing = false;
                }

                camera.release();
                camera = null;
            }
        }
    }

    // Lets the surface callback start the preview.
    static void startPreviewFor(CardCameraFragment fragment, SurfaceHolder holder, int screenWidth, int screenHeight)
    {
        fragment.startPreview(holder, screenWidth, screenHeight);
    }

    private void setupSurfaceCallback()
    {
        surfaceView.getHolder().addCallback(new PreviewSurfaceCallback(this));
    }

    /**
     * Reads the current preview size from the camera, so it needs an open camera;
     * getTouchFocusRect relies on it.
     */
    public Camera.Size getPreviewSize() {
        return camera.getParameters().getPreviewSize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_card_camera, parent, false);

        // The progress overlay starts hidden.
        progressContainer = v.findViewById(R.id.crime_camera_progressContainer);
        progressContainer.setVisibility(View.INVISIBLE);

        backButton = (ImageButton)v.findViewById(R.id.card_camera_backButton);
        backButton.setOnClickListener(new CancelClickListener2(this));

        takePictureButton = (ImageButton)v.findViewById(R.id.card_camera_takePictureButton);
        takePictureButton.setOnClickListener(new CaptureClickListener(this));

        surfaceView = (SurfaceView)v.findViewById(R.id.card_camera_surfaceView);

        setupSurfaceCallback();

        return v;
    }

    /**
     * Focuses and meters on the touched point. It builds a 300-unit focus square and a 450-unit
     * metering square, both with weight 1000, around the touch. It sets each square only where the
     * device reports support, switches to AUTO focus and starts one autoFocus pass that reports to
     * autoFocusCallback.
     */
    public void focusOnTouch(MotionEvent event) {
        // No camera after a failed open or start: nothing to focus.
        if (camera == null)
            return;
        Rect focusRect = getTouchFocusRect(event.getRawX(), event.getRawY(), 1f);
        Rect meteringRect = getTouchFocusRect(event.getRawX(), event.getRawY(), 1.5f);

        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        if (parameters.getMaxNumFocusAreas() > 0) {
            List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
            focusAreas.add(new Camera.Area(focusRect, 1000));
            parameters.setFocusAreas(focusAreas);

        }

        if (parameters.getMaxNumMeteringAreas() > 0) {
            List<Camera.Area> meteringAreas = new ArrayList<Camera.Area>();
            meteringAreas.add(new Camera.Area(meteringRect, 1000));
            parameters.setMeteringAreas(meteringAreas);

        }

        camera.setParameters(parameters);
        camera.autoFocus(autoFocusCallback);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void onResume() {
        // Newer releases open camera 0 by id; older ones call Camera.open() without an id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (camera == null) {
                // Camera.open(int cameraId) is available since Android 2.3. It throws while
                // another app holds the camera; the screen then closes with the failure message.
                try {
                    camera = Camera.open(0);
                } catch (RuntimeException e) {
                    Log.w(TAG, "the camera is in use or can't be opened", e);
                    getActivity().finish();
                    Toast.makeText(getActivity(), R.string.camera_open_fail, Toast.LENGTH_LONG).show();
                }
                // startPreview does nothing with a null camera, so after a failed open this call
                // only returns.
                startPreview(surfaceView.getHolder(), viewWidth, viewHeight);
            }
        } else {
            if (camera == null) {
                camera = Camera.open();
                startPreview(surfaceView.getHolder(), viewWidth, viewHeight);
            }
        }
        // The capture button is enabled again on every resume.
        takePictureButton.setEnabled(true);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releasing here frees the camera for other apps. camera becomes null so the next onResume
        // opens it again.
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

}
