/*
 * Plain holder of one notice's fields, which NoticeDetailDao writes to and reads from the columns
 * of NOTICE_DETAIL one to one.
 */
package com.hamrotechnologies.microbanking.notice;

/** A notice received by push and kept for the notices screen. */
public class NoticeDetail {
    /**
     * Stored as the primary key, so two notices with the same id cannot both be kept; it is 0 when
     * never set.
     */
    private int id;
    private String title, description, created, clienCode, image;

    public int getId() { return this.id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return this.title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return this.description; }
    public void setDescription(String description) { this.description = description; }
    public String getCreated() { return this.created; }
    public void setCreated(String created) { this.created = created; }
    public String getClienCode() { return this.clienCode; }
    public void setClienCode(String clienCode) { this.clienCode = clienCode; }
    public String getImage() { return this.image; }
    public void setImage(String image) { this.image = image; }
}
