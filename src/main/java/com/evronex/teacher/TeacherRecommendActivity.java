/*
 * Lets the teacher pick contacts and send each selected one a recommendation text message. The
 * contact list comes from the shared ContactService, requested in onStart. This screen observes
 * the service while visible, and updateUI only dismisses the loading indicator. Rows, row clicks
 * and the sending loop all walk the service's contact map in its key order, so a list position
 * names the same contact everywhere. Sending registers two broadcast receivers for the SMS result
 * actions; they are kept in fields and unregistered on the next send or on destroy.
 */
package com.evronex.teacher;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.common.util.ValidityUtil;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.ContactInfo;
import com.evronex.teacher.service.ContactService;

import java.util.List;
import java.util.Observable;

public class TeacherRecommendActivity extends CommonActivity 
{	
	private ListView itemList = null;
	private ContactService contactService = null;
	// The receivers of the last send; unregistered at the next send and when the screen goes.
	private BroadcastReceiver sentReceiver = null;
	private BroadcastReceiver deliverReceiver = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.teacher_recommend);	
				
		Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(mLeftBtnListener);
		
		button = (Button) findViewById(R.id.right_button);
		button.setOnClickListener(mRightBtnListener);
		
		this.itemList = (ListView) findViewById(R.id.contact_listView);		
		this.itemList.setOnItemClickListener(this.mItemClickListener);
		this.itemList.setAdapter(this.myAdapter);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		this.contactService = clientMgr.getContactService();
		// Contacts are requested each time the screen starts, using the application context.
		this.contactService.getContacts(this.getApplicationContext());
		if(contactService != null)
			contactService.addObserver(this);
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		// Removing the observer on stop matches the add in onStart.
		if(contactService != null)
			contactService.deleteObserver(this);
	}
	
	private View.OnClickListener mLeftBtnListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			TeacherRecommendActivity.this.finish();
		}
	};
	
	private View.OnClickListener mRightBtnListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			if(contactService != null)
			{
				// recommend_msg is a format string; String.format below puts each contact's name
				// into it.
				String messageText = getResources().getString(R.string.recommend_msg);
				String SENT_SMS_ACTION = "SENT_SMS_ACTION";
				Intent sentIntent = new Intent(SENT_SMS_ACTION);
				// Sent and delivered use different actions, so the two PendingIntents stay
				// distinct even though both use request code 0.
				PendingIntent sentPI = PendingIntent.getBroadcast(TeacherRecommendActivity.this, 0, sentIntent, 0);
				String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
				Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
				PendingIntent deliverPI = PendingIntent.getBroadcast(TeacherRecommendActivity.this, 0, deliverIntent, 0);
				

				
				// Receivers are registered before any message is sent, so a result broadcast
				// arriving early is not missed. Those of an earlier send go first.
				unregisterSmsReceivers();
				registerReceiver(sentReceiver = new BroadcastReceiver()
				{
					@Override
					public void onReceive(Context context, Intent intent) 
					{
						// Only a success result is acted on: the first RESULT_OK shows a tip and
						// closes the screen, and any other code is ignored. With several
						// recipients or a split message, each part can report, but the screen
						// finishes on the first success.
						switch (getResultCode()) 
						{
	    	            	case Activity.RESULT_OK:
	    	            		showTips(getResources().getString(R.string.sent_sms_ok));
	    	            		TeacherRecommendActivity.this.finish();
	    	            		break;
	
	    	            	default:
	    	            		break;
	    	            }
					}
				}, new IntentFilter(SENT_SMS_ACTION));
						
				registerReceiver(deliverReceiver = new BroadcastReceiver()
				{
					@Override
					public void onReceive(Context context, Intent intent) 
					{
					}
				}, new IntentFilter(DELIVERED_SMS_ACTION));
						
						
				// Keys are copied to an array, so the loop walks a snapshot of the key set.
				Object[] keyArray = contactService.getContactInfoMap().keySet().toArray();
				for(Object key : keyArray)
				{
					ContactInfo info = contactService.getContactInfoMap().get(key);
					if(info != null)
					{
						// Only selected contacts whose phone number passes ValidityUtil get a
						// message; the rest are skipped without notice.
						if(info.isSelected() && ValidityUtil.isPhoneNumberValid(info.getPhone()))
						{
							SmsManager sms = SmsManager.getDefault();
				            String content = String.format(messageText, info.getName());
	
				            // Text over 70 characters is cut by divideMessage into parts, each
				            // sent to the same number with the same PendingIntents. A text of
				            // exactly 70 characters goes out in one call.
				            if(content.length() > 70)
				            {  
				                List<String> msgs = sms.divideMessage(content);  
				                for(String str : msgs)
           		                	sms.sendTextMessage(info.getPhone(), null, str, sentPI, deliverPI);  
				            }  
				            else
				            	sms.sendTextMessage(info.getPhone(), null, content, sentPI, deliverPI);
						}
					}
				}			
			}
		}
	};
	
	@Override
	public void onDestroy()
	{
		// Receivers are removed before super.onDestroy, so none stays registered past this
		// activity.
		unregisterSmsReceivers();
		super.onDestroy();
	}
	
	private void unregisterSmsReceivers()
	{
		// The null checks let this run when nothing was sent. Clearing the fields keeps a second
		// call from unregistering the same receivers again.
		if(sentReceiver != null)
			unregisterReceiver(sentReceiver);
		if(deliverReceiver != null)
			unregisterReceiver(deliverReceiver);
		sentReceiver = null;
		deliverReceiver = null;
	}
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The position is mapped to a contact through the same key order that getView uses,
			// and a click flips that contact's selection flag.
			Object[] keyArray = contactService.getContactInfoMap().keySet().toArray();
			ContactInfo info = contactService.getContactInfoMap().get(keyArray[position]);
			info.setSelected(!info.isSelected());
		}			
	};
	
	private BaseAdapter myAdapter = new BaseAdapter() 
	{		
		private LayoutInflater mInflater = null;
		
		public int getCount() 
		{
			// The list shows zero rows until the service and its contact map both exist.
			int nCount = 0;
			if(contactService != null && contactService.getContactInfoMap() != null)
				nCount = contactService.getContactInfoMap().size();
			
			return nCount;
		}

		public Object getItem(int position) 
		{
			return position;
		}

		/**
		 * 取得选项的id
		 */
		public long getItemId(int position) 
		{
			return position;
		}

		/**
		 * 接收每一个选项的view
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
         	if(this.mInflater == null)
         		this.mInflater = (LayoutInflater) TeacherRecommendActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			if(convertView == null) 
				convertView = mInflater.inflate(R.layout.teacher_recommend_item, null);
			
			// Each call rebuilds the key array and takes the key at this position. A null entry
			// leaves the reused row's previous name and checkbox.
			Object[] keyArray = contactService.getContactInfoMap().keySet().toArray();
			ContactInfo info = contactService.getContactInfoMap().get(keyArray[position]);
			if(info != null)
			{
				TextView nameTextView = (TextView)convertView.findViewById(R.id.contact_name_textView);
				if(nameTextView != null)
					nameTextView.setText(info.getName());
				
				CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.contact_checkBox);
				if(checkBox != null)
					checkBox.setChecked(info.isSelected());
			}
			
			// Rows alternate shades: positions 0 and 2 are light gray, 1 and 3 dark gray.
			if(position % 2 == 0)
				convertView.setBackgroundResource(R.color.gray_light);
			else
				convertView.setBackgroundResource(R.color.gray_dark);
			
			return convertView;
		}
	};
	
	@Override
	public void updateUI(Observable observable, Object data)
	{		
		dismissLoad();
	}
}
