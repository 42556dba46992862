/*
 * Connects TrailFragment's annotated fields to the views in its layout and sends clicks on six of
 * them to its onClick. The constructor looks up each view by id and casts it to the field's type.
 * For each clickable view it also keeps the view and sets a DebouncingOnClickListener that
 * forwards the clicked view. unbind reverses all of this: it nulls the fragment's fields, detaches
 * the listeners and drops its own references, and it can run only once.
 */
package com.selbelia.machinecat.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.selbelia.machinecat.R;

public class TrailFragment_ViewBinding<T extends TrailFragment> implements Unbinder {

    /**
     * The fragment being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    protected T target;
    /**
     * The clickable views are held apart from the fragment's fields, so unbind can still remove
     * their listeners after nulling those fields.
     */
    private View yesterdayBtnView;
    private View dateTvView;
    private View datePickBtnView;
    private View tomorrowBtmView;
    private View yesterdayLayView;
    private View tomorrowLayView;

    public TrailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup: a missing id or a wrong view type fails here with a message naming
        // the field, rather than leaving the field null.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        view = Utils.findRequiredView(source, R.id.yesterdayBtn, "field 'yesterdayBtn' and method 'onClick'");
        target.yesterdayBtn = Utils.castView(view, R.id.yesterdayBtn, "field 'yesterdayBtn'", Button.class);
        yesterdayBtnView = view;
        // Each click passes the view itself, so onClick can switch on its id; the debouncing
        // wrapper ignores further clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onClick'");
        target.dateTv = Utils.castView(view, R.id.dateTv, "field 'dateTv'", TextView.class);
        dateTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.datePickBtn, "field 'datePickBtn' and method 'onClick'");
        target.datePickBtn = Utils.castView(view, R.id.datePickBtn, "field 'datePickBtn'", Button.class);
        datePickBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tomorrowBtm, "field 'tomorrowBtm' and method 'onClick'");
        target.tomorrowBtm = Utils.castView(view, R.id.tomorrowBtm, "field 'tomorrowBtm'", Button.class);
        tomorrowBtmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.yesterdayLay, "field 'yesterdayLay' and method 'onClick'");
        target.yesterdayLay = Utils.castView(view, R.id.yesterdayLay, "field 'yesterdayLay'", RelativeLayout.class);
        yesterdayLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tomorrowLay, "field 'tomorrowLay' and method 'onClick'");
        target.tomorrowLay = Utils.castView(view, R.id.tomorrowLay, "field 'tomorrowLay'", RelativeLayout.class);
        tomorrowLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // getPositionBtn gets no listener here; its click handler is set in TrailFragment.init.
        target.getPositionBtn = Utils.findRequiredViewAsType(source, R.id.getPositionBtn, "field 'getPositionBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails at once, because target was cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mapView = null;
        target.yesterdayBtn = null;
        target.dateTv = null;
        target.datePickBtn = null;
        target.tomorrowBtm = null;
        target.yesterdayLay = null;
        target.tomorrowLay = null;
        target.getPositionBtn = null;

        // Each listener captures the fragment, so detaching it stops the views from keeping the
        // fragment reachable.
        yesterdayBtnView.setOnClickListener(null);
        yesterdayBtnView = null;
        dateTvView.setOnClickListener(null);
        dateTvView = null;
        datePickBtnView.setOnClickListener(null);
        datePickBtnView = null;
        tomorrowBtmView.setOnClickListener(null);
        tomorrowBtmView = null;
        yesterdayLayView.setOnClickListener(null);
        yesterdayLayView = null;
        tomorrowLayView.setOnClickListener(null);
        tomorrowLayView = null;


        this.target = null;
    }
}
