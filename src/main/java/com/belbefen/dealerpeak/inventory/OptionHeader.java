/*
 * Marks an option row as a section header; isHeader always returns true.
 */
package com.belbefen.dealerpeak.inventory;

class OptionHeader extends Inventory_option_item {
    @Override
    public boolean isHeader() {
        return true;
    }

}
