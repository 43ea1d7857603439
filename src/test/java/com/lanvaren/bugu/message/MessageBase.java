package com.lanvaren.bugu.message;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lanvaren.bugu.AppTest;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.message.fragment.MessageFragment;

import java.io.IOException;

/**
 * Helpers of the message tests: the app opened from its launcher with a saved session, its message tab and
 * conversation list, and what another phone does through the stand-in.
 */
abstract class MessageBase extends AppTest {
    static final int VISIBLE = View.VISIBLE, GONE = View.GONE;

    static UserBean.DataBean.UserInfoBean user(String sex) throws IOException {
        return newUser(sex, "secret1");
    }

    /** Switches to the message tab as the user does, and returns its view. */
    static View tab(MainActivity main) {
        click(main, R.id.three_ll);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** The first conversation row once the list has loaded. */
    static View row(View tab) {
        RecyclerView list = (RecyclerView) ((ViewGroup) tab.findViewById(R.id.container)).getChildAt(0);
        await(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    static void tap(View view) {
        view.performClick();
        settle();
    }

    static int shown(View root, int id) {
        View view = root.findViewById(id);
        return view == null ? -1 : view.getVisibility();
    }

    static void say(UserBean.DataBean.UserInfoBean from, UserBean.DataBean.UserInfoBean to, String text) throws IOException {
        post("ApiImController/send.json", "imToken", from.ui_ry_token, "targetId", to.ui_id, "content", text);
    }

    static JsonArray conversations(UserBean.DataBean.UserInfoBean user) {
        try {
            return JsonParser.parseString(post("ApiImController/conversations.json", "imToken", user.ui_ry_token))
                    .getAsJsonObject().getAsJsonArray("data");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
