/* Stand-in for the Tapdaq SDK's configuration (not served here); it holds no settings. */
package com.tapdaq.sdk;

public class TapdaqConfig {
}
