/*
 * Supplies a custom info window for markers on an AMap map. getInfoWindow copies the marker's
 * title, snippet and position into fields, then inflates a layout with the title and a shortened
 * snippet. The fields are overwritten on each call, so they describe the last marker asked for.
 */
package com.selbelia.machinecat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;

public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private String snippet;
    private String title;
    private TextView contentView;
    private TextView titleView;
    private Context context ;
    private LatLng position;

    public MarkerInfoWindowAdapter() {
        // Layouts are inflated with the application's base context rather than an activity.
        context = ProApplication.getInstance().getBaseContext();
    }

    private View buildInfoView() {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.map_info_window_layout, null);
        titleView = ((TextView) v.findViewById(R.id.titleTv));
        contentView = ((TextView) v.findViewById(R.id.contentTv));
        titleView.setText(title);
        // Snippets over 25 characters are cut to their first 24 plus "...": a 30-character snippet
        // becomes 27 characters, while one of exactly 25 stays whole.
        if (snippet.length() > 25){
            snippet = snippet.substring(0, 24) + "...";
        }
        contentView.setText(snippet);
        return v;
    }

    private void bindMarker(Marker marker) {
        position = marker.getPosition();
        snippet = marker.getSnippet();
        title = marker.getTitle();
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The map uses the whole window that getInfoWindow returns, so this returns null.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        bindMarker(marker);
        return buildInfoView();
    }
}
