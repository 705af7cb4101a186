/*
 * Shows the logged-in teacher's avatar, name and id, and lets the teacher change the password or
 * pick a new avatar. onCreate wires the buttons and a fixed three-row password list. onStart
 * fetches the AccountService from ClientMgr, registers this activity as its observer and fills the
 * header; onStop removes the registration. submit validates the three typed passwords, read back
 * from the list's row views, before calling requestChangePassword. An image chosen through the
 * system picker returns in onActivityResult, where it is decoded, scaled and uploaded, and
 * updateUI(Observable, Object) closes the loader and shows the service's tips.
 */
package com.evronex.teacher;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evronex.common.ui.CommonActivity;
import com.evronex.common.ui.CornerListView;
import com.evronex.common.ui.WebImageView;
import com.evronex.common.util.BitmapUtil;
import com.evronex.teacher.core.ClientMgr;
import com.evronex.teacher.service.AccountService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Observable;

/**
 * @filename EditTeacherActivity.java
 *
 * @brief: 修改教师信息界面
 *
 */
public class EditTeacherActivity extends CommonActivity {
	
	private WebImageView     iconImageView     = null;     // 用户头像
	private ImageView        changeImageView   = null;   // 修改头像按钮
	private TextView         nameTextView      = null;    // 用户名称
	private TextView         serialTextView    = null;   // 用户流水号
	private CornerListView   mInfoListView     = null;   // 用户信息列表
	
	/**
	 * Set in onStart and null before then; every use checks it for null except
	 * updateUI(Observable, Object).
	 */
	private AccountService   accountService    = null;
	
	// 返回按钮的事件
	private View.OnClickListener mBackBtnListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	// 提交按钮的事件
	private View.OnClickListener mSubmitBtnListener = new View.OnClickListener() {
		public void onClick(View v) {
			submit();
		}
	};
	
	// 更改照片按钮事件
	private View.OnClickListener mChangeHeaderListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Lets any app that supplies image content answer; onActivityResult does not check
			// request code 1 and treats every OK result as an avatar pick.
			Intent intent = new Intent();
			intent.setType("image/*"); // 设置类型为图像
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, 1);// 设置请求码 1
		}
	};
	
	/**
	 * Three fixed rows labelled old, new and repeated password; getItem returns null because the
	 * rows hold no data, and validate and submit read the typed text straight from the row views.
	 */
	private BaseAdapter mInfoAdapter = new BaseAdapter() {
		private LayoutInflater mInflater = null;

		public int getCount() {
			return 3;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			// The inflater is fetched on the first getView because the adapter is built during
			// field initialisation.
			if (null == mInflater) {
				mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			}
			// A recycled row is reused as is; only its label is reset for the position.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.teacher_edit_list_item, null);
			}
			
			TextView labelView = (TextView)convertView.findViewById(R.id.label_textview);
			
			switch (position) {
			case 0:
				labelView.setText(R.string.old_password);
				break;
			case 1:
				labelView.setText(R.string.new_password);
				break;
			case 2:
				labelView.setText(R.string.repeat_password);
				break;
			}
			
			return convertView;
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_edit);
		
		Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(mBackBtnListener);
		
		Button button1 = (Button) findViewById(R.id.submit_button);
		button1.setOnClickListener(mSubmitBtnListener);
		
		iconImageView = (WebImageView) findViewById(R.id.user_icon_imageview);
		
		changeImageView = (ImageView) findViewById(R.id.change_header_imageView);
		changeImageView.setOnClickListener(mChangeHeaderListener);
		
		nameTextView = (TextView) findViewById(R.id.name_textView);
		serialTextView = (TextView) findViewById(R.id.serial_textView);
		
		mInfoListView = (CornerListView) findViewById(R.id.parent_info_listview);
		mInfoListView.setAdapter(mInfoAdapter);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The service is fetched again on every start, and updateUI fills the header at once
		// rather than waiting for a notification.
		ClientMgr clientMgr = ClientMgr.sharedClientMgr();
		accountService = clientMgr.getAccountService();
		if (accountService != null) {
			accountService.addObserver(this);
		}
		updateUI();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (accountService != null) {
			// Pairs with addObserver in onStart, so a stopped activity is not notified.
			accountService.deleteObserver(this);
		}
	}
	
	// 验证三个密码是否合法
	private boolean validate() {
		boolean bRet = true;
		
		// Rows are found by child index, so this relies on the three rows being the list's first
		// three child views.
		EditText oldEditText = (EditText)mInfoListView.getChildAt(0).findViewById(R.id.info_editText);
		EditText newEditText = (EditText)mInfoListView.getChildAt(1).findViewById(R.id.info_editText);
		EditText repeatEditText = (EditText)mInfoListView.getChildAt(2).findViewById(R.id.info_editText);
		
		// Fields are checked in order and only the first failure is reported; for example, a
		// filled old password and an empty new one shows new_password_empty and never checks the
		// repeat field.
		if (oldEditText == null || oldEditText.getText().length() == 0) {
			bRet = false;
			showTips(getResources().getString(R.string.old_password_empty));
			oldEditText.requestFocus();
		} else if (newEditText == null || newEditText.getText().length() == 0) {
			bRet = false;
			showTips(getResources().getString(R.string.new_password_empty));
			newEditText.requestFocus();
		} else if (repeatEditText == null || repeatEditText.getText().length() == 0) {
			bRet = false;
			showTips(getResources().getString(R.string.repeat_password_empty));
			repeatEditText.requestFocus();
		} else {
			// A compareTo result other than 0 means the two strings differ; both new-password
			// fields are then cleared for retyping while the old one is kept.
			if (repeatEditText.getText().toString().compareTo(newEditText.getText().toString()) != 0) {
				bRet = false;
				showTips(getResources().getString(R.string.password_different));
				newEditText.requestFocus();
				newEditText.setText("");
				repeatEditText.setText("");
			}
		}
		
		return bRet;
	}
	
	// 修改密码操作
	private void submit() {
		// 1. 验证三个密码是否合法
		if (validate()) {
			EditText oldEditText = (EditText)mInfoListView.getChildAt(0).findViewById(R.id.info_editText);
			EditText newEditText = (EditText)mInfoListView.getChildAt(1).findViewById(R.id.info_editText);
			// 2. 调用B端service的接口
			if (accountService != null) {
				// True shows the loader until the service reports back; false shows the network
				// tip. With no service nothing happens.
				if (accountService.requestChangePassword(oldEditText.getText().toString(), newEditText.getText().toString())) {
					showLoad(getResources().getString(R.string.loading));
				} else {
					showTips(getResources().getString(R.string.network_not_available));
				}
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) { // 根据返回码是否为RESULT_OK
			// Only RESULT_OK is handled; a cancelled pick falls straight through to super.
			Uri uri = data.getData(); // 得到Uri
			ContentResolver cr = this.getContentResolver();
			try {
				InputStream inputStream = cr.openInputStream(uri);
				// decodeStream returns null for content it cannot decode, and then nothing is
				// uploaded.
				Bitmap newHeaderBitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				if (newHeaderBitmap != null) {
					// 上传新的头像
					if (accountService != null) {
						// The picked image is scaled to 74x74 without filtering and turned into
						// bytes by BitmapUtil before the upload request.
						accountService.requestUploadImage(BitmapUtil.bitmap2Bytes(Bitmap.createScaledBitmap(newHeaderBitmap, 74, 74, false)));
					}
					// Only the full-size bitmap is recycled here; the scaled copy was already
					// handed to the upload call.
					newHeaderBitmap.recycle();
				}
			} catch (IOException e) {
				// A failure to open or close the stream is only printed; the user sees no tip.
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void updateUI() {
		// The header is filled only when a logged-in account exists; an id of 1024 shows as
		// "(1024)".
		if (accountService != null && accountService.getLoginAccount() != null) {
			if (iconImageView != null) {
				iconImageView.setImageUrl(accountService.getLoginAccount().getImageUrl());
			}
			if (nameTextView != null) {
				nameTextView.setText("");
				nameTextView.setText(accountService.getLoginAccount().getName());
			}
			if (serialTextView != null) {
				serialTextView.setText("");
				serialTextView.setText("(" + accountService.getLoginAccount().getId() + ")");
			}
		}
	}
	
	// 界面更新
	public void updateUI(Observable observable, Object data) {
		// Runs after service notifications: it closes the loader opened by submit, shows any tip
		// and re-reads the header so account changes reported by the service appear.
		dismissLoad();
		String tips = accountService.getTips();
		if (tips != null) {
			showTips(tips);
		}
		updateUI();
	}
}
