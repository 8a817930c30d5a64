/*
 * Collects feedback text and a contact. It then either sends them to the server as a creatFeedBack
 * request or, in a debuggable build given a fixed phrase, turns on the debug parameter and opens
 * TraceLogActivity. onCreate reads the launch extras before initViews so an incoming message can
 * prefill the content box, and a logged-in user's mobile prefills the contact. The back key and a
 * rightward fling both lead to confirmExit, which leaves at once when the content is blank and
 * asks first otherwise.
 */
package com.evnebex.common.set;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evnebex.common.R;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.debug.TraceLogActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

// 反馈界面
public class FeedBackActivity extends BaseActivity {
	protected EditText contentInput;
	private String contactText;
	private String messageText = null;
	private Button submitButton;
	private Bundle extras = null;
	/**
	 * Set on a back-key down and required on the matching up, so only a full press that started in
	 * this activity runs the exit logic.
	 */
	private boolean dirty = false;
	protected EditText contactInput;
	TextView hintView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		extras = getIntent().getExtras();
		initViews();
	}

	private void initViews()// 绑定你所有的组件
	{
		findViewById(R.id.btn_back).setOnClickListener(new SubmitClickListener(this));
		
		contentInput = (EditText) findViewById(R.id.et_content);
		
		if (extras != null) {
			messageText = extras.getString("message");
			// The message is followed by a colon, and a Bundle without a message key yields the
			// text null:.
			contentInput.setText(messageText + ":");
		}
		contactInput = ((EditText) findViewById(R.id.et_contact));

		if (UserApp.getInstance().isLogin()) {
			contactInput.setText(UserApp.getInstance().getMobile());
		}

		submitButton = ((Button) findViewById(R.id.btn_submit));

		hintView = (TextView) findViewById(R.id.tv_hint);
		
		contentInput.addTextChangedListener(new CharCountWatcher(this));

		submitButton.setOnClickListener(new ActionClickListener(this));
	}

	final void onSubmit() {
		String text = contentInput.getText().toString();
		contactText = contactInput.getText().toString();
		// Blank or whitespace-only content only shows a toast and sends nothing.
		if ((text == null) || (text.trim().length() == 0)) {
			ToastUtil.show(this,
					"反馈内容为空，请输入您的反馈内容再提交！");
		}else if ("acme150801".equals(text.trim())
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {// 仅调试版
			// Only a debuggable build whose trimmed content equals the fixed phrase reaches here.
			// It enables the debug app parameter and forwards the token, when present, under
			// select_account_secret_key.
			UserApp.getInstance().setAppParam("IS_DEBUG_ENABLED", "true");
			Bundle request;
			if (UserApp.getInstance().tokenValue == null) {
				request = null;
			} else {
				request = new Bundle();
				request.putString("select_account_secret_key",
						UserApp.getInstance().tokenValue);
			}
			UserApp.startActivityDirect(this, TraceLogActivity.class, false,
					request);
			// Finishing removes the feedback screen, so it is not left behind the trace log
			// screen.
			finish();
		} else {
			sendFeedback(text, contactText);
		}

	}

	protected void sendFeedback(String feedbackContent, String contact) {
		ApiRequest httpRequest = new ApiRequest(UserApp.getInstance()
				.getBaseUrl(), "creatFeedBack",
				UserApp.getInstance().appKey, UserApp.getInstance().appSecret,
				UserApp.getInstance().deviceId);

		// name is always empty and feedback_way and feedback_type are both fixed at 2. mobile
		// comes from UserApp whatever contact was typed.
		httpRequest.addParam("name", "");
		httpRequest.addParam("feedback_way", "2");
		httpRequest.addParam("feedback_type", "2");
		httpRequest.addParam("mobile", UserApp.getInstance().getMobile());
		httpRequest.addParam("content", feedbackContent);
		httpRequest.addParam("contact", contact);


		ApiClient.send(httpRequest, new FeedbackCallback(this,this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		// Key code 4 is the back key, action 0 is down and 1 is up. Both actions are consumed
		// here, so the default back handling never runs.
		if (event.getKeyCode() == 4) {
			if (event.getAction() == 0) {
				if (!dirty) {
					dirty = true;
				}
				return handled;
			} else if (event.getAction() == 1) {
				if (dirty) {
					// Blank content finishes at once without a dialog, which is the same rule
					// confirmExit applies.
					if (contentInput.getText().toString().trim().equals("")
							&& dirty) {
						finish();
						return handled;
					}
					// dirty is cleared before the dialog, so the next back press must begin with a
					// fresh down.
					dirty = false;
					confirmExit();
				}
				return handled;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent,
			float velocityX, float velocityY) {
		float xDiff = downEvent.getX() - moveEvent.getX();
		float yDiff = downEvent.getY() - moveEvent.getY();

		// An xDiff below -120 means the finger moved right by more than 120 pixels, and the
		// vertical drift must stay under 100. A fling from x=50 to x=200 gives -150 and triggers
		// the exit check.
		if (xDiff < -120 && Math.abs(yDiff) < 100) {
			confirmExit();
			return true;
		}

		return false;
	}

	final void confirmExit() {
		if (contentInput.getText().toString().trim().equals("")) {
			finish();
		} else {
			UserApp.createAlertBuilder(this).setTitle("温馨提示")
					.setMessage("输入的内容尚未提交，是否要退出？")
					.setPositiveButton("是", new FinishDialogListener(this))
					.setNegativeButton("否", new DismissDialogListener(this))
					.show();
		}
	}

}
