/*
 * An exception carrying a message; getRecognizedApp catches it and records the app as not a game.
 */
package com.lenovo.gamecenter.platform.assistant;

public final class AssistanTask$JudgeGameException extends Throwable{
	private static final long serialVersionUID = 1387945334885442680L;

	public AssistanTask$JudgeGameException(String msg){
		super(msg);
	}
}
