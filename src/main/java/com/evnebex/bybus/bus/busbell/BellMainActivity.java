/*
 * Lists the saved bells and keeps BusBellService in step with them. Each resume reloads the bells,
 * starts the service with their data, refreshes the list, schedules an arrival check and registers
 * a receiver; each pause unregisters it. A broadcast carrying reload refreshes the list and checks
 * again. BusBellHelper.arrivedBells maps bell IDs to station names, and all of them are shown in
 * one dialog; confirming it disables those bells and leaves. Leaving stops the service only when
 * no bell is active.
 */
package com.evnebex.bybus.bus.busbell;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evnebex.bybus.R;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.user.UserApp;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BellMainActivity extends BaseActivity  {
	
	/**
	 * Set on the key-down, so a key-up only exits when the back press began on this screen.
	 */
	private boolean backPressed;
		
	List bells;
	/**
	 * Snapshot from BusBellHelper.getSignature taken after each refresh; hasChanged compares
	 * against it to decide whether to update the list and reload the service.
	 */
	private String signature = "";
	
	private LinearLayout emptyLayout;
	private LinearLayout realtimeEmptyLayout;
	private Button addButton;
	private Button cancelButton;
	/**
	 * Read from the launching intent; passed on to the service and the new-bell screen, and picks
	 * which empty view refreshList shows.
	 */
	public boolean isTrue = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.busbell_main_activity);
		bindViews();
		
		String isClearBusBellListData = UserApp.getInstance().getAppParam("isClearBusBellListData", "false");
		
		// A missing parameter counts as "false", so the saved bells are wiped once and the flag is
		// then set so later launches keep them.
		if("false".equals(isClearBusBellListData)){
			BusBellHelper.clearBells();
			UserApp.getInstance().setAppParam("isClearBusBellListData","true");
		}
	}

	@Override
	protected void onPause() {
		// Must stay paired with the registration in onResume, because unregistering a receiver
		// that is not registered throws.
		unregisterReceiver(checkReceiver);
		super.onPause();
	}
	
	
	
	@Override
	protected void onResume() {
		// Assigns bells before refreshList reads them.
		startBellService();
		refreshList();
		scheduleCheck();
		
		IntentFilter filter = new IntentFilter("com.evnebex.bybus.bus.busbell.CHECK_BELL_ACTION");
		if (Build.VERSION.SDK_INT >= 33) // Android 14 wants the export flag for app broadcasts
			registerReceiver(this.checkReceiver, filter, RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(this.checkReceiver, filter);
		
		super.onResume();
	}
	
	
	

	/**
	 * Message 1001 opens the arrival dialog on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1001) {
				showArrivalDialog();
			}
		}
	};
	
	final void scheduleCheck() {
		// Posting 50 ms later lets the current resume or broadcast handling finish before the
		// dialog code runs.
		handler.sendMessageDelayed(Message.obtain(handler, 1001), 50L);
	}

	AlertDialog reminderDialog;
	/**
	 * Names of arrived bells that are still in the list and enabled are joined with "、". For
	 * example, arrived IDs A and B with B disabled give only A's station; if none qualify, nothing
	 * is shown. The map's lock is held while it is read.
	 */
	final void showArrivalDialog() {
		String names = "";
		synchronized(BusBellHelper.arrivedBells) {
			if(BusBellHelper.arrivedBells.size() == 0) return;
			
			for (Iterator iter = BusBellHelper.arrivedBells.keySet().iterator(); iter.hasNext();) {
				String id = (String) iter.next();
				
				for (Iterator x = bells.iterator(); x.hasNext();) {
					Map m = (Map) x.next();
					if(id.equals(m.get("ID")) && m.get("enabled").toString().equals("1")) {
						String v = (String)BusBellHelper.arrivedBells.get(id);
						if (names.length() > 0)
							names += "、";
						names += v;
						break;
					}
				}
			}
		}
		
		if (names.length() == 0)
			return;
		
		// Built once per activity; while it exists, later checks add no second dialog.
		if(reminderDialog == null) {
			AlertDialog.Builder builder = UserApp.createAlertBuilder(this);
			builder.setTitle(UserApp.getInstance().appName+"提醒您");
			builder.setMessage("您已经到了“"	+ names + "”，请带好行李物品下车");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Clearing runs before leaving, so the disabled state is saved first.
					clearArrived();
					reminderDialog.cancel();
					exitApp();
				}
			});
			
			reminderDialog = builder.create();
			reminderDialog.show();
		}
	}
	
	/**
	 * Each arrived ID found in the list gets enabled "0". The map is cleared even for IDs not
	 * found, and saving and refreshing happen only if some bell changed.
	 */
	protected void clearArrived() {
		boolean changed = false;
		synchronized(BusBellHelper.arrivedBells) {
			if (BusBellHelper.arrivedBells.size() == 0)
				return;
			
			for (Iterator iter = BusBellHelper.arrivedBells.keySet().iterator(); iter.hasNext();) {
				String id = (String) iter.next();
				for (Iterator x = bells.iterator(); x.hasNext();) { 
					Map m = (Map) x.next();
					if(id.equals(m.get("ID"))) {
						m.put("enabled", "0");
						changed = true;
						break;
					}
				}
			}
			BusBellHelper.arrivedBells.clear();
		}
		if(changed) {
			BusBellHelper.saveBells();
			refreshList();
		}
	}

	private void bindViews() {
    	
    	emptyLayout = (LinearLayout)findViewById(R.id.empty_tip_add);
    	realtimeEmptyLayout = (LinearLayout)findViewById(R.id.realtime_empty_view);
    	addButton = (Button)findViewById(R.id.bus_add);
    	cancelButton = (Button)findViewById(R.id.bus_cancel);
    	
    	findViewById(R.id.bell_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitApp();
			}
		});
    	
    	findViewById(R.id.add_bell_main).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openNewBell();
			}
		});

    	// The header add button stays hidden until refreshList finds bells.
    	findViewById(R.id.add_bell_main).setVisibility(View.GONE);
    	findViewById(R.id.add_bell_foot).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openNewBell();
			}
		});
    	
    	addButton.setOnClickListener(new BusAddClickListener(this));
    	
    	cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(0,new Intent());
				BellMainActivity.this.finish();
			}
		});
    }

	
	/**
	 * Reloads the bells on every resume and sends them with op "start" to the service.
	 */
	private void startBellService() {
		if(getIntent().getExtras() != null) {
			isTrue = getIntent().getExtras().getBoolean("isTrue");
		}
		bells = BusBellHelper.loadBells();
		Intent service = new Intent(BellMainActivity.this,BusBellService.class);
		service.putExtra("op", "start");
		service.putExtra("isTrue", isTrue);
		service.putExtra("bells", BusBellHelper.getBellsData());
		startService(service);
	}
	
	
	protected void openNewBell() {
		Intent intent = new Intent(this, BellDetailActivity.class);
		
		Bundle b = new Bundle();
		// "0" tells BellDetailActivity to create a new bell.
		b.putString("bell_id", "0");
		b.putBoolean("isTrue", isTrue);
		intent.putExtras(b);
		startActivity(intent);
	}
	
	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both down and up, so the default finish never runs; exitApp decides
		// instead.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				backPressed = true;
				return true;
			} else if (event.getAction() == KeyEvent.ACTION_UP) {
				if(backPressed){
					backPressed = false;
					exitApp();
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}


	/**
	 * The service keeps running after this screen closes while any bell is active.
	 */
	protected void exitApp() {
		int size = BusBellHelper.getActiveCount();

		if(size == 0) {
			exit(true);
		}else {
			exit(false);
		} 
	}
	
	protected void exit(boolean val) {
    	if(val) {
    		Intent service = new Intent(BellMainActivity.this, BusBellService.class);
    		stopService(service);
    	} 
    	finish();
    }

	/**
	 * The first call attaches an adapter over bells. Later calls update the list and send op
	 * "reload" to the service only when the signature shows a change since the last refresh.
	 */
	protected void refreshList() {
		if(bells == null || bells.size() == 0) {
			findViewById(R.id.empty_tip).setVisibility(View.VISIBLE);
			if(isTrue) {
				realtimeEmptyLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			} else {
				realtimeEmptyLayout.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
			findViewById(R.id.add_bell_main).setVisibility(View.GONE);
		}else {
			findViewById(R.id.empty_tip).setVisibility(View.GONE);
			findViewById(R.id.add_bell_main).setVisibility(View.VISIBLE);
		}
				
		ListView listView = (ListView) findViewById(R.id.bell_listView);
		listView.setDivider(null);
		if(listView.getAdapter() == null ){
			listView.setAdapter(new BellListAdapter(this, bells));
		} else {
			boolean x = BusBellHelper.hasChanged(signature);
			if(x) {
				BellListAdapter adapter = (BellListAdapter)listView.getAdapter();
				adapter.notifyDataSetChanged();
				Intent service = new Intent(BellMainActivity.this,BusBellService.class);
				service.putExtra("op", "reload");
				service.putExtra("bells", BusBellHelper.getBellsData());
				service.putExtra("isTrue", isTrue);
				startService(service);
			}
		}
		
		signature = BusBellHelper.getSignature();
	}
	
	protected BroadcastReceiver checkReceiver  = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without reload set are ignored.
			boolean reload = intent.getBooleanExtra("reload", false);
    		if(reload) {
    			//重新加载界面
    			refreshList();
    			
    			scheduleCheck();
    		}	
		}
	};
	
	
	public void openBell(View view, int position) {
		Map bell = (Map) bells.get(position);
		
		Intent intent;
		// Every bell needs a "realtime" value: "true" opens the realtime screen, and any other
		// value opens the detail screen.
		if(bell.get("realtime").equals("true")) {
			intent = new Intent(this, BellRealtimeActivity.class);
		} else {
			 intent = new Intent(this, BellDetailActivity.class);
		}
		
		intent.putExtra("bell_id", (String) bell.get("ID"));
		startActivity(intent);
	}

	/**
	 * Flips enabled the same way as the detail screen's switches, then saves and refreshes so the
	 * service is reloaded.
	 */
	protected void toggleBell(View view, int position) {
		Map bell = (Map) bells.get(position);
		if ("1".equals(bell.get("enabled"))) {
			bell.put("enabled", "0");
		} else {
			bell.put("enabled", "1");
		}
		BusBellHelper.saveBells();
		refreshList();
	}


	protected void confirmDelete(View view, final int position) {
		AlertDialog.Builder builder = UserApp.createAlertBuilder(this);
		builder.setMessage("确定要删除此闹铃吗？");
		builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int who) {
				// The position is taken from when the dialog opened; the entry at that index is
				// removed and the list saved.
				bells.remove(position);
				BusBellHelper.saveBells();
				refreshList();
			}
		});
		builder.setNegativeButton("取消", null);
		builder.show();
	}
	
}
