/*
 * Two flags: whether an email and whether a mobile are registered.
 */
package com.velleto.user.model;

public class CheckAccountExistModel extends BaseLoginModel {
    public boolean EmailRegistered;
    public boolean MobileRegistered;
}
