/*
 * Holds one dashboard menu entry as a label, a Drawable and an int; an entry built without
 * setMenuconstant reads its constant as 0.
 */
package com.dorvobex.iptv.player.models;

import android.graphics.drawable.Drawable;

/**
 * One entry of a dashboard menu: its label, icon and the constant that says what it opens.
 */
public class MenuModel {

    private String menuname;
    private Drawable menuicon;
    private int menuconstant;

    public void setMenuname(String menuname) {
        this.menuname = menuname;
    }

    /**
     * Keeps the Drawable reference itself, so the same Drawable set on two entries is shared
     * between them.
     */
    public void setMenuicon(Drawable menuicon) {
        this.menuicon = menuicon;
    }

    public int getMenuconstant() {
        return menuconstant;
    }

    public void setMenuconstant(int menuconstant) {
        this.menuconstant = menuconstant;
    }

    public String getMenuname() {
        return menuname;
    }

    public Drawable getMenuicon() {
        return menuicon;
    }
}
