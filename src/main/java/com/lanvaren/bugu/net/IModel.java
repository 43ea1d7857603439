/*
 * Contract for response models, required by ApiSubscriber's type bound, exposing error-state
 * checks and an error message.
 */
package com.lanvaren.bugu.net;

/**
 * @Description: 判断返回的数据
 */

public interface IModel {

    boolean isNull();

    boolean isRepeatLogin();

    boolean isAuthError();

    boolean isBizError();

    String getErrorMsg();

}
