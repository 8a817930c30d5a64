/*
 * Reads the device SMS inbox into a list, and also serves as the item type for each row. A reader
 * built with an activity and a content URI queries address, person, body, date and type, newest
 * first. It wraps each row in a new SmsInboxReader holding those strings.
 */
package com.evnebex.common.account;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class SmsInboxReader {

	/**
	 * Filled only by readMessages, and left null for instances made with the no-argument
	 * constructor, which are the row items.
	 */
	List messages;

	private String address;
	private String person;

	private String date;
	private String body;
	private String type;

	private Activity activity;

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Static, so the latest query's cursor is shared by every instance.
	 */
	public static Cursor cursor;

	public SmsInboxReader(Activity activity, Uri smsInbox) {
		messages = new ArrayList();
		this.activity = activity;
		this.uri = smsInbox;
	}

	public SmsInboxReader() {
	}

	private Uri uri;

	public List readMessages() {
		int indexAddress, indexPerson, indexBody, indexDate, indexType;
		String[] projection = new String[] { "_id", "address", "person",
				"body", "date", "type" };
		// managedQuery ties the cursor to the activity's lifecycle. If it returns null, the list
		// comes back unchanged.
		cursor = activity.managedQuery(uri, projection, null, null,
				"date desc");

		if (cursor != null) {
			indexPerson = cursor.getColumnIndex("person");
			indexDate = cursor.getColumnIndex("date");
			indexAddress = cursor.getColumnIndex("address");
			indexBody = cursor.getColumnIndex("body");
			indexType = cursor.getColumnIndex("type");

			while (cursor.moveToNext()) {
				SmsInboxReader smsData = new SmsInboxReader();

				smsData.setPerson(cursor.getString(indexPerson));
				smsData.setDate(cursor.getString(indexDate));
				smsData.setAddress(cursor.getString(indexAddress));
				smsData.setBody(cursor.getString(indexBody));
				smsData.setType(cursor.getString(indexType));
				messages.add(smsData);
			}

		}
		// Each call appends to the same list, so repeated calls on one reader add the rows again.
		return messages;
	}
}
