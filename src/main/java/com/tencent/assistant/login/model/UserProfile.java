/*
 * Pairs an avatar URL with a nickname as two public mutable fields.
 */
package com.tencent.assistant.login.model;

public class UserProfile {
    public String iconUrl;
    public String nickName;
    
    public UserProfile(String iconUrl, String nickName) {
        this.iconUrl = iconUrl;
        this.nickName = nickName;
    }
}
