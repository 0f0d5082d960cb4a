/*
 * Holds one page entry as nine strings. The constructor stores them as given, and the getters
 * return them; there are no setters or checks.
 */
package com.ixronix.dal;

public class Page {

    private String id;
    private String parent;
    private String title;
    private String description;
    private String api_arguments;
    private String capability;
    private String icon;
    /**
     * Sort order is text, so comparing it directly orders "10" before "9"; callers must parse it
     * to sort numerically.
     */
    private String sort_order;
    private String modified_time;

    /**
     * All nine parameters are strings, so passing them in the wrong order compiles without error;
     * the order follows the field list above.
     */
    public Page(String id, String parent, String title, String description, String api_arguments, String capability, String icon, String sort_order, String modified_time) {
        this.id = id;
        this.parent = parent;
        this.title = title;
        this.description = description;
        this.api_arguments = api_arguments;
        this.capability = capability;
        this.icon = icon;
        this.sort_order = sort_order;
        this.modified_time = modified_time;
    }

    public String getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getApi_arguments() {
        return api_arguments;
    }

    public String getCapability() {
        return capability;
    }

    public String getIcon() {
        return icon;
    }

    public String getSort_order() {
        return sort_order;
    }

    public String getModified_time() {
        return modified_time;
    }
}
