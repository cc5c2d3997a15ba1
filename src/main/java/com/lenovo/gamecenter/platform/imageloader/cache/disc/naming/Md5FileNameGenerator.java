package com.lenovo.gamecenter.platform.imageloader.cache.disc.naming;

/**
 * Names each cached image file after the MD5 of its address.
 */
public class Md5FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
