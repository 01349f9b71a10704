/*
 * Pairs a TableModel with a checked flag. Both are supplied to the constructor and can be replaced
 * later, and the flag lives only in this wrapper, not in the wrapped model.
 */
package com.pritano.business.model.TableModels;

public class CustomTableModel {

    private TableModel tableModel;

    private boolean isChecked;

    public CustomTableModel(TableModel tableModel, boolean isChecked) {
        this.tableModel = tableModel;
        this.isChecked = isChecked;
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public void setTableModel(TableModel tableModel) {
        this.tableModel = tableModel;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
