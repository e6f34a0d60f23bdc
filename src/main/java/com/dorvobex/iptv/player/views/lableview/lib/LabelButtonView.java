/*
 * Draws a label over an ordinary platform button by pairing the Button with a LabelHelper built
 * from the same XML attributes and default style. The view's own drawing runs first and the helper
 * then paints the label on top at the measured size. The label getters read values from the
 * helper. Each setter passes the helper this view along with the new value.
 */
package com.dorvobex.iptv.player.views.lableview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import app.player.core.main.views.label.helper.LabelHelper;

public class LabelButtonView extends Button {
    public LabelHelper labelHelper;

    public LabelButtonView(Context context) {
        this(context, null);
    }

    public LabelButtonView(Context context, AttributeSet attrs) {
        // Uses the platform button style as the default, so a view inflated without its own style
        // still looks like a standard button; the helper receives the same style attribute.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LabelButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built after the superclass constructor with the same attrs and defStyleAttr, so the
        // label settings come from the same XML as the button's own settings.
        labelHelper = new LabelHelper(context, attrs, defStyleAttr);
    }

    public boolean isLabelVisual() {
        return labelHelper.isLabelVisual();
    }

    public int getLabelBackgroundColor() {
        return labelHelper.getLabelBackgroundColor();
    }

    public int getLabelDistance() {
        return labelHelper.getLabelDistance();
    }

    public int getLabelHeight() {
        return labelHelper.getLabelHeight();
    }

    public int getLabelOrientation() {
        return labelHelper.getLabelOrientation();
    }

    public String getLabelText() {
        return labelHelper.getLabelText();
    }

    public int getLabelTextColor() {
        return labelHelper.getLabelTextColor();
    }

    public int getLabelTextSize() {
        return labelHelper.getLabelTextSize();
    }

    public int getLabelTextStyle() {
        return labelHelper.getLabelTextStyle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after super.onDraw so the label is painted over the button's background and text,
        // sized to the measured width and height.
        labelHelper.drawLabel(canvas, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setLabelBackgroundColor(int labelBackgroundColor) {
        // Each setter passes this view to the helper together with the new value.
        labelHelper.setLabelBackgroundColor(this, labelBackgroundColor);
    }

    public void setLabelDistance(int labelDistance) {
        labelHelper.setLabelDistance(this, labelDistance);
    }

    public void setLabelHeight(int labelHeight) {
        labelHelper.setLabelHeight(this, labelHeight);
    }

    public void setLabelOrientation(int orientation) {
        labelHelper.setLabelOrientation(this, orientation);
    }

    public void setLabelText(String lableText) {
        labelHelper.setLabelText(this, lableText);
    }

    public void setLabelTextColor(int labelTextColor) {
        labelHelper.setLabelTextColor(this, labelTextColor);
    }

    public void setLabelTextSize(int labelTextSize) {
        labelHelper.setLabelTextSize(this, labelTextSize);
    }

    public void setLabelTextStyle(int labelTextStyle) {
        labelHelper.setLabelTextStyle(this, labelTextStyle);
    }

    public void setLabelVisual(boolean labelVisual) {
        labelHelper.setLabelVisual(this, labelVisual);
    }
}
