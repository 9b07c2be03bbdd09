// Stand-in for the IM kit (io.rong.imkit.picture.widget.longimage.Utils), written from the app's calls.
package io.rong.imkit.picture.widget.longimage;

public class Utils {
    /** The largest bitmap side the view draws in one piece (GL texture limit of common devices). */
    public static int getMaxLoader() { return 4096; }
}
