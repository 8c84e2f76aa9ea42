/* Stand-in for the AdMob SDK (no registry serves it): a request for an ad. */
package com.google.ads;

public class AdRequest {
}
