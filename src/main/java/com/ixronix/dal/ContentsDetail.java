/*
 * Holds the full form of one content item: the same strings as Contents plus a description and a
 * list of attachments. There is no selection flag and no setters. The constructor stores each
 * argument as given, and the getters return them. Unlike Contents, this class does not implement
 * Serializable, so it cannot go through standard Java object serialization as is.
 */
package com.ixronix.dal;

import java.util.ArrayList;

public class ContentsDetail {

    private String content_id;
    private String title;
    private String subtitle;
    private String author_display_name;
    private String description;
    private String excerpt;
    private String content_type;
    private String content_thumbnail_image;
    private String content_banner_image;
    private String comment_count;
    private String comment_status;
    private String view_count;
    private String published_time;
    private String modified_time;
    private String edition;
    private String media_tags;
    private String content_thumbnail_image_square;
    /**
     * The list is kept as the same reference the caller passed in, not a copy. Adding to or
     * removing from it elsewhere changes what this object reports, and a null list is stored as
     * null.
     */
    private ArrayList<Attachments> attachments;
    private String web_url;

    /**
     * Nineteen positional parameters. The description comes right after the author name, and the
     * attachments list comes just before web_url. Mixing up two string arguments compiles without
     * warning.
     */
    public ContentsDetail(String content_id, String title, String subtitle, String author_display_name, String description, String excerpt, String content_type, String content_thumbnail_image, String content_banner_image, String comment_count, String comment_status, String view_count, String published_time, String modified_time, String edition, String media_tags, String content_thumbnail_image_square, ArrayList<Attachments> attachments, String web_url) {
        this.content_id = content_id;
        this.title = title;
        this.subtitle = subtitle;
        this.author_display_name = author_display_name;
        this.description = description;
        this.excerpt = excerpt;
        this.content_type = content_type;
        this.content_thumbnail_image = content_thumbnail_image;
        this.content_banner_image = content_banner_image;
        this.comment_count = comment_count;
        this.comment_status = comment_status;
        this.view_count = view_count;
        this.published_time = published_time;
        this.modified_time = modified_time;
        this.edition = edition;
        this.media_tags = media_tags;
        this.content_thumbnail_image_square = content_thumbnail_image_square;
        this.attachments = attachments;
        this.web_url = web_url;
    }

    public String getContent_id() {
        return content_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAuthor_display_name() {
        return author_display_name;
    }

    public String getDescription() {
        return description;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getContent_thumbnail_image() {
        return content_thumbnail_image;
    }

    public String getContent_banner_image() {
        return content_banner_image;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getComment_status() {
        return comment_status;
    }

    public String getView_count() {
        return view_count;
    }

    public String getPublished_time() {
        return published_time;
    }

    public String getModified_time() {
        return modified_time;
    }

    public String getEdition() {
        return edition;
    }

    public String getMedia_tags() {
        return media_tags;
    }

    public String getContent_thumbnail_image_square() {
        return content_thumbnail_image_square;
    }

    /**
     * Returns the stored list itself, so callers that change it also change this object's
     * contents.
     */
    public ArrayList<Attachments> getAttachments() {
        return attachments;
    }

    /**
     * The URL is returned as the raw text it was constructed with.
     */
    public String getWeb_url() {
        return web_url;
    }
}
