/*
 * Holds one media attachment as five strings. The constructor stores each argument as given,
 * without validation or null checks, and the getters return them unchanged; with no setters, a
 * built instance never changes.
 */
package com.ixronix.dal;

public class Attachments {

    private String media_title;
    private String media_description;
    private String media_extension;
    private String media_type;
    private String media_file;

    /**
     * All arguments are strings, so swapping two still compiles; the order is title, description,
     * extension, type, then file.
     */
    public Attachments(String media_title, String media_description, String media_extension, String media_type, String media_file) {
        this.media_title = media_title;
        this.media_description = media_description;
        this.media_extension = media_extension;
        this.media_type = media_type;
        this.media_file = media_file;
    }

    public String getMedia_title() {
        return media_title;
    }

    public String getMedia_description() {
        return media_description;
    }

    public String getMedia_extension() {
        return media_extension;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getMedia_file() {
        return media_file;
    }
}
