/*
 * Shows one transfer route as a list of steps built from intent extras. The "tip" extra is a
 * "|"-separated list of step sentences; walking steps (containing "步行") and bus rides (containing
 * "乘坐") each become a row whose place and line names are turned into coloured link spans, while
 * routeSummary collects the same steps joined by "；" and a line break. Title-bar buttons finish
 * the screen, reload, or open the route map, and showRoutePopup lazily builds a share popup reused
 * on later calls.
 */
package com.evnebex.bybus.bus.buschange;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evnebex.bybus.R;
import com.evnebex.bybus.account.LoginActivity;
import com.evnebex.common.base.BaseActivity;
import com.evnebex.common.share.SharePopupHelper;

public class BusChangeRouteActivity extends BaseActivity {

	/**
	 * Empty-string defaults stay in place when the intent carries no extras, so the tip.length()
	 * check then skips the step list.
	 */
	String startName = "";
	String endName = "";
	String tip = "";
	String routeSummary = "";
	/**
	 * -1 coordinates remain only when no extras bundle was passed.
	 */
	double startLat = -1;
	double startLng = -1;
	double endLat = -1;
	double endLng = -1;
	String city = null;
	PopupWindow routePopup;
	private SharePopupHelper popupHelper = new SharePopupHelper();
	private View popupView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airm_bus_change_route_detail);

		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			startName = b.getString("start");
			endName = b.getString("end");
			tip = b.getString("tip");
			startLat = b.getDouble("startLat");
			startLng = b.getDouble("startLng");
			endLat = b.getDouble("endLat");
			endLng = b.getDouble("endLng");
			// The city extra key is "City" with a capital C.
			city = b.getString("City");
		}
		initViews();
	}

	private void initViews() {
		findViewById(R.id.main_title_bar_back).setOnClickListener(
				new FinishActivityClickListener(this));
		findViewById(R.id.main_title_bar_close).setOnClickListener(
				new ReloadRouteClickListener(this));
		OpenRouteMapClickListener listener = new OpenRouteMapClickListener(this);
		findViewById(R.id.route_map_btn).setOnClickListener(listener);
		findViewById(R.id.route_map_layout).setOnClickListener(listener);

		TextView start = (TextView) findViewById(R.id.route_start);
		start.setText(startName);
		TextView end = (TextView) findViewById(R.id.route_end);
		end.setText(endName);

		LinearLayout list = (LinearLayout) findViewById(R.id.route_steps);
		if (tip.length() > 0) {

			// split takes a regex, so the pipe is escaped; "步行100米,到达A站|乘坐1路,经过3站,到达B站" gives two
			// steps.
			String[] tips = tip.split("\\|");
			int currentLength = tips.length;
			for (int currentIndex = 0; currentIndex < currentLength; currentIndex++) {
				String current = tips[currentIndex];
				// Walking is tested first, so a step containing both "步行" and "乘坐" is shown as a
				// walk.
				if (current.indexOf("步行") > -1) {
					String one = "";
					String to = "";
					if (current.indexOf("到达") > -1) {
						// The +3 skips the three characters of ",到达": for "步行100米,到达A站", one is
						// "步行100米,到达" and to is "A站".
						one = current.substring(0,
								current.indexOf(",到达") + 3);
						to = current.substring(current.indexOf(",到达") + 3);
					}
					// A walk that ends at "终点站", or names no place, is shown as plain text with no
					// link.
					if ("终点站".equals(to) || to.length() == 0) {
						list.addView(createRouteItem(currentIndex, "步行",
								current));
					} else {
						// The destination becomes a link whose href is the place name itself.
						list.addView(createRouteItem(
								currentIndex,
								"步行",
								one + "<a href=\"" + to + "\">" + to + "</a>"));
					}

					// The first step starts the summary and later ones are appended after "；" and
					// a newline.
					if (routeSummary.length() == 0) {
						routeSummary = current;
					} else {
						routeSummary = routeSummary + "；\n" + current;
					}
				} else if (current.indexOf("乘坐") > -1) {

					// A ride step must contain ",经过" and ",到达" after "乘坐", or substring gets a -1
					// bound and throws.
					String bus = "";
					String flag = "";
					String end_ = "";
					if (current.indexOf("乘坐") > -1) {
						// For "乘坐1路,经过3站,到达B站": bus is "1路", flag is "经过3站" (the +1 drops the
						// comma), end_ is "B站".
						bus = current.substring(current.indexOf("乘坐") + 2,
								current.indexOf(",经过"));
						flag = current.substring(current.indexOf(",经过") + 1,
								current.indexOf(",到达"));
						end_ = current.substring(current.indexOf(",到达") + 3);
					}
					// Line and stop links carry an empty href, unlike walking destinations whose
					// href is the place name.
					list.addView(createRouteItem(
							currentIndex + 100,
							"公交",
							"乘坐<a href=\"\">" + bus + "</a>," + flag
									+ ",到达<a href=\"\">" + end_ + "</a>"));

					if (routeSummary.length() == 0) {
						routeSummary = "乘坐" + bus + "," + flag + ",到达" + end_;
					} else {
						routeSummary = routeSummary + "；\n" + "乘坐" + bus + ","
								+ flag + ",到达" + end_;
					}
				}
			}
		}
	}

	/**
	 * The popup is built once and reused; the BitmapDrawable background with outside touch enabled
	 * lets a tap outside close it.
	 */
	final void showRoutePopup() {
		if (routePopup == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = inflater.inflate(R.layout.com_evnebex_share, null);
			routePopup = new PopupWindow(popupView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			routePopup.setBackgroundDrawable(new BitmapDrawable());
			routePopup.setOutsideTouchable(true);
			routePopup.setFocusable(true);
		}
		if (routePopup != null && popupView != null) {
			Display display = getWindowManager().getDefaultDisplay();
			// Anchored under the header and offset right by the display width.
			routePopup.showAsDropDown(findViewById(R.id.airm_main_header),
					display.getWidth(), 0);
			// Each showing creates a fresh share data source and re-runs setup, then hides the
			// status view and routes the share button to ShareRouteClickListener.
			BusChangeShareDataSource ds = new BusChangeShareDataSource(this);
			popupHelper
					.setup(this, popupView, routePopup, ds, LoginActivity.class);
			popupView.findViewById(R.id.share_status).setVisibility(View.GONE);
			if (popupHelper.shareButton != null) {
				popupHelper.shareButton.setOnClickListener(new ShareRouteClickListener(
						this, ds));
			}
		}
	}

	/**
	 * The icon follows the type string: "步行" walk, "公交" bus, "地铁" train; any other type keeps the
	 * layout's default icon.
	 */
	private View createRouteItem(int index, String type, String text) {

		LayoutInflater inflater = this.getLayoutInflater();
		View view = inflater.inflate(R.layout.airm_bus_change_route_item, null);
		ImageView routeIcon = (ImageView) view
				.findViewById(R.id.route_item_icon);
		TextView routeText = (TextView) view.findViewById(R.id.route_item_text);

		if ("步行".equals(type)) {
			routeIcon.setBackgroundResource(R.drawable.com_evnebex_icon_walk);
		} else if ("公交".equals(type)) {
			routeIcon.setBackgroundResource(R.drawable.com_evnebex_icon_bus);
		} else if ("地铁".equals(type)) {
			routeIcon.setBackgroundResource(R.drawable.com_evnebex_icon_train);
		}
		routeText.setText(Html.fromHtml(text));
		// Setting the movement method first makes the TextView hold its text as Spannable, which
		// the check below relies on.
		routeText.setMovementMethod(LinkMovementMethod.getInstance());

		CharSequence s = routeText.getText();
		if (s instanceof Spannable) {
			int end = s.length();
			Spannable spannable = (Spannable) routeText.getText();
			URLSpan[] urlspans = spannable.getSpans(0, end, URLSpan.class);
			// URLSpans are read from the original text, then the copy's spans are cleared and each
			// link is replaced by a LinkableTextSpan with the same URL plus a blue
			// ForegroundColorSpan at the same range.
			SpannableStringBuilder ssb = new SpannableStringBuilder(s);
			ssb.clearSpans();
			for (URLSpan span : urlspans) {
				LinkableTextSpan myURLSpan = new LinkableTextSpan(this,
						span.getURL());
				ssb.setSpan(myURLSpan, spannable.getSpanStart(span),
						spannable.getSpanEnd(span),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				ssb.setSpan(
						new ForegroundColorSpan(Color.rgb(58, 147, 199)),
						spannable.getSpanStart(span), spannable.getSpanEnd(span),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			routeText.setText(ssb);
		}
		return view;
	}
}
