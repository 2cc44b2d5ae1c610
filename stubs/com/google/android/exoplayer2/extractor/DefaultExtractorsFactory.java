/* Stand-in for ExoPlayer 2 DefaultExtractorsFactory (the 2.11 API; see the README). */
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
