// Stand-in for BaseRecyclerViewAdapterHelper 2.x: com.chad.library.adapter.base.entity.SectionEntity
// (a row that is either a section header or an item).
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
    }
}
