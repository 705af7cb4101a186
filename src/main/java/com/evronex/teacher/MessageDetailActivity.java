/*
 * Shows one message and its replies as a thread, and lets the teacher send a reply to chosen
 * recipients. The message comes from the shared MessageService by the index and type passed in the
 * Intent, and its replies are requested in onStart. Recipients are picked in a separate activity
 * and merged into dstReceiverMap in onActivityResult. send issues one reply per recipient, then
 * requests the replies again; the service's observer callback then rebuilds the thread view.
 */
package com.evronex.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.common.ui.WebImageView;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.entity.Message;
import com.evronex.teacher.entity.Recipient;
import com.evronex.teacher.entity.ReplyMessage;
import com.evronex.teacher.mapper.DateStringMapper;
import com.evronex.teacher.service.MessageService;
import com.evronex.teacher.service.RecipientService;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;

public class MessageDetailActivity extends CommonActivity {
	
	private RelativeLayout mTopLayout = null;
	private LinearLayout mMsgLinearLayout=null;
	private LayoutInflater mInflater = null;
	private EditText contentText = null;
	
	private MessageService messageService = null;
	private Message message = null;
	private List<ReplyMessage> feedbackMessageArray = null;
	/**
	 * Chosen reply recipients, keyed by the keys used in the message's receiver map; the HashMap
	 * keeps one entry per key.
	 */
	private HashMap<String, Recipient> dstReceiverMap = new HashMap<String, Recipient>();
	private int nMsgIndex = 0;
	private int nMsgType = 0;
	
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
	    super.onCreate(savedInstanceState);  
	    
	    setContentView(R.layout.message_detail);
	    // Both extras are put by the message list before it starts this screen.
	    nMsgIndex = getIntent().getExtras().getInt("msgIndex");
	    nMsgType = getIntent().getExtras().getInt("msgType");
	    
	    Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(mBackBtnListener);
		
		button = (Button) findViewById(R.id.choose_fb_button);
		button.setOnClickListener(mChooseBtnListener);
		
		button = (Button) findViewById(R.id.send_button);
		button.setOnClickListener(mSendBtnListener);
		
		contentText = (EditText) findViewById(R.id.reply_editText);
		
		mInflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTopLayout = (RelativeLayout)findViewById(R.id.layout_top);
		mMsgLinearLayout = (LinearLayout)findViewById(R.id.msg_content_linearLayout);
		
		// Picks the header background from the type passed in; any other value keeps the layout's
		// default.
		if (nMsgType == MessageService.NOTIFY_MESSAGE_TYPE) {
			mTopLayout.setBackgroundResource(R.drawable.bg_nav_bar_message_system);
		} else if (nMsgType == MessageService.STUDENT_MESSAGE_TYPE) {
			mTopLayout.setBackgroundResource(R.drawable.bg_nav_bar_message_student);
		}else if (nMsgType == MessageService.PARENT_MESSAGE_TYPE) {
			mTopLayout.setBackgroundResource(R.drawable.bg_nav_bar_message_parent);
		}
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    
	    ClientMgr clientMgr = ClientMgr.sharedClientMgr();
	    messageService = clientMgr.getMessageService();
	    if (messageService != null) {
	    	messageService.addObserver(this);
	    	// Looks the message up again by position, so the service's array must still hold the
	    	// list that was on screen when the row was tapped.
	    	message = messageService.getMessageArray().get(nMsgIndex);
	    	if (message != null) {
	    		if (messageService.requestFeedbackMessage(message.getMsgId())) {
	    			showLoad(getResources().getString(R.string.loading));
	    		}
	    	}
	    }
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    
	    if (messageService != null) {
	    	messageService.deleteObserver(this);
	    }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only keys that exist in this message's receiver map are added, and earlier choices are
		// kept, so the chosen set only grows here.
		if (resultCode == Activity.RESULT_OK) {
			String[] keyArray = data.getExtras().getStringArray("RecipientKeyArray");
			if (keyArray != null) {
				HashMap<String, Recipient> receiverMap = message.getReceiverMap();
				if (receiverMap != null) {
					for (String key : keyArray) {
						Recipient rt = receiverMap.get(key);
						if (rt != null) {
							dstReceiverMap.put(key, rt);
						}
					}
				}
			}
		}
	}
	
	private boolean validate() {
		boolean bSucc = false;
		
		// Recipients are checked before content, so with none chosen the recipient tip is shown
		// even when the text is empty too.
		if (dstReceiverMap != null && dstReceiverMap.size()>0) {
			if (contentText.getText().length() == 0) {
				contentText.requestFocus();
				showTips(getResources().getString(R.string.content_empty));
			}else {
				bSucc = true;
			}
		}else {
			showTips(getResources().getString(R.string.recipent_empty));
		}
		return bSucc;
	}
	
	private void send() {
		if (validate() == true) {
			if (messageService != null && dstReceiverMap != null) {
				// Snapshots the keys and sends one reply per recipient, with the same text each
				// time.
				Object[] array = dstReceiverMap.keySet().toArray();
				for (Object key : array) {
					Recipient recipient = dstReceiverMap.get(key);
					if (recipient != null) {
						// The current MessageService type is mapped to the matching
						// RecipientService constant; for the notify type no reply is sent.
						if (messageService.getCurMessageType() == MessageService.PARENT_MESSAGE_TYPE) {
							if (messageService.replyMessage(RecipientService.PARENT_MESSAGE_TYPE, contentText.getText().toString(), recipient.getId(), message.getMsgId())) {
								showLoad(getResources().getString(R.string.loading));
							}
						}else if (messageService.getCurMessageType() == MessageService.STUDENT_MESSAGE_TYPE) {
							if (messageService.replyMessage(RecipientService.STUDENT_MESSAGE_TYPE, contentText.getText().toString(), recipient.getId(), message.getMsgId())) {
								showLoad(getResources().getString(R.string.loading));
							}
						}
					}
				}
				
				// Requests the replies again after sending so the thread can show the new entries
				// once updateUI runs.
				if (messageService.requestFeedbackMessage(message.getMsgId())) {
	    			showLoad(getResources().getString(R.string.loading));
	    		}
			}
		}
	}
	
	private View.OnClickListener mBackBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private View.OnClickListener mChooseBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(MessageDetailActivity.this, ChooseFBRecipientActivity.class);
			intent.putExtra("msgIndex", nMsgIndex);
			// Passes the keys chosen so far to the chooser along with the message index.
			intent.putExtra("RecipientKeyArray", dstReceiverMap.keySet().toArray(new String[dstReceiverMap.keySet().size()]));
			// Request code 1; onActivityResult does not check the request code.
			startActivityForResult(intent, 1);
		}
	};
	
	private View.OnClickListener mSendBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			send();
		}
	};
	
	/**
	 * Fills one bubble view; null fields become empty text, and the default icon is set first so a
	 * null URL leaves it in place.
	 */
	private void initMsgView(View view, String nickName, String strImageUrl, String sendTime, String sendContent) {
		if (view != null) {
			WebImageView userImageView = (WebImageView)view.findViewById(R.id.user_icon_imageview);
			TextView msgTextView = (TextView)view.findViewById(R.id.msg_textView);
			
			TextView nameTextView = (TextView)view.findViewById(R.id.name_textView);
			TextView timeTextView = (TextView)view.findViewById(R.id.time_textView);
			
			nameTextView.setText("");
			if (nickName != null) {
				nameTextView.setText(nickName);
			}
			
			timeTextView.setText("");
			if (sendTime != null) {
				// Parses the send time in DATETIME_FORMAT and formats it again in
				// SIMPLE_DATETIME_FORMAT.
				timeTextView.setText(DateStringMapper.dateToString(DateStringMapper.stringToDate(sendTime, DateStringMapper.DATETIME_FORMAT), DateStringMapper.SIMPLE_DATETIME_FORMAT));
			}
			
			userImageView.setImageResource(R.drawable.user_icon);
			if (strImageUrl != null) {
				userImageView.setImageUrl(strImageUrl);
			}
			
			msgTextView.setText("");
			if (sendContent != null) {
				msgTextView.setText(sendContent);
			}
		}
	}
	
	/**
	 * Rebuilds the whole thread on each call: clears the container, adds the original message as a
	 * left bubble, then one bubble per reply in list order.
	 */
	private void updateUI() {
		if (message != null) {
			if (mInflater != null) {
				mMsgLinearLayout.removeAllViews();
				
				View contentView=mInflater.inflate(R.layout.message_detail_left, null);
				
				String nickName=message.getSender().getName();
				String strImageUrl=message.getSender().getImageUrl();
				String sendTime=message.getSendTime();
				String sendContent=message.getPayLoad();
				
				initMsgView(contentView, nickName, strImageUrl, sendTime, sendContent);
				mMsgLinearLayout.addView(contentView);
				
				if (feedbackMessageArray != null) {
					for (ReplyMessage replyMsg : feedbackMessageArray) {
						if (replyMsg != null) {
							// replies from the original sender go on the left, others on the right
							if (replyMsg.getSender().getId().compareTo(message.getSender().getId()) == 0) {
								contentView=mInflater.inflate(R.layout.message_detail_left, null);
							}else {
								contentView=mInflater.inflate(R.layout.message_detail_right, null);
							}
							
							nickName = replyMsg.getSender().getName();
							strImageUrl = replyMsg.getSender().getImageUrl();
							sendTime = replyMsg.getSendTime();
							sendContent=replyMsg.getPayLoad();
							initMsgView(contentView, nickName, strImageUrl, sendTime, sendContent);
							mMsgLinearLayout.addView(contentView);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Observer callback from the service. A tip is shown and the thread is left as it is;
	 * otherwise the reply list is reloaded and the thread redrawn.
	 */
	@Override
	public void updateUI(Observable observable, Object data) {
		dismissLoad();
		
		String tips = messageService.getTips();
		if (tips != null) {
			showTips(tips);
		}else {
			feedbackMessageArray = messageService.getFeedbackMessageArray();
			updateUI();
		}
	}
}
