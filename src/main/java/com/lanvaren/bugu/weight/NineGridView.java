/*
 * Lays out up to nine images in square cells. setAdapter rebuilds one ImageView per image, asks
 * the adapter to fill each one, and passes taps to the listener with that image's position.
 * onMeasure then fixes the column count and cell size, and onLayout reuses them to place the
 * children row by row, so layout depends on a measure pass having run first.
 */
package com.lanvaren.bugu.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：最多 9 张，3 列（4 张时 2 列），1 张时占两格宽
 */
public class NineGridView extends ViewGroup {

    private final int mSpacing;
    private final List<ImageView> mImageViews = new ArrayList<>();
    private OnImageClickListener mOnImageClickListener;
    private int mColumns, mCellSize;

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        mImageViews.clear();
        // Images past the ninth are ignored. An adapter count of zero leaves the grid empty, and
        // it is then measured at zero height.
        int count = Math.min(adapter.getCount(), 9);
        for (int i = 0; i < count; i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onImageClick(position, v);
                }
            });
            addView(imageView);
            mImageViews.add(imageView);
            adapter.onDisplayImage(imageView, i);
        }
    }

    public List<ImageView> getImageViews() {
        return mImageViews;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        mColumns = count == 4 ? 2 : 3;
        // The cell is always a third of the content width, even with two columns, so four images
        // form a 2×2 block with the third column empty. With width 300 px, no padding and 8 px
        // spacing, a cell is (300 - 16) / 3 = 94 px.
        mCellSize = (width - getPaddingLeft() - getPaddingRight() - 2 * mSpacing) / 3;
        if (count == 1) {
            // A single image spans two cells plus the gap between them: 94 * 2 + 8 = 196 px.
            mCellSize = mCellSize * 2 + mSpacing;
        }
        // Ceiling division: five images in three columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + mColumns - 1) / mColumns;
        int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        measureChildren(cellSpec, cellSpec);
        int height = rows == 0 ? 0 : rows * mCellSize + (rows - 1) * mSpacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + i % mColumns * (mCellSize + mSpacing);
            int top = getPaddingTop() + i / mColumns * (mCellSize + mSpacing);
            child.layout(left, top, left + mCellSize, top + mCellSize);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }

    /**
     * 提供图片数量并把第 position 张图显示到 imageView
     */
    public abstract static class Adapter {
        public abstract int getCount();

        public abstract void onDisplayImage(ImageView imageView, int position);
    }
}
