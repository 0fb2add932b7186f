/*
 * Handles the reply to the version check started by the main activity. It caches the reply's
 * tracking id and offer flag, then asks the activity for an update dialog when the server's
 * version code is higher than the installed one.
 */
package com.ixravex.velleto.ui.activity;

import com.velleto.core.app.AppContext;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.util.CacheStore;
import com.ixravex.velleto.biz.feedback.ConfigResponse;

class ConfigResponseListener implements OnHermesResponseListener {

	final TicketNewActivity activity;

    ConfigResponseListener(TicketNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(int errCode, String errMsg) {

	}

	@Override
	public void onSuccess(HermesResponse response) {
		ConfigResponse configResponse = (ConfigResponse) response.response;
		// A reply with no body is passed to onFail, which does nothing.
		if (null == configResponse) {
			onFail(0, "");
			return;
		}
		int serverVerCode = configResponse.appVersionCode;
		int localVerCode = AppContext.getInstance().getVersionCode();
		CacheStore.getInstance().putString2("KEY_GA_TRACKING_ID",configResponse.GACode);
		CacheStore.getInstance().putBoolean2("KEY_IS_OFFER",configResponse.isOffer);

		// For example, local 12 and server 13 shows the dialog, while equal codes or a lower
		// server code show nothing. The finishing check keeps the dialog off a closing activity.
		if (localVerCode < serverVerCode) {
			if (activity.isFinishing()) {
				return;
			}
			activity.showUpdateDialog(configResponse);
		}
	}

	@Override
	public void onPrepare() {

	}

}
