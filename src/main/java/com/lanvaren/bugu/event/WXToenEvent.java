/*
 * Holds a single code string, which is assigned at construction and can be changed through the
 * public field.
 */
package com.lanvaren.bugu.event;

/**
 * @Description: 获取微信的code的事件
 */
public class WXToenEvent {
    public String code;

    public WXToenEvent(String code) {
        this.code = code;
    }
}
