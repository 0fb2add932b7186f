/*
 * Response flags for sending and verifying codes, plus int codes naming the reason a code is
 * requested; LoginChainModel factories store these in verificationType, for example
 * CHANGE_PASSWORD (6).
 */
package com.velleto.user.model;

public class VerificationModel extends BaseLoginModel {
    public boolean emailVerified;
    public boolean mobileVerified;
    public boolean emailSent;
    public boolean mobileSent;

    public static final int OLD_ACCOUNT_LOGIN = 1;
    //老帐号登录
    public static final int OPT_LOGIN = 2;
    //OPT登录
    public static final int MOBILE_REGISTER = 3;
    //手机注册
    public static final int THIRD_REGISTER = 4;
    //第三方注册
    public static final int FIND_PASSWORD = 5;
    //找回密码
    public static final int CHANGE_PASSWORD = 6;
    //修改密码
    public static final int BIND_MOBILE_OLD = 7;
    //修改手机号时，发送的是老手机号
    public static final int BIND_MOBILE_NEW = 8;
    //修改手机号时，发送的是新手机号
}
