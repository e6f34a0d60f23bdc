/*
 * Collects nine colour ints through setters only. With no getters, the values leave the object
 * only through reflection-based serialization such as Gson. Gson uses the field names as JSON
 * keys, so renaming a field changes the JSON the receiver reads.
 */
package com.dorvobex.iptv.player.models;

/**
 * The colours of the current theme, handed as Gson JSON to the recording plugin so that it
 * matches the app.
 */
public class ColorModel {

    /**
     * Each field holds a packed colour int exactly as its setter received it; nothing checks or
     * converts it, and an unset field serializes as 0.
     */
    private int selected_color;
    private int focused_color;
    private int focused_selected_color;
    private int unselected_btn_color;
    private int secondary_text_color;
    private int tab_selected;
    private int selected_categoryList;
    private int unselected_categoryList;
    private int color_dialog_bg;

    public void setSelected_color(int selected_color) {
        this.selected_color = selected_color;
    }

    public void setFocused_color(int focused_color) {
        this.focused_color = focused_color;
    }

    public void setFocused_selected_color(int focused_selected_color) {
        this.focused_selected_color = focused_selected_color;
    }

    public void setUnselected_btn_color(int unselected_btn_color) {
        this.unselected_btn_color = unselected_btn_color;
    }

    public void setSecondary_text_color(int secondary_text_color) {
        this.secondary_text_color = secondary_text_color;
    }

    public void setTab_selected(int tab_selected) {
        this.tab_selected = tab_selected;
    }

    public void setSelected_categoryList(int selected_categoryList) {
        this.selected_categoryList = selected_categoryList;
    }

    public void setUnselected_categoryList(int unselected_categoryList) {
        this.unselected_categoryList = unselected_categoryList;
    }

    public void setColor_dialog_bg(int color_dialog_bg) {
        this.color_dialog_bg = color_dialog_bg;
    }
}
