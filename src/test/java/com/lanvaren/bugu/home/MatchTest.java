/*
 * Drives the VIP match tab of the home screen against the test server. openMatchTab taps page
 * title 1 and then title 4, which raises a prompt dialog whose in_bt the tests press. A non-VIP
 * man is sent to VipActivity and a non-VIP woman to VipWomanActivity, while the pager stays on
 * index 1. A VIP lands on index 4, where HomeFiveFragment's filter dialog takes up to five filters
 * and its match button loads pages of results. Opening the filter dialog counts against a daily
 * quota of five.
 */
package com.lanvaren.bugu.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;
import com.lanvaren.bugu.ui.home.fragment.HomeFiveFragment;
import com.lanvaren.bugu.ui.home.fragment.HomeFragment;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.mine.activity.VipActivity;
import com.lanvaren.bugu.ui.mine.activity.VipWomanActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.junit.Test;

import java.util.List;

/**
 * The VIP match tab: its VIP gate, the filtered search in pages and its daily quota.
 */
public class MatchTest extends HomeTest {

    /**
     * The dialog returned is the one raised by the tap on title 4; the earlier tap on title 1
     * leaves the pager at index 1, which the tests check.
     */
    static Dialog openMatchTab(MainActivity main) {
        List<SimplePagerTitleView> titles = views(fragment(main, HomeFragment.class).getView(), SimplePagerTitleView.class);
        tap(titles.get(1));
        return shows(() -> tap(titles.get(4)));
    }

    static ViewPager pager(MainActivity main) {
        return fragment(main, HomeFragment.class).getView().findViewById(R.id.view_pager);
    }

    @Test
    public void matchTabSendsNonVipsToBuyVip() throws Exception {
        MainActivity main = main(newUser("0", "secret1"));
        tap(openMatchTab(main).findViewById(R.id.in_bt));
        assertEquals(1, pager(main).getCurrentItem());
        assertEquals(VipActivity.class.getName(), awaitStarted());
        View five = fragment(main, HomeFiveFragment.class).getView();
        // The empty-state text appears only once the list reply lands, so each poll lays the
        // fragment out again before reading noDataTv, which may still be absent.
        await(() -> {
            layout(five);
            TextView empty = five.findViewById(R.id.noDataTv);
            return empty != null && empty.getText().toString().equals("开通会员后可使用匹配");
        });
        // A non-VIP's tap on the filter button is refused with the quota toast instead of a
        // dialog.
        tap(five.findViewById(R.id.xuan_tv));
        await(() -> "您今日匹配权限已用完".equals(toast()));

        main = main(newUser("1", "secret1"));
        tap(openMatchTab(main).findViewById(R.id.in_bt));
        assertEquals(VipWomanActivity.class.getName(), awaitStarted());
    }

    @Test
    public void vipMatchesByFiltersFiveTimesADay() throws Exception {
        // date has purpose 5 and love has purpose 1; ten more purpose-5 women push the results
        // past one page, which more() waits for.
        UserBean.DataBean.UserInfoBean date = woman("", "5"), love = woman("", "1");
        for (int i = 0; i < 10; i++) {
            woman("", "5");
        }
        MainActivity main = main(vip("0"));
        Dialog ask = openMatchTab(main);
        assertEquals(1, pager(main).getCurrentItem());
        tap(ask.findViewById(R.id.in_bt));
        assertEquals(4, pager(main).getCurrentItem());

        View five = fragment(main, HomeFiveFragment.class).getView();
        RecyclerView list = five.findViewById(R.id.recyclerView);
        Dialog filters = shows(() -> tap(five.findViewById(R.id.xuan_tv)));
        // Top row 0 counts as one selected filter; bottom row 0 opens a picker set to wheel row 4,
        // after which the fragment's button also shows 1/5.
        tap(row(filters.findViewById(R.id.top_rv), 0));
        assertEquals("已选(1/5)", text(filters.getWindow().getDecorView(), R.id.select_tv));
        shows(() -> tap(row(filters.findViewById(R.id.bottom_rv), 0)));
        choose(4);
        assertEquals("筛选(1/5)", text(five, R.id.xuan_tv));
        // Five more rows would make six selections; the sixth is refused with a toast and the
        // count stays at 5/5.
        for (int i = 1; i <= 5; i++) {
            tap(row(filters.findViewById(R.id.top_rv), i));
        }
        assertEquals("最多可选择5个筛选项", toast());
        assertEquals("已选(5/5)", text(filters.getWindow().getDecorView(), R.id.select_tv));
        tap(filters.findViewById(R.id.pipei_bt));
        row(list, (HomeOneBean.DataBean d) -> d.ui_id.equals(date.ui_id));
        more(list);
        for (Object d : data(list)) {
            assertFalse(((HomeOneBean.DataBean) d).ui_id.equals(love.ui_id));
        }

        // The first open already used one of the five daily opens, so four more, each cancelled,
        // use up the quota.
        for (int i = 1; i < 5; i++) {
            tap(five.findViewById(R.id.xuan_tv));
            await(filters::isShowing);
            filters.cancel();
        }
        tap(five.findViewById(R.id.xuan_tv));
        await(() -> "您今日匹配权限已用完".equals(toast()));
        assertFalse(filters.isShowing());
    }
}
