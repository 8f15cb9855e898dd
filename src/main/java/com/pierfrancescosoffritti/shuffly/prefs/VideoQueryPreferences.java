/*
 * Stores and restores a video query selection in the default SharedPreferences through one shared
 * instance. saveQuery encodes the query, icon and category with HexObjectCodec and writes them
 * with the name under four fixed keys; loadQuery reads each piece back through its own getter.
 * Both paths depend on the remember-selected-content setting: when it is off, saves clear the keys
 * and loads return fixed defaults. setContext must be called first, since every path reaches
 * getPreferences.
 */
package com.pierfrancescosoffritti.shuffly.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pierfrancescosoffritti.shuffly.R;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.MostPopularFetch;
import com.pierfrancescosoffritti.shuffly.youtube.fetch.PagedFetch;
import com.pierfrancescosoffritti.shuffly.presentation.channelselection.ContentType;

import java.io.Serializable;

public class VideoQueryPreferences {

    /**
     * Created eagerly at class load; the context stays null until setContext, so the instance is
     * unusable before then.
     */
    private static VideoQueryPreferences instance = new VideoQueryPreferences();
    private Context context;

    private VideoQueryPreferences() {}
    public static VideoQueryPreferences getInstance() { return instance; }

    private SharedPreferences getPreferences() {
        // Thrown before any context.getString call, because each caller evaluates getPreferences()
        // first in its condition.
        if(context == null)
            throw new IllegalArgumentException("context == null");

        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private String getQueryName() {
        if(getPreferences().getBoolean(context.getString(R.string.remember_selected_content_key),false)) {
            String queryName = PreferenceManager.getDefaultSharedPreferences(context).getString("QUERY_NAME_KEY",null);

            if(queryName == null)
                queryName = context.getString(R.string.trending);

            return queryName;
        }
        else
            return context.getString(R.string.trending);
    }

    /**
     * Returns Object because a saved icon is whatever Serializable was stored, while the default
     * is the boxed drawable resource id.
     */
    private Object getContentIcon() {
        if(getPreferences().getBoolean(context.getString(R.string.remember_selected_content_key),false)) {
            try {
                String queryString = PreferenceManager.getDefaultSharedPreferences(context).getString("CONTENT_ICON_KEY",null);

                if(queryString != null)
                    return HexObjectCodec.deserialize(queryString);
                else
                    return R.drawable.ic_whatshot_36dp;
            } catch(Exception e) {
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "error deserializing video query");
                return R.drawable.ic_whatshot_36dp;
            }
        }
        else
            return R.drawable.ic_whatshot_36dp;
    }

    private ContentType getCategory() {
        if(getPreferences().getBoolean(context.getString(R.string.remember_selected_content_key),false)) {
            try {
                String queryString = PreferenceManager.getDefaultSharedPreferences(context).getString("CATEGORY_KEY",null);

                // A category saved as null was serialized to "", which deserializes to null, so
                // this returns null rather than YOUTUBE; the icon and query getters behave the
                // same way.
                if(queryString != null)
                    return (ContentType) HexObjectCodec.deserialize(queryString);
                else
                    return ContentType.YOUTUBE;
            } catch(Exception e) {
                // A stored value of the wrong type fails the cast inside the try and lands here
                // too, giving the default.
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "error deserializing video query");
                return ContentType.YOUTUBE;
            }
        }
        else
            return ContentType.YOUTUBE;
    }

    private PagedFetch getQuery() {
        if(getPreferences().getBoolean(context.getString(R.string.remember_selected_content_key),false)) {
            try {
                String queryString = PreferenceManager.getDefaultSharedPreferences(context).getString("QUERY_KEY",null);

                if(queryString != null)
                    return (PagedFetch) HexObjectCodec.deserialize(queryString);
                else
                    return new MostPopularFetch();
            } catch(Exception e) {
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "error deserializing video query");
                return new MostPopularFetch();
            }
        }
        else
            return new MostPopularFetch();
    }

    public void setContext(Context context) { this.context=context; }

    /**
     * Writes only when the remember setting is on; apply() hands the write off without waiting for
     * disk.
     */
    public void saveQuery(String queryName, Object icon, ContentType category, PagedFetch videoQuery) {
        if(getPreferences().getBoolean(context.getString(R.string.remember_selected_content_key),false)) {
            try {
                // The icon cast to Serializable happens inside the try, so a non-serializable icon
                // throws ClassCastException and clears all four keys instead of saving.
                getPreferences().edit().putString("QUERY_KEY",HexObjectCodec.serialize(videoQuery))
                        .putString("QUERY_NAME_KEY",queryName)
                        .putString("CONTENT_ICON_KEY", HexObjectCodec.serialize((Serializable) icon))
                        .putString("CATEGORY_KEY",HexObjectCodec.serialize(category))
                        .apply();
            } catch(Exception e) {
                e.printStackTrace();
                Log.e(getClass().getSimpleName(), "can't serialize VideoQuery");
                // in case of error clear the stored query
                getInstance().getPreferences().edit().putString("QUERY_KEY",null).putString("QUERY_NAME_KEY",null).putString("CONTENT_ICON_KEY",null).putString("CATEGORY_KEY",null).apply();
            }
        } else {
            // clear the stored query
            getInstance().getPreferences().edit().putString("QUERY_KEY",null).putString("QUERY_NAME_KEY",null).putString("CONTENT_ICON_KEY",null).putString("CATEGORY_KEY",null).apply();
        }
    }

    /**
     * Each getter checks the remember setting and falls back on its own, so one corrupt entry does
     * not discard the others.
     */
    public SavedVideoQuery loadQuery() {
        return new SavedVideoQuery(getQueryName(), getContentIcon(), getCategory(), getQuery());
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the enclosing singleton; the
     * fields stay public and mutable after construction.
     */
    public class SavedVideoQuery {
        public String name;
        public Object icon;
        public ContentType category;
        public PagedFetch query;

        public SavedVideoQuery(String name, Object icon, ContentType category, PagedFetch query) {
            this.name = name;
            this.icon = icon;
            this.category = category;
            this.query = query;
        }
    }
}
