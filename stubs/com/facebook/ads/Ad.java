// Stand-in for the audience-network ads SDK (an ad service, not served here): an ad that a listener
// is told about.
package com.facebook.ads;

/**
 * The SDK's Ad declares methods such as destroy(); this stub declares none.
 */
public interface Ad {
}
