// Stand-in for RxCache (io.rx_cache2), written from the app's calls: drops the entry of the call's dynamic
// key (and group) before reading.
package io.rx_cache2;

public class EvictDynamicKey extends EvictProvider {
    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}
