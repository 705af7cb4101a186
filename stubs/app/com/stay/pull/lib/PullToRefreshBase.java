/*
 * Stand-in for the pull-to-refresh list library, which no package registry serves: a small
 * working one. A header line sits above the refreshable view; pulling the view down past its top
 * by more than the threshold and letting go calls the OnRefreshListener, and the header stays up
 * until onRefreshComplete.
 */
package com.stay.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int PULL_THRESHOLD_DP = 60;

	private final T refreshableView;
	private final TextView headerView;
	private OnRefreshListener onRefreshListener = null;
	private boolean refreshing = false;
	private boolean pulling = false;
	private float startY = 0;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setVisibility(GONE);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the view shows its top, so a pull down means refresh rather than scroll.
	 */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!refreshing) {
			float pulled = event.getY() - startY;
			boolean pastThreshold = pulled > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getY();
				pulling = isReadyForPull();
				break;
			case MotionEvent.ACTION_MOVE:
				if (pulling && pulled > 0) {
					headerView.setText(pastThreshold ? "松开刷新" : "下拉刷新");
					headerView.setVisibility(VISIBLE);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (pulling && pastThreshold) {
					refreshing = true;
					headerView.setText("正在刷新…");
					if (onRefreshListener != null) {
						onRefreshListener.onRefresh();
					}
				} else {
					headerView.setVisibility(GONE);
				}
				pulling = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				pulling = false;
				headerView.setVisibility(GONE);
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

}
