/*
 * Holds one content item as seventeen strings plus a selection flag. Unlike ContentsDetail, every
 * field has a setter, so a list of these can be edited in place, for example by toggling the flag.
 * The class implements Serializable, and every field is a String or boolean, so whole instances
 * can go through standard Java object serialization. No method validates or parses its values.
 */
package com.ixronix.dal;

import java.io.Serializable;

/**
 * Serializable is declared without an explicit version field, so the runtime computes one from the
 * class shape; adding or removing fields changes it and breaks reading previously serialized data.
 */
public class Contents implements Serializable {
    private String content_id;
    private String title;
    private String subtitle;
    private String author_display_name;
    private String excerpt;
    private String content_type;
    private String content_thumbnail_image;
    private String content_banner_image;
    /**
     * Counts are strings, so incrementing one means parsing it, changing the number and writing
     * the new text back through the setter.
     */
    private String comment_count;
    private String comment_status;
    private String view_count;
    /**
     * Times are stored as raw text, and nothing here parses them or checks their format.
     */
    private String published_time;
    private String modified_time;
    private String edition;
    private String media_tags;
    private String content_thumbnail_image_square;
    private String web_url;
    /**
     * The false initializer never survives construction, because the only constructor always
     * assigns the passed value over it.
     */
    private boolean selected=false;

    /**
     * The constructor takes eighteen positional parameters: seventeen strings, then the boolean.
     * Swapping two strings compiles without error. The order also differs from ContentsDetail,
     * which has no selected flag and instead adds description and attachments.
     */
    public Contents(String content_id, String title, String subtitle, String author_display_name, String excerpt, String content_type, String content_thumbnail_image, String content_banner_image, String comment_count, String comment_status, String view_count, String published_time, String modified_time, String edition, String media_tags, String content_thumbnail_image_square, String web_url, boolean selected) {
        this.content_id = content_id;
        this.title = title;
        this.subtitle = subtitle;
        this.author_display_name = author_display_name;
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
        this.web_url = web_url;
        this.selected = selected;
    }

    public String getContent_id() {
        return content_id;
    }

    /**
     * Each setter replaces its field directly, with no null check or validation, so null or empty
     * text is stored as is.
     */
    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAuthor_display_name() {
        return author_display_name;
    }

    public void setAuthor_display_name(String author_display_name) {
        this.author_display_name = author_display_name;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getContent_thumbnail_image() {
        return content_thumbnail_image;
    }

    public void setContent_thumbnail_image(String content_thumbnail_image) {
        this.content_thumbnail_image = content_thumbnail_image;
    }

    public String getContent_banner_image() {
        return content_banner_image;
    }

    public void setContent_banner_image(String content_banner_image) {
        this.content_banner_image = content_banner_image;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getComment_status() {
        return comment_status;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }

    public String getView_count() {
        return view_count;
    }

    public void setView_count(String view_count) {
        this.view_count = view_count;
    }

    public String getPublished_time() {
        return published_time;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

    public String getModified_time() {
        return modified_time;
    }

    public void setModified_time(String modified_time) {
        this.modified_time = modified_time;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getMedia_tags() {
        return media_tags;
    }

    public void setMedia_tags(String media_tags) {
        this.media_tags = media_tags;
    }

    public String getContent_thumbnail_image_square() {
        return content_thumbnail_image_square;
    }

    public void setContent_thumbnail_image_square(String content_thumbnail_image_square) {
        this.content_thumbnail_image_square = content_thumbnail_image_square;
    }

    public String getWeb_url() {
        return web_url;
    }

    /**
     * The URL is stored as plain text; nothing checks that it is well formed.
     */
    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * This setter is the only way to change the selection after construction; the getter above
     * simply reports its current value.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
