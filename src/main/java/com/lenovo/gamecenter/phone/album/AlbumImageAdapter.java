/*
 * Shows each AlbumInfo as a grid cell with an icon and a name, using item_priei_grid. A cell's
 * views are kept in an AlbumImageHolder tag that is created only when a new view is inflated and
 * read back on every call. Icons load through the shared ImageLoader, with ic_empty shown for an
 * empty URI or a failed load.
 */
package com.lenovo.gamecenter.phone.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.gamecenter.phone.R;
import com.lenovo.gamecenter.platform.imageloader.core.DisplayImageOptions;
import com.lenovo.gamecenter.platform.imageloader.core.ImageLoader;
import com.lenovo.gamecenter.platform.parsejson.model.AlbumInfo;

import java.util.List;

public class AlbumImageAdapter extends BaseAdapter {
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    
    private LayoutInflater inflater ;
    
    private DisplayImageOptions displayOptions;
    
    private List<AlbumInfo> albums ;
    
    public AlbumImageAdapter(Context context,List<AlbumInfo> albums) {
        this.albums = albums;
        
        inflater = LayoutInflater.from(context);
        DisplayImageOptions defaultOptions = DisplayImageOptions.createSimple();
        DisplayImageOptions.Builder builder = defaultOptions != null ? new DisplayImageOptions.Builder().cloneFrom(defaultOptions) : new DisplayImageOptions.Builder();
        // Unlike AlbumDateAdapter, this passes 0 as the stub rather than ic_empty.
        displayOptions = builder.showImageForEmptyUri(R.drawable.ic_empty).showStubImage(0).showImageOnFail(R.drawable.ic_empty)
                .build();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        AlbumInfo info = albums.get(position);
        
        if (convertView == null) {
            
            // Inflating against the parent without attaching lets the grid's layout params apply
            // to the cell.
            convertView = inflater.inflate(R.layout.item_priei_grid, parent, false);
            final AlbumImageHolder holder  =new AlbumImageHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.image);
            holder.name = (TextView) convertView.findViewById(R.id.image_name);
            convertView.setTag(holder);
        } 
        
        // Reached for both new and recycled views, so the holder always comes from the tag.
        AlbumImageHolder singleItem = (AlbumImageHolder) convertView.getTag();
        
        // A non-clickable cell does not consume touches, so the grid's own item click handling
        // still receives them.
        convertView.setClickable(false);
        
        imageLoader.displayImage(info.getIcon(), singleItem.icon, displayOptions);
        
        singleItem.name.setText(info.getName());
        
        return convertView;
    }

}
