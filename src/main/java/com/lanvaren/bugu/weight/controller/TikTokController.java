/*
 * Video controller with no layout of its own. Each added component replaces the dissociated ones
 * added before it, and the mobile-network warning is switched off.
 */
package com.lanvaren.bugu.weight.controller;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * 短视频播放控制器：本身没有界面，只把状态交给当前页的 TikTokView
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        // Returning 0 gives the controller no layout of its own.
        return 0;
    }

    /**
     * 只控制当前页：换页时先去掉上一页的控制层
     */
    @Override
    public void addControlComponent(IControlComponent component, boolean isDissociate) {
        // Runs before the new component is added, so after a page change the previous page's view
        // no longer receives state callbacks.
        removeAllDissociateComponents();
        super.addControlComponent(component, isDissociate);
    }

    /**
     * 移动网络下也直接播放，不显示流量提示
     */
    @Override
    public boolean showNetWarning() {
        return false;
    }
}
