/*
 * Timer task that calls Scroller.scroll on each tick; Scroller.startTimer schedules it every
 * scrollPeriod milliseconds.
 */
package unnamed;

import java.util.TimerTask;

//Timer helper: triggers scrolling
final class ScrollTask extends TimerTask {
	private Scroller scroller;

	public ScrollTask(Scroller scroller) {
		this.scroller = scroller;
	}

	public final void run() {
		scroller.scroll();
	}

}
