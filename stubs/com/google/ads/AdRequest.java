// Stand-in for the AdMob ad SDK: a request for an ad, which this stand-in never sends.
package com.google.ads;

public class AdRequest {
}
