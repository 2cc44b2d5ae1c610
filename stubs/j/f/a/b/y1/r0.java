/* Stand-in for ExoPlayer 2 Util (shrunk name y1.r0; not served here). */
package j.f.a.b.y1;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class r0 {

    /** getUserAgent: "name/version (Linux;Android release) ExoPlayerLib". */
    public static String k0(Context context, String applicationName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return applicationName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
