/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here): only the members this app calls.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
