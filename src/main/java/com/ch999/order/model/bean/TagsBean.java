package com.ch999.order.model.bean;

/**
 * A review tag. Its pick is one value, read as the field select and, through isSelect/setSelect, as isSelect.
 */
public class TagsBean {
    private int id;
    private String name;
    public boolean select;
    /** Picked as a forecast tag into the review text. */
    private boolean localSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isLocalSelected() {
        return localSelected;
    }

    public void setLocalSelected(boolean localSelected) {
        this.localSelected = localSelected;
    }
}
