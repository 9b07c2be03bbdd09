// Stand-in for the phone maker's ad SDK video cache (com.xiaomi.ad.videocache), written from the app's
// calls: an error of the video proxy cache.
package com.xiaomi.ad.videocache;

public class ProxyCacheException extends Exception {
    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }

    public ProxyCacheException(Throwable cause) {
        super(cause);
    }
}
