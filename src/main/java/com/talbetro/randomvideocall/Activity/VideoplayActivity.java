/*
 * Plays the video at the URL passed in the intent with ExoPlayer while a small live camera preview
 * shows beside it. onCreate prepares the bandwidth meter and data source, calls initPlayer, then
 * opens the front camera and attaches a CameraPreview. The player listener drives the flow: the
 * end of the video opens RetryActivity. The first ready state with inApp "1" takes 50 off the
 * stored main balance and, for the first such video, schedules an automatic disconnect. The camera
 * is released in onPause and reopened in onResume, and the player is released in onDestroy.
 */
package com.talbetro.randomvideocall.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.talbetro.randomvideocall.R;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdHelper;
import app.ads.AppPreferences;
import app.main.CameraPreview;

public class VideoplayActivity extends AppCompatActivity {
    public String videoUrl;
    public DefaultTrackSelector trackSelector;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public BandwidthMeter bandwidthMeter;
    public DataSource.Factory dataSourceFactory;

    /**
     * True while the front camera is the one open. switchCamera reads it to pick the other side,
     * and the find methods update it only when they find a match.
     */
    public boolean useFrontCamera = true;
    public Camera camera;
    public LinearLayout previewLayout;
    public CameraPreview cameraPreview;
    public Context context;
    public ImageView switchCameraButton, unmuteButton, disconnectButton, blockButton, speakerButton;
    public SpinKitView loadingView;
    /**
     * isUnmuted is flipped by the unmute button. isMuted holds the speaker button's state and
     * decides whether the next press mutes or restores.
     */
    public Boolean isUnmuted = false, isMuted = false;
    /**
     * True from onCreate until the first ready state with inApp "1", so the balance deduction
     * happens at most once per activity.
     */
    public boolean autoSkipPending;
    /**
     * Player volume captured when muting, so unmuting returns to that level rather than to a fixed
     * one.
     */
    public float savedVolume;

    /**
     * Width is 30% of the screen width and height is width/2*3 in integer math, giving a 2:3 box.
     * For example, a 1080 px screen gives width 324 and height 162*3 = 486. A 1079 px screen gives
     * width (int)323.7 = 323 and height 161*3 = 483.
     */
    private void adjustPreviewSize() {
        ViewGroup.LayoutParams params = previewLayout.getLayoutParams();
        double screenWidthPx = getResources().getDisplayMetrics().widthPixels;
        double percentage = 0.30;

        params.width = (int) (percentage * screenWidthPx);
        params.height = params.width / 2 * 3;
        previewLayout.setLayoutParams(params);
    }

    /**
     * Scans camera ids in order and returns the first back-facing one, setting useFrontCamera to
     * false. When there is none it returns -1 and leaves the flag alone.
     */
    private int findBackCamera() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                useFrontCamera = false;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Same scan for the front side; a match sets useFrontCamera to true.
     */
    private int findFrontCamera() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                useFrontCamera = true;
                break;
            }
        }
        return cameraId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);

        context = this;
        // The video URL arrives in the "Random" extra and must be read before initPlayer, which
        // parses it into the media source.
        videoUrl = getIntent().getStringExtra("Random");

        Log.e("----videourl", "-------videourl" + videoUrl);

        AdHelper.logScreenEvent(this, "VideoplayActivity", "Video Play");
        bandwidthMeter = new DefaultBandwidthMeter();

        // The bandwidth meter also serves as the data source's transfer listener, so it measures
        // the downloads that the adaptive track selection in initPlayer relies on.
        dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "mediaPlayerSample"), (TransferListener) bandwidthMeter);
        // Set before initPlayer so that the first ready event already sees the pending flag.
        autoSkipPending = true;
        initPlayer();

        // The preview is rotated 90 degrees for portrait display, and the same rotation is applied
        // whenever a camera is reopened.
        camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        camera.setDisplayOrientation(90);
        previewLayout = findViewById(R.id.cPreview);
        // previewLayout must be found first, since the sizing edits its existing layout params.
        adjustPreviewSize();
        cameraPreview = new CameraPreview(context, camera);
        previewLayout.addView(cameraPreview);
        switchCameraButton = findViewById(R.id.swipe);
        camera.startPreview();

        // setup views
        unmuteButton = findViewById(R.id.unmute);
        blockButton = findViewById(R.id.block);
        disconnectButton = findViewById(R.id.disconect);
        speakerButton = findViewById(R.id.speaker);

        loadingView = findViewById(R.id.spin_kit);

        unmuteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isUnmuted) {
                    isUnmuted = false;

                } else {
                    isUnmuted = true;

                }
            }
        });

        //block user dialog
        blockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The full-screen dialog can't be cancelled by Back, so it closes only through Yes
                // or No, and both just dismiss it.
                final Dialog dialog = new Dialog(VideoplayActivity.this, R.style.creativeDialogTheme);
                dialog.setContentView(R.layout.blokuser_dialog);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialog.setCancelable(false);
                LinearLayout ad_view = dialog.findViewById(R.id.ad_view);

                TextView yes = dialog.findViewById(R.id.yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                TextView no = dialog.findViewById(R.id.no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        //stop video and return
        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopped and released before RetryActivity opens, so playback does not continue
                // behind the next screen.
                if (player != null) {
                    player.stop();
                    player.release();
                }
                startActivity(new Intent(VideoplayActivity.this, RetryActivity.class));
                finish();
            }
        });

        // mute / unmute the video
        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, at volume 0.6 a press saves 0.6 and sets 0, and the next press
                // restores 0.6.
                if (isMuted) {
                    isMuted = false;
                    // unmute video
                    player.setVolume(savedVolume);
                } else {
                    // mute video
                    savedVolume = player.getVolume();
                    isMuted = true;
                    player.setVolume(0f);
                }
            }
        });

        //swipe -- switch camera
        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a single camera nothing happens. Otherwise the open camera is released
                // before switchCamera opens the other side, so two cameras are never held at once.
                int number = Camera.getNumberOfCameras();
                if (number > 1) {
                    releaseCamera();
                    switchCamera();
                }

            }
        });
    }

    /**
     * Builds the adaptive track selector on the shared bandwidth meter, creates the player and
     * binds it to the view. playWhenReady is set before prepare, so playback starts as soon as
     * enough media is buffered.
     */
    private void initPlayer() {

        playerView = findViewById(R.id.video_view);
        trackSelector = new DefaultTrackSelector(
                new AdaptiveTrackSelection.Factory(bandwidthMeter));
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("CheckPlayer12", playbackState + "");
                // When the video ends, the screen moves to RetryActivity, as the disconnect button
                // does.
                if (playbackState == Player.STATE_ENDED) {
                    startActivity(new Intent(VideoplayActivity.this, RetryActivity.class));
                    finish();

                } else if (playbackState == Player.STATE_READY) {
                    // READY can repeat, e.g. after rebuffering. Focus and hiding the spinner run
                    // each time, while the block below is guarded by autoSkipPending.
                    getPreviewLayout(VideoplayActivity.this).requestFocus();
                    loadingView.setVisibility(View.GONE);
                    if (SpalshActivity.inApp.equals("1") && isAutoSkipPending(VideoplayActivity.this)) {
                        setAutoSkipPending(VideoplayActivity.this, false);
                        // For example, a stored balance of 200 becomes 150.
                        AppPreferences.setMainBalance(AppPreferences.getMainBalance() - 50);

                        // FirstTimeVideo lives in preferences, so setting it to "true" limits the
                        // timed disconnect to the first qualifying video across launches, not per
                        // activity.
                        if(AppPreferences.getFirstTimeVideo().equals("false"))
                        {
                            AppPreferences.setFirstTimeVideo("true");
                            // new Handler() binds to the looper of the thread running this
                            // listener, so the click runs on that same thread 4000 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The call may have ended or been left in the meantime.
                                    if (!isFinishing()) disconnectButton.performClick();
                                }
                            }, 4000);
                        }
                    }
                }
            }



            // The remaining callbacks are left empty; only state changes are acted on.
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onSeekProcessed() {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {


            }
        });
        // A progressive media source read through the factory built in onCreate. The two nulls
        // mean no event handler or listener for source events. prepare begins loading, and the
        // listener above then sees the state changes.
        player.prepare(new ExtractorMediaSource(Uri.parse(videoUrl),
                dataSourceFactory,
                new DefaultExtractorsFactory(),
                null,
                null));

    }
    /**
     * Static accessors that take the activity; the anonymous listener calls them with
     * VideoplayActivity.this.
     */
    public static LinearLayout getPreviewLayout(VideoplayActivity videoplayActivity) {
        return videoplayActivity.previewLayout;
    }

    public static boolean isAutoSkipPending(VideoplayActivity videoplayActivity) {
        return videoplayActivity.autoSkipPending;
    }

    public static boolean setAutoSkipPending(VideoplayActivity videoplayActivity, boolean b) {
        videoplayActivity.autoSkipPending = b;
        return b;
    }
    /**
     * Picks the side opposite useFrontCamera and expects the current camera to be released
     * already. If that side has no camera, nothing opens and camera stays null until onResume
     * reopens one.
     */
    public void switchCamera() {
        if (useFrontCamera) {
            int cameraId = findBackCamera();
            if (cameraId >= 0) {
                camera = Camera.open(cameraId);
                camera.setDisplayOrientation(90);
                cameraPreview.restartPreview(camera);
            }
        } else {
            int cameraId = findFrontCamera();
            if (cameraId >= 0) {
                camera = Camera.open(cameraId);
                camera.setDisplayOrientation(90);
                cameraPreview.restartPreview(camera);
            }
        }
    }

    @Override
    public void onResume() {
        // The first resume after onCreate finds the camera already open and only logs. After
        // onPause has released it, the camera is reopened here.
        super.onResume();
        // Ensure the camera is initialized
        if (camera == null) {
            // Reopens the side that was in use before the pause.
            camera = Camera.open(useFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : findBackCamera());
            camera.setDisplayOrientation(90);
            cameraPreview.restartPreview(camera);

            Log.d("nu", "null");
        } else {
            Log.d("nu", "no null");

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing in onPause hands the camera back to the system while the screen is hidden;
        // onResume reopens it.
        releaseCamera();  // release the camera
        // Playback pauses here, and onResume does not set playWhenReady back, so the video stays
        // paused on return.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders and buffers however the call ends.
        player.release();
    }

    /**
     * Stops the preview and clears its callback before release, then nulls the field, which
     * onResume and later calls read as closed. A second call does nothing.
     */
    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }
}
