/*
 * Hashes passwords with a random or a given salt and a chosen MessageDigest algorithm, and returns
 * the hash and the salt as Base64 text. A check re-hashes the candidate with the stored salt and
 * compares the results. Every public method ends in the byte-array overload, so a check passes
 * only if it uses the same algorithm and iteration count as the stored hash.
 */
package ch.qualario.common.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;

import org.apache.commons.codec.binary.Base64;

public class CommonPasswordUtils {
    private static final SecureRandom random = new SecureRandom();

    public static PasswordAndSalt encodePassword(String password, String algorithm, int iterations) throws  Exception{

        // A fresh eight-byte salt is drawn on each call; it is returned with the hash so it can be
        // stored and given back when checking.
        byte salt[] = new byte[8];
        random.nextBytes(salt);

        return encodePassword(password, salt, algorithm, iterations);
    }

    public static  PasswordAndSalt encodePassword(String password, byte[] salt, String algorithm, int iterations) throws Exception{
        MessageDigest digest = MessageDigest.getInstance(algorithm);

        digest.reset();
        digest.update(salt);
        // The salt goes into the hash twice: once through update, and again as a string prefix
        // joined to the password with "_".
        byte bDigest[] = digest.digest((new String(salt,"UTF-8")+"_"+password).getBytes("UTF-8"));

        // Each round re-hashes the previous digest, so with 0 or negative iterations only the
        // first digest is kept.
        for (int i = 0; i < iterations; i++) {
            digest.reset();
            bDigest = digest.digest(bDigest);
        }

        String base64Password = new String(Base64.encodeBase64(bDigest), "UTF-8");
        String base64Salt = new String(Base64.encodeBase64(salt), "UTF-8");

        return new PasswordAndSalt(base64Password, base64Salt);
    }

    public static PasswordAndSalt encodePassword(String password, String base64Salt, String algorithm, int iterations) throws Exception{
        byte[] salt = Base64.decodeBase64(base64Salt.getBytes("UTF-8"));

        return encodePassword(password,salt,algorithm, iterations);
    }

    public static boolean checkPassword(String password, String base64Password, String base64Salt, String algorithm, int iterations) throws Exception {
        PasswordAndSalt encoded = encodePassword(password, base64Salt, algorithm, iterations);

        // The candidate is hashed before this check, and a missing stored hash never matches.
        if (base64Password == null) {
            return false;
        }

        return MessageDigest.isEqual(encoded.getBase64Password().getBytes("UTF-8"), base64Password.getBytes("UTF-8"));
    }


    public static class PasswordAndSalt {
        protected String base64Password;
        protected String base64Salt;

        public PasswordAndSalt(String base64Password, String base64Salt){
            this.base64Password = base64Password;
            this.base64Salt = base64Salt;
        }

        public String getBase64Password() {
            return base64Password;
        }

        public String getBase64Salt() {
            return base64Salt;
        }
    }
}
