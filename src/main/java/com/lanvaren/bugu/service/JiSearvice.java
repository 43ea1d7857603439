package com.lanvaren.bugu.service;

import cn.jpush.android.service.JCommonService;

/**
 * @Description: 极光推送的服务
 */
public class JiSearvice extends JCommonService {
}
