/*
 * Immutable drawer entry that pairs the label shown in the row with the resource id of its icon,
 * both set once by the constructor.
 */
package com.valvirex.bis_transport.listdrawer;

/**
 * One row of the drawer: its label and its icon's resource id.
 */
public class DrawerItem {

    private final String itemName;
    private final int imgResID;

    public DrawerItem(String itemName, int imgResID) {
        this.itemName = itemName;
        this.imgResID = imgResID;
    }

    public String getItemName() {
        return itemName;
    }

    public int getImgResID() {
        return imgResID;
    }
}
