/*
 * Parses the result map once in the constructor: a null map leaves all three raw strings null, and
 * result is split on "&" to find the result_code pair, whose value becomes resultCode.
 */
package com.valvatro.travel.dialog.pay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map of an Alipay authorisation: resultStatus, memo, and a result of "key=value"
 * pairs joined by "&" whose result_code "200" means authorised. With removeBrackets the values
 * lose their surrounding quotes or braces.
 */
public class AuthResult {

    private final String resultStatus;

    private final String result;

    private final String memo;

    /**
     * Stays null when result is empty or has no result_code pair; with several such pairs the last
     * one wins.
     */
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
        if (!TextUtils.isEmpty(result)) {
            for (String pair : result.split("&")) {
                if (pair.startsWith("result_code=")) {
                    // "success=true&result_code=\"200\"" gives "\"200\"", or "200" with
                    // removeBrackets.
                    resultCode = value(pair.substring("result_code=".length()), removeBrackets);
                }
            }
        }
    }

    private static String value(String value, boolean removeBrackets) {
        // The length check keeps a lone quote from counting as both its opening and closing mark.
        if (removeBrackets && value.length() >= 2
                && (value.startsWith("\"") && value.endsWith("\"") || value.startsWith("{") && value.endsWith("}"))) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        // Fields that are null print as "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
