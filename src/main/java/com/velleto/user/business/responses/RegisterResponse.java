/*
 * Serializable holder pairing a UserProfileImpl with token and session strings and a string list
 * named unbindEmails.
 */
package com.velleto.user.business.responses;

import com.velleto.user.model.UserProfileImpl;

import java.io.Serializable;
import java.util.List;

public class RegisterResponse implements Serializable {
	public UserProfileImpl acUserProfileDTO;
	public String token;
	public String session;
	public List<String> unbindEmails;
}
