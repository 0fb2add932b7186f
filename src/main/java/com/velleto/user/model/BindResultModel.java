/*
 * Response for bind, unbind and email or mobile change calls.
 */
package com.velleto.user.model;

public class BindResultModel extends BaseLoginModel {
    public boolean result;
}
