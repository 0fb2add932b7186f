/*
 * Declares an empty package-private class with no members.
 */
package com.velleto.user.profile;

class ProfilePlaceholder {
}
