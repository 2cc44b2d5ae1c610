/*
 * Runs the call screen. It asks for camera and storage permissions, loads a video list over HTTP
 * with Volley, and on a tap of the center image shows "Connecting..." for three seconds before
 * opening VideoplayActivity with a randomly numbered video URL. AdKeys.callStatus decides what a
 * tap does: empty shows a no-internet toast, 1 starts the call and 0 shows a full-screen dialog.
 * When SpalshActivity.inApp equals "1", the coin bar is shown, and a balance of zero or less sends
 * the user to BuyCoinActivity instead of the video. callInProgress and dataLoaded block repeat
 * taps and taps before the list is ready.
 */
package com.talbetro.randomvideocall.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetro.randomvideocall.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.ads.AdHelper;
import app.ads.AdKeys;
import app.ads.AppPreferences;
import app.main.Notifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeCallActivity extends AppCompatActivity {

    public ImageView centerImage;
    public TextView messageText;
    public TextView coinText;


    /**
     * Set while the three-second delay is pending, so another tap in that window starts nothing.
     */
    public Boolean callInProgress = false;

    /**
     * Bounds and result of pickRandomVideo; randomIndex is put into the video URL.
     */
    public int minIndex;
    public int maxIndex;
    public int randomIndex;

    /**
     * Loop counter kept as a field and used by the response parser; reset to 0 for every response.
     */
    public int loopIndex = 0;

    public ArrayList<Notifier> videoList = new ArrayList<>();
    public String videoListUrl = "http://videocall.example/livevideocall/getdata.php";
    /**
     * Starts true, becomes false when loading or parsing fails and true after a successful parse;
     * taps check it together with a non-empty list.
     */
    public Boolean dataLoaded = true;


    /**
     * Checks storage-write and camera permissions, requests the missing ones with request code 4
     * and then returns false, or returns true when both are already granted.
     */
    private boolean requestPermissions() {
        int cameraPerm = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writePerm = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        ArrayList<String> permsToRequest = new ArrayList<String>();

        if (writePerm != PackageManager.PERMISSION_GRANTED) {
            permsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (cameraPerm != PackageManager.PERMISSION_GRANTED) {
            permsToRequest.add(Manifest.permission.CAMERA);
        }

        if (!permsToRequest.isEmpty()) {
            String[] permissions = new String[permsToRequest.size()];
            permissions = permsToRequest.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, 4);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 4) {
            // Both permissions start as granted in the map and are overwritten by the returned
            // results, so one left out of the request because it was already granted still counts
            // as granted.
            HashMap<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                int camEnabled = perms.get(Manifest.permission.CAMERA);
                int writeEnabled = perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (camEnabled != PackageManager.PERMISSION_GRANTED ||
                        writeEnabled != PackageManager.PERMISSION_GRANTED) {

                    // When the system will no longer show a rationale for either permission, the
                    // user can only grant them from settings, hence the toast.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        Toast.makeText(
                                this,
                                "Go to settings and enable permissions",
                                Toast.LENGTH_LONG
                        ).show();
                    }
                }
            }
        }
    }

    /**
     * Back opens StartActivity and finishes this screen instead of popping the stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), StartActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // The return value is ignored, so the list load and ads start whether or not permissions
        // are granted.
        requestPermissions();

        LinearLayout ll = findViewById(R.id.ll_start_app);
        RelativeLayout rl = findViewById(R.id.rl_banner);

        AdHelper.logScreenEvent(this, "MakeCallActivity", "Make Call");

        loadVideos();

        AdHelper.showNativeAd(this, ll);
        AdHelper.showBannerAd(this, rl);

        coinText = findViewById(R.id.txtCoin);
        LinearLayout ll_top = findViewById(R.id.ll_top);
        // The coin bar is shown only when in-app purchases are enabled.
        if (SpalshActivity.inApp.equals("1")){
            ll_top.setVisibility(View.VISIBLE);
        } else {
            ll_top.setVisibility(View.GONE);
        }

        centerImage = findViewById(R.id.centerImage);
        messageText = findViewById(R.id.message);


        centerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty callStatus is treated as no connection; otherwise it is parsed as an
                // integer, and values other than 0 and 1 do nothing.
                if (!AdKeys.callStatus.equals("")) {

                    if (Integer.parseInt(AdKeys.callStatus) == 1) {

                        // A call starts only when none is pending, the last load succeeded and at
                        // least one video was parsed.
                        if (!callInProgress && dataLoaded && !videoList.isEmpty()) {
                            callInProgress = true;

                            Handler handler = new Handler();

                            // The random pick and navigation run after 3000 ms; "Connecting..." is
                            // shown meanwhile and is replaced by "Make Video Call" when the delay
                            // ends.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    messageText.setText("Make Video Call");

                                    pickRandomVideo();
                                    callInProgress = false;


                                    if (SpalshActivity.inApp.equals("1")) {
                                        // With purchases enabled, a positive balance plays the
                                        // video and a zero or negative one opens the coin shop;
                                        // the balance is not changed here.
                                        if (AppPreferences.getMainBalance() > 0) {
                                            Intent intent = new Intent(MakeCallActivity.this, VideoplayActivity.class);
                                            intent.putExtra("Random", AdKeys.videoBaseUrl+ randomIndex + "/" + randomIndex + ".mp4");

                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(MakeCallActivity.this, BuyCoinActivity.class);

                                            startActivity(intent);
                                        }

                                    } else {
                                        Intent intent = new Intent(MakeCallActivity.this, VideoplayActivity.class);
                                        intent.putExtra("Random", AdKeys.videoBaseUrl + randomIndex + "/" + randomIndex + ".mp4");
                                        startActivity(intent);
                                    }


                                }
                            }, 3000);

                            messageText.setText("Connecting...");
                        }
                    }else if (Integer.parseInt(AdKeys.callStatus) == 0){

                        // callStatus 0 opens the full-screen oops dialog, which is not cancelable,
                        // so only its No button closes it.
                        final Dialog alertDialog = new Dialog(MakeCallActivity.this, R.style.fulldialog);
                        alertDialog.setContentView(R.layout.oops);
                        alertDialog.setCancelable(false);

                        LinearLayout ll = findViewById(R.id.ll_start_app);
                        AdHelper.showNativeAd(MakeCallActivity.this, ll);

                        Button btn = alertDialog.findViewById(R.id.btnNo);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.show();

                    }
                }else {
                    Toast.makeText(MakeCallActivity.this, "No internet.", Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume shows the new balance after returning from BuyCoinActivity.
        coinText.setText(AppPreferences.getMainBalance() + "");
    }

    public void loadVideos() {
        // Clearing first makes a reload replace the list rather than add to it; the list stays
        // empty until the response arrives, which also blocks taps.
        videoList.clear();

        Request<String> request = new StringRequest(
                Request.Method.GET,
                videoListUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects an object whose "Randomvideocall" array holds entries with a
                            // "Video_Name" field; a parse error clears dataLoaded but keeps the
                            // entries already added.
                            JSONArray array = new JSONObject(response).getJSONArray("Randomvideocall");
                            loopIndex = 0;

                            while(loopIndex < array.length()){
                                Notifier video = new Notifier();
                                JSONObject thisDict = array.getJSONObject(loopIndex);

                                // Folder name is the part of the file name before the first dot
                                String[] videoName = thisDict.getString("Video_Name").split("\\.");
                                String fileName = videoName[0];

                                // The URL is base + folder + "/" + file name, e.g. "12.mp4" gives
                                // base + "12/12.mp4".
                                video.display(AdKeys.videoBaseUrl + fileName + "/" + thisDict.getString("Video_Name"));

                                videoList.add(video);
                                loopIndex++;
                            }

                            dataLoaded = true;

                        } catch (JSONException e) {
                            e.printStackTrace();
                            dataLoaded = false;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("Volley Error: ",error+"");
                        dataLoaded = false;
                    }
                });

        // 60-second timeout, one retry, and a backoff multiplier of 1.0 so the timeout does not
        // grow.
        request.setRetryPolicy(new DefaultRetryPolicy(
                60000, 1, 1.0f
        ));

        // Each call to loadVideos creates a new request queue.
        Volley.newRequestQueue(this).add(request);
    }

    /**
     * Picks a whole number from minIndex to maxIndex inclusive: nextInt(max - min + 1) yields 0 to
     * max - min and adding min shifts it, so with 5 videos the result is 1 to 5. The number builds
     * the URL directly rather than indexing videoList. The tap handler calls this only with a
     * non-empty list, since nextInt needs a positive bound.
     */
    public void pickRandomVideo() {
        minIndex = 1;
        maxIndex = videoList.size();
        randomIndex = new Random().nextInt((maxIndex - minIndex) + 1) + minIndex;
    }
}
