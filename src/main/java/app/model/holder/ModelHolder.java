/*
 * Pairs a BaseModel with a position fixed at construction; afterwards only the model can be
 * replaced, through setModel.
 */
package app.model.holder;

import com.dorvobex.iptv.player.models.BaseModel;

public class ModelHolder {
    private int position;
    private BaseModel model;
    public ModelHolder(int position,BaseModel model){
        this.position = position;
        this.model = model;
    }

    public BaseModel getModel() {
        return model;
    }

    public int getPosition() {
        return position;
    }

    public void setModel(BaseModel model) {
        this.model = model;
    }
}
