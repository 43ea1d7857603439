/*
 * Response model whose payload is a single string in data. isNull is true only when that string is
 * absent.
 */
package com.lanvaren.bugu.ui.login.bean;

import com.lanvaren.bugu.base.BaseModel;

public class CodeBean extends BaseModel {

    public String data;

    @Override
    public boolean isNull() {
        return data == null;
    }
}
