/*
 * Holds one global flag, DEV, which is public, not final, and true by default.
 */
package com.lanvaren.bugu.net;

/**
 * 全局配置
 */
public class XDroidConf {
    public static boolean DEV = true;
}
