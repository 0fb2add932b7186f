/*
 * Empty serializable base shared by the login and account response models.
 */
package com.velleto.user.model;

import java.io.Serializable;

public class BaseLoginModel implements Serializable {
}
