/*
 * Serializable model holding a Count and a Mobile value from JSON.
 */
package com.velleto.user.model;

public class CheckMobileExistModel extends BaseLoginModel {
    public int Count;
    public String Mobile;
}
