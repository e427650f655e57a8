/*
 * Checks that text is an eleven-digit mainland mobile number. isValidPhone applies the same test,
 * and null gives false.
 */
package app.ui;

import java.util.regex.Pattern;

public class PhoneUtils {
    // 中国大陆手机号: 1 开头, 第二位 3-9, 共 11 位
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }
}
