/*
 * Flattens an album or an article record into one tile model with image, id, url and pns fields.
 * Album items keep the source AlbumsInfo and its id. Article items carry url and pns instead,
 * leaving id and albumsInfo null.
 */
package com.lenovo.gamecenter.phone.home.group;

import android.util.Log;

import com.lenovo.gamecenter.platform.parsejson.model.index5.AlbumsInfo;
import com.lenovo.gamecenter.platform.parsejson.model.index5.ArtilesInfo;

import java.util.ArrayList;

public class HomeItem {
    public AlbumsInfo albumsInfo;
    
    public String id;
    public String imageUrl;
    public String url;
    public String pns;
    
    /**
     * A null record leaves every field null.
     */
    public HomeItem(AlbumsInfo albumsInfo) {
        if(albumsInfo != null) {
            imageUrl = albumsInfo.icon;
            this.albumsInfo = albumsInfo;
            this.id = this.albumsInfo.id;
        }
    }
    public HomeItem(ArtilesInfo articleInfo) {
        if(articleInfo != null) {
            imageUrl = articleInfo.image;
            url = articleInfo.url;
            pns = articleInfo.pns;
            Log.d("ArticleItem", "ArticleItem >> pns : " + articleInfo.pns);
        }
    }
    
    /**
     * Returns null, not an empty list, for a null input. Each element, even a null one, becomes
     * one item.
     */
    public static ArrayList<HomeItem> fromArticles(ArrayList<ArtilesInfo> articles) {
        if(articles != null) {
            ArrayList<HomeItem> items = new ArrayList<HomeItem>();
            for(ArtilesInfo each : articles) {
                items.add(new HomeItem(each));
            }
            return items;
        }
        return null;
    }

    /**
     * Follows the same null rule as fromArticles.
     */
    public static ArrayList<HomeItem> fromAlbums(ArrayList<AlbumsInfo> albums) {
        if(albums != null) {
            ArrayList<HomeItem> items = new ArrayList<HomeItem>();
            for(AlbumsInfo each : albums) {
                items.add(new HomeItem(each));
            }
            return items;
        }
        return null;
    }
}
