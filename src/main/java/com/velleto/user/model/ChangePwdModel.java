/*
 * Response for change and forgot password calls: session, flag, status.
 */
package com.velleto.user.model;

public class ChangePwdModel extends BaseLoginModel {
    public String  Session;
    public boolean result;

    public int StatusCode;
    public String StatusMsg;
}
