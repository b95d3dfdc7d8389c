/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the UTF-8 bytes of
 * a 16-character string as the key and carrying ciphertext as Base64 text. encrypt returns an
 * empty string on every failure. decrypt returns its input unchanged on a bad key or any
 * decryption error, so callers cannot tell failed decryption from plaintext by the result alone.
 */
package ykf.cc.agent.lib.utils;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ykf.cc.agent.lib.log.Log;

public class AESUtils {

    private final static String ALGORITHM = "AES/ECB/PKCS5Padding" ;
    private final static String AES = "AES" ;
    private final static String CHARSET = "UTF-8" ;
    private final static String TAG = "AESUtils";

    /**
     * 加密
     *
     * @param content 需要加密的内容
     * @param key     加密密码
     * @return 加密后的字符串；内容为空、密钥不是16位或加密出错时为空字符串
     */
    public static String encrypt (String content, String key) {
        if(TextUtils.isEmpty(content)){
            Log.e(TAG, " encrypt content is empty");
            return "";
        }
        // The check counts characters, not bytes: 16 ASCII characters become 16 key bytes, an
        // AES-128 key. A key whose UTF-8 bytes give an unusable length fails in init and falls
        // into the catch.
        if(TextUtils.isEmpty(key) || key.length() != 16){
            Log.e(TAG, " encrypt key is empty  or error");
            return "";
        }
        try {
            //注意转码
            byte[] byteKey = key.getBytes(CHARSET);
            //原文
            byte[] byteContent = content.getBytes(CHARSET);
            //生成密钥
            SecretKeySpec secretKey = new SecretKeySpec(byteKey, AES);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Padding rounds up to whole 16-byte blocks: 5 bytes of content give 16 bytes of
            // output, which encode to 24 Base64 characters, and exactly 16 bytes give 32.
            // Base64.DEFAULT ends its output with a newline, which trim strips.
            byte[] byteResult = cipher.doFinal(byteContent);
            //采用base64算法进行转码
            return Base64.encodeToString(byteResult, Base64.DEFAULT).trim();
        } catch (Exception e) {
            //出错的情况下，返回空字符串，不返回没有加密的内容
            Log.e(TAG, e.getMessage());
            return "";
        }
    }

    /**
     * 解密
     *
     * @param content 需要解密的内容
     * @param key     加密密码
     * @return 解密后的字符串
     */
    public static String decrypt (String content, String key) {
        if(TextUtils.isEmpty(content)){
            Log.e(TAG, " decrypt content is empty");
            return "";
        }

        if(TextUtils.isEmpty(key) || key.length() != 16){
            Log.e(TAG, "decrypt key is empty  or error");
            return content;
        }

        try {
            byte[] byteKey = key.getBytes(CHARSET);
            //先用base64解密
            byte[] byteContent = Base64.decode(content, Base64.DEFAULT);
            //生成密钥
            SecretKeySpec secretKey = new SecretKeySpec(byteKey, AES);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] byteDecode = cipher.doFinal(byteContent);
            return new String(byteDecode, CHARSET);
        } catch (Exception e) {
            //出错的情况下，返回原来的内容
            Log.e(TAG, e.getMessage());
            return content;
        }
    }
}
