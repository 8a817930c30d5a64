/*
 * Shows the help centre: it inflates the layout and looks up the back button and help list. Only
 * then does it attach HelpPresenter, so the presenter receives an activity whose views are already
 * bound.
 */
package com.evnebex.common.set;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import com.evnebex.common.R;
import com.evnebex.common.base.BaseActivity;

//帮助中心界面
public class HelpActivity  extends BaseActivity {
    protected ImageView backButton;    
    protected ListView helpList;
    private HelpPresenter presenter = new HelpPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initViews();
        presenter.attachActivity(this);
    }
    
    public void initViews(){
        backButton = (ImageView)findViewById(R.id.btn_back);
        helpList = (ListView)findViewById(R.id.lv_help);
    }    
    
}
