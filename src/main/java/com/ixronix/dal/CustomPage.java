/*
 * Pairs a Page with a selection flag, both replaceable through setters; the boxed Boolean may be
 * null, which throws if unboxed.
 */
package com.ixronix.dal;

public class CustomPage {

    private Page page;
    private Boolean selected;

    public CustomPage(Page page, Boolean selected) {
        this.page = page;
        this.selected = selected;
    }

    public Page getPage() {
        return page;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
