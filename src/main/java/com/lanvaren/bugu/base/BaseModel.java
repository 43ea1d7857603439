/*
 * Common response envelope with code and msg; the IModel checks map code 401, 400 and 500 to the
 * errors XApi's transformer raises.
 */
package com.lanvaren.bugu.base;

import com.lanvaren.bugu.net.IModel;

/**
 * 返回数据的公共部分: code 200 成功, 400 提示msg, 500 业务异常, 401 其他设备登录
 */
public class BaseModel implements IModel {

    public int code;
    public String msg;

    @Override
    public boolean isNull() {
        // Always false here, so XApi raises a type 3 error only for subclasses that override it.
        return false;
    }

    @Override
    public boolean isRepeatLogin() {
        return code == 401;
    }

    @Override
    public boolean isAuthError() {
        return code == 400;
    }

    @Override
    public boolean isBizError() {
        return code == 500;
    }

    @Override
    public String getErrorMsg() {
        return msg;
    }
}
