/*
 * A plain holder for one folder-map row, filled through setters and read by FolderActivity to
 * list, open, lock, move and delete entries.
 */
package com.draritor.app.utility;

/**
 * One entry of tbl_group_map: a folder (type 2) or a note (type 1) inside the folder pid.
 */
public class GroupNode {
    private int pid;
    private int id;
    private int type;
    /**
     * For a folder, FolderActivity compares the MD5 hex of a typed password with this value, and
     * treats null or empty as unlocked.
     */
    private String lockPass;
    private String groupLastUsed;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLockPass() {
        return lockPass;
    }

    public void setLockPass(String lockPass) {
        this.lockPass = lockPass;
    }

    public void setGroupLastUsed(String groupLastUsed) {
        this.groupLastUsed = groupLastUsed;
    }
}
