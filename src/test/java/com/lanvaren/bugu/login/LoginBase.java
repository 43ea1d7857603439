package com.lanvaren.bugu.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvaren.bugu.AppTest;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/** What the account tests share. */
public abstract class LoginBase extends AppTest {

    /** The login screen with the privacy box ticked and agreed to, as a user does it. */
    static LoginActivity login() {
        LoginActivity activity = launch(LoginActivity.class);
        activity.findViewById(R.id.yinsi_checkbox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        return activity;
    }

    /** Hands the result of a finished screen back to the one that started it. */
    static void answer(Activity caller, Activity done) {
        await(done::isFinishing);
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle(Duration.ZERO);
    }

    static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for this toast. */
    static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    /** Taps the rows of a list once it has loaded. */
    static void tapRows(Activity activity, int... positions) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > positions.length);
        for (int position : positions) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            assertTrue(list.findViewHolderForAdapterPosition(position).itemView.performClick());
        }
    }

    /** A phone that went through the first `steps` steps of registration with this password; returns its user id. */
    static String partial(String phone, int steps, String password) throws IOException {
        post("ApiPublicController/verification.json", "phone", phone);
        post("ApiPublicController/verifyCode.json", "phone", phone, "code", server.lastCode(phone), "type", "0");
        String id = new Gson().fromJson(post("ApiPublicController/registerFirstStep.json", "phone", phone, "pwd", password),
                BaseModel.class).msg;
        if (steps > 1) {
            post("ApiPublicController/registerSecondStep.json", "userId", id, "sex", "0");
        }
        if (steps > 2) {
            post("ApiPublicController/registerThirdStep.json", "userId", id, "uiv_nickName", "n" + id);
        }
        return id;
    }
}
