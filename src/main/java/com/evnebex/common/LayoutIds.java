/*
 * Gives the common screens' layout ids stable names outside R, each read from R when the class
 * loads. The private constructor keeps the class a constants holder.
 */
package com.evnebex.common;

/** Layouts of the common screens, taken from the generated R. */
public final class LayoutIds {
	/**
	 * The names mix camelCase and R's underscore style, so check the R name on the right before
	 * adding or renaming one.
	 */
	public static final int activityAccount = R.layout.activity_account;
	public static final int activityFindPassword = R.layout.activity_find_password;
	public static final int activityRegister = R.layout.activity_register;
	public static final int activityResetPassword = R.layout.activity_reset_password;
	public static final int activityUserAgreement = R.layout.activity_user_agreement;
	public static final int activity_login = R.layout.activity_login;
	public static final int activity_my_detail_message = R.layout.activity_my_detail_message;
	public static final int activity_my_info = R.layout.activity_my_info;
	public static final int activity_my_message = R.layout.activity_my_message;
	public static final int activity_my_order = R.layout.activity_my_order;
	public static final int downloadNotification = R.layout.download_notification;
	public static final int help_item = R.layout.help_item;
	public static final int messageListItem = R.layout.message_list_item;
	public static final int offline_city_item = R.layout.offline_city_item;
	public static final int orderListItem = R.layout.order_list_item;

	private LayoutIds() {
	}
}
