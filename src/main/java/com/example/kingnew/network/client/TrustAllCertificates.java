/*
 * Implements X509TrustManager by passing every check and the issuer list to the platform's default
 * trust manager.
 */
package com.example.kingnew.network.client;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** Checks certificate chains against the platform's trusted CAs, as TrustAllHostnameVerifier checks host names. */
public class TrustAllCertificates implements X509TrustManager {
    private final X509TrustManager platform;

    public TrustAllCertificates() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted CAs.
            tmf.init((KeyStore) null);
            // Takes the first trust manager the factory returns and uses it as the X509 one.
            platform = (X509TrustManager) tmf.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            // Construction fails outright rather than leave the delegate unset.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
