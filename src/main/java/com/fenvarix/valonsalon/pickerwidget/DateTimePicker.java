/*
 * Combines a date picker and a time picker in one view, showing one at a time through a
 * ViewSwitcher with two buttons that flip between them, and collects the picked value in the
 * public mCalendar. A date change is written straight into mCalendar and keeps its hour and
 * minute. A time change is first checked against the hour-and-minute window set by setMinHour and
 * setMaxHour, and a rejected time snaps the time picker back to the last accepted time, which
 * mCalendar then holds. Set the window before the user turns the time picker, because each check
 * reads it at that moment. updateDateTime(Calendar) swaps in a second time listener that also
 * shows a toast.
 */
package com.fenvarix.valonsalon.pickerwidget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.ViewSwitcher;

import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.constants.Globals;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateTimePicker extends RelativeLayout implements View.OnClickListener,
		DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

	/**
	 * Holds the chosen date and time and starts as the current moment; only the date and time
	 * listeners write it, so the update and reset methods change it only if the pickers call back.
	 */
	public Calendar mCalendar;
	private ViewSwitcher viewSwitcher;
	private TimePicker timePicker;
	private DatePicker datePicker;

	public DatePicker getDatePicker() {
		return datePicker;
	}

	public TimePicker getTimePicker() {
		return timePicker;
	}

	public DateTimePicker(Context context) {
		this(context, null);
	}

	/**
	 * The defaults -1 and 25 lie outside 0 to 23, so every time passes until setMinHour or
	 * setMaxHour is called. The last accepted time starts at 00:00.
	 */
	private int minHour = -1, minMinute = -1, maxHour = 25, maxMinute = 25, currentHour = 0, currentMinute =0;

	public DateTimePicker(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DateTimePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Inflates the frame that holds the switch buttons and the ViewSwitcher into this view;
		// the two picker layouts below are inflated detached and added to the switcher at the end.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.datetimepicker, this, true);

		LinearLayout datePickerLayout = (LinearLayout) inflater.inflate(
				R.layout.datepicker, null);
		LinearLayout timePickerLayout = (LinearLayout) inflater.inflate(
				R.layout.timepicker, null);

		mCalendar = Calendar.getInstance();

		viewSwitcher = (ViewSwitcher) findViewById(R.id.DateTimePickerVS);
		datePicker = (DatePicker) datePickerLayout
				.findViewById(R.id.DatePicker);

		// Seeds the picker with today from mCalendar and registers this view as the date listener;
		// both use zero-based months.
		datePicker.init(mCalendar.get(Calendar.YEAR), mCalendar
				.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH),
				this);

		timePicker = (TimePicker) timePickerLayout
				.findViewById(R.id.TimePicker);
		timePicker.setOnTimeChangedListener(this);

		((Button) findViewById(R.id.SwitchToTime)).setOnClickListener(this);
		((Button) findViewById(R.id.SwitchToDate)).setOnClickListener(this);

		// Midnight of today in the default time zone, used as the earliest date the date picker
		// allows.
		Calendar mydate = new GregorianCalendar();

		mydate.set(Calendar.HOUR_OF_DAY, 0);
		mydate.set(Calendar.MINUTE, 0);
		mydate.set(Calendar.SECOND, 0);
		mydate.set(Calendar.MILLISECOND, 0);


		// When the flag is off, both switch buttons are hidden, so the user stays on the date
		// page, which is shown first.
		if (!Globals.addDayToCal)
		{
			((Button) findViewById(R.id.SwitchToTime)).setVisibility(View.GONE);
			((Button) findViewById(R.id.SwitchToDate)).setVisibility(View.GONE);

		}
		// setMinDate exists only from API 11 on, so older devices get no lower date bound.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				datePicker.setMinDate(mydate.getTimeInMillis());

		// Index 0 is the date page and index 1 the time page; the switcher starts on index 0,
		// which is why onClick uses showNext for time and showPrevious for date.
		viewSwitcher.addView(datePickerLayout, 0);
		viewSwitcher.addView(timePickerLayout, 1);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Replaces the day but reads the hour and minute back out of mCalendar, so a date change
		// keeps the accepted time; seconds and milliseconds stay as they were at creation.
		mCalendar.set(year, monthOfYear, dayOfMonth, mCalendar
				.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE));
	}

	/**
	 * Sets the earliest accepted time; after setMinHour(9, 30), 9:15 is rejected because the hour
	 * equals minHour and 15 < 30, while 10:00 passes.
	 */
	public void setMinHour(int hour, int min) {
		minHour = hour;
		minMinute = min;
	}

	/**
	 * Sets the latest accepted time; after setMaxHour(18, 0), 18:05 fails and 17:59 passes,
	 * because the minute is compared only when the hour equals maxHour.
	 */
	public void setMaxHour(int hour, int min) {
		maxHour = hour;
		maxMinute = min;
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

		boolean timeOkay = true;

		// The lower bound holds when the hour is at least minHour and, on the boundary hour
		// itself, the minute is at least minMinute.
		if ((hourOfDay >= minHour
				&& (hourOfDay != minHour || minute >= minMinute))) {
			timeOkay = true;
		} else
			timeOkay = false;

		if ((hourOfDay <= maxHour
				&& (hourOfDay != maxHour || minute <= maxMinute))) {
			timeOkay = timeOkay && true;
		} else
			timeOkay = false;

		// Only an in-window time becomes the new last accepted time; otherwise currentHour and
		// currentMinute keep their earlier values.
		if (timeOkay) {
			currentHour = hourOfDay;
			currentMinute = minute;
		}
		
		// Setting the picker to the last accepted time undoes a rejected turn; for an accepted one
		// it repeats the value the user chose.
		updateTime(currentHour, currentMinute);
		mCalendar.set(mCalendar.get(Calendar.YEAR),
				mCalendar.get(Calendar.MONTH),
				mCalendar.get(Calendar.DAY_OF_MONTH), currentHour, currentMinute);
	}

	@Override
	public void onClick(View v) {

		// Each button disables itself and enables the other, so only the button for the hidden
		// page can be pressed.
		switch (v.getId()) {
		case R.id.SwitchToDate: {

			v.setEnabled(false);
			findViewById(R.id.SwitchToTime).setEnabled(true);
			viewSwitcher.showPrevious();
			break;
		}
		case R.id.SwitchToTime:

			v.setEnabled(false);
			findViewById(R.id.SwitchToDate).setEnabled(true);
			viewSwitcher.showNext();
			break;
		}
	}

	/**
	 * Reads any Calendar field, such as Calendar.HOUR_OF_DAY, from mCalendar.
	 */
	public int get(final int field) {
		return mCalendar.get(field);
	}

	public void reset() {
		final Calendar calendar = Calendar.getInstance();
		updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));
		updateTime(calendar.get(Calendar.HOUR_OF_DAY), calendar
				.get(Calendar.MINUTE));
	}

	public long getDateTimeMillis() {
		return mCalendar.getTimeInMillis();
	}

	public void setIs24HourView(boolean is24HourView) {
		timePicker.setIs24HourView(is24HourView);
	}

	public boolean is24HourView() {
		return timePicker.is24HourView();
	}

	public void updateDate(int year, int monthOfYear, int dayOfMonth) {

		datePicker.updateDate(year, monthOfYear, dayOfMonth);
	}

	/**
	 * The parameters shadow the fields of the same names, so this sets only the picker and leaves
	 * the last accepted time unchanged.
	 */
	public void updateTime(int currentHour, int currentMinute) {
		timePicker.setCurrentHour(currentHour);
		timePicker.setCurrentMinute(currentMinute);
	}

	public void updateDateTime(int year, int monthOfYear, int dayOfMonth,
			int currentHour, int currentMinute) {

		datePicker.updateDate(year, monthOfYear, dayOfMonth);
		timePicker.setCurrentHour(currentHour);
		timePicker.setCurrentMinute(currentMinute);
	}

	/**
	 * The replacement listener also shows a toast for an out-of-bounds time. Like the class
	 * listener, it keeps the last accepted time in mCalendar.
	 */
	public void updateDateTime(Calendar c) {
		// Copies the given calendar's fields into the pickers, then replaces this view as the
		// listener for all later time changes.
		datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay,
					int minute) {

				boolean timeOkay = true;

				if ((hourOfDay >= minHour
						&& (hourOfDay != minHour || minute >= minMinute))) {
					timeOkay = true;
				} else {
					Globals.toast(getContext(), "Salon Closed");
					timeOkay = false;
				}
				if ((hourOfDay <= maxHour
						&& (hourOfDay != maxHour || minute <= maxMinute))) {
					timeOkay = timeOkay && true;
				} else {
					Globals.toast(getContext(), "Salon Closed");
					timeOkay = false;
				}

				if (timeOkay) {
					currentHour = hourOfDay;
					currentMinute = minute;
				}
			updateTime(currentHour, currentMinute);
			mCalendar.set(mCalendar.get(Calendar.YEAR),
					mCalendar.get(Calendar.MONTH),
					mCalendar.get(Calendar.DAY_OF_MONTH), currentHour, currentMinute);
			}
		});

	}

}
