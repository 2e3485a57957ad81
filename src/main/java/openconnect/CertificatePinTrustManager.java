/*
 * Makes the server-trust decision for a TLS connection from a single stored byte array. Only
 * checkServerTrusted does any work: it either delegates to a default X509TrustManager obtained
 * through TrustManagerFactory, or checks the chain's signatures up to a certificate whose SHA-256
 * digest matches the pin, and throws CertificateException to reject. checkClientTrusted has an
 * empty body and never throws, and getAcceptedIssuers returns an empty array.
 */
package openconnect;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CertificatePinTrustManager implements X509TrustManager {
    /**
     * A SHA-256 digest is 32 bytes, so a pin of any other length can never match and every chain
     * would be rejected.
     */
    public final byte[] pin;

    public CertificatePinTrustManager(byte[] pin) {
        this.pin = pin;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    // accepts the chain when a certificate's public key or whole encoding hashes to the pin and
    // every certificate before it is signed by its successor;
    // without a pin the platform's default validation applies
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        byte[] pin = this.pin;
        if (pin == null) {
            // The default manager is looked up again on each call rather than cached.
            defaultTrustManager().checkServerTrusted(chain, authType);
            return;
        }
        if (pin != null) {
            // A match on the leaf, an intermediate or the root certificate accepts the chain, but
            // only when each certificate up to the match is signed by the one after it.
            Certificate previous = null;
            for (Certificate certificate : chain) {
                try {
                    if (previous != null) {
                        previous.verify(certificate.getPublicKey());
                    }
                    previous = certificate;
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    // Example: if the pin is the SHA-256 of the leaf's encoded public key, the
                    // first certificate returns here, and it still matches after a reissue that
                    // keeps the same key.
                    if (Arrays.equals(digest.digest(certificate.getPublicKey().getEncoded()), pin)) {
                        return;
                    }
                    digest.reset();
                    // The second form hashes the full certificate encoding, which changes whenever
                    // the certificate is reissued.
                    if (Arrays.equals(digest.digest(certificate.getEncoded()), pin)) {
                        return;
                    }
                } catch (Exception e) {
                    // A broken signature link or any failure while hashing stops the loop and
                    // rejects the chain instead of moving on to the next certificate.
                    throw new CertificateException(e);
                }
            }
            // An empty chain also ends here, because the loop never runs.
            throw new CertificateException("Certificate pin mismatch");
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached only when the factory returns no X509TrustManager.
        throw new CertificateException("No default X509TrustManager available");
    }
}
