/*
 * Read-only, serializable contract for a user's profile: names, contacts, address parts, linked
 * Facebook and Google accounts, gender and birthday. Gender is returned as a raw int and is
 * decoded through the nested Gender enum. The nested ThirdAccountInfo describes one linked
 * third-party account, and its type constants name which provider it is.
 */
package com.velleto.user.core;

import java.io.Serializable;
import java.util.Map;

public interface UserProfile extends Serializable {
    String userId();

    String firstName();
    String lastName();

    String mobilePhone();

    String email();

    String contactMobile();
    String contactEmail();

    String displayName();

    String avatar();

    String extension(String name);
    Map<String, String> extension();

    String street();
    String street2();
    String city();
    String postcode();
    String state();
    String displayAddress();

    ThirdAccountInfo fbInfo();
    ThirdAccountInfo googleInfo();

    /**
     * Raw code, matching Gender.typeValue(); decode it with Gender.fromValue or
     * Gender.getGenderString.
     */
    int gender();
    long birthday();

    enum Gender {
        UNKNOWN(-1),
        MALE(1),
        FEMALE(2);

        private int type;

        Gender(int type) {
            this.type = type;
        }

        public int typeValue() {
            return type;
        }

        /**
         * Linear scan over the three constants; any value other than -1, 1 or 2 (for example 0)
         * falls through to UNKNOWN.
         */
        public static Gender fromValue(int value) {
            for (Gender gender : values()) {
                if (gender.typeValue() == value) {
                    return gender;
                }
            }
            return UNKNOWN;
        }

        /**
         * Compares against the enum's int codes: 1 gives "Male", 2 gives "Female", and every other
         * value, including UNKNOWN's -1, gives an empty string.
         */
        public static String getGenderString(int sex) {
            if (sex == FEMALE.typeValue()) {
                return "Female";
            } else if (sex == MALE.typeValue()) {
                return "Male";
            }
            return "";
        }
    }

    interface ThirdAccountInfo extends Serializable {
        String ACCOUNT_TYPE_INVALID = "";
        String ACCOUNT_TYPE_FACEBOOK = "FACEBOOK";
        String ACCOUNT_TYPE_GOOGLE = "GOOGLE";

        String accountType();
        String email();
        String mobile();
        String userId();
        String name();
        String firstName();
        String lastName();
        String avatar();
    }
}
