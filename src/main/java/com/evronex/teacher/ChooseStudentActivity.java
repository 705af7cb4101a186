/*
 * Lets the user pick students from the shared RecipientService. onStart fixes the recipient type
 * to students, registers this activity as an observer and starts a request. updateUI copies the
 * loaded list into recipientArray and refreshes the list, and tapping a row toggles that student
 * in the service's selection. Unlike the recipient chooser, it has no tabs and passes no class id.
 */
package com.evronex.teacher;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.common.ui.WebImageView;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Recipient;
import com.evronex.teacher.service.RecipientService;

import java.util.List;
import java.util.Observable;

public class ChooseStudentActivity extends CommonActivity {
	
	private ListView				itemList 			= null;
	/**
	 * Filled in updateUI from the service. While it is null the adapter reports zero rows.
	 */
	private List<Recipient> 		recipientArray 		= null;
	private RecipientService		recipientService	= null;
	
	private View.OnClickListener mBackBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes without setResult, so the caller sees the default canceled result.
			finish();
		}
	};
	
	private View.OnClickListener mConfirmBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The result carries no data, because the picked students are held in the service's
			// selection.
			setResult(Activity.RESULT_OK);
			finish();
		}
	};
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes recipientArray, since getItem yields only the position. A tap
			// removes a selected student and adds an unselected one.
			Recipient rt = recipientArray.get(position);
			
			if (recipientService.isExistSelectedRecipient(rt)) {
				recipientService.removeSelectedRecipient(rt);
			} else {
				recipientService.addSelectedRecipient(rt);
			}
		}
	};
	
	private BaseAdapter myAdapter = new BaseAdapter() {
		private LayoutInflater	mInflater = null;

		public int getCount() {
			int nCount = 0;
			
			if (recipientArray != null) {
				nCount = recipientArray.size();
			}

			return nCount;
		}

		public Object getItem(int position) {
			// Returns the position, not the Recipient.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (mInflater == null) {
				mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			}

			if (convertView == null) {
				// Recycled rows reach the code below too, so the selection mark, icon and name are
				// all set on every call.
				convertView = mInflater.inflate(R.layout.choose_recipient_list_item, null);
			}

			ImageView 	selectedImageView = (ImageView) convertView.findViewById(R.id.person_sel_imageview);
			WebImageView imageView = (WebImageView) convertView.findViewById(R.id.user_icon_imageview);
			TextView 	nameTextView = (TextView) convertView.findViewById(R.id.name_textView);

			Recipient rt = recipientArray.get(position);
			
			if (recipientService.isExistSelectedRecipient(rt)) {
				selectedImageView.setImageResource(R.drawable.person_sel);
			} else {
				selectedImageView.setImageResource(R.drawable.person_not_sel);
			}
			
			if (rt.getImageUrl() != null) {
				imageView.setImageUrl(rt.getImageUrl());
			} else {
				imageView.setImageResource(R.drawable.user_icon);
			}
			
			// Reset before the null check, so a nameless recipient shows blank text rather than a
			// recycled row's old name.
			nameTextView.setText("");
			
			if (rt.getName() != null) {
				nameTextView.setText(rt.getName());
			}
			
			return convertView;
		}

	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.choose_student);
		
		Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(mBackBtnListener);
		
		Button button1 = (Button) findViewById(R.id.right_button);
		button1.setOnClickListener(mConfirmBtnListener);
		
		itemList = (ListView) findViewById(R.id.recipient_listView);
		itemList.setOnItemClickListener(mItemClickListener);
		itemList.setAdapter(myAdapter);
	}
	
	public void onStart() {
		super.onStart();
		
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		recipientService = clientMgr.getRecipientService();
		
		if (recipientService != null) {
			recipientService.addObserver(this);
			// The type is set to students on every start, before the request, overriding whatever
			// type the service held. The loading indicator appears only when requestRecipient
			// returns true.
			recipientService.setCurRecipientType(RecipientService.STUDENT_MESSAGE_TYPE);
			
			if (recipientService.requestRecipient()) {
				showLoad(getResources().getString(R.string.loading));
			}
		}
	}
	
	public void onStop() {
		super.onStop();
		
		if (recipientService != null) {
			// Undoes the registration from onStart, so each start and stop pair adds and removes
			// the observer once.
			recipientService.deleteObserver(this);
		}
	}
	
	public void updateUI(Observable observable, Object data) {
		// A non-null tip is shown and the old list is kept. Otherwise the service's current list
		// replaces recipientArray and the adapter is told to redraw.
		dismissLoad();
		String tips = recipientService.getTips();
		
		if (tips != null) {
			showTips(tips);
		} else {
			recipientArray = recipientService.getRecipientArray();
			myAdapter.notifyDataSetChanged();
		}
	}
}
