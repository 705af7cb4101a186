/*
 * Shows the static page from layout about_us, whose left button finishes the activity and so
 * returns to the screen below; updateUI is left empty, so observed changes do nothing here.
 */
package com.evronex.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evronex.common.ui.CommonActivity;

import java.util.Observable;

/**
 * 关于我们：软件名称、版本、版权、网址和联系邮箱
 */
public class AboutActivity extends CommonActivity {

	private View.OnClickListener mBackBtnListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById, or the lookup finds no button.
		setContentView(R.layout.about_us);
		
		Button button = (Button) findViewById(R.id.left_button);
		button.setOnClickListener(mBackBtnListener);
	}

	@Override
	public void updateUI(Observable observable, Object data) {
	}
}
