/*
 * onMeasure and onLayout both ask cellsFor for the cell table of the current type and child count.
 * Each child is measured to its cell's size fractions and placed at its cell's origin fractions.
 * Child i always takes cell i, so the order of addView decides which tile goes where.
 * setCurrentLayoutType stores the type and triggers a new layout pass.
 */
package com.dorvobex.iptv.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Container of the multi-screen player. Its children are the player tiles, placed in the order
 * they were added into the cells of the current layout type. Each cell is a fraction of the
 * container: {left, top, width, height}.
 */
public class FlowLayout extends ViewGroup {
    /** Two tiles side by side. */
    public static final int LAYOUT_TWO_SCREENS = 1;
    /** One large tile on the left, two stacked on the right. */
    public static final int LAYOUT_THREE_SCREENS_FIRST = 2;
    /** One wide tile on top, two side by side below it. */
    public static final int LAYOUT_THREE_SCREENS_SECOND = 3;
    /** Four tiles in a 2 x 2 grid. */
    public static final int LAYOUT_FOUR_SCREENS_FIRST = 4;
    /** One large tile on the left, three stacked on the right. */
    public static final int LAYOUT_FOUR_SCREENS_SECOND = 5;
    /** Six tiles in three columns and two rows. */
    public static final int LAYOUT_SIX_SCREENS = 6;

    private static final float THIRD = 1f / 3f;
    /**
     * 0 matches none of the layout constants, so until a type is set the children use the fallback
     * grid.
     */
    private int currentLayoutType = 0;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentLayoutType(int layoutType) {
        this.currentLayoutType = layoutType;
        // requestLayout runs onMeasure and onLayout again, so the children are resized into the
        // new cells.
        requestLayout();
    }

    /**
     * An unknown type (or more children than cells) falls back to an even grid with as many
     * columns as the square root of the child count, rounded up.
     */
    private float[][] cells(int layoutType, int count) {
        switch (layoutType) {
            case LAYOUT_TWO_SCREENS:
                return new float[][]{{0f, 0f, .5f, 1f}, {.5f, 0f, .5f, 1f}};
            case LAYOUT_THREE_SCREENS_FIRST:
                return new float[][]{{0f, 0f, .5f, 1f}, {.5f, 0f, .5f, .5f}, {.5f, .5f, .5f, .5f}};
            case LAYOUT_THREE_SCREENS_SECOND:
                return new float[][]{{0f, 0f, 1f, .5f}, {0f, .5f, .5f, .5f}, {.5f, .5f, .5f, .5f}};
            case LAYOUT_FOUR_SCREENS_FIRST:
                return new float[][]{{0f, 0f, .5f, .5f}, {.5f, 0f, .5f, .5f}, {0f, .5f, .5f, .5f}, {.5f, .5f, .5f, .5f}};
            case LAYOUT_FOUR_SCREENS_SECOND:
                return new float[][]{{0f, 0f, 2 * THIRD, 1f}, {2 * THIRD, 0f, THIRD, THIRD}, {2 * THIRD, THIRD, THIRD, THIRD}, {2 * THIRD, 2 * THIRD, THIRD, THIRD}};
            case LAYOUT_SIX_SCREENS:
                return new float[][]{{0f, 0f, THIRD, .5f}, {THIRD, 0f, THIRD, .5f}, {2 * THIRD, 0f, THIRD, .5f},
                        {0f, .5f, THIRD, .5f}, {THIRD, .5f, THIRD, .5f}, {2 * THIRD, .5f, THIRD, .5f}};
            default:
                break;
        }
        // For 5 children: columns = ceil(sqrt 5) = 3 and rows = ceil(5 / 3) = 2, so child 4 gets
        // {1/3, 1/2, 1/3, 1/2}. With 0 children, the max calls keep columns and rows at 1, and the
        // grid is empty.
        int columns = Math.max(1, (int) Math.ceil(Math.sqrt(count)));
        int rows = Math.max(1, (int) Math.ceil(count / (float) columns));
        float[][] grid = new float[count][];
        for (int i = 0; i < count; i++) {
            grid[i] = new float[]{(i % columns) / (float) columns, (i / columns) / (float) rows, 1f / columns, 1f / rows};
        }
        return grid;
    }

    private float[][] cellsFor(int count) {
        float[][] cells = cells(currentLayoutType, count);
        // A fixed layout with too few cells, such as LAYOUT_TWO_SCREENS with three children, is
        // replaced by the grid so that every child has a cell. With fewer children than cells, the
        // extra cells stay empty.
        return cells.length >= count ? cells : cells(0, count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The container takes the size its parent offers, whatever its children need.
        setMeasuredDimension(width, height);
        int count = getChildCount();
        float[][] cells = cellsFor(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each size is rounded on its own. With a width of 1001, both halves of
            // LAYOUT_TWO_SCREENS are 501 wide.
            int childWidth = Math.round(cells[i][2] * width);
            int childHeight = Math.round(cells[i][3] * height);
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int count = getChildCount();
        float[][] cells = cellsFor(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int left = Math.round(cells[i][0] * width);
            int top = Math.round(cells[i][1] * height);
            // Right and bottom come from the measured size, not from the cell's far edge, so this
            // relies on onMeasure having used the same cells.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
