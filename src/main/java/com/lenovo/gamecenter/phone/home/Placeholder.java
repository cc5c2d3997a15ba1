/*
 * Empty package-private class with no fields or methods.
 */
package com.lenovo.gamecenter.phone.home;

class Placeholder {
}
