// Stand-in for RxCache (io.rx_cache2), written from the app's calls: where an answer came from.
package io.rx_cache2;

public enum Source {
    MEMORY, PERSISTENCE, CLOUD
}
