/*
 * Edits one real-time bus reminder ("bell"), held as a string-keyed map, and writes it back into
 * the shared list from BellStore. loadBells picks the map by the bell_id extra ("0" starts a new
 * one, possibly copied from a bell at the passed station), fills the views and binds the toggles;
 * each picker then writes into both its view and bellData. The line comes back from
 * BellBusLineActivity through onActivityResult together with its station list, and queryStations
 * reuses that list or fetches it by line name and direction before showStationChoice and
 * setStation fix stationIndex. showRemindChoice turns stationIndex and the chosen stop count into
 * stationItem, and saveBell checks the views, copies the rest into bellData and replaces or
 * inserts the list entry before closing.
 */
package com.evnebex.bybus.bus.busbell;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.main.MyApp;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.core.network.ApiClient;
import com.evnebex.core.network.ApiRequest;
import com.evnebex.core.user.UserApp;
import com.evnebex.core.utils.ToastUtil;

import org.jdom.Element;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import wheelview.OnWheelChangedListener;
import wheelview.WheelView;

/**
 * bellData is a copy of the stored map until saveBell copies it back, so leaving by back, fling or
 * any other path drops every edit, toggles included.
 */
public class BellRealtimeActivity extends BaseActivity {
	/**
	 * Every startActivityForResult call here uses this code; onActivityResult also needs result
	 * code 555 before it reads anything.
	 */
	public int requestCode = 1000;
	private TextView lineView;
	private TextView stationView;
	TextView advanceStationView;
	TextView remindStartView;
	TextView remindEndView;
	TextView bookTimeView;
	private RelativeLayout advanceLayout;
	private RelativeLayout remindLayout;
	/**
	 * Station names of the chosen line in route order; stationIndex and stationItem are positions
	 * in this list, so replacing it in onActivityResult or showStationChoice changes what those
	 * numbers point at.
	 */
	List realtimeStations;
	
	String lineName;
	String stationName;
	String busName;
	List stationCandidates;
	List advanceCounts;
	List bellList;
	/**
	 * True whenever bell_id is "0", even if bellData was copied from a bell at the same station;
	 * saveBell then also matches by station name and moves the entry to the front.
	 */
	protected boolean isNewBell = false;
	/**
	 * Which end of the reminder window the open time picker fills, compared with
	 * BellActivity.DAY_PICKER_FROM when OK is pressed.
	 */
	int pickerTarget;
	/**
	 * Index last reached on the day wheel, 0 for the first option (today) and 1 for the second
	 * (tomorrow).
	 */
	int pickerSelection;
	String statusText;
	protected Map bellData;
	boolean hasChanged;
    //日期选择组件
	Dialog dateTimeDialog;
    //日期select
    String [] dayOptions;
    /**
     * Hour and minute that the OK button formats; the wheel listeners may set these to values
     * other than what the wheels show.
     */
    int pickerHour;
    int pickerMinute;
    boolean autoSave=true;
    /**
     * Option i means i+2 stops ahead; showRemindChoice subtracts which+2, and loadBells reads the
     * digit back out of the stored label.
     */
    String[] advanceStationOptions = { "提前2站", "提前3站", "提前4站", "提前5站" };
    
    private String[] stationNames;
    
    String [] weekdayLabels = {
    		"每周一",
    		"每周二",
    		"每周三",
    		"每周四",
    		"每周五",
    		"每周六",
    		"每周日"
    	};
    /**
     * Position of the chosen station in realtimeStations; it becomes -1 when setStation gets a
     * name the list does not hold.
     */
    int stationIndex = 0;
    /** 线路查询方向 */
    private int queryDirection = 2;
    
    /**
     * Tick state per weekdayLabels index, Monday first, so Monday to Friday start ticked; the
     * framework's multi-choice dialog writes each tick straight into this array.
     */
    boolean[] weekdaySelected = {
    		true, true, true, true, true, false, false
    	};
    String defaultTime = "18";
    int selectedIndex = 0;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bell_realtime);
		// Views must be looked up before loadBells fills them, and advanceCounts must exist before
		// loadBells appends to it.
		bindViews();
		advanceCounts = new ArrayList();
		realtimeStations = new ArrayList();
		stationCandidates = new ArrayList();
	
		loadBells();
	}
	/**
	 * A rightward fling of more than 120 pixels asks before closing, e.g. start x 50 and end x 200
	 * give -150; true marks the gesture handled, anything else returns false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if ((e1.getX() - e2.getX()) < -120) {
		UserApp.createAlertBuilder(this)
		.setTitle("温馨提示")
		.setMessage("尚未完成闹铃添加，确定要退出吗？")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				close();
			}
		}).setNegativeButton("取消", null).show();
			return true;
		}
		return false;
	}
	/**
	 * Click listeners run later, so they can use lineView and stationView even though those are
	 * assigned at the end; the line row and its text both open BellBusLineActivity, and both
	 * station controls call queryStations.
	 */
	private void bindViews() {
		this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BellRealtimeActivity.this.finish();
			}
		});
		this.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BellRealtimeActivity.this.saveBell();
			}
		});
		this.findViewById(R.id.test).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		this.findViewById(R.id.line_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BellRealtimeActivity.this.startActivityForResult(new Intent(BellRealtimeActivity.this,BellBusLineActivity.class).putExtra("isTrue", true),BellRealtimeActivity.this.requestCode);
			}
		});
		this.findViewById(R.id.line_picker).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BellRealtimeActivity.this.startActivityForResult(new Intent(BellRealtimeActivity.this,BellBusLineActivity.class).putExtra("isTrue", true),BellRealtimeActivity.this.requestCode);
			}
		});
		this.findViewById(R.id.station_layout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BellRealtimeActivity.this.queryStations();
			}
		});
		this.findViewById(R.id.station_picker).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BellRealtimeActivity.this.queryStations();
			}
		});
		advanceStationView = (TextView) this.findViewById(R.id.advanceStation_picker);
		remindStartView = (TextView) this.findViewById(R.id.remind_start);
		remindEndView = (TextView) this.findViewById(R.id.remind_end);
		advanceLayout = (RelativeLayout) this.findViewById(R.id.advStation);
		remindLayout = (RelativeLayout) this.findViewById(R.id.remindType);
		bookTimeView = (TextView) this.findViewById(R.id.book_time);
		remindStartView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				BellRealtimeActivity.this.showTimePicker(BellActivity.DAY_PICKER_FROM);
			}});
	remindEndView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				BellRealtimeActivity.this.showTimePicker(BellActivity.DAY_PICKER_TO);
			}});	
		advanceLayout.setOnClickListener(new RelativeLayout.OnClickListener(){
			@Override
			public void onClick(View v) {
			}});
		this.findViewById(R.id.advanceStation_picker).setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v) {
				BellRealtimeActivity.this.showRemindChoice();
			}
			
		});
		remindLayout.setOnClickListener(new RelativeLayout.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The map screen gets the line and station from bellData; its result reaches
				// onActivityResult under the same request code and is used only if it returns 555.
				Intent intent = new Intent(BellRealtimeActivity.this, BellMapActivity.class);
				Bundle mapData = new Bundle();
				mapData.putString("lineName", (String) bellData.get("line"));
				mapData.putString("stationName", (String) bellData.get("station"));
				intent.putExtras(mapData);
				BellRealtimeActivity.this.startActivityForResult(intent,BellRealtimeActivity.this.requestCode);
			}
			
		});
		bookTimeView.setOnClickListener(new RelativeLayout.OnClickListener(){

			@Override
			public void onClick(View v) {
				BellRealtimeActivity.this.showWeekdayDialog();
			}
		});
		
		this.lineView = (TextView) this.findViewById(R.id.line_picker);
		this.stationView = (TextView) this.findViewById(R.id.station_picker);
	}

	/**
	 * Stores the name at stationIndex and the ringing position stationIndex minus offset, e.g.
	 * index 7 with offset 3 stores "4".
	 */
	public void recordStation(int offset){
		bellData.put("station", (String) realtimeStations.get(stationIndex));
		bellData.put("stationItem", stationIndex-offset+"");
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// All three must hold; any other request code, result code or an empty extras bundle
		// leaves the bell unchanged.
		if(this.requestCode == requestCode && 555 == resultCode && data.getExtras() != null){
			String bookLine = data.getExtras().getString("busName");
			queryDirection = data.getExtras().getInt("queryDir");
			// Replacing the list here lets queryStations show these stations without a network
			// request.
			realtimeStations = (List)data.getExtras().getSerializable("realTimeStation");
			this.lineView.setText(bookLine);
			this.lineView.setHint("");
			bellData.put("lineDetailed", bookLine);
			// lineDetailed keeps the full text for display, while line keeps only what precedes
			// the first "(", e.g. "K1(North)" becomes "K1".
			if(bookLine.indexOf("(") > -1){
				bookLine = bookLine.substring(0, bookLine.indexOf("(")); 
			}
			bellData.put("line", bookLine);
		}
	}
	
	protected void close() {
		finish();
	}
	
	private void loadBells() {
		//提醒对象初始化
		for (int i = 0; i < 5; i++) {
			BellRealtimeActivity.this.advanceCounts.add(i + "");
		}
		bellList = BellStore.getBellList();
		Bundle data = this.getIntent().getExtras();
		// "0" means a new bell; any other value is looked up as an ID in the stored list.
		String bellID = data.getString("bell_id");
		bellData=null;
		if(!"0".equals(bellID)) {
			this.isNewBell = false;
			//修改闹铃
			for(Iterator it = bellList.iterator();it.hasNext();) {
				final Map map = (Map)it.next();
				String id = (String) map.get("ID");
				if(bellID.equals(id)) {
					// A copy, so the stored entry stays untouched until saveBell copies the edits
					// back.
					bellData = new HashMap();
					bellData.putAll(map);
					// Delete removes the original list map, not the copy, then saves the list and
					// closes without going through saveBell.
					this.findViewById(R.id.delete_button).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							BellStore.getBellList().remove(map);
							BellStore.saveBells();
							BellRealtimeActivity.this.close();
						}
					});
					break;
				}
			}
			this.findViewById(R.id.save).setVisibility(View.VISIBLE);
			this.findViewById(R.id.delete).setVisibility(View.VISIBLE);
			((TextView) this.findViewById(R.id.name)).setText("编辑闹铃");
			//初始化界面各组件
			if(bellData.get("lineDetailed")!=null){
				lineView.setText((String)bellData.get("lineDetailed"));
				lineView.setHint("");
			}
			if(bellData.get("station")!=null){
				stationView.setText((String)bellData.get("station"));
				stationView.setHint("");
			}
			if(bellData.get("advance_station")!=null){
				advanceStationView.setText((String)bellData.get("advance_station"));
				advanceStationView.setHint("");
			}
			if(bellData.get("book_time")!=null){
				bookTimeView.setText((String)bellData.get("book_time"));
				bookTimeView.setHint("");
			}
			if(bellData.get("remind_start")!=null){
				remindStartView.setText((String)bellData.get("remind_start"));
				remindStartView.setHint("");
			}
			if(bellData.get("remind_end")!=null){
				remindEndView.setText((String)bellData.get("remind_end"));
				remindEndView.setHint("");
			}
			this.bindToggle((ImageView) this.findViewById(R.id.status_toggle), "enabled", this.findViewById(R.id.status_toggle_area));
			this.bindToggle((ImageView) this.findViewById(R.id.vibrate_toggle), "vibrate", this.findViewById(R.id.vibrate_toggle_area));
			this.bindToggle((ImageView) this.findViewById(R.id.ring_toggle), "ring", this.findViewById(R.id.ring_toggle_area));
			// lineUpDown must hold an integer string here; it restores the direction that
			// queryStations passes to the line query.
			if(bellData.get("lineUpDown")!=null)
				queryDirection = Integer.parseInt(bellData.get("lineUpDown").toString());
			// Undoes showRemindChoice: stationItem "5" with advance_station "提前3站" leaves digits
			// "3", so stationIndex becomes 5 + 3 = 8.
			if(bellData.get("stationItem")!=null)
				stationIndex = Integer.parseInt(bellData.get("stationItem").toString()) + Integer.parseInt(bellData.get("advance_station").toString().replaceAll("\\D", ""));
		}else {
			this.isNewBell = true;
			//添加闹铃,看看传过来的站点是否已有提醒
			//如果没有，另外新建
			String prestation = data.getString("bell_station_name");
			// The first stored bell whose station equals the passed name is copied, so its ID is
			// kept and saving overwrites it.
			if(prestation!=null){
				for(Iterator it = bellList.iterator();it.hasNext();) {
					Map map = (Map)it.next();
					if(prestation.equals((String)map.get("station"))){
						bellData = new HashMap();
						bellData.putAll(map);
						break;
					}
				}
			}
			if(bellData==null){
				bellData = new HashMap();
				//默认为实时状态
				bellData.put("realtime", "true");
				// A fresh random ID lets saveBell find this entry by ID on later edits; the passed
				// station name is kept even when it is null.
				bellData.put("ID", UUID.randomUUID().toString());
				bellData.put("line", "获取线路");
				bellData.put("station", prestation);
				bellData.put("advance_station", "");
				bellData.put("remind_start", "");
				bellData.put("remind_end", "");
				bellData.put("lineUpDown","");
				bellData.put("book_time", "");
				bellData.put("alarm_dist", "200");
				bellData.put("vibrate", "1");
				bellData.put("ring", "1");
				bellData.put("enabled", "1");
				bellData.put("lineDetailed", "");
				bellData.put("remind", "");
			}
			this.findViewById(R.id.save).setVisibility(View.VISIBLE);
			// New bells hide the enabled switch, so enabled stays at its default "1" unless the
			// copied bell held otherwise.
			this.findViewById(R.id.status_toggle_area).setVisibility(View.GONE);
			this.findViewById(R.id.delete).setVisibility(View.GONE);
			((TextView) this.findViewById(R.id.name)).setText("添加闹铃");
		}
		if(bellData!=null){
			this.bindToggle((ImageView) this.findViewById(R.id.status_toggle), "enabled", this.findViewById(R.id.status_toggle_area));
			this.bindToggle((ImageView) this.findViewById(R.id.vibrate_toggle), "vibrate", this.findViewById(R.id.vibrate_toggle_area));
			this.bindToggle((ImageView) this.findViewById(R.id.ring_toggle), "ring", this.findViewById(R.id.ring_toggle_area));
		}
	}
	
	/**
	 * Draws the current state once, then flips it on each tap of the larger area around the icon.
	 */
	private void bindToggle(final ImageView toggle, final String key, View toggleArea) {
		this.updateToggle(toggle, key, false);
		toggleArea.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BellRealtimeActivity.this.updateToggle(toggle, key, true);
			}
		});
	}
	
	/**
	 * Only "1" counts as on; a tap turns "1" into "0" and anything else, a missing key included,
	 * into "1".
	 */
	private void updateToggle(ImageView toggle, String key, boolean update) {
		if(update) {
			if("1".equals(bellData.get(key))) {
				bellData.put(key, "0");
			}else {
				bellData.put(key, "1");
			}
		}
		if("1".equals(bellData.get(key))) {
			toggle.setBackgroundResource(R.drawable.toggle_bg);
		}else {
			toggle.setBackgroundResource(R.drawable.toggle_bg_off);
		}
	}
	
	/**
	 * 保存提醒闹钟
	 */
	protected void saveBell(){
		//校验 站点，提前站 这两个必须要填的属性
		if(stationView.getText()==null||"".equals(stationView.getText())||"".equals(stationView.getText())){					
			ToastUtil.show(this, "站点不能为空");
		} else if(advanceStationView.getText()==null||"".equals(advanceStationView.getText())||"".equals(advanceStationView.getText())){					
			ToastUtil.show(this, "提前站不能为空");
		}else {
			// Both texts are expected as "hour:minute"; isStartAfterEnd splits them on ":" and
			// parses both parts as integers.
			String _remindStart = remindStartView.getText().toString();
			String _remindEnd = remindEndView.getText().toString();
			// Equal start and end times pass; only a start later than the end is refused.
			if(!isStartAfterEnd(_remindStart,_remindEnd)){
			//因为现在是根据ID与站点名称知道那个提醒
			Object bellID = bellData.get("ID");
			String curStationName = (String) bellData.get("station");
			boolean isContainer =  false;
			
			// These values are set on every save whatever the map held before, so direction and
			// window always match the screen.
			bellData.put("alarm_dist", "200");
			bellData.put("remind_start", _remindStart);
			bellData.put("remind_end", _remindEnd);
			bellData.put("book_time", bookTimeView.getText().toString());
			bellData.put("lineUpDown", queryDirection+"");
			bellData.put("realtime", "true");
			bellData.put("remind", "up");
			for(Iterator it = bellList.iterator();it.hasNext();) {
				Map map = (Map)it.next();
				Object _bellID = (String)map.get("ID");
				String _curStationName = (String) map.get("station");
				// An existing entry matches when it shares the ID, or, for a new bell, the station
				// name, so saving a new bell for a station that already has one overwrites that
				// entry instead of adding a second. Only the first match is changed.
				if(bellID.equals(_bellID) || this.isNewBell && curStationName.equals(_curStationName) ){
					isContainer = true;
					// Clearing and refilling keeps the same map object in bellList, so anything
					// holding that object, such as a delete listener, sees the new values.
					map.clear();
					map.putAll(bellData);
					if(this.isNewBell) {
						// A new bell that replaced an older one for the same station moves to the
						// head of the list, the same place an added bell goes.
						bellList.remove(map);
						bellList.add(0, map);
					}
					BellStore.saveBells();
					break;
				}
			}
			// bellData itself is inserted, so the list then holds the same map this screen edited.
			if(!isContainer){
				//添加
				bellList.add(0, bellData);
				BellStore.saveBells();
			}
			// Closing happens only on the valid path; failed checks show a toast and keep the
			// screen open.
			this.close();
			
			}else{
				ToastUtil.show( this, "开始时间不能大于结束时间");
			}
		}

	}
	//按分钟比较 "时:分" 格式的开始与结束时间
	private boolean isStartAfterEnd(String from,String to){
		
		// Compares minutes since midnight, e.g. "08:30" is 510 and "08:15" is 495, so the pair is
		// refused.
		String sourceItem[] = from.split(":");
		String destItem[] = to.split(":");
		int sourceSum = Integer.parseInt(sourceItem[0]) * 60;
		sourceSum +=Integer.parseInt(sourceItem[1]);
		int destSum = Integer.parseInt(destItem[0]) * 60;
		destSum +=Integer.parseInt(destItem[1]);
		if(sourceSum>destSum)
			return true;
		else
			return false;
		
	}
	//按线路名称和方向查询实时公交站点
	private void queryBusLine(String line,String lineDirection) {	
		
		// success gets the XML root of the response and appends the text of each station child
		// under stations in route order; queryStations calls this only when the list is empty, so
		// the append adds nothing twice.
		ApiClient.Handler callback =  new ApiClient.Handler(this, "正在获取实时公交数据..."){
		
			@Override
			public void success(Element element) {
				List<Element> busStations = element.getChild("stations").getChildren("station");
				for(Element s:busStations){
					realtimeStations.add(s.getValue());
				}

				showStationChoice(realtimeStations);
			
			}

		};
		// The service is called by name with the city code, the line name without its "(" suffix,
		// and the direction as a string.
		ApiRequest reqRouteByID = new ApiRequest(UserApp.getInstance().getBaseUrl(),
				"busLineInfoByNameService", UserApp.getInstance().appKey,
				UserApp.getInstance().appSecret, UserApp.getInstance().deviceId);
		reqRouteByID.addParam("city", UserApp.getInstance().getCityCode());
		reqRouteByID.addParam("busName", line);
		
		reqRouteByID.addParam("dir", lineDirection);
		ApiClient.send(reqRouteByID, callback);

	}
	/**
	 * Converts each item with toString for the dialog and also keeps the array in stationNames.
	 */
	private String[] toStringArray(List list) {
		int length = list.size();
		stationNames = null;
		stationNames = new String[length];
		for (int i = 0; i < length; i++) {
			stationNames[i] = list.get(i).toString();

		}
		return stationNames;
	}
	/**显示线路搜素到的站点  */
	public void showStationChoice(final List stationChoices) {
		int arrLength = stationChoices.size();
		// Adopting the given list keeps setStation's indexOf working on the same list the dialog
		// shows.
		realtimeStations = stationChoices;
		if(arrLength > 0 ){
			// A single station is taken at once; none gives a toast and leaves the bell unchanged.
			if(arrLength ==1){
				//只有一个站点时，不需要弹框直接设置该提醒
				setStation((String)stationChoices.get(0),"","");
			}else{
				AlertDialog.Builder builder = UserApp.createAlertBuilder(this);
				builder.setTitle("选择公交站点");
				// The first row starts marked, but a station is set only when a row is tapped.
				builder.setSingleChoiceItems(toStringArray(stationChoices), 0,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								setStation((String)stationChoices.get(which),"","");
								dialog.dismiss();
								dialog=null;
							}
						});
				builder.create().show();
			}
		}else{
			ToastUtil.show(this, "查询不到相关站点");
		}
	}
	
	public void setStation(String stationListName,String location,String type){
		// The view shows the trimmed name, while bellData and indexOf use it untrimmed.
		this.stationView.setText(stationListName.trim());
		stationView.setHint("");
		bellData.put("station", stationListName);
		stationIndex = realtimeStations.indexOf(stationListName);
		// The advance choice is cleared because stationItem depends on stationIndex, which has
		// just changed.
		advanceStationView.setText("");
		advanceStationView.setHint("请选择提前站");
	}

	/**
	 * Shifts the current time by whole days and then minutes, rolling over as Calendar does, e.g.
	 * at 23:45 with (0, 30) the result is the next day at 00:15.
	 */
	public String formatTimeOffset(int dayOffset, int minuteOffset) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		Calendar cd = Calendar.getInstance(Locale.CHINA);
		cd.setTimeInMillis(System.currentTimeMillis());
		cd.add(Calendar.DAY_OF_YEAR, dayOffset);
		cd.add(Calendar.MINUTE, minuteOffset);
		return f.format(cd.getTime());
	}


	private void showTimePicker(int target) {
		pickerTarget = target;
		// The value stays -1 until the day wheel moves. The hour and minute checks test only 0 and
		// 1, so they are skipped until then.
		pickerSelection = -1;
		Calendar cd = Calendar.getInstance();
		cd.add(Calendar.MINUTE, 30);
		// The hour starts at 1 and the minute at the current time plus 30 minutes, e.g. at 10:50
		// the minute wheel starts at 20.
		pickerHour = 1;
		pickerMinute = cd.get(Calendar.MINUTE);
		dateTimeDialog = new Dialog(this);
        dateTimeDialog.setTitle("请选择日期与时间");
        dateTimeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dateTimeDialog.getWindow().setGravity(Gravity.BOTTOM);
        dateTimeDialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.bell_wheelview, null);
        final WheelView  pickerDay = (WheelView) dialogView.findViewById(R.id.wheelview_year);
        pickerDay.a(false);
        String [] dayData = {"今天","明天"};
        pickerDay.a(new wheelview.a(dayData));

        // Inside the listeners pickerHour and pickerMinute mean these local wheels; the fields of
        // the same names are reached through BellRealtimeActivity.this.
        final WheelView  pickerHour = (WheelView) dialogView.findViewById(R.id.wheelview_month);
        pickerHour.a(new wheelview.b(0, 23));
        pickerHour.a(true);
        pickerHour.a("时");
        pickerHour.a(this.pickerHour);
        final WheelView  pickerMinute = (WheelView) dialogView.findViewById(R.id.wheelview_day);
        pickerMinute.a(new wheelview.b(0, 59, "%02d"));
        pickerMinute.a(true);
        pickerMinute.a("分");
        pickerMinute.a(this.pickerMinute);
        OnWheelChangedListener dayChangeListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            	BellRealtimeActivity.this.pickerSelection = newValue;
            }
        };
        OnWheelChangedListener hourChangeListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            	BellRealtimeActivity.this.pickerHour = newValue;
            	
            	// With tomorrow chosen, hour 0 is pushed to 1 on the wheel and in the field.
            	if(pickerSelection==1&& newValue==0){
            		pickerHour.a(newValue+1);
            		BellRealtimeActivity.this.pickerHour = newValue+1;
            	}
            	//选择“今天”时，小时不能早于当前小时
            	if(pickerSelection==0){
            		//当前小时
            	    Calendar  cal = Calendar.getInstance();
            	    int curHour = cal.get(Calendar.HOUR_OF_DAY);
	            	// With today chosen, an earlier hour is replaced by the current one in the
	            	// field only, e.g. at 14:10 picking 9 stores 14.
	            	if(newValue<curHour){
	            		BellRealtimeActivity.this.pickerHour = curHour;
					}
            	}
            }
        };
        OnWheelChangedListener minuteChangeListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            	BellRealtimeActivity.this.pickerMinute = newValue;
            	//选择“今天”且为当前小时时，分钟不能早于当前分钟
            	if(pickerSelection == 0){
            		Calendar  cal = Calendar.getInstance();
            	    int curHour = cal.get(Calendar.HOUR_OF_DAY);
            	    int curMinute = cal.get(Calendar.MINUTE);
            	    // With today chosen and the stored hour equal to the current hour, an earlier
            	    // minute stores 30 instead, e.g. at 14:40 picking 10 stores 30.
            	    if(newValue<curMinute&&BellRealtimeActivity.this.pickerHour==curHour){
	            		BellRealtimeActivity.this.pickerMinute = 30;
	            		pickerMinute.a(BellRealtimeActivity.this.pickerMinute+1);
            		}
            	}
            }
        };
        pickerDay.a(dayChangeListener);
        pickerHour.a(hourChangeListener);
        pickerMinute.a(minuteChangeListener);
        pickerDay.a=19;
        pickerHour.a=19;
        pickerMinute.a=19;
        
        Button btOK = (Button)dialogView.findViewById(R.id.set);
        btOK.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// The time goes, as "HH:mm", to the end of the window the picker was opened for.
				TextView target = BellRealtimeActivity.this.pickerTarget == BellActivity.DAY_PICKER_FROM ? remindStartView : remindEndView;
				// Zero-padded to two digits, e.g. hour 7 and minute 5 give "07:05", which
				// isStartAfterEnd parses on save.
				target.setText(String.format("%02d:%02d", BellRealtimeActivity.this.pickerHour, BellRealtimeActivity.this.pickerMinute));
				target.setHint("");
				
				BellRealtimeActivity.this.dateTimeDialog.cancel();
				// The dialog is rebuilt on each open, so dropping it here keeps no stale wheels or
				// listeners.
				BellRealtimeActivity.this.dateTimeDialog = null;
			}
        });
        dateTimeDialog.setContentView(dialogView);
        dateTimeDialog.show();
	}
	final void queryStations() {
		String lineName = (String) this.lineView.getText();
		if(lineName==null||"".equals(lineName)){
			ToastUtil.show(this, "线路不能不空");
		}else {
			// The "(" suffix is dropped so the query gets the bare line name, as in
			// onActivityResult.
			if(lineName.indexOf("(")>-1)
				lineName = lineName.substring(0, lineName.indexOf("("));
			// Only directions 0 and 1 act; with the default 2, set before any line result or saved
			// lineUpDown, the tap does nothing.
			if( queryDirection == 0){
				if(this.realtimeStations.size()<=0){
					queryBusLine(lineName, queryDirection+"");
				}else{
					//此时已经查询到相关的信息
					showStationChoice(realtimeStations);
				}
			}else if(queryDirection == 1){
				if(this.realtimeStations.size()<=0){
					queryBusLine(lineName, queryDirection+"");
				}else{
					//此时已经查询到相关的信息
					showStationChoice(realtimeStations);
				}
			}
		}
	}
	
	final void showRemindChoice(){
		//如果没有选择站点就提示用户选择站点
		if(this.stationView.getText().toString().equals("")){
			ToastUtil.show(this, "请选择站点!");
		}else{
			AlertDialog.Builder builder = UserApp.createAlertBuilder(this);
			builder.setTitle("响铃提示");
			builder.setSingleChoiceItems(advanceStationOptions, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stored under "advance_station", read back in edit mode; stationItem is the stop
						// where the bell rings.
						BellRealtimeActivity.this.bellData.put("advance_station", advanceStationOptions[which]);
						// For example stationIndex 10 with which 2 ("提前4站") stores stationItem
						// "6".
						BellRealtimeActivity.this.bellData.put("stationItem", stationIndex - (which + 2) + "");
						BellRealtimeActivity.this.advanceStationView.setText(advanceStationOptions[which]);
						BellRealtimeActivity.this.advanceStationView.setHint("");
						dialog.dismiss();
						dialog = null;
					}
				}
			);
			builder.create().show();
		}
	}
	/**
	 * 显示提醒频率
	 */
	final void showWeekdayDialog() {
        AlertDialog.Builder builder = MyApp.createAlertBuilder(this);
		builder.setTitle("预定时间");
		// The framework writes each tick into weekdaySelected, so the OK handler reads the choice
		// from that array alone.
		builder.setMultiChoiceItems(weekdayLabels, weekdaySelected,  new DialogInterface.OnMultiChoiceClickListener(){
			public void onClick(DialogInterface dialog, int which,boolean isChecked) {
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// All seven ticked shows the every-day label and Monday to Friday alone shows the
				// workday label; any other set falls to the loop below.
				if(weekdaySelected[0]&&weekdaySelected[1]&&weekdaySelected[2]&&weekdaySelected[3]&&weekdaySelected[4]&&weekdaySelected[5]&&weekdaySelected[6]){
					bookTimeView.setText("每天");
					bookTimeView.setHint("");
				}else if(weekdaySelected[0]&&weekdaySelected[1]&&weekdaySelected[2]&&weekdaySelected[3]&&weekdaySelected[4]&&weekdaySelected[5]&&weekdaySelected[6]){
					bookTimeView.setText("周一到周日");
					bookTimeView.setHint("");
				}else if(weekdaySelected[0]&&weekdaySelected[1]&&weekdaySelected[2]&&weekdaySelected[3]&&weekdaySelected[4]&&!weekdaySelected[5]&&!weekdaySelected[6]){
					bookTimeView.setText("周一到周五");
					bookTimeView.setHint("");
				}else{
					// Joins the labels of ticked days with commas in week order, e.g. Monday,
					// Wednesday and Sunday give "每周一,每周三,每周日".
					String preWeek = "";
					int preWeekNums = 0;
					for(int i=0;i<weekdayLabels.length;i++){
						if(weekdaySelected[i]==true){
							if(preWeek!=""){
								if(i==weekdayLabels.length-1){
									preWeek = preWeek+","+weekdayLabels[i];
									continue;
								}
									
								preWeek = preWeek+","+weekdayLabels[i];
								preWeekNums++;
							}else{
								preWeek = weekdayLabels[i];
							}
						}
					}
					if(preWeekNums<=1)
						bookTimeView.setText(preWeek);
					else
						bookTimeView.setText(preWeek);
					
					bookTimeView.setHint("");
				}
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
        builder.show();
	}	
	
}
