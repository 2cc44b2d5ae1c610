package app.main;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/** A basic Camera preview class */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder holder;
    public Camera camera;

    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;

        // install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        holder = getHolder();
        holder.addCallback(this);
        // deprecated setting
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }


    /**
     * The old camera's preview is stopped before the passed camera replaces it, and the new one is
     * started on the same surface.
     */
    public void restartPreview(Camera camera){

        // With no surface there is nothing to draw on, so nothing is stopped or swapped.
        if (holder.getSurface() == null){
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            // A null camera throws here as well, and the same catch swallows it.
            this.camera.stopPreview();
        } catch (Exception e){
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        setCamera(camera);
        try {
            this.camera.setPreviewDisplay(holder);

            this.camera.startPreview();


        } catch (Exception e){
            Log.d("View", "Error starting camera preview: " + e.getMessage());
        }


    }

    public void setCamera(Camera camera)
    {
        this.camera = camera;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // start preview with new settings
        restartPreview(camera);
}

    /**
     * Skipped while no camera is set. surfaceChanged always follows creation and restarts the
     * preview anyway.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        try {
            if (camera!= null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (IOException e) {
            Log.d("View", "Error setting camera preview: " + e.getMessage());
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }


}
