/*
 * Lets the user pick, one at a time, which receivers of a message are selected, and returns the
 * chosen ids. The message is taken by the "msgIndex" extra from the shared message service's
 * array, and its receiver list fills the rows. Keys passed in "RecipientKeyArray" are looked up in
 * the message's receiver map to restore an earlier selection. Each tap toggles a recipient's id in
 * recipientMap and redraws the list. Confirm returns the selected ids with RESULT_OK, and back
 * finishes without a result. It extends plain Activity, so it has none of CommonActivity's HOME or
 * observer handling.
 */
package com.evronex.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.evronex.common.ui.WebImageView;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Message;
import com.evronex.teacher.entity.Recipient;

import java.util.HashMap;
import java.util.List;

public class ChooseFBRecipientActivity extends Activity {
	
	private Message message = null;
	private List<Recipient> recipientArray = null;
	/**
	 * Selection set keyed by recipient id: a present key means selected, and duplicate ids
	 * collapse into one entry.
	 */
	private HashMap<String, Recipient> recipientMap = new HashMap<String, Recipient>();
	
	private ListView itemList = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_fb_recipient);
		Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(mBackBtnListener);
		button = (Button) findViewById(R.id.right_button);
		button.setOnClickListener(mConfirmBtnListener);
		
		itemList = (ListView) this.findViewById(R.id.recipient_listView);
		itemList.setOnItemClickListener(mItemClickListener);
		itemList.setAdapter(myAdapter);
		
		// Requires extras on the intent; a missing msgIndex reads as 0.
		int nMsgIndex = getIntent().getExtras().getInt("msgIndex");
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		// The index must be within the message array's bounds, or get throws.
		message = clientMgr.getMessageService().getMessageArray().get(nMsgIndex);
		if (message != null) {
			recipientArray = message.getReceiverArray();
		}
		// Optional; when absent nothing starts selected.
		String[] recipientKeyArray = getIntent().getStringArrayExtra("RecipientKeyArray");
		if (recipientKeyArray != null) {
			HashMap<String, Recipient> receiverMap = message.getReceiverMap();
			if (receiverMap != null) {
				// Keys unknown to the receiver map are dropped, for example ["a","z"] with only
				// "a" known selects just "a".
				for(String key : recipientKeyArray) {
					Recipient recipient = receiverMap.get(key);
					if (recipient != null) {
						recipientMap.put(key, recipient);
					}
				}
			}
		}
	}
	
	private View.OnClickListener mBackBtnListener = new View.OnClickListener() {
		public void onClick(View v) {
			// No result is set, so the caller gets RESULT_CANCELED and the changes are discarded.
			finish();
		}
	};
	
	private View.OnClickListener mConfirmBtnListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent();
			// Key order follows the HashMap and is arbitrary; an empty selection still returns
			// RESULT_OK with an empty array.
			intent.putExtra("RecipientKeyArray", recipientMap.keySet().toArray(new String[recipientMap.keySet().size()]));
			ChooseFBRecipientActivity.this.setResult(RESULT_OK, intent);
			finish();
		}
	};
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Recipient rt = recipientArray.get(position);
			if (rt != null) {
				// Toggle by id: a second tap on the same row removes it again.
				if (recipientMap.get(rt.getId()) != null) {
					recipientMap.remove(rt.getId());
				} else {
					recipientMap.put(rt.getId(), rt);
				}
				// Redraws so the selection icons match recipientMap.
				myAdapter.notifyDataSetChanged();
			}
		}
	};
	
	private BaseAdapter myAdapter = new BaseAdapter() {
		private LayoutInflater mInflater = null;

		@Override
		public int getCount() {
			int nCount = 0;
			if (recipientArray != null) {
				nCount = recipientArray.size();
			}
			return nCount;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position; rows read recipientArray directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (mInflater == null) {
				mInflater = (LayoutInflater) 
						ChooseFBRecipientActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			if (convertView == null) {   
				convertView = mInflater.inflate(R.layout.choose_recipient_list_item, null);   
			}
			ImageView selectedImageView = (ImageView) convertView.findViewById(R.id.person_sel_imageview);
			WebImageView imageView = (WebImageView) convertView.findViewById(R.id.user_icon_imageview);
			TextView nameTextView = (TextView) convertView.findViewById(R.id.name_textView);
			
			Recipient rt = recipientArray.get(position);
			
			// The icon is set in both branches, since recycled rows would otherwise keep a
			// previous row's selection state.
			if (recipientMap.get(rt.getId()) != null) {
				selectedImageView.setImageResource(R.drawable.person_sel);
			} else {
				selectedImageView.setImageResource(R.drawable.person_not_sel);
			}
			// Without a URL the default icon is set, so a recycled row never shows an earlier
			// user's image.
			if (rt.getImageUrl() != null) {
				imageView.setImageUrl(rt.getImageUrl());
			} else {
				imageView.setImageResource(R.drawable.user_icon);
			}
			
			// Cleared first so a null name leaves the row blank rather than showing a previous
			// name.
			nameTextView.setText(""); 
			if (rt.getName() != null) {
				nameTextView.setText(rt.getName());
			}

			return convertView;
		}

	};
	
}
