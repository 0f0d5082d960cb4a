/*
 * Groups one Page with a list of Pages; the list reference is stored and returned uncopied, so
 * caller edits show through.
 */
package com.ixronix.dal;

import java.util.ArrayList;

public class MainMenu {

    private Page page;
    private ArrayList<Page> pagesList;

    public MainMenu(Page page, ArrayList<Page> pagesList) {
        this.page = page;
        this.pagesList = pagesList;
    }

    public Page getPage() {
        return page;
    }

    public ArrayList<Page> getPagesList() {
        return pagesList;
    }
}
