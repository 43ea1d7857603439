package com.lanvaren.bugu.net;

/**
 * 网络错误, type: 0 解析异常, 1 无连接, 2 验证错误(带msg), 3 无数据, 4 业务异常, 5 其他, 6 其他设备登录
 */
public class NetError extends Exception {
    private int type;

    public NetError(Throwable exception, int type) {
        super(exception);
        this.type = type;
    }

    public NetError(String detailMessage, int type) {
        super(detailMessage);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
