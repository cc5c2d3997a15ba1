/*
 * An immutable record of how one package was classified: whether it is a game and whether it
 * carries the built-in SDK flag. AssistanTask caches one record per package.
 */
package com.lenovo.gamecenter.platform.assistant;

public final class AssistanTask$RecognizedApp {
	private final String mPackageName;
	private final boolean mIsGame;
	private final boolean mHasBuildInSdk;
	
	AssistanTask$RecognizedApp(String packageName, boolean isGame, boolean hasBuildInSdk){
		mPackageName = packageName;
		mIsGame = isGame;
		mHasBuildInSdk = hasBuildInSdk;
	}
	
	public String getPackageNamwe(){
		return mPackageName;
	}
	
	public boolean hasBuildInSDk(){
		return mHasBuildInSdk;
	}
	
	public boolean isGame(){
		return mIsGame;
	}
	
	/**
	 * Compares with String.equals, so a null argument gives false.
	 */
	public boolean isSameApp(String packageName){
		return mPackageName.equals(packageName);
	}

	@Override
	public String toString() {
		return "RecognizedApp [mPackageName=" + mPackageName + ", mIsGame="
				+ mIsGame + ", mHasBuildInSdk=" + mHasBuildInSdk + "]";
	}
	
}
