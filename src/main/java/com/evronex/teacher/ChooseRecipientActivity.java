/*
 * Lets a teacher pick message recipients for a class. The student and parent tabs choose which
 * kind of recipient the shared RecipientService loads, the list shows what it returns, and tapping
 * a row toggles that recipient in the service's selection. onStart takes the service from
 * ClientMgr, registers this activity as its observer and starts a request. updateUI copies the
 * loaded list into recipientArray and refreshes the adapter, and onStop unregisters.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.common.ui.WebImageView;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Recipient;
import com.evronex.teacher.service.RecipientService;

import java.util.List;
import java.util.Observable;

public class ChooseRecipientActivity extends CommonActivity {
	
	private ListView				itemList 			= null;
	private TextView				studentTextView		= null;
	private TextView				parentTextView		= null;
	private RelativeLayout			navLayout			= null;
	/**
	 * Snapshot of the service's list, taken in updateUI. It stays null until the first load
	 * without a tip, and the adapter treats null as zero rows.
	 */
	private List<Recipient> 		recipientArray 		= null;
	private RecipientService		recipientService	= null;
	
	private View.OnClickListener mBackBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Finishing without setResult leaves the caller with the default canceled result.
			finish();
		}
	};
	
	private View.OnClickListener mConfirmBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// No data intent is attached, because the chosen recipients live in the recipient
			// service's selection, not in this result.
			setResult(Activity.RESULT_OK);
			finish();
		}
	};
	
	private View.OnClickListener mMsgTextViewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tapped tab is picked by identity. The new type is stored in the service before
			// requestRecipient is called, so the request is made under that type. The nav
			// background only changes later, in updateUI.
			if (v == studentTextView) {
				recipientService.setCurRecipientType(RecipientService.STUDENT_MESSAGE_TYPE);
			} else if(v == parentTextView) {
				recipientService.setCurRecipientType(RecipientService.PARENT_MESSAGE_TYPE);
			}
			
			if (recipientService.requestRecipient()) {
				showLoad(getResources().getString(R.string.loading));
			}
		}
	};
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes recipientArray directly because getItem returns only the
			// position. Each tap flips membership: a selected recipient is removed and any other
			// is added.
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
			// Returns the position itself, not the Recipient.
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
				// Rows are recycled, so every child view below is reset on each call, not only
				// when the row is first inflated.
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
			
			// A null URL falls back to the default icon, which also replaces a recycled row's
			// previous picture.
			if (rt.getImageUrl() != null) {
				imageView.setImageUrl(rt.getImageUrl());
			} else {
				imageView.setImageResource(R.drawable.user_icon);
			}
			
			// Cleared first so that a recycled row whose recipient has no name does not keep the
			// previous row's text.
			nameTextView.setText("");
			
			if (rt.getName() != null) {
				nameTextView.setText(rt.getName());
			}
			
			return convertView;
		}

	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.choose_recipient);
		
		Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(mBackBtnListener);
		
		Button button1 = (Button) findViewById(R.id.right_button);
		button1.setOnClickListener(mConfirmBtnListener);
		
		navLayout = (RelativeLayout) findViewById(R.id.choose_nav_layout);
		studentTextView = (TextView) findViewById(R.id.choose_student_textView);
		parentTextView = (TextView) findViewById(R.id.choose_parent_textView);
		
		studentTextView.setOnClickListener(mMsgTextViewListener);
		parentTextView.setOnClickListener(mMsgTextViewListener);
		
		itemList = (ListView) findViewById(R.id.recipient_listView);
		itemList.setOnItemClickListener(mItemClickListener);
		itemList.setAdapter(myAdapter);
	}
	
	public void onStart() {
		super.onStart();
		
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		recipientService = clientMgr.getRecipientService();
		
		// The observer is added before the request so its outcome can reach updateUI. classId is
		// read from the launching intent's extras under the key "classId". The loading indicator
		// is shown only when requestRecipient returns true.
		if (recipientService != null) {
			recipientService.addObserver(this);
			recipientService.setClassId(getIntent().getExtras().getString("classId"));
			
			if (recipientService.requestRecipient()) {
				showLoad(getResources().getString(R.string.loading));
			}
		}
		
		updateNavBg();
	}
	
	public void onStop() {
		super.onStop();
		
		if (recipientService != null) {
			// Pairs with addObserver in onStart, so a stopped activity gets no updates and each
			// restart registers exactly once.
			recipientService.deleteObserver(this);
		}
	}
	
	private void updateNavBg() {
		// Any other type leaves the current background as it is.
		if (recipientService.getCurRecipientType() == RecipientService.STUDENT_MESSAGE_TYPE) {
			navLayout.setBackgroundResource(R.drawable.recipient_tab01_selected);
		} else if (recipientService.getCurRecipientType() == RecipientService.PARENT_MESSAGE_TYPE) {
			navLayout.setBackgroundResource(R.drawable.recipient_tab02_selected);
		}
	}
	
	public void updateUI(Observable observable, Object data) {
		// Results are read back from the service, not from the data argument. A non-null tip is
		// shown instead of the list, and the previous recipientArray is kept. Otherwise the list
		// and the tab background are both refreshed.
		dismissLoad();
		String tips = recipientService.getTips();
		
		if (tips != null) {
			showTips(tips);
		} else {
			recipientArray = recipientService.getRecipientArray();
			updateNavBg();
			myAdapter.notifyDataSetChanged();
		}
	}
}
