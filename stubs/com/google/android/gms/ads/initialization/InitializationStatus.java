// Stand-in for the ad SDK: the status handed to an initialisation listener once start-up is complete.
package com.google.android.gms.ads.initialization;

/**
 * Holds nothing; the SDK's status reports each ad adapter's state.
 */
public class InitializationStatus {
}
