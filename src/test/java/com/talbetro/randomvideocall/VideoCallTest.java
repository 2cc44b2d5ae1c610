/*
 * Exercises VideoplayActivity under Robolectric against a faked device. device() gives every media
 * source one fixed length through ShadowMediaPlayer and registers cameras through ShadowCamera;
 * the @Before hook installs two cameras and a one-minute video, which single tests replace. call()
 * opens the video screen directly with a "Random" extra, while the first test reaches it through
 * MakeCallTest's call button. Time is advanced by hand on the main looper, so durations such as
 * the four-second cut and the five-second video are checked against exact amounts of looper time.
 */
package com.talbetro.randomvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdKeys;
import app.ads.AppPreferences;
import com.talbetro.randomvideocall.Activity.RetryActivity;
import com.talbetro.randomvideocall.Activity.SpalshActivity;
import com.talbetro.randomvideocall.Activity.VideoplayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

public class VideoCallTest extends AppTestBase {

    /** The device's part: a video of the given length at any address, and its cameras. */
    private static void device(int videoMillis, int... facings) {
        // Every source gets the same info: videoMillis long, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(videoMillis, 0));
        // Clearing first makes each call replace the camera set rather than add to it; the array
        // index becomes the camera id.
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < facings.length; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facings[id];
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    private static ActivityController<VideoplayActivity> call() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoplayActivity.class)
                .putExtra("Random", MakeCallTest.VIDEOS + "2/2.mp4");
        return Robolectric.buildActivity(VideoplayActivity.class, intent).setup();
    }

    @Before
    public void twoCamerasAndAMinuteOfVideo() {
        // Camera 0 faces back and camera 1 front; the switch test relies on these ids.
        device(60000, Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    @Test
    public void theCallButtonPlaysAVideoToItsEndThenRetry() throws InterruptedException {
        // Replaces the @Before device with one front camera and a five-second video.
        device(5000, Camera.CameraInfo.CAMERA_FACING_FRONT);
        AdKeys.callStatus = "1";
        AdKeys.videoBaseUrl = MakeCallTest.VIDEOS;
        MakeCallTest.makeCallWithList().centerImage.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        VideoplayActivity video = follow(VideoplayActivity.class);
        assertEquals(View.GONE, video.loadingView.getVisibility());
        assertEquals(50, AppPreferences.getMainBalance());

        // The screen is not finished at 7 s after the click but is finished at 8 s, so the
        // five-second video started between 2 s and 3 s after the click.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(video.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(video.isFinishing());
        follow(RetryActivity.class);
    }

    @Test
    public void inAppChargesOnceAndEndsTheFirstVideoAfterFourSeconds() {
        SpalshActivity.inApp = "1";
        AppPreferences.setMainBalance(120);
        ActivityController<VideoplayActivity> first = call();
        // With inApp "1", opening a call takes 50 from the balance: 120 becomes 70.
        assertEquals(70, AppPreferences.getMainBalance());
        // Pausing, resuming and playing again must not charge a second time.
        first.pause().resume();
        first.get().player.setPlayWhenReady(true);
        idle();
        assertEquals("charged once", 70, AppPreferences.getMainBalance());
        // The @Before video lasts 60 s, so ending after four seconds comes from the activity, not
        // from the media reaching its end.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(first.get().isFinishing());
        assertEquals(RetryActivity.class.getName(), nextStarted().getComponent().getClassName());

        VideoplayActivity second = call().get();
        // The second call takes another 50: 70 becomes 20.
        assertEquals(20, AppPreferences.getMainBalance());
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertFalse("only the very first video ends by itself", second.isFinishing());
    }

    @Test
    public void leavingTheCallReleasesThePlayer() {
        ActivityController<VideoplayActivity> video = call();
        video.get().onBackPressed();
        assertTrue(video.get().isFinishing());
        video.pause().stop().destroy();
        // Read by reflection because the stub player keeps mediaPlayer private; its release() sets
        // it to null.
        assertNull(ReflectionHelpers.getField(video.get().player, "mediaPlayer"));
    }

    @Test
    public void speakerMutesAndRestoresTheVolume() {
        VideoplayActivity video = call().get();
        // Using 0.6 rather than the stub's default of 1 proves that unmuting restores the earlier
        // volume, not a fixed one.
        video.player.setVolume(0.6f);
        video.speakerButton.performClick();
        assertEquals(0f, video.player.getVolume(), 0);
        video.speakerButton.performClick();
        assertEquals(0.6f, video.player.getVolume(), 0);
    }

    @Test
    public void disconnectOpensRetryAndBlockAsks() {
        VideoplayActivity video = call().get();
        video.blockButton.performClick();
        Dialog block = ShadowDialog.getLatestDialog();
        assertTrue(block.isShowing());
        block.findViewById(R.id.yes).performClick();
        assertFalse(block.isShowing());
        video.blockButton.performClick();
        block = ShadowDialog.getLatestDialog();
        block.findViewById(R.id.no).performClick();
        assertFalse(block.isShowing());
        assertNull(nextStarted());

        video.disconnectButton.performClick();
        assertTrue(video.isFinishing());
        assertEquals(RetryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void switchCameraTurnsToTheOtherOneWhenThereAreTwo() {
        VideoplayActivity video = call().get();
        // The front camera has id 1 in the @Before set, and CAMERA_FACING_FRONT is also 1, so this
        // id check holds.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        video.switchCameraButton.performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertFalse(video.useFrontCamera);
        video.switchCameraButton.performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(video.useFrontCamera);

        // With only the front camera left, switching keeps the same Camera object.
        device(60000, Camera.CameraInfo.CAMERA_FACING_FRONT);
        Camera camera = video.camera;
        video.switchCameraButton.performClick();
        assertSame(camera, video.camera);
    }

    @Test
    public void thePreviewIsThirtyPercentOfTheWidthAtTwoToThree() {
        VideoplayActivity video = call().get();
        ViewGroup.LayoutParams params = video.previewLayout.getLayoutParams();
        // On a 1000-pixel-wide display the preview is 300 wide and 300 / 2 * 3 = 450 high;
        // dividing first drops the half of an odd width, so 321 gives 480.
        int width = (int) (0.3 * video.getResources().getDisplayMetrics().widthPixels);
        assertEquals(width, params.width);
        assertEquals(width / 2 * 3, params.height);
        assertEquals(video.cameraPreview, video.previewLayout.getChildAt(0));
    }
}
