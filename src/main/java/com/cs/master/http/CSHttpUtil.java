/*
 * Joins a parameter map into a form body without encoding anything.
 */
package com.cs.master.http;

import java.util.HashMap;
import java.util.Map;

public class CSHttpUtil {

    /**
     * The form body k1=v1&k2=v2, values as given: a caller encodes what needs encoding.
     */
    public static String prepareParam(HashMap<?, ?> paramMap) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : paramMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            // Keys and values are written with their toString, so a null value becomes the text
            // null. {a=1, b=2} gives a=1&b=2, in the map's iteration order, and an empty map gives
            // an empty string.
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return sb.toString();
    }
}
