/*
 * Shows the classes from the shared ClassService in a list. Tapping a class opens
 * ChooseRecipientActivity with its id for a result, and RESULT_OK from it closes this screen as
 * well. The activity observes the service only between onStart and onStop, asks it for the class
 * list on each start, and shows a loading dialog when the request is accepted. The service's
 * notification arrives through CommonActivity as updateUI on the main thread. There it either
 * shows the service's tips or takes the service's class list and refreshes the adapter.
 */
package com.evronex.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.ClassInfo;
import com.evronex.teacher.service.ClassService;

import java.util.List;
import java.util.Observable;

public class ChooseClassActivity extends CommonActivity {
	
	private ListView itemList = null;

	private ClassService classService = null;
	/**
	 * Null until the first update without tips, so the list shows zero rows before then.
	 */
	private List<ClassInfo> classArray = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_class);
		Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(mBackBtnListener);
		
		itemList = (ListView) this.findViewById(R.id.class_listView);
		itemList.setOnItemClickListener(mItemClickListener);
		itemList.setAdapter(myAdapter);
	}

	public void onStart() {
		super.onStart();
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		classService = clientMgr.getClassService();
		if (classService != null) {
			classService.addObserver(this);
			// The loading dialog is shown only when the service accepts the request; updateUI
			// dismisses it.
			if (classService.requestClassArray()) {
				showLoad(getResources().getString(R.string.loading));
			}
		}
	}
	
	public void onStop() {
		super.onStop();
		if (classService != null) {
			// Pairs with addObserver in onStart, so a stopped screen receives no updates.
			classService.deleteObserver(this);
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        switch (requestCode) {  
        // Request code 1 matches the one used when a class is tapped; other codes and non-OK
        // results leave this screen open.
        case 1:  
        	if (resultCode == RESULT_OK) {
        		finish();
        	}  
        	break;  
        } 
    } 
	
	private View.OnClickListener mBackBtnListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes classArray, the same list the adapter draws from.
			ClassInfo rt = classArray.get(position);
			if (rt != null) {
				Intent intent = new Intent(ChooseClassActivity.this, ChooseRecipientActivity.class);
				intent.putExtra("classId", rt.getId());
				startActivityForResult(intent, 1);
			}
		}
	};
	
	private BaseAdapter myAdapter = new BaseAdapter() {
		private LayoutInflater mInflater = null;

		@Override
		public int getCount() {
			int nCount = 0;
			if (classArray != null) {
				nCount = classArray.size();
			}
			return nCount;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the ClassInfo; callers read classArray directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (mInflater == null) {
				mInflater = (LayoutInflater) ChooseClassActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.choose_class_list_item, null);
			}
			TextView nameTextView = (TextView) convertView.findViewById(R.id.name_textView);
			
			ClassInfo rt = classArray.get(position);
			// Cleared first so a recycled row does not keep an earlier name when getName is null.
			nameTextView.setText(""); 
			if (rt.getName() != null) {
				nameTextView.setText(rt.getName()); 
			}
			
			return convertView;
		}

	};
	
	public void updateUI(Observable observable,Object data) {
		// Dismissed on every notification, whether it brings data or tips.
		dismissLoad();
		String tips = classService.getTips();
		// Non-null tips are shown instead of new data, and the previous list stays on screen.
		if (tips != null) {
			showTips(tips);
		} else {
			classArray = classService.getClassArray();  
			// The list reference is replaced before the redraw, so getCount and getView see the
			// new data.
			myAdapter.notifyDataSetChanged();
		}
	}
	
}
