package com.tencent.assistant.db;

import com.tencent.assistant.utils.MD5;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the cache files of one key, as JceFileCache names them: the key's MD5, alone or
 * followed by "." and a suffix.
 */
public class CacheFileFilter implements FilenameFilter {
    private final String prefix;

    public CacheFileFilter(String key) {
        this.prefix = MD5.toMD5(key);
    }

    @Override
    public boolean accept(File dir, String name) {
        if (prefix == null || name == null) {
            return false;
        }
        return name.equals(prefix) || name.startsWith(prefix + ".");
    }
}
