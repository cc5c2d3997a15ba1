/*
 * An empty package-private class with no fields or methods.
 */
package com.lenovo.gamecenter.platform.service.logic;

class PlaceholderLogic {
}
