/*
 * Holds a WeChat OpenSDK BaseResp reference in a public field, so one object can carry the
 * response.
 */
package com.lanvaren.bugu.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class TopUpEvent {
    public BaseResp resp;

    public TopUpEvent(BaseResp resp) {
        this.resp = resp;
    }
}
