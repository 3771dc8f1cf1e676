/*
 * Checks StringUtil.checkSOFParams on a map holding one "user" or "enterprise" entry. A missing or
 * empty name gives SAR_IN_DATA_ERR and a 129-character name gives SAR_IN_DATA_LEN_ERR. Which of
 * card number, mobile and e-mail is validated depends on the card type. check() wraps a single
 * value in a fresh map and returns only the result code.
 */
package com.renlelio.mkey.sof.utils;

import static org.junit.Assert.assertEquals;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.User;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * checkSOFParams on the identity a certificate is applied for.
 */
public class StringUtilTest {

    private static int check(String key, Object value) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        return StringUtil.checkSOFParams(map).getResultCode();
    }

    private static User user(String name, int cardType, String cardNo, String mobile, String email) {
        User user = new User();
        user.setUserName(name);
        user.setCardType(cardType);
        user.setCardNo(cardNo);
        user.setMobile(mobile);
        user.setEmail(email);
        return user;
    }

    private static Enterprise enterprise(String name, int cardType, String cardNo, String mobile, String email) {
        Enterprise ent = new Enterprise();
        ent.setEntName(name);
        ent.setContactCardType(cardType);
        ent.setContactCardNo(cardNo);
        ent.setContactMoblie(mobile);
        ent.setContactEmail(email);
        return ent;
    }

    private static String repeat(char c, int n) {
        // new char[n] holds n '\0' characters, so replacing them gives n copies of c; for example
        // repeat('a', 3) is "aaa".
        return new String(new char[n]).replace('\0', c);
    }

    @Test
    public void userFields() {
        int ok = ResultCodeConstant.SAR_OK.getResultCode();
        int err = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
        int len = ResultCodeConstant.SAR_IN_DATA_LEN_ERR.getResultCode();
        assertEquals(ok, check("user", user("张三", 1, "110101199003074514", "13800000000", "a@b.cn")));
        assertEquals(err, check("user", null));
        assertEquals(err, check("user", user("", 1, null, null, null)));
        // A name of 129 characters is refused for length rather than content.
        assertEquals(len, check("user", user(repeat('a', 129), 1, null, null, null)));
        // identity card numbers are checked only for card type 1
        assertEquals(err, check("user", user("张三", 1, "0125", null, null)));
        assertEquals(ok, check("user", user("张三", 2, "0125", null, null)));
        // mobile and e-mail are checked only for other card types
        assertEquals(err, check("user", user("张三", 2, null, "2380000000", null)));
        assertEquals(err, check("user", user("张三", 2, null, null, "not-mail")));
        // With card type 1 the same bad mobile and e-mail pass, since only the card number is
        // checked for that type.
        assertEquals(ok, check("user", user("张三", 1, null, "2380000000", "not-mail")));
    }

    @Test
    public void enterpriseFields() {
        int ok = ResultCodeConstant.SAR_OK.getResultCode();
        int err = ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode();
        int len = ResultCodeConstant.SAR_IN_DATA_LEN_ERR.getResultCode();
        assertEquals(ok, check("enterprise", enterprise("某公司", 2, null, "13800000000", "x@y.com")));
        assertEquals(err, check("enterprise", enterprise(null, 2, null, null, null)));
        assertEquals(len, check("enterprise", enterprise(repeat('e', 129), 2, null, null, null)));
        // For the contact, card type 1 with a five-digit number is refused, as for users.
        assertEquals(err, check("enterprise", enterprise("某公司", 1, "12345", null, null)));
        assertEquals(err, check("enterprise", enterprise("某公司", 2, null, "1380000000", null)));
        // "x@y" is refused as an e-mail even though it contains "@".
        assertEquals(err, check("enterprise", enterprise("某公司", 2, null, null, "x@y")));
    }
}
