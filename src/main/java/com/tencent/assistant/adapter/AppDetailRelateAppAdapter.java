/*
 * Binds a list of related-app entries into rows that each show one icon and one app name. getView
 * reuses a recycled row and its cached holder when it can. It then asks loadThumbnail for the icon
 * of the first APK entry, and shows the app's base name.
 */
package com.tencent.assistant.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.protocol.jce.ApkInfo;
import com.tencent.assistant.protocol.jce.AppDetail;

import java.util.List;

public class AppDetailRelateAppAdapter extends AbstractImageLoadAdapter {

    private List items;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem( int position ) {
        // Any position past the end gives null rather than an exception.
        return position < items.size() ? items.get( position ) : null;
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        IconTextViewHolder iconTextViewHolder = null;
        if ( convertView != null ) {
            iconTextViewHolder = (IconTextViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate( R.layout.appdetail_relate_app_item, null );
        }

        // A recycled row that has no holder in its tag gets a new holder, the same as a newly
        // inflated row.
        if ( iconTextViewHolder == null ) {
            iconTextViewHolder = new IconTextViewHolder();
            iconTextViewHolder.iconView = (ImageView) convertView.findViewById( R.id.soft_icon_img );
            iconTextViewHolder.textView = (TextView) convertView.findViewById( R.id.soft_name_txt );
            convertView.setTag( iconTextViewHolder );
        }

        AppDetail appInfo = (AppDetail) items.get( position );
        // Precondition: apkList needs at least one entry, because get(0) throws on an empty list.
        // Only the first APK's icon URL is used.
        Bitmap imageBitmap = loadThumbnail( appInfo.apkList.get( 0 ).icon.url, 1 );
        if ( imageBitmap != null ) {
            iconTextViewHolder.iconView.setImageBitmap( imageBitmap );
        } else {
            // the URL tag lets the image loader fill the icon later
            iconTextViewHolder.iconView.setTag( appInfo.apkList.get( 0 ).icon.url );
        }
        iconTextViewHolder.textView.setText( appInfo.baseInfo.appName );

        return convertView;
    }

}
