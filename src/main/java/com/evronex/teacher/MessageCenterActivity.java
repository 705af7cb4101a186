/*
 * Shows the teacher's message list for one of three message types, switched with the tab labels,
 * with pull-to-refresh and a trailing "more" row that asks for further pages. It registers as an
 * observer of the shared MessageService in onStart and leaves in onStop. Every fetch only asks the
 * service for data; the new list arrives later through updateUI, which copies the service's array
 * into messageArray and redraws the adapter. The two AsyncTasks only drive the refresh spinner and
 * the "more" progress bar while that request is in flight.
 */
package com.evronex.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshListView;
import com.evronex.common.ui.CommonActivity;
import com.evronex.common.ui.WebImageView;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Message;
import com.evronex.teacher.mapper.DateStringMapper;
import com.evronex.teacher.service.MessageService;

import java.util.List;
import java.util.Observable;

public class MessageCenterActivity extends CommonActivity {
	private PullToRefreshListView mPullRefreshListView = null;
	private TextView notifyTextView = null;
	private TextView studentTextView = null;
	private TextView parentTextView = null;
	private RelativeLayout navLayout = null;
	private MessageService messageService = null;
	/**
	 * Taken from the service in updateUI; while still null, onStart starts a first fetch, so
	 * coming back to this screen does not fetch again.
	 */
	private List<Message> messageArray = null;
	/**
	 * Widgets of the most recently inflated "more" row, set in getView and used by
	 * GetMoreDataTask; the row is drawn before it can be clicked.
	 */
	private ProgressBar moreProgressBar = null;
	private TextView moreTipsTextView = null;
	
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);  
	    
	    
		setContentView(R.layout.message_center);
		
		
		Button button = (Button) findViewById(R.id.right_button);
		button.setOnClickListener(mWriteMsgBtnListener);
		
		navLayout = (RelativeLayout)findViewById(R.id.message_nav_layout);
		
		notifyTextView = (TextView)findViewById(R.id.notify_msg_textView);
		studentTextView = (TextView)findViewById(R.id.student_msg_textView);
		parentTextView = (TextView)findViewById(R.id.parent_msg_textView);
		
		notifyTextView.setOnClickListener(mMsgTextViewListener);
		studentTextView.setOnClickListener(mMsgTextViewListener);
		parentTextView.setOnClickListener(mMsgTextViewListener);
		
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.msg_listView);
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Do work to refresh the list here.
				new GetDataTask().execute();
			}
		});
		
		ListView actualListView = mPullRefreshListView.getRefreshableView();
		actualListView.setOnItemClickListener(mItemClickListener);
		actualListView.setAdapter(myAdapter);
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    
	    ClientMgr clientMgr = ClientMgr.sharedClientMgr();
	    messageService = clientMgr.getMessageService();
	    // Observer registration, the tab background and the first fetch all need the service, so
	    // nothing happens here if the client manager has none yet.
	    if (messageService != null) {
	    	messageService.addObserver(this);
	    	updateNavBg();
	    	
	    	if (messageArray == null) {
	    		new GetDataTask().execute();	
	    	}
	    }
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    
	    if (messageService != null) {
	    	// Removing the observer stops service updates from reaching this activity while it is
	    	// hidden.
	    	messageService.deleteObserver(this);
	    }
	}
	
	/**
	 * Picks the tab strip background from the service's current type; any type other than notify
	 * or parent gets the third background, which covers the student type.
	 */
	private void updateNavBg() {
    	if (messageService != null) {
    		if (messageService.getCurMessageType() == MessageService.NOTIFY_MESSAGE_TYPE) {
    			navLayout.setBackgroundResource(R.drawable.msg_tab01_selected);
    		}else if (messageService.getCurMessageType() == MessageService.PARENT_MESSAGE_TYPE) {
    			navLayout.setBackgroundResource(R.drawable.msg_tab02_selected);
    		}else {
    			navLayout.setBackgroundResource(R.drawable.msg_tab03_selected);
    		}
    	}
	}
	
	private View.OnClickListener mWriteMsgBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MessageCenterActivity.this, WriteMsgActivity.class);
			startActivity(intent);
		}
	};
	
	private View.OnClickListener mMsgTextViewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Compares views by identity to find the tab that was tapped, stores that type in the
			// service, then asks for that type's messages.
			if (v == notifyTextView) {
				messageService.setCurMessageType(MessageService.NOTIFY_MESSAGE_TYPE);
			}else if (v == parentTextView) {
				messageService.setCurMessageType(MessageService.PARENT_MESSAGE_TYPE);
			}else if (v == studentTextView) {
				messageService.setCurMessageType(MessageService.STUDENT_MESSAGE_TYPE);
			}
			
			// The loading dialog appears only when the service reports that a request was started;
			// updateUI dismisses it.
			if (messageService.requestMessage()){
				showLoad(getResources().getString(R.string.loading));
			}
		}
	};
	
	private AdapterView.OnItemClickListener mItemClickListener=new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions below the list size are messages; the extra last row added by getCount
			// starts a "more" request instead.
			if (position < messageArray.size()) {
				Message msg = messageArray.get(position);
				if (msg != null) {
					Intent intent = new Intent(MessageCenterActivity.this, MessageDetailActivity.class);
					// The detail screen finds the message again by this index in the service's
					// array, so the index must match the service's list order.
					intent.putExtra("msgIndex", position);
					intent.putExtra("msgType", messageService.getCurMessageType());
					startActivity(intent);
				}
			}else {
				// the last row is the "more" item
				new GetMoreDataTask().execute();
			}
		}
	};
	
	private BaseAdapter myAdapter = new BaseAdapter(){
		private LayoutInflater mInflater=null;
		
		// Adds one row for the "more" item, but only when there is at least one message; a null or
		// empty list shows no rows. With 10 messages the count is 11 and position 10 is the "more"
		// row.
		public int getCount() {
			int nCount = 0;
			if (messageArray != null && messageArray.size() > 0) {
				nCount = messageArray.size() + 1;
			}
			return nCount;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// The inflater is fetched on first use, because the adapter is built as a field
			// initializer.
			if (mInflater == null) {
				mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			}
			
			View view;
			if(position < messageArray.size()) {
				// A new row is inflated on every call; convertView is not reused.
				view = mInflater.inflate(R.layout.message_center_list_item, null);
				
				WebImageView imageView = (WebImageView)view.findViewById(R.id.user_icon_imageview);
				TextView nameTextView = (TextView)view.findViewById(R.id.name_textView);
				TextView timeTextView = (TextView)view.findViewById(R.id.time_textView);
				TextView msgTextView = (TextView)view.findViewById(R.id.msg_textView);
				TextView countTextView = (TextView)view.findViewById(R.id.count_textView);
	
				Message msg = messageArray.get(position);
				String strImageUrl = msg.getSender().getImageUrl();
				if (strImageUrl != null) {
					imageView.setImageUrl(strImageUrl);
				}else {
					imageView.setImageResource(R.drawable.user_icon);
				}
				
				nameTextView.setText("");
				if (msg.getSender().getName() != null) {
					nameTextView.setText(msg.getSender().getName());
				}
				
				msgTextView.setText("");
				if (msg.getPayLoad() != null) {
					msgTextView.setText(msg.getPayLoad());
				}
				
				// The count shown includes the original message, so 3 replies display as 4.
				countTextView.setText(String.format(getResources().getString(R.string.message_count),msg.getReplyCount() + 1));
				
				timeTextView.setText("");
				if (msg.getSendTime() != null) {
					// Parses the send time in DATETIME_FORMAT and formats it again in
					// SIMPLE_DATETIME_FORMAT.
					timeTextView.setText(DateStringMapper.dateToString(DateStringMapper.stringToDate(msg.getSendTime(), DateStringMapper.DATETIME_FORMAT), DateStringMapper.SIMPLE_DATETIME_FORMAT));
				}
			}else {
				view = mInflater.inflate(R.layout.list_item_more, null);
				moreProgressBar = (ProgressBar)view.findViewById(R.id.more_progressBar);
				moreTipsTextView = (TextView)view.findViewById(R.id.more_tips_textView);
			}
			
			return view;
		}
	};
	
	/**
	 * Observer callback from the service. A tip means the service has a notice to show, and the
	 * current list is kept; otherwise the tab background and list are reloaded from the service.
	 */
	@Override
	public void updateUI(Observable observable, Object data) {
		dismissLoad();
		
		String tips = messageService.getTips();
		if (tips != null) {
			showTips(tips);
		}else {
			updateNavBg();
			messageArray = messageService.getMessageArray();
			myAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Drives the pull-to-refresh spinner: the request is issued on the UI thread, the background
	 * step waits two seconds, then the header is reset. The data itself comes through updateUI.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, Integer> {
		@Override
		protected void onPreExecute() {
			if (messageService != null){
				if (messageService.requestMessage()){
					showLoad(getResources().getString(R.string.loading));
				}
			}
		}
	
		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// An interrupted sleep is logged and the task still finishes, so the refresh
				// header is always reset.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			mPullRefreshListView.onRefreshComplete();
			  
			super.onPostExecute(result);
		}
	}
	
	/**
	 * Drives the "more" row: shows its progress bar, asks the service for the next page, and
	 * animates the bar while that request runs.
	 */
	private class GetMoreDataTask extends AsyncTask<Void, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			moreProgressBar.setVisibility(View.VISIBLE);
			moreTipsTextView.setText(R.string.loading);
			if (messageService != null){
				if (messageService.requestMoreMessage()){
					showLoad(getResources().getString(R.string.loading));
				}
			}
			super.onPreExecute();
		}
		
		protected void onProgressUpdate(Integer... progress) {
			moreProgressBar.setProgress(progress[0]);
		}
	
		@Override
		protected Integer doInBackground(Void... params) {
			int nCount;
			// Publishes 1 to 100 at 20 ms per step, about two seconds in all; an interrupt ends
			// the loop early and the task still finishes.
			for (nCount=1; nCount<=100; ++nCount) {
				try {
					Thread.sleep(20);
					publishProgress(nCount);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
			
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// Puts the "more" row back to its idle look: bar hidden, progress at 0 and the "more"
			// label.
			moreProgressBar.setVisibility(View.INVISIBLE);
			moreProgressBar.setProgress(0);
			moreTipsTextView.setText(R.string.more);
			
			super.onPostExecute(result);
		}
	}
}
