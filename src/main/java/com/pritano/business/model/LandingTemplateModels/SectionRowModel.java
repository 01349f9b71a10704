package com.pritano.business.model.LandingTemplateModels;

/**
 * One entry of the side menu and dock menu lists: either a section header (its title in section)
 * or a row (its title in row and the tile it opens in sideMenuItemsModel). Built only through
 * createSection and createRow, so isRow() tells which of the two it is.
 */
public class SectionRowModel {

    private boolean isRow;
    private String section;
    private String row;
    private Tile sideMenuItemsModel;

    private SectionRowModel() {
    }

    /**
     * A section header. It has no tile, so getSideMenuItemsModel() is null.
     */
    public static SectionRowModel createSection(String section) {
        SectionRowModel model = new SectionRowModel();
        model.isRow = false;
        model.section = section;
        return model;
    }

    /**
     * A row that shows the given title and opens the given tile.
     */
    public static SectionRowModel createRow(String row, Tile sideMenuItemsModel) {
        SectionRowModel model = new SectionRowModel();
        model.isRow = true;
        model.row = row;
        model.sideMenuItemsModel = sideMenuItemsModel;
        return model;
    }

    public boolean isRow() {
        return isRow;
    }

    public String getSection() {
        return section;
    }

    public String getRow() {
        return row;
    }

    public Tile getSideMenuItemsModel() {
        return sideMenuItemsModel;
    }
}
