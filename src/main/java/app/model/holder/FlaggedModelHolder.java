/*
 * Pairs a BaseModel with an enabled flag and an index. The flag and index are fixed at
 * construction, while setModel can swap the model.
 */
package app.model.holder;

import com.dorvobex.iptv.player.models.BaseModel;

public class FlaggedModelHolder {
    private boolean enabled;
    private int index;
    private BaseModel model;
    public FlaggedModelHolder(boolean enabled, int index, BaseModel model){
        this.enabled = enabled;
        this.index = index;
        this.model = model;
    }

    public BaseModel getModel() {
        return model;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setModel(BaseModel model) {
        this.model = model;
    }
}
