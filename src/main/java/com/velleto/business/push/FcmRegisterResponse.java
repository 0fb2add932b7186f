/*
 * Response type named as responseClz for token registration; it holds one boolean field.
 */
package com.velleto.business.push;

import java.io.Serializable;

/**
 * FCM 推送注册 响应
 */
public class FcmRegisterResponse implements Serializable{
	public boolean result;
}
