/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.lenovo.gamecenter.platform.utils;

class EmptyUtils {
}
