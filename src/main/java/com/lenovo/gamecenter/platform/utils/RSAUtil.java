package com.lenovo.gamecenter.platform.utils;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the server's signature of a download address (SHA1withRSA over the UTF-8 bytes, sent in
 * Base64) against the public key of the download server. Its private half signs on the server.
 */
public class RSAUtil {

    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs9QnsrwqX1hWyso8fl0vfJ1Tvj5oVSDC"
            + "I5n6AGYRzdj+s1bBhFGmtHBFxAdxvU5mC9jAf7GFEtnatVhYQdIMh6J7Nd3z3d3N+CsvSdZGKiZb"
            + "VloigHYfb21DOpy/eZTsvR0+VaC5cx2QZAwx3cMaRG7iAGo5f3oTWgQBi42E2vG5emCzH0cSQCak"
            + "4zpVrK7YufkOCeD+UTL2kW/AXL5YPlk0YelZeB1cgw4bg+9Oh8/Zzm0SZ9dYzsnUbpbLPeU0Ye0w"
            + "RxrsMcgki2TffDugenIHBeN5lEc29MHkYhvVKyN+VhqRsI531TfqEr5+bJiq1+ZjL6mLgtZ/m9IA"
            + "inbkswIDAQAB";

    /** True only when sign is a valid signature of content; false for any error. */
    public static boolean doCheck(String content, String sign) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            Log.w("RSAUtil", "signature check failed: " + e);
            return false;
        }
    }
}
