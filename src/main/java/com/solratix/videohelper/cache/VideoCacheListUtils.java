/*
 * Keeps an ordered list of video paths with no repeats, stored as one JSON array in preferences.
 * Every change reads the whole list, edits that copy and writes all of it back. The methods are
 * synchronized on the instance, so two calls on one object cannot interleave their read and write,
 * but separate instances do not share that lock.
 */
package com.solratix.videohelper.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solratix.videohelper.MyApplication;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * @Desc 待编辑视频路径列表(完整路径 = 目录 + 文件名)，按加入顺序保存在SharedPreferences中
 */
public class VideoCacheListUtils {
    private static final String SP_NAME = "video_cache_list";
    private static final String KEY_PRE_EDIT = "pre_edit_list";

    private SharedPreferences getSp() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 返回保存的路径集合(副本，按加入顺序，最新加入的在最后)
     */
    public synchronized Set<String> getPreEditList() {
        String json = getSp().getString(KEY_PRE_EDIT, "");
        Set<String> set = new LinkedHashSet<>();
        if (!json.isEmpty()) {
            // Gson reads the stored array into a list, and the LinkedHashSet keeps its order while
            // dropping repeats.
            List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            set.addAll(list);
        }
        return set;
    }

    /**
     * 加入一个路径，已存在时移到最后
     */
    public synchronized void savePreEditList(String path) {
        Set<String> set = getPreEditList();
        // Removing first moves an existing path to the end, where add alone would leave it in
        // place; saving a to [a, b] gives [b, a].
        set.remove(path);
        set.add(path);
        save(set);
    }

    public synchronized void removePreEdit(String path) {
        Set<String> set = getPreEditList();
        // The list is written only when the path was present, so removing an absent path leaves
        // the stored value as it was.
        if (set.remove(path)) {
            save(set);
        }
    }

    private void save(Set<String> set) {
        // apply() writes to disk in the background, but later reads through the same preferences
        // see the new value at once.
        getSp().edit().putString(KEY_PRE_EDIT, new Gson().toJson(set)).apply();
    }
}
