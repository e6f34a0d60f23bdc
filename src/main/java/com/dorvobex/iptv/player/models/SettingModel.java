/*
 * Plain bean filled through its setters. Unset fields stay null or 0, and the getters return
 * exactly what was set.
 */
package com.dorvobex.iptv.player.models;

/**
 * One row of the settings list: its label, its icon resource and the constant that says what it
 * opens.
 */
public class SettingModel {

    private String settingname;
    /**
     * Drawable resource id. 0 means none was set, since 0 is never a valid resource id.
     */
    private int setingic;
    private int settingconst;

    public String getSettingname() {
        return settingname;
    }

    public void setSettingname(String settingname) {
        this.settingname = settingname;
    }

    public int getSetingic() {
        return setingic;
    }

    public void setSetingic(int setingic) {
        this.setingic = setingic;
    }

    public int getSettingconst() {
        return settingconst;
    }

    public void setSettingconst(int settingconst) {
        this.settingconst = settingconst;
    }
}
