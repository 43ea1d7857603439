/*
 * Event object that carries one public, mutable sex string, which is assigned when it is
 * constructed.
 */
package com.lanvaren.bugu.event;

/**
 * @Description: 切换性别
 */
public class SwitchEvent {
    public SwitchEvent(String sex) {
        this.sex = sex;
    }

    public String sex;
}
