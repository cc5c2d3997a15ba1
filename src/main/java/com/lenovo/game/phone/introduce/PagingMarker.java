/*
 * Declares no methods, so it serves only to mark the types that implement it.
 */
package com.lenovo.game.phone.introduce;

interface PagingMarker {
}
