/*
 * Builds TLS socket factories whose trust comes from a keystore stored as a raw resource, caching
 * one per resource id in a single process-wide instance. newInstance must be called with a Context
 * before getInstance, which otherwise throws.
 */
package org.quatetra.youyan.features.mqtt.ssl;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.quatetra.youyan.util.Logger;

public class SslUtility {
    private static SslUtility instance = null;
    private Context context = null;
    private HashMap<Integer, SSLSocketFactory> socketFactories = new HashMap<>();

    public SslUtility(Context context) {
        this.context = context;
    }

    public static SslUtility getInstance() {
        if (instance == null) {
            throw new RuntimeException("first call must be to SslUtility.newInstance(Context) ");
        }
        return instance;
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static SslUtility newInstance(Context mContext) {
        if (instance == null) {
            instance = new SslUtility(mContext);
        }
        return instance;
    }


    /**
     * 加载信任证书库
     *
     * @param id 证书库的raw资源Id
     */
    public SSLSocketFactory getSocketFactory(int id, String pwd) {
        // Only a successful build is cached. After a failure, or with no context, null is returned
        // and the next call tries again.
        SSLSocketFactory factory = socketFactories.get(id);

        if (factory == null) {
            if (context != null) {
                try {
                    KeyStore keyStore = KeyStore.getInstance("BKS");
                    // try-with-resources closes the resource stream even when load throws, for
                    // example on a wrong password.
                    try (InputStream in = context.getResources().openRawResource(id)) {
                        keyStore.load(in, pwd.toCharArray());
                    }

                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init(keyStore);

                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // Null key managers mean no client certificate is offered; the keystore only
                    // decides which server certificates are trusted.
                    sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
                    factory = sslContext.getSocketFactory();

                    socketFactories.put(id, factory);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "exception: " + ex.getMessage());
                }
            }
        }

        return factory;
    }
}
