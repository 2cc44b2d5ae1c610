/*
 * Checks in the background whether the Play Store web page lists a different version of this app
 * and, if so, prompts the user to update. doInBackground downloads the store page for this package
 * with Jsoup and returns the text found beside the "Current Version" label, or null. onPostExecute
 * compares that text by exact string equality with the version passed to the constructor. On a
 * mismatch it shows a dialog that cannot be cancelled, whose Update button opens the store page.
 */
package app.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.talbetro.randomvideocall.R;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class VersionCheckTask extends AsyncTask<Void, String, String> {

    /**
     * Compared as a whole string, so "1.0" and "1.0.0" count as different versions.
     */
    public String currentVersion;
    public Activity activity;
    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public VersionCheckTask(Activity activity,String currentVersion)
    {
        this.currentVersion = currentVersion;
        this.activity = activity;
    }


    @Override
    public String doInBackground(Void... params) {
        // Stays null when the request fails or no element matches the label.
        String newVersion = null;
        try {
            // Waits up to 30 seconds and sends a desktop browser user agent and a referrer with
            // the request.
            Element document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + activity.getPackageName() +"&hl=en")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get();
            if (document != null) {
                // Each element whose own text contains the label has all its siblings read, and
                // each sibling's text overwrites newVersion, so the last sibling of the last match
                // wins; e.g. siblings "a" then "b" give "b".
                for (Element ele : document.getElementsContainingOwnText("Current Version")) {
                    if (ele.siblingElements() != null) {
                        for (Element e : ele.siblingElements()) {
                            newVersion=e.text();
                        }
                    }
                }
            }
        } catch (IOException e) {
            // On an IOException the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return newVersion;
    }


    @Override
    public void onPostExecute(String onlineVersion) {
        super.onPostExecute(onlineVersion);
        // A null or empty result skips the dialog, and only the log line below runs.
        if (onlineVersion != null && !onlineVersion.isEmpty()) {
            // Any mismatch shows the dialog; the two versions are not ordered, only compared for
            // equality.
            if (!currentVersion.equals(onlineVersion)) {
                //show dialog
                AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                alert.setTitle("New Version");
                alert.setMessage(activity.getResources().getString(R.string.app_name) + " Version " + onlineVersion + " is available on Play Store");
                alert.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store page for this package through ACTION_VIEW, without the
                        // language parameter used for the check.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        dialog.dismiss();
                    }
                });
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Back presses and taps outside do not close the dialog; only its two buttons do.
                alert.setCancelable(false);
                alert.show();
            }
        }

        // Runs on every result, including when the online version is null.
        Log.d("update1234","Current version "+currentVersion+"playstore version "+onlineVersion);
    }
}
