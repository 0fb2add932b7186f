/*
 * Parcelable.Creator for CirclePageIndicator.SavedState: createFromParcel hands the parcel to the
 * SavedState constructor and newArray gives the framework a typed array of the requested size.
 */
package com.velleto.commonui.widget.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the indicator's saved current page from a parcel.
 */
class SavedStateCreator implements Parcelable.Creator<CirclePageIndicator.SavedState> {

    @Override
    public CirclePageIndicator.SavedState createFromParcel(Parcel in) {
        return new CirclePageIndicator.SavedState(in);
    }

    @Override
    public CirclePageIndicator.SavedState[] newArray(int size) {
        return new CirclePageIndicator.SavedState[size];
    }
}
