/*
 * Builds the settings screen: a logout button and two rounded lists of two fixed rows each. One
 * list holds account management and teacher recommendation, the other feedback and about. Each
 * list's adapter labels rows by position, and its click listener opens an activity by that same
 * position, so the two switches must change together. The adapters and listeners are field
 * initializers, so they already exist when onCreate attaches them. onCreate also keeps the shared
 * AccountService that logout writes to.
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
import android.widget.TextView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.common.ui.CornerListView;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.LoginAccount;
import com.evronex.teacher.service.AccountService;

import java.util.Observable;

public class SettingActivity extends CommonActivity
{
	private CornerListView mSettingListView = null;
	private CornerListView mAboutListView = null;
	private AccountService accountService = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting);
		
		Button button = (Button) findViewById(R.id.logout_button);
		button.setOnClickListener(mLogoutBtnListener);
		
		mSettingListView = (CornerListView) findViewById(R.id.setting_listview);
		mSettingListView.setAdapter(mSettingAdapter);
		mSettingListView.setOnItemClickListener(mSettingItemClickListener);
		
		mAboutListView = (CornerListView) findViewById(R.id.about_listview);
		mAboutListView.setAdapter(mAboutAdapter);        
		mAboutListView.setOnItemClickListener(mAboutItemClickListener);
		
		// The account service comes from the shared ClientMgr instance and is read once here; only
		// the logout listener uses it.
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		this.accountService = clientMgr.getAccountService();		
	}
	
	private View.OnClickListener mLogoutBtnListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			// Auto-login is switched off and an empty account stored before LoginActivity is
			// started, so the login screen opens with no account kept.
			accountService.setAutoLogin(false);
			accountService.setLoginAccount(new LoginAccount());
			
			// The login screen is started before finish(), so it is already launched when this
			// screen closes.
			Intent navIntent = new Intent(SettingActivity.this, LoginActivity.class);
	        startActivity(navIntent);
	        SettingActivity.this.finish();
		}
	};
	
	private AdapterView.OnItemClickListener mSettingItemClickListener = new AdapterView.OnItemClickListener() 
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			
			// Row 0 opens teacher editing and row 1 opens recommendation; any other position does
			// nothing, and getCount allows only 0 and 1.
			switch(position)
			{
				case 0:
					Intent intent = new Intent(SettingActivity.this, EditTeacherActivity.class);
					SettingActivity.this.startActivity(intent);
					break;
				case 1:
					intent = new Intent(SettingActivity.this, TeacherRecommendActivity.class);
					SettingActivity.this.startActivity(intent);
					break;
			}
		}
	};
	
	private AdapterView.OnItemClickListener mAboutItemClickListener = new AdapterView.OnItemClickListener() 
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			
			switch(position)
			{
				case 0:
					Intent intent = new Intent(SettingActivity.this, FeedbackActivity.class);
					SettingActivity.this.startActivity(intent);
					break;
					
				case 1:
					intent = new Intent(SettingActivity.this, AboutActivity.class);
					SettingActivity.this.startActivity(intent);
					break;
			}
		}
	};
	
	/**
	 * Both adapters reuse convertView when one is passed in and inflate setting_list_item only for
	 * new rows. They create the inflater lazily on the first getView from the activity's system
	 * service.
	 */
	private BaseAdapter mSettingAdapter = new BaseAdapter()
	{
		private LayoutInflater mInflater = null;					
		public View getView(int position, View convertView, ViewGroup parent) 
		{
         	if(this.mInflater == null)
         		this.mInflater = (LayoutInflater) SettingActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			if(convertView == null) 
				convertView = mInflater.inflate(R.layout.setting_list_item, null);
			
			TextView labelTextview = (TextView)convertView.findViewById(R.id.label_textView);
			
			// Labels follow the order of mSettingItemClickListener: row 0 is account management,
			// row 1 is teacher recommendation.
			switch(position)
			{
				case 0:
					labelTextview.setText(R.string.account_manager);
					break;
					
				case 1:
					labelTextview.setText(R.string.teacher_recommend);
					break;
											
			}
			 
			return convertView;
		}
		
		@Override
		public int getCount() 
		{
			// Fixed at two rows; a new row needs a case in getView here and in the matching click
			// listener.
			return 2;
		}

		@Override
		public Object getItem(int position) 
		{
			// No item objects exist; rows are identified by position alone.
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}				 
	};
	
    private BaseAdapter mAboutAdapter = new BaseAdapter()
	{
		private LayoutInflater mInflater = null;					
		public View getView(int position, View convertView, ViewGroup parent) 
		{
         	if(this.mInflater == null)
         		this.mInflater = (LayoutInflater) SettingActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			if(convertView == null) 
				convertView = mInflater.inflate(R.layout.setting_list_item, null);
			
			TextView labelTextview = (TextView)convertView.findViewById(R.id.label_textView);
			
			// Row 0 is feedback and row 1 is about us, in the same order as
			// mAboutItemClickListener.
			switch(position)
			{
				case 0:
					labelTextview.setText(R.string.feedback);
					break;
					
				case 1:
					labelTextview.setText(R.string.about_us);
					break;
											
			}
			 
			return convertView;
		}
		
		@Override
		public int getCount() 
		{
			return 2;
		}

		@Override
		public Object getItem(int position) 
		{
			return null;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}				 
	};
	
	/**
	 * This screen registers as observer on no service, so the hook has nothing to refresh.
	 */
	@Override
	public void updateUI(Observable observable, Object data)
	{
	}
}
