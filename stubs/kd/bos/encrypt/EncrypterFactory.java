// Stand-in for the platform's encrypter factory.
package kd.bos.encrypt;

public class EncrypterFactory {

    public static Encrypter getAesEncrypter() {
        return new Encrypter();
    }
}
