/*
 * Holds a BaseModel with an enabled flag and an index. The no-argument constructor leaves them
 * false, 0 and null, and afterwards only the model can change, through setModel.
 */
package app.model.holder;

import com.dorvobex.iptv.player.models.BaseModel;

public class FlaggedModelWithDefault {
    private boolean enabled;
    private int index;
    private BaseModel model;

    public FlaggedModelWithDefault() { }

    public FlaggedModelWithDefault(boolean enabled, int index, BaseModel model) {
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
