/*
 * Sets process-wide state first (proxy and trust-store properties through WebBackEnd, then the
 * settings path) and then walks the activities one at a time. Each activity is built from the
 * intent the previous one started, which nextStartedActivity polls for while running the main
 * looper. The walk ends at StartActivity or when nothing more is started. The last screen's
 * visible texts, then any alert dialog's, are printed through printVisibleTexts.
 */
package com.talbetro.randomvideocall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.WebBackEnd;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * The start: does the host's part and no more. Under Robolectric it serves the sample data of
 * stubs/ (the web back end, the database stand-in's remote settings), launches the launcher
 * activity and starts each activity that the app asks for until the home screen shows, printing
 * each screen reached, the home screen's visible texts and those of the dialog it shows. Not one
 * of the tests: run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Set before any activity is built, so the app's first requests already go to the local
        // server.
        WebBackEnd.start(new File("stubs/data/web")).pointProxiesHere();
        System.setProperty(FirebaseDatabase.FILE_SETTING, "stubs/data/database.json");
        Application app = RuntimeEnvironment.getApplication();

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null && !(screen instanceof com.talbetro.randomvideocall.Activity.StartActivity)) {
            // The target class is loaded by name from the intent and taken through setup; passing
            // the intent along keeps its extras.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            intent = nextStartedActivity(app);
        }
        shadowOf(Looper.getMainLooper()).idle();
        printVisibleTexts(screen.getWindow().getDecorView());
        // the home screen's version check answers in the background: its update dialog, if any
        for (int i = 0; i < 50 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            // Each round runs what was posted to the main looper, then sleeps 100 ms, about five
            // seconds in all.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            System.out.println("Dialog:");
            printVisibleTexts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        }
    }

    /**
     * Polls 100 times at 100 ms, about ten seconds, idling the main looper first each time so that
     * posted work can start the next activity; null ends the walk.
     */
    private static Intent nextStartedActivity(Application app) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * isShown is false when the view or any ancestor is hidden, so returning here skips a hidden
     * subtree; buttons, being TextViews, print too.
     */
    private static void printVisibleTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printVisibleTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
