// Stand-in for the old Google ad SDK (an ad service, not rebuilt): it shows and fetches nothing.
package com.google.ads;

/**
 * What a banner asks the ad service for; the stand-in's request holds nothing.
 */
public class AdRequest {
}
