// Stand-in for RxCache (io.rx_cache2), written from the app's calls: whether the cached answer is dropped
// before the call (forcing the source to be asked again).
package io.rx_cache2;

public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
