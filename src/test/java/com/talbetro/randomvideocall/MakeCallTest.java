/*
 * Tests the make-call screen, which uses AdKeys values fetched at startup and a video list served
 * by the web back end. makeCallWithList grants the two permissions and waits until the three
 * served videos are loaded. A tap on the centre image shows "Connecting..." and, after three
 * seconds on the looper clock, starts the video player or the coin shop. The value of callStatus,
 * a missing or empty list, and the permission request decide the other outcomes.
 */
package com.talbetro.randomvideocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.ads.AdKeys;
import app.ads.AppPreferences;
import com.talbetro.randomvideocall.Activity.BuyCoinActivity;
import com.talbetro.randomvideocall.Activity.MakeCallActivity;
import com.talbetro.randomvideocall.Activity.SpalshActivity;
import com.talbetro.randomvideocall.Activity.VideoplayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

public class MakeCallTest extends AppTestBase {

    static final String VIDEOS = "http://videocall.example/livevideocall/videos/";

    /** The make-call screen with the served video list loaded. */
    static MakeCallActivity makeCallWithList() throws InterruptedException {
        // Granting both permissions first keeps the screen from stopping at the permission request
        // that the last test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MakeCallActivity call = launch(MakeCallActivity.class);
        waitFor(() -> call.videoList.size() == 3);
        assertEquals(3, call.videoList.size());
        return call;
    }

    @Test
    public void homeFetchesTheSocialSettings() throws InterruptedException {
        launchHome();
        // callStatus stays at the reset empty string until the home screen's settings request has
        // been answered.
        waitFor(() -> !AdKeys.callStatus.isEmpty());
        assertEquals("1", AdKeys.callStatus);
        assertEquals(VIDEOS, AdKeys.videoBaseUrl);
        assertEquals("1", AdKeys.instagramUrlStatus);
    }

    @Test
    public void aTapConnectsToARandomVideoOfTheList() throws InterruptedException {
        AdKeys.callStatus = "1";
        AdKeys.videoBaseUrl = VIDEOS;
        MakeCallActivity call = makeCallWithList();
        Set<String> videos = new TreeSet<>();
        // If the three videos are equally likely, 40 taps miss at least one of them with a chance
        // of about 3 × (2/3)^40 ≈ 3e-7.
        for (int i = 0; i < 40; i++) {
            call.centerImage.performClick();
            assertEquals("Connecting...", call.messageText.getText().toString());
            // Nothing starts on the tap itself; the player only opens after three seconds of
            // looper time.
            assertNull(nextStarted());
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent video = nextStarted();
            assertEquals(VideoplayActivity.class.getName(), video.getComponent().getClassName());
            // The "Random" extra holds a full URL made from the base URL and an entry of the list,
            // such as 2/2.mp4.
            videos.add(video.getStringExtra("Random"));
        }
        assertEquals(new TreeSet<>(Arrays.asList(VIDEOS + "1/1.mp4", VIDEOS + "2/2.mp4", VIDEOS + "3/3.mp4")), videos);

        // With in-app purchases on and a balance of 0, the same tap leads to the coin shop instead
        // of a video.
        SpalshActivity.inApp = "1";
        AppPreferences.setMainBalance(0);
        call.centerImage.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(BuyCoinActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theCallStatusDecidesWhatATapDoes() throws InterruptedException {
        MakeCallActivity call = makeCallWithList();
        // callStatus is still the empty string from the reset, so a tap only shows a toast.
        call.centerImage.performClick();
        assertEquals("No internet.", ShadowToast.getTextOfLatestToast());

        // With callStatus "0" a dialog appears instead. Its btnNo closes it, and no screen starts
        // even after the delay.
        AdKeys.callStatus = "0";
        call.centerImage.performClick();
        Dialog oops = ShadowDialog.getLatestDialog();
        assertTrue(oops.isShowing());
        oops.findViewById(R.id.btnNo).performClick();
        assertFalse(oops.isShowing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(nextStarted());
    }

    @Test
    public void withoutAListTheTapDoesNothing() throws InterruptedException {
        AdKeys.callStatus = "1";
        MakeCallActivity call = makeCallWithList();
        // An empty list means the tap starts nothing, whether the list was never loaded or was
        // served empty.
        call.videoList.clear();
        call.centerImage.performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull("not loaded yet, or served empty", nextStarted());

        // Points the loader at a URL the back end does not serve; after loadVideos runs,
        // dataLoaded is false.
        call.videoListUrl = "http://videocall.example/livevideocall/missing.php";
        call.loadVideos();
        waitFor(() -> !call.dataLoaded);
        assertFalse(call.dataLoaded);

        // Without loaded data the tap does not switch to "Connecting..." and does not schedule a
        // start.
        call.centerImage.performClick();
        assertEquals("Make Video Call", call.messageText.getText().toString());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(nextStarted());
    }

    @Test
    public void asksForCameraAndStorageAndPointsToSettingsOnRefusal() {
        MakeCallActivity call = launch(MakeCallActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(call).getLastRequestedPermission();
        // The screen asks for the camera and storage permissions together, with request code 4, as
        // soon as it is launched.
        assertEquals(4, request.requestCode);
        assertEquals(new TreeSet<>(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)),
                new TreeSet<>(Arrays.asList(request.requestedPermissions)));

        // Granted permissions bring no toast; a refusal brings a toast that points the user to
        // settings.
        call.onRequestPermissionsResult(4, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getTextOfLatestToast());
        call.onRequestPermissionsResult(4, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
    }
}
