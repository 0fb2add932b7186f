/*
 * Serializable contract that exposes a session string and a refresh token.
 */
package com.velleto.user.core;

import java.io.Serializable;

public interface TokenInfo extends Serializable {
    String session();
    String refreshToken();
}
