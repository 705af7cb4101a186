package com.evronex.common.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;

import com.evronex.teacher.R;

/**
 * A tab screen on layout api_tab_host. Subclasses fill prepare() and say how many tabs there are;
 * each tab gets one api_tab_item view as its indicator, dressed by setTabItemView, and starts
 * getTabItemIntent as its content.
 */
@SuppressWarnings("deprecation")
public abstract class TabHostActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.api_tab_host);
		
		prepare();
		
		TabHost tabHost = getTabHost();
		LayoutInflater inflater = LayoutInflater.from(this);
		int count = getTabItemCount();
		for (int i = 0; i < count; i++) {
			View tabItemView = inflater.inflate(R.layout.api_tab_item, null);
			setTabItemView(tabItemView, i);
			
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(getTabItemId(i));
			tabSpec.setIndicator(tabItemView);
			tabSpec.setContent(getTabItemIntent(i));
			tabHost.addTab(tabSpec);
		}
	}
	
	protected void setCurrentTab(int index) {
		getTabHost().setCurrentTab(index);
	}

	/**
	 * Runs before the tabs are added.
	 */
	protected abstract void prepare();
	
	protected abstract void setTabItemView(View view, int i);
	
	protected abstract String getTabItemId(int i);
	
	protected abstract Intent getTabItemIntent(int i);
	
	protected abstract int getTabItemCount();

}
