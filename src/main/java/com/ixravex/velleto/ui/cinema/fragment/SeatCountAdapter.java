/*
 * Backs the quantity spinner of one ticket type row, showing each Integer from the given list as
 * text in a rowview_seatcount row.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;

public class SeatCountAdapter extends BaseAdapter {
	Context context;
	ArrayList<Integer> counts = new ArrayList<Integer>();
	LayoutInflater inflater;

	public SeatCountAdapter(Context context, ArrayList<Integer> counts) {
		this.context = context;
		this.counts = counts;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return counts.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer itself; the selection listener turns it back into a count with
		// toString and parseInt.
		return counts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row with no parent and does not reuse convertView.
		convertView = inflater.inflate(R.layout.rowview_seatcount, null);
		((TextView) convertView.findViewById(R.id.tv_count)).setText(String.valueOf(counts.get(position)));
		return convertView;
	}

}
