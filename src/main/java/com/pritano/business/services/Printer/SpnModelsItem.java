package com.pritano.business.services.Printer;

/**
 * One entry of the printer series spinner: the label shown and the model constant stored as the
 * printer's model index when the entry is chosen.
 */
public class SpnModelsItem {

    private final String modelName;
    private final int modelConstant;

    public SpnModelsItem(String modelName, int modelConstant) {
        this.modelName = modelName;
        this.modelConstant = modelConstant;
    }

    public int getModelConstant() {
        return modelConstant;
    }

    /**
     * The spinner's ArrayAdapter shows this text for the entry.
     */
    @Override
    public String toString() {
        return modelName;
    }
}
