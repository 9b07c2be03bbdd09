// Stand-in for AndroidAutoSize (me.jessyan.autosize), written from the app's calls.
package me.jessyan.autosize.unit;

/** The secondary units that layouts may be adapted in. */
public enum Subunits {
    NONE, PT, IN, MM
}
