/*
 * Asks for fine and coarse location at run time and reports the outcome through the activity
 * result. If both are already granted it finishes at once with RESULT_OK. Otherwise it shows the
 * system prompt for only the missing ones. When the answer arrives it finishes with RESULT_OK only
 * if none was denied, and with RESULT_CANCELED otherwise.
 */
package com.velleto.business.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.velleto.commonui.component.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时申请定位权限，全部授予后以 RESULT_OK 结束
 */
public class PermissionActivity extends BaseActivity
{

	/**
	 * Filled in onCreate before the check runs, so requestPermissionsIfNeeded must not be called
	 * any earlier.
	 */
	private String[] permissions;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		permissions = new String[]{ Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
		requestPermissionsIfNeeded();
	}

	private void requestPermissionsIfNeeded()
	{
		List<String> needRequestPermission = new ArrayList<>();
		for (String permission : permissions)
		{
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
			{
				needRequestPermission.add(permission);
			}
		}
		//检测所以权限是否都有了，若有了就结束此Activity
		if (needRequestPermission.isEmpty())
		{
			setResult(RESULT_OK);
			finish();
		} else
		{
			// Only the permissions not yet granted are requested; the user's answer comes back in
			// onRequestPermissionsResult.
			ActivityCompat.requestPermissions(this, needRequestPermission.toArray(new String[needRequestPermission.size()]),
					10);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults)
	{
		List<String> needRequestPermission = new ArrayList<>();
		for (int i = 0; i < permissions.length; i++)
		{
			String permission = permissions[i];
			if (grantResults[i] == PackageManager.PERMISSION_DENIED)
			{
				needRequestPermission.add(permission);
			}
		}
		// The length check matters because the system delivers empty arrays when the prompt is
		// cancelled, and an empty denied list on its own would then count as success.
		if (grantResults.length > 0 && needRequestPermission.isEmpty())
		{
			setResult(RESULT_OK);
		} else
		{
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	@Override
	public boolean isThisActivityHaveNoFragment()
	{
		return true;
	}

}
