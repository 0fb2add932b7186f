/*
 * Response of checkAccount: existence and verification flags for an email and a mobile, plus the
 * bindings linking each to the other.
 */
package com.velleto.user.model;

import java.util.List;

public class CheckAccountModel extends BaseLoginModel {
    // 邮箱是否存在
    public boolean emailExist;
    //手机是否存在
    public boolean mobileExist;
    //邮箱是否绑定了手机
    public String emailBindedMobile;
    //手机绑定的所有邮箱
    public List<String> mobileBindedEmails;
    //手机绑定的邮箱是否已验证
    public boolean emailBindedMobileVerified;
    //手机是否已经验证
    public boolean mobileVerified;
}
