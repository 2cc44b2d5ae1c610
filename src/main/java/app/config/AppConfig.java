/*
 * Fixed build constants: debug mode off, release build type, package name, version code and
 * version name.
 */
package app.config;

public final class AppConfig {

	public static final boolean debugMode = false;
	public static final String packageName = "com.talbetro.randomvideocall";
	public static final String buildType = "release";
    public static final int versionCode = 15;
    public static final String versionName = "1.14";
}
