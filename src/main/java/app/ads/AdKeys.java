/*
 * Holds three mutable static strings shared across the app, each starting as an empty string.
 */
package app.ads;

public class AdKeys {
    public static String callStatus = "";
    public static String videoBaseUrl = "";
    public static String instagramUrlStatus = "";
}
