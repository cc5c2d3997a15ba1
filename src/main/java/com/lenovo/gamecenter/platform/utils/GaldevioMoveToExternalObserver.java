/*
 * Gives 165 as this move observer's message code; the internal-move variant gives 166.
 */
package com.lenovo.gamecenter.platform.utils;

final class GaldevioMoveToExternalObserver extends PackageMoveObserver{

	@Override
	protected int getMessageWhat() {
		return 165;
	}

}
