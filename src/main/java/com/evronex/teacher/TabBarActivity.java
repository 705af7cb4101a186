/*
 * Hosts the main screen's four tabs (homework, homework history, message center and settings) on
 * TabHostActivity. prepare fills mItems in tab order, and every index-based override reads from
 * it, so it must be filled before any of them runs. onCreate selects the first tab once
 * super.onCreate has returned.
 */
package com.evronex.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronex.common.ui.TabHostActivity;
import com.evronex.common.ui.TabItem;

import java.util.ArrayList;
import java.util.List;

public class TabBarActivity extends TabHostActivity
{
	private List<TabItem> mItems;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Tab 0 is the homework tab, the first item added in prepare.
		setCurrentTab(0);
	}
	
	/**
	 * 準備Tab的內容
	 */
	@Override
	protected void prepare()
	{
		// The order of adding sets each tab's index. setTabItemView and getTabItemIntent read
		// mItems by that index, and getTabItemId is the index itself.
		mItems = new ArrayList<TabItem>();
		mItems.add(new TabItem("", R.drawable.tabbar_icon01, R.drawable.tabbar_item_bg, new Intent(this, HomeworkActivity.class)));
		mItems.add(new TabItem("", R.drawable.tabbar_icon02, R.drawable.tabbar_item_bg, new Intent(this, HistoryHomeworkActivity.class)));
		mItems.add(new TabItem("", R.drawable.tabbar_icon03, R.drawable.tabbar_item_bg, new Intent(this, MessageCenterActivity.class)));
		mItems.add(new TabItem("", R.drawable.tabbar_icon04, R.drawable.tabbar_item_bg, new Intent(this, SettingActivity.class)));
		
		//设置Tab分隔符
		getTabWidget().setDividerDrawable(R.drawable.tabbar_divider);
	}
	
	@Override
	protected void setTabItemView(View view, int i) 
	{
		// The class must match exactly, so a subclass of TextView or ImageView takes neither
		// branch. A TextView gets the icon drawn above its empty title; an ImageView gets the icon
		// as its image.
		if( view.getClass() == TextView.class )
		{
			TextView textView = (TextView)view;
			textView.setPadding(1, 1, 1, 1);
			textView.setText(mItems.get(i).getTitle());
			textView.setBackgroundResource(mItems.get(i).getBg());
			textView.setCompoundDrawablesWithIntrinsicBounds(0, mItems.get(i).getIcon(), 0, 0);
		}
		else if( view.getClass() == ImageView.class )
		{
			ImageView imageView = (ImageView)view;
			imageView.setBackgroundResource(mItems.get(i).getBg());
			imageView.setImageResource(mItems.get(i).getIcon());
		}
	}
	
	@Override
	protected String getTabItemId(int i) 
	{
		// The id is the index as text; for example, tab 2 gets "2".
		return String.valueOf(i);
	}
	@Override
	protected Intent getTabItemIntent(int i)
	{
		return mItems.get(i).getIntent();
	}
	
	@Override
	protected int getTabItemCount() 
	{
		return mItems.size();
	}
}
