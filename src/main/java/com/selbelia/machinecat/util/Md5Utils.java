/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters. Any exception, such as the
 * one a null input causes, is swallowed and the method returns null.
 */
package com.selbelia.machinecat.util;

import java.security.MessageDigest;

/**
 * md5
 */
public class Md5Utils {

    /**
     * md5加密方法
     * inStr:需要加密的字符串
     * return:加密后的字符串
     */
    public static String md5(String inStr) {
        MessageDigest md5 = null;

        char[] charArray = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        String hexValue = null;
        try {

            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // under different defaults.
            byte[] byteArray = inStr.getBytes();
            md5 = MessageDigest.getInstance("MD5");
            md5.update(byteArray);
            byte[] md5Bytes = md5.digest();
            StringBuffer hexValueStringBuffer = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // & 0xff turns the signed byte into 0..255, so byte -1 becomes 255. Its high and
                // low four bits then index the hex table, giving "ff".
                int val = md5Bytes[i] & 0xff;
                hexValueStringBuffer.append(charArray[val >>> 4 & 0xf]);
                hexValueStringBuffer.append(charArray[val & 0xf]);
            }
            hexValue = hexValueStringBuffer.toString();

        } catch (Exception e) {
        }
        return hexValue;
    }
}
