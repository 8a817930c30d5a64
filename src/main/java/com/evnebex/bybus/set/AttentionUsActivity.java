/*
 * Shows the contact screen. It loads the account name, number and extra contact text from string
 * resources, displays them, and wires each row to a listener that finishes, opens an address,
 * copies text, dials, or opens a tagged value. The listeners read the public fields set here, so
 * initViews must run before any click.
 */
package com.evnebex.bybus.set;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;

public class AttentionUsActivity extends BaseActivity {
    public ImageView backButton;
    public String extraContact;
    public String weiboName;
    public TextView weiboView;
    public String wechatNumber;
    public TextView wechatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_attentionus);
        initViews();
    }

    public void initViews() {
        this.weiboName = getResources().getString(R.string.weibo_name);
        this.wechatNumber = getResources().getString(R.string.wechat_number);
        this.extraContact = getResources().getString(R.string.extra_contact);
        this.weiboView = (TextView) findViewById(R.id.tv_weibo_value);
        this.wechatView = (TextView) findViewById(R.id.tv_wechat_value);
        this.backButton = (ImageView) findViewById(R.id.back);

        this.backButton.setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.iv_open_weibo).setOnClickListener(new WeiboClickListener(this));
        findViewById(R.id.iv_copy_other_contact).setOnClickListener(new OtherContactClickListener(this));
        this.weiboView.setText("新浪微博:" + this.weiboName);
        this.wechatView.setText("微信号:" + this.wechatNumber);
        // The number text and the copy icon share one listener, so tapping either copies
        // wechatNumber.
        WechatClickListener copyWechatClickLisnter = new WechatClickListener(this);
        this.wechatView.setOnClickListener(copyWechatClickLisnter);
        findViewById(R.id.iv_copy_wechat).setOnClickListener(copyWechatClickLisnter);
        // Both call rows pass their view's tag to the listener, so the layout must give each row a
        // non-null tag or toString throws NullPointerException.
        findViewById(R.id.call_sale_ll).setOnClickListener(new SimCheckClickListener(this));
        findViewById(R.id.call_acquisition_ll).setOnClickListener(new PhoneTagClickListener(this));
    }
}
