/*
 * Maps a cloud RecordTypeIndex object with the same shape as the account index: a readable and
 * writable string under "data" and a write-only AVUser pointer under "User".
 */
package com.lantatec.jzapp.dao.cloud.avos.pojo.record;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;

/**
 * 类别索引数据，映射到云端的 RecordTypeIndex 类
 */
@AVClassName(value = "RecordTypeIndex")
public class AVRecordTypeIndex extends AVObject {
    public String getData() {
        return this.getString("data");
    }

    public void setData(String v) {
        put("data", v);
    }

    public void setUser(AVUser user) { put("User", user); }
}
