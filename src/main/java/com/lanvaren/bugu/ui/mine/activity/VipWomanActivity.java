/*
 * Reuses VipActivity's title and container setup but puts a VipTwoFragment into the content area
 * instead.
 */
package com.lanvaren.bugu.ui.mine.activity;

import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.ui.mine.fragment.VipTwoFragment;

/**
 * 开通会员(其他 ui_sex), 内容为 VipTwoFragment
 */
public class VipWomanActivity extends VipActivity {

    @Override
    protected BaseFragment getFragment() {
        return VipTwoFragment.newInstance();
    }
}
