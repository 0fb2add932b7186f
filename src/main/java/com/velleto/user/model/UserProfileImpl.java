/*
 * Gson-mapped user profile that implements UserProfile mostly by returning its fields directly.
 * Mobile, UserId, Session and Email are bound to capitalized JSON keys and marked with Expose for
 * Gson setups that filter on it; other fields keep their Java names. displayName and
 * displayAddress build strings from several fields, while fbInfo and googleInfo stamp a loginType
 * on the held SDKLoginInfo objects before returning them. copyUser builds a new profile through
 * the accessors but shares both SDKLoginInfo objects.
 */
package com.velleto.user.model;

import android.text.TextUtils;

import com.velleto.util.StringUtil;
import com.velleto.user.auth.SDKLoginInfo;
import com.velleto.user.core.UserProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class UserProfileImpl extends BaseLoginModel implements UserProfile {
    @Expose
    @SerializedName("Mobile")
    public String mobile;
    /**
     * Kept apart from mobile and email, which have their own JSON keys and accessors.
     */
    public String contactMobile;
    public String contactEmail;
    @Expose
    @SerializedName("UserId")
    public String userId;
    public String avatarUrl;
    public String firstName;
    public String lastName;
    /**
     * Holds UserProfile.Gender codes (1 male, 2 female); gender() returns it unchecked.
     */
    public int sex;
    public String pushSwitch;
    public long birthday;
    /**
     * Returned by street() and street2(), and joined first in displayAddress.
     */
    public String address1;
    public String address2;
    public String city;
    public String postcode;
    public String state;
    /**
     * Returned as ThirdAccountInfo by googleInfo and fbInfo, and shared, not cloned, by copyUser.
     */
    public SDKLoginInfo googleUserDTO;
    public SDKLoginInfo facebookUserDTO;
    /**
     * Not carried over by copyUser, though toString prints it.
     */
    @Expose
    @SerializedName("Session")
    public String session;
    @Expose
    @SerializedName("Email")
    public String email;


    @Override
    public String userId() {
        return userId;
    }

    @Override
    public String firstName() {
        return firstName;
    }

    @Override
    public String lastName() {
        return lastName;
    }

    @Override
    public String contactMobile() {
        return contactMobile;
    }

    @Override
    public String contactEmail() {
        return contactEmail;
    }

    /**
     * Writes "" back into a null firstName or lastName, so later reads see "" rather than null; a
     * null lastName with firstName "Ann" gives "Ann ", and two null names give " ".
     */
    @Override
    public String displayName() {
        if (firstName == null) {
            firstName = "";
        }
        if (lastName == null) {
            lastName = "";
        }
        
        return firstName + " " + lastName;
    }
    
    @Override
    public String email() {
        return email;
    }
    
    @Override
    public String mobilePhone() {
        return mobile;
    }
    
    @Override
    public String avatar() {
        return avatarUrl;
    }
    
    @Override
    public int gender() {
        return sex;
    }

    @Override
    public long birthday() {
        return birthday;
    }

    @Override
    public String street() {
        return address1;
    }

    @Override
    public String street2() {
        return address2;
    }

    @Override
    public String city() {
        return city;
    }

    @Override
    public String postcode() {
        return postcode;
    }

    @Override
    public String state() {
        return state;
    }

    @Override
    public String extension(String key) {
        return null;
    }

    @Override
    public Map<String, String> extension() {
        return null;
    }

    /**
     * Appends non-blank parts in the order address1, address2, postcode, city, state, placing a
     * comma with no space before a part only when text is already present; with address1 "1 Main",
     * postcode "9000", city "Gent" and the rest blank, the result is "1 Main,9000,Gent", and with
     * every part blank it is "".
     */
    @Override
    public String displayAddress() {
        String streetx = "";
        if (!StringUtil.isBlank(address1)) {
            streetx = address1;
        }
        if (!StringUtil.isBlank(address2)) {
            if (!StringUtil.isBlank(streetx)) {
                streetx = streetx + ',';
                streetx = streetx + address2;
            } else {
                streetx = streetx + address2;
            }
        }
        if (!StringUtil.isBlank(postcode)) {
            if (!StringUtil.isBlank(streetx)) {
                streetx = streetx + ',';
                streetx = streetx + postcode;
            } else {
                streetx = streetx + postcode;
            }
        }
        if (!StringUtil.isBlank(city)) {
            if (!StringUtil.isBlank(streetx)) {
                streetx = streetx + ',';
                streetx = streetx + city;
            } else {
                streetx = streetx + city;
            }
        }
        if (!StringUtil.isBlank(state)) {
            if (!StringUtil.isBlank(streetx)) {
                streetx = streetx + ',';
                streetx = streetx + state;
            } else {
                streetx = streetx + state;
            }
        }
        return streetx;
    }

    /**
     * Writes ACCOUNT_TYPE_FB (2) into the shared record on every call, so every holder of that
     * object sees it; null is returned unchanged.
     */
    @Override
    public ThirdAccountInfo fbInfo() {
        if (facebookUserDTO != null) {
            facebookUserDTO.loginType = LoginChainModel.ACCOUNT_TYPE_FB;
        }
        return facebookUserDTO;
    }

    /**
     * Writes 1 into loginType on the shared record on every call; null is returned unchanged.
     */
    @Override
    public ThirdAccountInfo googleInfo() {
        if (googleUserDTO != null) {
            googleUserDTO.loginType = 1;
        }
        return googleUserDTO;
    }

    /**
     * Copies through the accessors; session and pushSwitch are left null, and the two SDKLoginInfo
     * objects are shared, so loginType stamps on the copy reach the original.
     */
    public UserProfileImpl copyUser() {
        UserProfileImpl profile = new UserProfileImpl();
        profile.userId = userId();
        profile.firstName = firstName();
        profile.lastName = lastName();
        profile.email = email();
        profile.mobile = mobilePhone();
        profile.avatarUrl = avatar();
        profile.sex = gender();
        profile.birthday = birthday();
        profile.postcode =  postcode();
        profile.address1 =  street();
        profile.address2 = street2();
        profile.city =  city();
        profile.state = state();
        profile.contactEmail = contactEmail();
        profile.contactMobile = contactMobile();
        profile.facebookUserDTO = facebookUserDTO;
        profile.googleUserDTO = googleUserDTO;
        return profile;
    }

    /**
     * TextUtils.isEmpty turns null names and address parts into '' in the output, while other null
     * fields, such as session, print as 'null'.
     */
    @Override
    public String toString() {
        return "UserProfileImpl{" +
                "session='" + session + '\'' +
                ", userId='" + userId + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", contactMobile='" + contactMobile + '\'' +
                ", contactEmail='" + contactEmail + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", firstName='" + (TextUtils.isEmpty(firstName) ? "" : firstName) + '\'' +
                ", lastName='" + (TextUtils.isEmpty(lastName) ? "" : lastName) + '\'' +
                ", sex=" + sex +
                ", birthday=" + birthday +
                ", address1='" + (TextUtils.isEmpty(address1) ? "" : address1) + '\'' +
                ", address2='" + (TextUtils.isEmpty(address2) ? "" : address2) + '\'' +
                ", city='" + (TextUtils.isEmpty(city) ? "" : city) + '\'' +
                ", postcode='" + (TextUtils.isEmpty(postcode) ? "" : postcode) + '\'' +
                ", state='" + (TextUtils.isEmpty(state) ? "" : state) + '\'' +
                ", pushSwitch='" + pushSwitch + '\'' +
                ", googleUserDTO=" + googleUserDTO +
                ", facebookUserDTO=" + facebookUserDTO +
                '}';
    }
}
