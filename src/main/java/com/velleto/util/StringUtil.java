/*
 * Builds text whose parts each carry their own absolute size, and offers a null-tolerant blank
 * check and trim.
 */
package com.velleto.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

public class StringUtil {

    /**
     * Joins the parts; part i gets the i-th size (dp) of the comma-separated list.
     */
    public static Spannable createSizedText(String sizes, String... parts) {
        String[] sizeList = sizes.split(",");
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        SpannableString text = new SpannableString(sb);
        int start = 0;
        for (int i = 0; i < parts.length; i++) {
            int end = start + parts[i].length();
            // Parts beyond the size list keep the default size; with sizes "14,20" and three
            // parts, only the first two are styled.
            if (i < sizeList.length) {
                // The true flag makes each size dip, and a size that is not an integer after
                // trimming throws NumberFormatException. With parts "Rs " and "120", the spans
                // cover 0–3 and 3–6.
                text.setSpan(new AbsoluteSizeSpan(Integer.parseInt(sizeList[i].trim()), true), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
        }
        return text;
    }

    /**
     * Gives the same result as createSizedText.
     */
    public static Spannable buildSpannable(String sizes, String... parts) {
        return createSizedText(sizes, parts);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String trimSpaces(String s) {
        return s == null ? null : s.trim();
    }
}
