/*
 * Keeps favorite articles as an in-memory list mirrored to a JSON file named favorite_cache.xml.
 * The constructor fills the list from that file. add and remove change it while holding a lock on
 * the list, and rewrite the whole file after each successful change. deleteCache empties both list
 * and file. Entries are matched by their id string, and an id already present is never added
 * twice.
 */
package com.jalnorix.demo.app.data;

import android.content.Context;

import com.google.gson.Gson;
import com.liux.app.json.NewArticleListInfo;
import com.liux.app.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FavoriteStore {
    /**
     * Owned by this store; get(position) throws for an index outside 0..size()-1.
     */
    private List<NewArticleListInfo> favorites = new ArrayList<NewArticleListInfo>();
    private Context context;

    public FavoriteStore(Context context) {
        this.context = context;
        // Reads saved favorites at once, so size() and contains() reflect the file as soon as the
        // store exists.
        load();
    }

    public int size() {
        return favorites == null ? 0 : favorites.size();
    }

    public NewArticleListInfo get(int position) {
        return favorites == null ? new NewArticleListInfo() : favorites.get(position);
    }

    public boolean add(NewArticleListInfo item) {
        // True only when the id was new and the item was appended; a duplicate id returns false
        // and leaves the file untouched.
        boolean succeed = false;
        if (this.favorites == null)
            this.favorites = new ArrayList<NewArticleListInfo>();
        synchronized (this.favorites) {
            try {
                if (!contains(item.id)) {
                    succeed = this.favorites.add(item);
                    if (succeed) {
                        // The whole list is serialized again, so the file holds every favorite. If
                        // the write throws, the exception is caught below, the item stays in
                        // memory and add still returns true.
                        FileUtils.writeFile(new Gson().toJson(this.favorites).getBytes(), FileUtils.getCacheFile("favorite_cache.xml"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return succeed;
    }

    public boolean contains(String id) {
        if (favorites != null) {
            boolean isContains = false;
            // Scans every entry even after a match; each stored item needs a non-null id or equals
            // throws.
            for (NewArticleListInfo item : favorites) {
                if (item.id.equals(id)) {
                    isContains = true;
                }
            }
            return isContains;
        } else {
            return false;
        }
    }

    public boolean deleteCache() {
        boolean succeed = false;
        SecurityManager securityManager = new SecurityManager();
        File _file = new File(this.context.getFilesDir().getAbsolutePath() + File.separator + "favorite_cache.xml");
        securityManager.checkDelete(_file.toString());
        // Only when the file exists is the memory list cleared and true returned; with no file
        // both stay as they are and the result is false.
        if (_file.isFile()) {
            if (this.favorites != null) this.favorites.clear();
            try {
                _file.delete();
                succeed = true;
            } catch (SecurityException ex) {
                ex.printStackTrace();
            }
        }
        return succeed;
    }

    public boolean remove(NewArticleListInfo item) {
        boolean succeed = false;
        if (this.favorites != null) {
            synchronized (this.favorites) {
                try {
                    // The stored element is looked up by id because the argument may be a
                    // different object with the same id, so remove receives the instance actually
                    // held.
                    if (contains(item.id)) {
                        for (NewArticleListInfo i : favorites) {
                            if (i.id.equals(item.id)) {
                                item = i;
                            }
                        }
                        succeed = this.favorites.remove(item);
                        // As in add, the remaining list is written out in full after a successful
                        // removal.
                        if (succeed)
                            FileUtils.writeFile(new Gson().toJson(this.favorites).getBytes(), FileUtils.getCacheFile("favorite_cache.xml"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return succeed;
    }

    @SuppressWarnings("unchecked")
    public boolean load() {
        boolean result = false;
        String json = FileUtils.readFile("favorite_cache.xml");
        if ("" == json)
            return result;
        ArrayList<NewArticleListInfo> _list = (ArrayList<NewArticleListInfo>) FileUtils.fromJson(json, new FavoriteListType(this).getType());
        if (_list == null)
            return result;

        // The list is replaced only after a non-null parse; a null parse keeps the current
        // favorites and returns false.
        this.favorites.clear();
        this.favorites.addAll(_list);
        result = true;
        return result;
    }

}
