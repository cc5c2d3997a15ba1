/*
 * Gives 166 as this move observer's message code; the external-move variant gives 165.
 */
package com.lenovo.gamecenter.platform.utils;

final class GaldevioMoveToInternalObserver extends PackageMoveObserver{

	@Override
	protected int getMessageWhat() {
		return 166;
	}

}
