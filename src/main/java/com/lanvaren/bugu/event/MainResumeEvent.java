package com.lanvaren.bugu.event;

/**
 * @Description: 主界面重新加载
 */
public class MainResumeEvent {
}
