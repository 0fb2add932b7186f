package com.velleto.user.business.request;

import com.velleto.hermes.domain.RealRequest;

/**
 * Filled by UserServiceImpl.updateUserInfo from a UserProfile and sent to the editProfile API. It
 * is a version 2, non-GET call that requires login. address1 and address2 come from street and
 * street2.
 */
public class UpdateUserInfoRequest extends RealRequest{
    @Override
    public String getAPI() {
        return "ticketnew.app.account.editProfile";
    }

    @Override
    public String getApiVersion() {
        return "2";
    }

    @Override
    public boolean isGet() {
        return false;
    }

    @Override
    public boolean needLogin() {
        return true;
    }

    public String firstName;
    public String lastName;
    public String city;
    public String postcode;
    public String state;
    public String address1;
    public String address2;
    public String AvatarUrl;
    public String contactEmail;
    public String contactMobile;
    /**
     * birthday and sex are boxed types, so updateUserInfo can set them to null when the profile
     * holds 0.
     */
    public Long birthday;
    public Integer sex;
}
