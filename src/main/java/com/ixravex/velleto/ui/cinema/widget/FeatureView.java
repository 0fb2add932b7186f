/*
 * A row view showing one cinema feature's name and description. The constructor inflates the
 * feature layout into this RelativeLayout and keeps its two text views, which setFeature then
 * fills; CinemaDetailActivity adds one per supported feature.
 */
package com.ixravex.velleto.ui.cinema.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixravex.cinemaxuae.R;

public class FeatureView extends RelativeLayout {


    private TextView featureName,featureDesc;

    public FeatureView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_cinema_feature, this);
        featureName=(TextView)v.findViewById(R.id.cinema_feature);
        featureDesc=(TextView)v.findViewById(R.id.cinema_feature_des);
    }

    public void setFeature(String name,String desc){
        featureName.setText(name);
        featureDesc.setText(desc);
    }
}
