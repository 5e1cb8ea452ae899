/*
 * Marks an option row as a regular item, never a section header.
 */
package com.belbefen.dealerpeak.inventory;

class Option extends Inventory_option_item {

    @Override
    public boolean isHeader() {
        return false;
    }

}
