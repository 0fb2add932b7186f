/*
 * Shows toasts from string resources or plain text through one shared Toast and suppresses quick
 * repeats. The resource variants resolve text with the Application that is fetched from AppContext
 * when the class loads. All paths then go through showMessage.
 */
package com.velleto.user.util;

import android.app.Application;
import android.widget.Toast;

import com.velleto.core.app.AppContext;

public class ToastUtil {

	private static String lastMessage = "";

	private static long lastShownAt = -1;

	private static Application application = AppContext.getInstance().getApplication();

	public static void showResToast(int resId) {

		String text = application.getResources().getText(resId).toString();

		showMessage(text, Toast.LENGTH_LONG);

	}

	public static void showResToastFor(int resId, int duration) {

		String text = application.getResources().getText(resId).toString();

		showMessage(text, duration);

	}

	public static void showToast(String message) {

		showMessage(message, Toast.LENGTH_SHORT);

	}

	public static void showMessage(String message, int duration) {
		// A single Toast is reused and later calls change its text and duration.
		if (toast == null) {
			toast = makeToast(message, duration);
		}

		long currentTimeMillis = System.currentTimeMillis();

		// The same text within 2000 ms is dropped, while other text shows at once. lastShownAt
		// starts at -1, so the first call always shows.
		if (currentTimeMillis - lastShownAt > 2000 || !lastMessage.equals(message)) {
			lastMessage = message;
			lastShownAt = currentTimeMillis;
			toast.setDuration(duration);
			toast.setText(message);
			toast.show();
		}

	}

	private static Toast toast = null;

	/**
	 * Builds a new Toast on each call; only showMessage keeps one.
	 */
	public static Toast makeToast(CharSequence message, int duration) {
		CharSequence msg = message;
		Toast toast = Toast.makeText(application, msg, duration);
		return toast;
	}

}
