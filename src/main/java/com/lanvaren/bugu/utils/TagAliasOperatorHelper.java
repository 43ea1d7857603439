/*
 * Stores the push alias locally. handleAction reads the static TagAliasBean fields. It saves the
 * alias under "alias" in the private "push_alias" preferences when action is 2 and an empty string
 * for any other action. It then logs the sequence, action and alias.
 */
package com.lanvaren.bugu.utils;

import android.content.Context;
import android.util.Log;

/**
 * 推送别名：登录时设置（action 2，别名为用户 id），退出时清除（action 4）。
 * 推送服务在这里不可用，只把当前别名记在本地
 */
public class TagAliasOperatorHelper {

    private static TagAliasOperatorHelper mInstance;

    /**
     * One instance is created on first use and returned for every later call.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        String alias = TagAliasBean.action == 2 ? TagAliasBean.alias : "";
        context.getSharedPreferences("push_alias", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        Log.i("TagAliasOperatorHelper", "sequence " + sequence + " action " + TagAliasBean.action + " alias " + alias);
    }

    /**
     * 字段是静态的：调用处通过类名赋值
     */
    public static class TagAliasBean {
        public static int action;
        public static String alias;
        public static boolean isAliasAction;
    }
}
