/*
 * Empty package-private class with no fields, constructors or methods of its own.
 */
package com.lenovo.gamecenter.phone.category;

class Placeholder3 {
}
