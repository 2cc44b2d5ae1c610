/* Stand-in for the StartApp SDK's ad (not served here). */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
