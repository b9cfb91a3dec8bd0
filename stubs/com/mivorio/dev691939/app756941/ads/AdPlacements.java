/* Part of the ad network stand-in (see AdLoader): where in the app an ad slot is. */
package com.mivorio.dev691939.app756941.ads;

public enum AdPlacements {
    CONTENT
}
