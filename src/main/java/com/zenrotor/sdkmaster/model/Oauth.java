/*
 * Write-only third-party login parameters: each field has only a setter, so the object just
 * carries values outward. The ints type and expires_date default to 0 when unset, and the strings
 * to null.
 */
package com.zenrotor.sdkmaster.model;

/**
 * 第三方登录请求参数
 */
public class Oauth {
    private int type;
    private String union_id;
    private String open_id;
    private String access_token;
    private String nickname;
    private String head_img;
    /**
     * An int, so the expiry value must fit in 32 bits.
     */
    private int expires_date;

    public void setType(int type) {
        this.type = type;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setExpires_date(int expires_date) {
        this.expires_date = expires_date;
    }
}
