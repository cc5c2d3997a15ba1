/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.lenovo.gamecenter.phone.detail;

class DetailStub {
}
