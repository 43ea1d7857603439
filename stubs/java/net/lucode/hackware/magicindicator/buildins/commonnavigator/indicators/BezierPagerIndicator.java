// Stand-in for MagicIndicator's BezierPagerIndicator: two dots under the titles joined by a curved
// neck, stretching from the current tab to the next and blending through the given colours.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class BezierPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float maxRadius;
    private final float minRadius;
    private Integer[] colors = {Color.BLACK};
    private ViewGroup titles;
    private int position;
    private float offset;

    public BezierPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Fixed at 3.5 and 2 dp with no setters, while the library lets both radii, the y offset
        // and the start and end interpolators be set.
        maxRadius = 3.5f * density;
        minRadius = 2f * density;
    }

    public void setColors(Integer... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onPageScrolled(ViewGroup titles, int position, float positionOffset) {
        this.titles = titles;
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position >= titles.getChildCount()) {
            return;
        }
        View from = titles.getChildAt(position);
        View to = position + 1 < titles.getChildCount() ? titles.getChildAt(position + 1) : from;
        float x0 = (from.getLeft() + from.getRight()) / 2f;
        float x1 = (to.getLeft() + to.getRight()) / 2f;
        float lead = 1 - (1 - offset) * (1 - offset);
        float headX = x0 + (x1 - x0) * lead;
        float tailX = x0 + (x1 - x0) * offset * offset;
        float headR = minRadius + (maxRadius - minRadius) * offset;
        float tailR = maxRadius - (maxRadius - minRadius) * offset;
        float y = getHeight() - maxRadius * 2;
        float midX = (headX + tailX) / 2;
        paint.setColor((Integer) new ArgbEvaluator().evaluate(offset,
                colors[position % colors.length], colors[(position + 1) % colors.length]));
        path.reset();
        path.moveTo(tailX, y - tailR);
        path.quadTo(midX, y, headX, y - headR);
        path.lineTo(headX, y + headR);
        path.quadTo(midX, y, tailX, y + tailR);
        path.close();
        canvas.drawPath(path, paint);
        canvas.drawCircle(tailX, y, tailR, paint);
        canvas.drawCircle(headX, y, headR, paint);
    }
}
