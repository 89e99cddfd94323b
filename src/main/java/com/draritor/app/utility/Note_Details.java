/*
 * A mutable bean for a note row, filled through the eight-argument constructor or the setters.
 * Identity in lists and hash collections depends on id alone, so separately loaded copies of a
 * saved note compare equal.
 */
package com.draritor.app.utility;

/**
 * One row of the MemoNote table.
 */
public class Note_Details {
    private String id;
    private String time;
    private String updated_time;
    private String note_type;
    private String name;
    private String content;
    private String color;
    private String attachment;
    private String sid;
    private String back;
    private String lockPass;
    private String design;
    /**
     * Package-private and -1 until setArrange is called.
     */
    int arrange = -1;

    public Note_Details() {
    }

    /**
     * sid, back, lockPass, design and arrange keep their defaults here, and design has no setter
     * in this class.
     */
    public Note_Details(String id, String time, String updated_time, String note_type, String name,
                        String content, String color, String attachment) {
        this.id = id;
        this.time = time;
        this.updated_time = updated_time;
        this.note_type = note_type;
        this.name = name;
        this.content = content;
        this.color = color;
        this.attachment = attachment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Same field as getId and setId; both spellings read and write id.
     */
    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String gettime() {
        return time;
    }

    public void settime(String time) {
        this.time = time;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    public String getNote_type() {
        return note_type;
    }

    public void setNote_type(String note_type) {
        this.note_type = note_type;
    }

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getcontent() {
        return content;
    }

    public void setcontent(String content) {
        this.content = content;
    }

    public String getcolor() {
        return color;
    }

    public void setcolor(String color) {
        this.color = color;
    }

    public String getattachment() {
        return attachment;
    }

    public void setattachment(String attachment) {
        this.attachment = attachment;
    }

    public String getsid() {
        return sid;
    }

    public void setsid(String sid) {
        this.sid = sid;
    }

    public String getBack() {
        return back;
    }

    public void setBack(String back) {
        this.back = back;
    }

    public String getLockPass() {
        return lockPass;
    }

    public void setLockPass(String lockPass) {
        this.lockPass = lockPass;
    }

    public String getDesign() {
        return design;
    }

    public int getArrange() {
        return arrange;
    }

    public void setArrange(int arrange) {
        this.arrange = arrange;
    }

    /**
     * The editors look a note up in their lists (indexOf, contains) with copies read again from
     * the database: a saved note is the same note as any copy with its id.
     */
    @Override
    public boolean equals(Object o) {
        // A null id makes a note equal only to itself, so two unsaved notes never match. Example:
        // two copies with id "7" are equal whatever their names, contents or colors.
        return o == this || (id != null && o instanceof Note_Details && id.equals(((Note_Details) o).id));
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id falls back to the identity hash. Setting an id later
        // changes the hash, so a note already stored in a hash-based collection would no longer be
        // found there.
        return id != null ? id.hashCode() : System.identityHashCode(this);
    }
}
