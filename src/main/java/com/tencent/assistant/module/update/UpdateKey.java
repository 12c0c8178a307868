/*
 * Identifies an app version by package name, signature and version code, with value equality over
 * all three fields.
 */
package com.tencent.assistant.module.update;

import android.text.TextUtils;

public class UpdateKey {
    
    public String packageName = "";
    public String signature   = "";
    public int    versionCode = 0;
    
    public UpdateKey() {
        
    }
    
    public UpdateKey(String packageName, String signature, int versionCode) {
        setValues(packageName, signature, versionCode);
    }
    
    /**
     * An empty or null name or signature keeps the current value, which starts as an empty string,
     * so these fields never become null here. The version code is always overwritten.
     */
    public void setValues(String packageName, String signature, int versionCode) {
        if (!TextUtils.isEmpty(packageName)) {
            this.packageName = packageName;
        }
        if (!TextUtils.isEmpty(signature)) {
            this.signature = signature;
        }
        this.versionCode = versionCode;
    }
    
    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        if (o != null) {
            UpdateKey key = (UpdateKey) o;
            if (key != null) {
                eq = packageName.equals(key.packageName) && signature.equals(key.signature) && key.versionCode == versionCode;
            }
        }
        return eq;
    }

    @Override
    public int hashCode() {
        //质数
        final int prime = 37;
        // Uses only the name and version code, which still agrees with equals. Multiplication
        // binds first, so version code 2 gives the name hash XOR 74.
        return packageName.hashCode() ^ versionCode * prime;
    }
}
