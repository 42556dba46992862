/*
 * Cuts a numeric string to at most two decimal places without rounding. Input BigDecimal cannot
 * parse is returned unchanged.
 */
package com.selbelia.machinecat.util;

import java.math.BigDecimal;

/**
 * 小数位数控制
 */

public class DecimalUtils {

    /**
     * 小数位数控制  ，位数超过两位将舍弃后面的
     */
    public static String truncateToTwoDecimals(String num) {
        try {
            if (num != null) {
                num = new BigDecimal(num).toPlainString(); // plain digits: "4.4E-4" gives "0.00044"
                if (num.contains(".")) {
                    // This truncates rather than rounds: "2.999" gives "2.99". With fewer than two
                    // decimals, such as "5.1", substring throws and the catch returns the plain
                    // form "5.1".
                    int index = num.indexOf(".") + 3; //获取.的索引，然后+3，即2位小数
                    num = num.substring(0, index);
                }
            }
        } catch (Exception e) {
        }


        return num;
    }
}
