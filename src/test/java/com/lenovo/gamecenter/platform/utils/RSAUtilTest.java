/*
 * Signs a package name, version and download URL with SHA1withRSA and the key file under
 * stubs/server/keys, then expects RSAUtil.doCheck to accept that signature and reject altered
 * content or a foreign value.
 */
package com.lenovo.gamecenter.platform.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class RSAUtilTest {

    @Test
    public void acceptsOnlyTheDownloadServersSignature() throws Exception {
        // Drops the PEM armour lines and all whitespace, leaving the Base64 body of the PKCS#8
        // key; the path is relative to the working directory.
        String pem = new String(Files.readAllBytes(Paths.get("stubs/server/keys/download_private.pem")),
                StandardCharsets.US_ASCII).replaceAll("-----[A-Z ]+-----|\\s", "");
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        String content = "com.example.game" + "1.0" + "http://127.0.0.1/game.apk";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(key);
        signer.update(content.getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signer.sign());

        assertTrue(RSAUtil.doCheck(content, sign));
        // One appended character changes the digest, so the same signature must fail.
        assertFalse(RSAUtil.doCheck(content + "x", sign));
        // A well-formed Base64 value that is no signature of content must give false, not an
        // exception.
        assertFalse(RSAUtil.doCheck(content, "bm90IGEgc2lnbmF0dXJl"));
    }
}
