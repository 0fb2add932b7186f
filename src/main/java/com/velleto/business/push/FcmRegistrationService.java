/*
 * Background worker that reads the current Firebase instance token and, if one exists,
 * Base64-encodes it and sends it to the server through FcmRegisterBusinessService.
 * TnInstanceIdService starts it whenever the token refreshes. The upload's outcome is only logged.
 */
package com.velleto.business.push;

import android.app.IntentService;
import android.content.Intent;
import android.util.Base64;

import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.util.Logger;
import com.google.firebase.iid.FirebaseInstanceId;

public class FcmRegistrationService extends IntentService
{

	/**
	 * The name argument is ignored; both constructors give the worker thread the same name.
	 */
	public FcmRegistrationService(String name)
	{
		super("FcmRegistrationService");
	}
	
	/**
	 * Android creates the service through this no-argument constructor.
	 */
	public FcmRegistrationService()
	{
		super("FcmRegistrationService");

	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// getToken returns null when no token has been generated yet, and then nothing is sent.
		String token = FirebaseInstanceId.getInstance().getToken();
		Logger.logDebug("FcmRegistrationService", "FCM token : " + (token != null ? "received" : "null"));
		if (token != null) {
			registerTokenWithServer(token);
		}
	}

	// 以 Base64 编码后把 token 注册到服务器
	private void registerTokenWithServer(String token){
        // Base64.DEFAULT wraps the output into lines and ends it with a newline; getBytes uses the
        // platform default charset.
        String base64String = Base64.encodeToString(token.getBytes(), Base64.DEFAULT);
		FcmRegisterBusinessService service = new FcmRegisterBusinessService();
		Logger.logInfo("FcmRegistrationService", "base64Token length " + base64String.length());
		// The call returns at once; the listener only logs success or failure.
		service.fcmRegisterDevice(base64String, new OnHermesResponseListener()
		{
			@Override
			public void onPrepare()
			{

			}

			@Override
			public void onSuccess(HermesResponse response)
			{
				Logger.logInfo("FcmRegistrationService", "onSucess sendTokenToServer: ");
			}

			@Override
			public void onFail(int errorCode, String errorMsg)
			{
				Logger.logInfo("FcmRegistrationService", "onFail " + errorCode + " " + errorMsg );

			}
		});
	}




}
