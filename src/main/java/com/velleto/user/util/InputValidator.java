/*
 * Checks form input such as mobile numbers, passwords, emails and required fields, and masks
 * emails for display. Each validate method returns false at the first failed rule. When
 * showMessage is true it also shows that rule's string resource through ToastUtil, so callers can
 * check silently or with feedback. Blank means null or only whitespace, as isBlank defines it.
 */
package com.velleto.user.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velleto.user.res.StringRes;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InputValidator {

	public static boolean validateMobile(String value, boolean showMessage) {

		if (isBlank(value)) {// 手机号不为空
			if (showMessage) {
				showToast(StringRes.mobileEmpty);
			}
			return false;
		}

		// The length check uses the trimmed value but the next check uses the raw one, so "
		// 9876543210 " passes here yet fails the format check.
		int length = value.trim().length();
		if (length != 10) {
			if (showMessage) {
				showToast(StringRes.mobileLengthInvalid);
			}
			return false;
		}

		// 匹配 7/8，9开头的手机号
		if (!(value.length() == 10 && (value.startsWith("7") || value.startsWith("8") || value.startsWith("9")))) {
			if (showMessage) {
				showToast(StringRes.mobileFormatInvalid);
			}
			return false;
		}
		return true;
	}

	/**
	 * Same test as validateNotEmpty and validateRequired; the three differ only in the message
	 * shown.
	 */
	public static boolean validateNotBlank(String value, boolean showMessage) {

		if (isBlank(value)) {
			if (showMessage) {
				showToast(StringRes.valueBlank);
			}
			return false;
		}
		return true;
	}

	public static boolean validateNotEmpty(String value, boolean showMessage) {

		if (isBlank(value)) {
			if (showMessage) {
				showToast(StringRes.valueEmpty);
			}
			return false;
		}
		return true;
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static void showToast(int stringId) {
		ToastUtil.showResToast(stringId);
	}

	// 验证密码规则
	public static boolean validatePassword(String password, boolean showMessage) {
		if (isBlank(password)) {// 密码不为空
			if (showMessage) {
				ToastUtil.showResToast(StringRes.passwordEmpty);
			}
			return false;
		}
		// Length counts the raw string, spaces included. "abc123" passes, while "abcdef" fails the
		// letter-and-digit rule with the same message as a bad length.
		int length = password.length();
		if (length < 6 || length > 20) {// 密码不规范
			if (showMessage) {
				ToastUtil.showResToast(StringRes.passwordInvalid);
			}
			return false;
		}
		if (!containsLetterAndDigit(password)) {
			if (showMessage) {
				ToastUtil.showResToast(StringRes.passwordInvalid);
			}
			return false;
		}
		return true;
	}

	/**
	 * 验证是否是正整数
	 */
	public static boolean isPositiveInteger(String str) {
		// The leading 1-9 rules out zero and leading zeros, so "0" and "012" fail and "12" passes.
		String regex = "^[1-9]\\d*$";
		Matcher m = Pattern.compile(regex).matcher(str);
		return m.matches();
	}

	/**
	 * 是不是邮箱
	 */
	public static boolean isValidEmail(String email) {
		String regex = "^[a-z0-9]+([._\\\\-]*[a-z0-9])*@([a-z0-9]+[-a-z0-9]*[a-z0-9]+\\.){1,63}[a-z0-9]+$";
		Matcher m = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(email);
		return m.matches();
	}

	/**
	 * 密码 必须包含：英文字母，数字
	 */
	public static boolean containsLetterAndDigit(String psd) {
		String reg = "[a-zA-Z]";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(psd);
		String reg2 = "[0-9]";
		Pattern p2 = Pattern.compile(reg2);
		Matcher m2 = p2.matcher(psd);
		// find searches anywhere, so one ASCII letter and one ASCII digit at any position are
		// enough.
		if (m.find() && m2.find()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断输入框必填
	 *
	 * @param value
	 *            * 当前字符串
	 * @param showMessage
	 *            * 是否显示 提示
	 */
	public static boolean validateRequired(String value, boolean showMessage) {
		if (isBlank(value)) {// 字符为空
			if (showMessage) {
				ToastUtil.showResToast(StringRes.fieldRequired);
			}
			return false;
		}
		return true;
	}

	// 隐藏输入法
	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();

		if (view == null) {
			return;
		}

		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public static String maskEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			return email;
		}
		// split drops trailing empty parts, so "abc@" yields one part and is returned unchanged,
		// as is "a@b@c".
		String[] split = email.split("@");
		if (split.length != 2)
			return email;
		String name = split[0];
		String domain = split[1];

		// Names of three or more chars keep the first two plus "***", and keep the last two only
		// when longer than four. So "abcd" becomes "ab***", "abcde" becomes "ab***de", and "ab"
		// stays whole.
		int length = name.length();
		// 长度不小于3时，只获取前两个字母
		return String.format(length >= 3 ? "%s***%s@%s" : "%s%s@%s", name.substring(0, length >= 3 ? 2 : length), length > 4 ? name.substring(length - 2, length) : "", domain);
	}

	public static String[] maskEmails(String[] unbindEmails) {
		String[] maskedEmails = new String[unbindEmails.length];

		for (int i = 0; i < unbindEmails.length; i++) {
			maskedEmails[i] = maskEmail(unbindEmails[i]);
		}
		return maskedEmails;
	}
}
