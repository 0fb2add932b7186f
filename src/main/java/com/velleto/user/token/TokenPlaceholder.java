/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.velleto.user.token;

class TokenPlaceholder {
}
