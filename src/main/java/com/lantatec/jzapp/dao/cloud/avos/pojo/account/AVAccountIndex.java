/*
 * Maps a cloud AccountIndex object: a string kept under the key "data" and the owning AVUser under
 * the key "User", which can be set here but not read back.
 */
package com.lantatec.jzapp.dao.cloud.avos.pojo.account;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * 账户索引数据，映射到云端的 AccountIndex 类
 */
@AVClassName(value = "AccountIndex")
public class AVAccountIndex extends AVObject {
    public String getData() {
        return this.getString("data");
    }

    public void setData(String v) {
        put("data", v);
    }

    public void setUser(AVUser user) { put("User", user); }
}
