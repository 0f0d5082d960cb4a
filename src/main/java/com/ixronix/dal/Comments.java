/*
 * Holds one comment record as fourteen strings. The constructor stores them as given, and the
 * getters return them with no setters, parsing or checks, so an instance never changes after
 * construction.
 */
package com.ixronix.dal;

public class Comments {

    /**
     * The identifier and the parent value are both plain strings, so any matching between a
     * comment and its parent is left to callers comparing text.
     */
    private String comment_id;
    private String parent;
    private String label_depth;
    private String commenter_name;
    private String commenter_image;
    private String comment;
    private String create_time;
    private String comment_status;
    /**
     * Counts and times are kept as strings, so callers must parse them before doing arithmetic or
     * ordering; as text, "10" sorts before "9".
     */
    private String like_count;
    private String dislike_count;
    /**
     * These two values are stored as strings rather than booleans, so callers must decide what
     * text counts as true.
     */
    private String like_me;
    private String dislike_me;
    private String device;
    private String content_id;

    /**
     * All fourteen parameters are strings, so passing them in the wrong order compiles silently.
     * The order is: id, parent, depth, name, image, comment, time, status, like and dislike
     * counts, like and dislike markers, device, and content id.
     */
    public Comments(String comment_id, String parent, String label_depth, String commenter_name, String commenter_image, String comment, String create_time,
                    String comment_status, String like_count, String dislike_count, String like_me, String dislike_me, String device, String content_id) {
        this.comment_id = comment_id;
        this.parent = parent;
        this.label_depth = label_depth;
        this.commenter_name = commenter_name;
        this.commenter_image = commenter_image;
        this.comment = comment;
        this.create_time = create_time;
        this.comment_status = comment_status;
        this.like_count = like_count;
        this.dislike_count = dislike_count;
        this.like_me = like_me;
        this.dislike_me = dislike_me;
        this.device = device;
        this.content_id = content_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getParent() {
        return parent;
    }

    public String getLabel_depth() {
        return label_depth;
    }

    public String getCommenter_name() {
        return commenter_name;
    }

    public String getCommenter_image() {
        return commenter_image;
    }

    public String getComment() {
        return comment;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getComment_status() {
        return comment_status;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getDislike_count() {
        return dislike_count;
    }

    public String getLike_me() {
        return like_me;
    }

    public String getDislike_me() {
        return dislike_me;
    }

    public String getDevice() {
        return device;
    }

    public String getContent_id() {
        return content_id;
    }
}
