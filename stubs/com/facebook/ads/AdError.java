// Stand-in for the audience-network ads SDK (an ad service, not served here): the error a listener
// is told of. The stand-in ads never fail.
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's AdError.
 */
public class AdError {
}
