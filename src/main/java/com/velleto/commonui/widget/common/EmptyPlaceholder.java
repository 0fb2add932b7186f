/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.velleto.commonui.widget.common;

class EmptyPlaceholder {

}
