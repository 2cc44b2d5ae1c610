/* Stand-in for ExoPlayer 2 DefaultBandwidthMeter (the 2.11 API; see the README). */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
