/*
 * Shows one list row per AlbumInfo with its icon, name, app count and date. getView inflates
 * item_main_image_list_item only when no recycled row is passed in, and keeps the row's views in
 * an AlbumItemHolder tag. It then rebinds every field for the current position. Icons load through
 * the shared ImageLoader with ic_empty as the placeholder.
 */
package com.lenovo.gamecenter.phone.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.imageloader.core.DisplayImageOptions;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.parsejson.model.AlbumInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AlbumDateAdapter extends BaseAdapter {
    
    private final Context context;
    private final ArrayList<AlbumInfo> albums;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    
    private DisplayImageOptions displayOptions;
    
    /**
     * One formatter per adapter, giving a zero-padded year/month/day for each row's date.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd",Locale.CHINA);
    
    public AlbumDateAdapter(Context context, ArrayList<AlbumInfo> albums) {
        
        DisplayImageOptions defaultOptions = DisplayImageOptions.createSimple();
        // Starts from createSimple's options when it returns any, otherwise from a blank builder.
        // It then shows ic_empty while loading, for an empty URI and on failure.
        DisplayImageOptions.Builder builder = defaultOptions != null ? new DisplayImageOptions.Builder().cloneFrom(defaultOptions) : new DisplayImageOptions.Builder();
        displayOptions = builder.showImageForEmptyUri(R.drawable.ic_empty).showStubImage(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_empty)
                .build();
        this.context = context;
        this.albums = albums;
    }
    
    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so an id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View anView, ViewGroup viewgroup) {
        AlbumItemHolder singleItem = null ;
        // Views are inflated and looked up only for a new row; a recycled row brings its holder in
        // its tag.
        if (anView == null) {
            
            anView = View.inflate(context, R.layout.item_main_image_list_item, null);
            singleItem = new AlbumItemHolder();
            
            singleItem.icon = (ImageView) anView.findViewById(R.id.auth_img);
            singleItem.name = (TextView) anView.findViewById(R.id.acution_titile_text);
            singleItem.date = (TextView) anView.findViewById(R.id.acution_date_text);
            singleItem.count = (TextView) anView.findViewById(R.id.album_item_count);
            anView.setTag(singleItem);
            
        } else {
            
            singleItem = (AlbumItemHolder) anView.getTag();
        }
        
        // Every field is set on each call, so a recycled row never keeps the previous album's text
        // or image.
        AlbumInfo info = albums.get(position);
        
        singleItem.name.setText(info.getName());
        // game_album_content is a format string that is filled with the album's app count.
        singleItem.count.setText(context.getResources().getString(R.string.game_album_content, info.getAppNumber()));
        singleItem.date.setText(dateFormat.format(info.getDate()));
        
        imageLoader.displayImage(info.getIcon(), singleItem.icon, displayOptions);
        
        return anView;
    }

}
