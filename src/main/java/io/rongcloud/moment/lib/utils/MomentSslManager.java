/*
 * Supplies one lazily found X509 trust manager backed by the platform's default trust store, plus
 * TLS socket factories built around it, so OkHttp can be given a matching pair. getTrustManager is
 * synchronized, so concurrent first calls create the manager once. createSSLSocketFactory builds a
 * new SSLContext on each call.
 */
package io.rongcloud.moment.lib.utils;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS for the moments client: the platform's trust store, through one trust manager that the
 * OkHttp builder gets together with the socket factory.
 */
public class MomentSslManager {
    private static final MomentSslManager INSTANCE = new MomentSslManager();
    private X509TrustManager trustManager;

    public static MomentSslManager getInstance() {
        return INSTANCE;
    }

    public synchronized X509TrustManager getTrustManager() {
        if (trustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trust store.
                factory.init((KeyStore) null);
                // The first X509 manager found is kept. If there is none, the field stays null and
                // the next call searches again.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new IllegalStateException("no trust manager", e);
            }
        }
        return trustManager;
    }

    public SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate, and a null random source means default
            // randomness.
            context.init(null, new TrustManager[]{getTrustManager()}, null);
            return context.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            throw new IllegalStateException("no TLS", e);
        }
    }
}
