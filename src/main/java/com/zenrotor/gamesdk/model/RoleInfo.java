/*
 * Mutable role record that the game fills before setRole and can attach to CustomPayParam. ddm and
 * online time have setters only, so this class offers no way to read them back.
 */
package com.zenrotor.gamesdk.model;

/**
 * 游戏角色信息；event: 2 创建角色，3 升级，7 完成新手引导
 */
public class RoleInfo {
    /**
     * Takes the codes listed above; the setter accepts any int without checking.
     */
    private int event;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    /**
     * GameActivity starts a new role at level 1.
     */
    private int role_level;
    private String ddm;
    private long online_time;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getRole_level() {
        return role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setDdm(String ddm) {
        this.ddm = ddm;
    }

    /**
     * The setter is named setOnlineTime although the field is online_time.
     */
    public void setOnlineTime(long online_time) {
        this.online_time = online_time;
    }
}
