package com.lenovo.gamecenter.platform.model;

/** A comment on a game. */
public class Comment {
}
