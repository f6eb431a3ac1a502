/*
 * The list is null until set, and the setter stores the given list itself rather than a copy.
 */
package com.syvitia.paysdk.core.model;

import java.util.List;

/**
 * The purchases found paid but not yet confirmed, each checked with the pay center.
 */
public class RepairData {
    private List<RepairDataItem> repairDataItems;

    public List<RepairDataItem> getRepairDataItems() {
        return repairDataItems;
    }

    public void setRepairDataItems(List<RepairDataItem> repairDataItems) {
        this.repairDataItems = repairDataItems;
    }
}
