/*
 * Timer task that, on each run, posts message 101 to the service's handler once the service
 * reports arrival, and 100 otherwise.
 */
package com.evnebex.bybus.bus.busbell;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时器
 * 
 * @ClassName: BusBellTimerTask
 * 
 */
class BusBellTimerTask extends TimerTask {
	private final BusBellService service;
	
	BusBellTimerTask(BusBellService service) {
		this.service = service;
	}

	@Override
	public void run()
	{
		// Only a message is posted here. The service's handler decides what 100 and 101 do.
		if (service.arrived)
		{
			Message message = new Message();
			message.what = 101;
			service.handler.sendMessage(message);
		}
		else
		{
			Message message = new Message();
			message.what = 100;
			service.handler.sendMessage(message);
		}
	}
}
