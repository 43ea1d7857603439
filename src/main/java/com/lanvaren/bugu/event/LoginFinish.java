package com.lanvaren.bugu.event;

/**
 * @Description: 登录界面关闭
 */
public class LoginFinish {
}
