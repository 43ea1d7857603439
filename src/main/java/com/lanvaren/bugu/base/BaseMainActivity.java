package com.lanvaren.bugu.base;

/* 主页面(启动页、首页)的base类, 同BaseActivity */
public abstract class BaseMainActivity extends BaseActivity {
}
