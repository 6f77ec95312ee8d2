/*
 * Carries a public int type code that the multi-item adapter reads through getItemType to choose a
 * row layout.
 */
package com.solratix.videohelper.adapter.adapterinfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseMutilInfo implements MultiItemEntity {
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
