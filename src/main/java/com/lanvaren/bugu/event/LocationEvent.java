package com.lanvaren.bugu.event;

/**
 * @Description: 定位的事件
 */
public class LocationEvent {
}
