package unnamed;

// Thread class
final class WorkerThread extends Thread {

	private final Owner owner;

	WorkerThread(Owner binder) {
		owner = binder;
	}

	public final void run() {
		// Exceptions from Owner.doWork are swallowed, so the thread ends without reporting them.
		try {
			Owner.doWork(owner);
		} catch (Exception e) {
		}
	}

}
