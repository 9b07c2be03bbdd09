// Stand-in for the IM kit 4.x source module (io.rong.imkit_source.utilities.RongUtils), written from the app's calls.
package io.rong.imkit_source.utilities;

/** Older name of the kit's RongUtils. */
public class RongUtils extends io.rong.imkit.utils.RongUtils {
}
