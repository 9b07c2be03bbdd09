// Stand-in for the IM SDK (io.rong.imlib.IHandler), written from the app's calls.
package io.rong.imlib;

/** The connection to the IM service process handed to extension modules; this in-process service has no calls on it. */
public interface IHandler {
}
