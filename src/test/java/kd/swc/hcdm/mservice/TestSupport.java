/*
 * Gives the tests one booted host and the three ways they reach it: loading JSON rows into the
 * store, calling a service by name as another app does, and building queue messages. Booting
 * happens in the static initializer, so the first use of any method runs the SQL scripts and the
 * app start before anything else.
 */
package kd.swc.hcdm.mservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.host.HcdmHost;
import kd.swc.hsbp.common.util.SWCMServiceUtils;

/**
 * The host booted once, data loaded as the example loads it, calls made as other apps make them.
 */
public final class TestSupport {

    static {
        // Runs once, when the class is first used, so neither load nor call can reach an unbooted
        // store.
        HcdmHost.boot();
    }

    private TestSupport() {
    }

    public static void load(String json) {
        HcdmHost.load(json);
    }

    public static <T> T call(String service, String method, Object... args) {
        // Fixed to the swc cloud and the hcdm app; args go through as they are, with no JSON
        // conversion as in HcdmHost.call.
        return SWCMServiceUtils.invokeBizService("swc", "hcdm", service, method, args);
    }

    /** A queue message as the platform hands it: msgcontent is the Base64 serialized content. */
    public static DynamicObject message(Object content) throws IOException {
        // Plain Java serialization, so content and everything it holds must be Serializable, as
        // the Map.of and Arrays.asList values the tests pass are.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(content);
        }
        DynamicObject message = new DynamicObject(new DynamicObjectType("msg"));
        message.set("msgcontent", Base64.getEncoder().encodeToString(bytes.toByteArray()));
        return message;
    }

    public static String decrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = Arrays.copyOf(CandidateSalaryServiceImpl.AESKEY.getBytes(StandardCharsets.UTF_8), 16);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
