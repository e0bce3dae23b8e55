/*
 * Measures milliseconds: Start then Stop gives elapsed time, while repeated Count calls tally
 * calls per delay window; both uses share the time field.
 */
package com.beldarex.Paint2d;

public class Timer
{
	public long ticks;
	private long calc;
	public long time;
	
	public Timer ()
	{
		time = 0;
		calc = 0;
		ticks = 0;
	}
	
	public void Start()
	{
		ticks = 0;
		time = 0;
		calc = System.currentTimeMillis();
	}
	
	public long Stop()
	{
		time = System.currentTimeMillis();
		time -= calc;
		return time;
	}

	public long Count(long delay)
	{
		if (System.currentTimeMillis() > calc + delay)
		{
			// Example: 30 calls during a 1000 ms window make Count(1000) return 30 until the next
			// window ends.
			ticks = time;
			time = 0;
			calc = System.currentTimeMillis();
		}
		else
		{
			time ++;
		}
		return ticks;
	}
}
