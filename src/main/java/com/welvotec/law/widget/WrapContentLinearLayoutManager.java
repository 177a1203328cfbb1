/*
 * A LinearLayoutManager whose layout pass swallows any IndexOutOfBoundsException thrown by the
 * parent layout, so that pass is abandoned instead of crashing.
 */
package com.welvotec.law.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

	public WrapContentLinearLayoutManager(Context context) {
		super(context);
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
		}
	}
}
