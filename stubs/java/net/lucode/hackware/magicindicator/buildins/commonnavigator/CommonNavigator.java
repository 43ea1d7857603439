// Stand-in for MagicIndicator's CommonNavigator: a scrollable row of tab titles over an indicator,
// moved by the pager's scroll and selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout {
    private HorizontalScrollView scrollView;
    private LinearLayout titles;
    private IPagerIndicator indicator;
    private float[] enter = new float[0];
    private float lastPosition;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    /**
     * Builds every view at once and keeps no reference to the adapter, so later data changes are
     * never picked up, where the library's adapter offers notifyDataSetChanged; there is also no
     * adjust mode, so titles only wrap their text.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        Context context = getContext();
        removeAllViews();
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout frame = new FrameLayout(context);
        titles = new LinearLayout(context);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            titles.addView((View) adapter.getTitleView(context, i), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(context);
        if (indicator != null) {
            frame.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        frame.addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        scrollView.addView(frame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        enter = new float[count];
        selected = 0;
        for (int i = 0; i < count; i++) {
            title(i).onLeave(i, count, 1f, false);
            if (i == 0) {
                title(i).onSelected(i, count);
            } else {
                title(i).onDeselected(i, count);
            }
        }
        onPageScrolled(0, 0);
    }

    private IPagerTitleView title(int index) {
        return (IPagerTitleView) titles.getChildAt(index);
    }

    public void onPageScrolled(int position, float positionOffset) {
        int count = enter.length;
        if (count == 0) {
            return;
        }
        boolean leftToRight = position + positionOffset > lastPosition;
        lastPosition = position + positionOffset;
        for (int i = 0; i < count; i++) {
            float amount = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            if (amount > enter[i]) {
                title(i).onEnter(i, count, amount, leftToRight);
            } else if (amount < enter[i]) {
                title(i).onLeave(i, count, 1 - amount, leftToRight);
            }
            enter[i] = amount;
        }
        if (indicator != null) {
            indicator.onPageScrolled(titles, position, positionOffset);
        }
        View from = titles.getChildAt(position);
        View to = position + 1 < count ? titles.getChildAt(position + 1) : from;
        float center = (from.getLeft() + from.getRight()) / 2f * (1 - positionOffset)
                + (to.getLeft() + to.getRight()) / 2f * positionOffset;
        scrollView.scrollTo((int) (center - scrollView.getWidth() / 2f), 0);
    }

    public void onPageSelected(int position) {
        if (position != selected && position < enter.length) {
            title(selected).onDeselected(selected, enter.length);
            title(position).onSelected(position, enter.length);
            selected = position;
        }
    }
}
