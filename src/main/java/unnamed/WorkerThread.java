package unnamed;

// Thread class
final class WorkerThread extends Thread {

	private final Owner owner;

	WorkerThread(Owner owner) {
		this.owner = owner;
	}

	public final void run() {
		// Exceptions from Owner.fetchAd are swallowed, so the thread ends without reporting them.
		try {
			Owner.fetchAd(owner);
		} catch (Exception e) {
		}
	}

}
