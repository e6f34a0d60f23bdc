/*
 * Holds one int fixed at construction and read back through getType; nothing else is stored.
 */
package com.dorvobex.iptv.player.models;

/**
 * A section header row of the reminder list; the number says which section it heads.
 */
public class BaseFakeModel {

    private int type;

    public BaseFakeModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
